/*
 * Connects the settings screen's views to a SettingsActivityViewModel: the accounts list gets the
 * view model's adapter, and the three buttons forward clicks to it. State changes set bits in
 * mDirtyFlags under the instance lock and ask for a rebind; executeBindings takes and clears those
 * bits, then updates only the views whose bits were set. Bit 0x1 marks a new view model and 0x2 a
 * full refresh, and only the full refresh installs the click listeners. Each listener carries a
 * source id that _internalCallbackOnClick maps to a view model method.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalvodor.android.flashcard.R;

/**
 * Binding for activity_settings. Slot 1 is the accounts list, 2 to 4 the buttons that add a
 * Google account, add a WebDAV account and reset the settings.
 */
public class ActivitySettingsBindingImpl extends ActivitySettingsBinding implements com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the preferences container is found by id; it lands in slot 5, after the tagged
        // slots 0 to 4, and is handed to the base class.
        sViewsWithIds.put(R.id.preferencesContainer, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivitySettingsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots, 0 to 5, one for each bound or id-carrying view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing here is observed, so onFieldChange has no work to do.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been placed in its slot.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The numbers 1 to 3 are the source ids that _internalCallbackOnClick switches on.
        mCallback1 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 3);
        // Starts the first binding pass; this replaces the all-ones initial flags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any pending 0x1 is dropped; nothing is lost, because the
                // 0x3 test in executeBindings also matches 0x2.
                mDirtyFlags = 0x2L;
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
        // Variable id 2 is the one this binding maps to its view model; any other id returns
        // false, so callers can tell the variable was not taken.
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and is handled in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel viewModel = mViewModel;
        com.zalvodor.android.flashcard.adapters.AccountRecyclerViewAdapter viewModelAccountRecyclerViewAdapter = null;

        // Example: after setViewModel alone the flags are 0x1, so this block runs and the listener
        // block below does not; on the first pass they are 0x2, so both run. With a null view
        // model a null adapter is passed.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAccountRecyclerViewAdapter = viewModel.getAccountRecyclerViewAdapter();
            }
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.recyclerViewDataAdapter(this.mboundView1, viewModelAccountRecyclerViewAdapter);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time; with none set the click does nothing.
        com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Source ids come from the listeners built in the constructor: 1 is on slot 2, 2 on slot 3
        // and 3 on slot 4, and each handler receives the clicked view's Context.
        switch(sourceId) {
            case 1: {
                viewModel.doSignInGoogleAccount(callbackArg_0.getContext());
                break;
            }
            case 2: {
                viewModel.doAddWebDavAccount(callbackArg_0.getContext());
                break;
            }
            case 3: {
                viewModel.resetSettings(callbackArg_0.getContext());
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
