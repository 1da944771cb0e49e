/*
 * Binds the source-account selection layout to a CreateTrainerActivityViewModel. It shows the
 * display name of the view model's signed-in account in a text view and sends clicks on two
 * layouts to the view model's selectGoogleAccountSource and selectWebDavAccountSource. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the instance lock and pushes fresh values to the views. Bit
 * 0x1 marks the account LiveData, 0x2 the view model and 0x4 a full refresh.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class FragmentSelectSourceAccountBindingImpl extends FragmentSelectSourceAccountBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These views get ids but no binding expressions. The numbers are their slots in the
        // bindings array, after slots 0 to 3, which hold the tagged views that are bound.
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.divider1, 5);
        sViewsWithIds.put(R.id.divider2, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    private OnClickListenerImpl mViewModelSelectGoogleAccountSourceAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelSelectWebDavAccountSourceAndroidViewViewOnClickListener;

    public FragmentSelectSourceAccountBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 7 views: slots 0 to 3 are found by their tags and slots 4
        // to 6 by the ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSelectSourceAccountBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only field 0, the googleUserAccount
        // LiveData, is watched through onFieldChange.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Each tagged view is held in a field, so its tag is reset to null once mapping is done.
        this.googleSourceLayout.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.webDavSourceLayout.setTag(null);
        setRootTag(root);
        // The first executeBindings pass then writes every view, not just the ones whose inputs
        // changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone passes both masks, 0x7 and 0x6, so every
                // block in executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is viewModel. Any other id returns false, so the caller learns that this
        // binding does not hold that variable.
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's viewModel property are told of the change before the rebind
        // is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGoogleUserAccount((android.arch.lifecycle.LiveData<com.google.android.gms.auth.api.signin.GoogleSignInAccount>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the account bit and returns true. Any other field id returns false and
     * causes no rebind.
     */
    private boolean onChangeViewModelGoogleUserAccount(android.arch.lifecycle.LiveData<com.google.android.gms.auth.api.signin.GoogleSignInAccount> ViewModelGoogleUserAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared in one locked step. A change that arrives while views are
        // being written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel viewModel = mViewModel;
        java.lang.String viewModelGoogleUserAccountDisplayName = null;
        android.arch.lifecycle.LiveData<com.google.android.gms.auth.api.signin.GoogleSignInAccount> viewModelGoogleUserAccount = null;
        com.google.android.gms.auth.api.signin.GoogleSignInAccount viewModelGoogleUserAccountGetValue = null;
        OnClickListenerImpl viewModelSelectGoogleAccountSourceAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelSelectWebDavAccountSourceAndroidViewViewOnClickListener = null;

        // Any dirty bit rereads the account. For example, a LiveData update sets 0x1: 0x1 & 0x7 is
        // nonzero, so the name is read again, but 0x1 & 0x6 is zero, so the listeners are left
        // alone.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.googleUserAccount
                    viewModelGoogleUserAccount = viewModel.getGoogleUserAccount();
                }
                // Registration runs on every pass, with null when there is no view model, so slot
                // 0 follows the LiveData of the current view model.
                updateLiveDataRegistration(0, viewModelGoogleUserAccount);


                if (viewModelGoogleUserAccount != null) {
                    // read viewModel.googleUserAccount.getValue()
                    viewModelGoogleUserAccountGetValue = viewModelGoogleUserAccount.getValue();
                }


                // If the view model, its LiveData or the account value is null, the display name
                // stays null, and null is what gets passed to the text view.
                if (viewModelGoogleUserAccountGetValue != null) {
                    // read viewModel.googleUserAccount.getValue().getDisplayName()
                    viewModelGoogleUserAccountDisplayName = viewModelGoogleUserAccountGetValue.getDisplayName();
                }
        }
        // The listeners depend only on the view model, so an account change on its own skips this
        // block.
        if ((dirtyFlags & 0x6L) != 0) {

            if (viewModel != null) {
                // Each listener object is created once and then reused; setValue just swaps in the
                // current view model.
                if (mViewModelSelectGoogleAccountSourceAndroidViewViewOnClickListener == null) {
                    mViewModelSelectGoogleAccountSourceAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                viewModelSelectGoogleAccountSourceAndroidViewViewOnClickListener = mViewModelSelectGoogleAccountSourceAndroidViewViewOnClickListener.setValue(viewModel);
                if (mViewModelSelectWebDavAccountSourceAndroidViewViewOnClickListener == null) {
                    mViewModelSelectWebDavAccountSourceAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                viewModelSelectWebDavAccountSourceAndroidViewViewOnClickListener = mViewModelSelectWebDavAccountSourceAndroidViewViewOnClickListener.setValue(viewModel);
            }
            // When viewModel is null, both locals stay null, so any click listener already on
            // these layouts is removed.
            this.googleSourceLayout.setOnClickListener(viewModelSelectGoogleAccountSourceAndroidViewViewOnClickListener);
            this.webDavSourceLayout.setOnClickListener(viewModelSelectWebDavAccountSourceAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelGoogleUserAccountDisplayName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value;
        public OnClickListenerImpl1 setValue(com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value) {
            this.value = value;
            // Returning null for a null view model means no listener is installed, instead of one
            // whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is forwarded unchanged to the view model.
            this.value.selectWebDavAccountSource(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value;
        public OnClickListenerImpl setValue(com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectGoogleAccountSource(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.googleUserAccount
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
