/*
 * Concrete binding for the account item row: it fills three text views from an AccountItem and
 * sends clicks on the third one to the settings view model. Setters set bits in a dirty mask and
 * request a rebind. executeBindings takes and clears the mask under the lock and updates only the
 * views tied to the changed bits. The constructor maps the views and calls invalidateAll, so the
 * first pass binds everything.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class AccountItemLayoutBindingImpl extends AccountItemLayoutBinding implements com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public AccountItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four bindings are mapped: the root LinearLayout at index 0 and the three text views at 1
        // to 3; there are no includes and no id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AccountItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
        );
        this.itemLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Only bit 0x4 is set, yet it also satisfies the 0x5 tests in executeBindings, so
                // all texts and the click listener are bound on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 2 are the same ids passed to notifyPropertyChanged for model and viewModel;
        // any other id is rejected with false.
        if (4 == variableId) {
            setModel((com.zalvodor.android.flashcard.models.AccountItem) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.zalvodor.android.flashcard.models.AccountItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 falls in mask 0x5, so the three texts are recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model; no mask in executeBindings tests it, because the view
            // model is only read when the remove text is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // With a local field count of 0 there are no observed fields, so this always returns
        // false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so a setter that runs during the pass
            // sets fresh bits and requests its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAccountName = null;
        com.zalvodor.android.flashcard.models.AccountItem model = mModel;
        com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel viewModel = mViewModel;
        com.zalvodor.android.flashcard.models.AccountType modelAccountType = null;

        if ((dirtyFlags & 0x5L) != 0) {

                if (model != null) {
                    // read model.accountType
                    modelAccountType = model.getAccountType();
                    // read model.accountName
                    modelAccountName = model.getAccountName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.setAccountTypeText(this.mboundView1, modelAccountType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelAccountName);
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.setAccountTypeRemoveText(this.mboundView3, modelAccountType);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is attached only when bit 0x4 is set, that is on a full invalidate,
            // since mCallback6 never changes.
            this.mboundView3.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.zalvodor.android.flashcard.models.AccountItem model = mModel;
        // viewModel
        com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Both variables are read at click time, so the current model is passed even if it changed
        // after binding; with no view model the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onRemoveAccountClick(callbackArg_0, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
