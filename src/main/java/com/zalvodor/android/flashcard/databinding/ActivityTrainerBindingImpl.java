/*
 * Keeps the trainer screen in step with a TrainerActivityViewModel. Three LiveData values from the
 * view model are observed as local fields 0 to 2; a change sets the matching bit through
 * onFieldChange and requests a rebind. executeBindings then reads all three values again,
 * re-registers the observers, and sets the initial-mode button's visibility and label and the
 * multi-box button's visibility. The box list adapter and the auto-mode icon are set only when the
 * view model changes or on a full refresh, and the click listeners only on a full refresh. Clicks
 * reach the view model through _internalCallbackOnClick by source id.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalvodor.android.flashcard.R;

/**
 * Binding for activity_trainer. Slot 1 is the initial-mode button (shown while initial cards
 * exist, with their count), 2 the auto-mode icon, 3 the box list, 4 the start button of a
 * multi-box session (shown while boxes are checked).
 */
public class ActivityTrainerBindingImpl extends ActivityTrainerBinding implements com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The direction tab bar is found by id and takes slot 5, which the base class receives.
        sViewsWithIds.put(R.id.directionTabLayout, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityTrainerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5, are mapped from the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTrainerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local fields: 0 supportInitialMode, 1 initialModeCardsCount, 2 showStartLearningMultiBox.
        super(bindingComponent, root, 3
            , (android.support.design.widget.TabLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Source ids 1, 2 and 3 sit on slots 1, 2 and 4 and select the handler in
        // _internalCallbackOnClick.
        mCallback1 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is the full-refresh flag. Assigning it drops any pending bits, but the
                // unconditional bindings and the 0x18 and 0x10 blocks in executeBindings cover
                // everything those bits would.
                mDirtyFlags = 0x10L;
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
        // Only variable id 2, the view model, is accepted; any other id returns false.
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a new view model; it refreshes the adapter and the auto-mode icon but
            // does not reinstall the listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each watched LiveData sets its own flag; every pass reads all three again.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
            synchronized(this) {
                    // Example: a new card count arrives on local field 1 and sets 0x2. The next
                    // pass rebinds the label and both visibilities, while 0x2 & 0x18 is zero, so
                    // the adapter and icon stay as they are.
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set during this pass wait for the next
            // one.
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel viewModel = mViewModel;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelSupportInitialMode = null;
        android.arch.lifecycle.LiveData<java.lang.Long> viewModelInitialModeCardsCount = null;
        android.arch.lifecycle.LiveData<java.lang.Boolean> viewModelShowStartLearningMultiBox = null;
        com.zalvodor.android.flashcard.adapters.TrainerBoxRecyclerViewAdapter viewModelTrainerBoxRecyclerViewAdapter = null;
        java.lang.Long initialModeCardsCount = null;

        // With no view model all four locals stay null, and the registrations below are given
        // null.
        if (viewModel != null) {
            viewModelSupportInitialMode = viewModel.getSupportInitialMode();
            viewModelInitialModeCardsCount = viewModel.getInitialModeCardsCount();
            viewModelShowStartLearningMultiBox = viewModel.getShowStartLearningMultiBox();
            viewModelTrainerBoxRecyclerViewAdapter = viewModel.getTrainerBoxRecyclerViewAdapter();
        }
        // Registering on each pass moves the observers to the current view model's LiveData
        // whenever the view model has been replaced.
        updateLiveDataRegistration(0, viewModelSupportInitialMode);
        updateLiveDataRegistration(1, viewModelInitialModeCardsCount);
        updateLiveDataRegistration(2, viewModelShowStartLearningMultiBox);
        if (viewModelInitialModeCardsCount != null) {
            initialModeCardsCount = viewModelInitialModeCardsCount.getValue();
        }

        // safeUnbox turns a missing or null Boolean into false, so the button is hidden until the
        // LiveData holds true.
        com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.isVisible(this.mboundView1,
                android.databinding.ViewDataBinding.safeUnbox(viewModelSupportInitialMode == null ? null : viewModelSupportInitialMode.getValue()));
        // Example: a count of 12 gives the initial_mode string followed by " (12)"; with no view
        // model or no value yet the suffix is " (0)".
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1,
                mboundView1.getResources().getString(R.string.initial_mode) + " (" + (initialModeCardsCount == null ? 0L : initialModeCardsCount) + ")");
        // Same rule as the initial-mode button: a null value or an absent view model hides the
        // start button.
        com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.isVisible(this.mboundView4,
                android.databinding.ViewDataBinding.safeUnbox(viewModelShowStartLearningMultiBox == null ? null : viewModelShowStartLearningMultiBox.getValue()));
        if ((dirtyFlags & 0x18L) != 0) {
            // The auto-mode icon is set from the constant false here, not from the view model.
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.setAutoModeIcon(this.mboundView2, false);
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.recyclerViewDataAdapter(this.mboundView3, viewModelTrainerBoxRecyclerViewAdapter);
        }
        // The listeners read mViewModel at click time, so they do not change with the view model
        // and are set only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The view model is read at click time; with none set the click does nothing.
        com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Id 1 is the initial-mode button, 2 the auto-mode icon and 3 the multi-box start button;
        // each handler receives the clicked view itself.
        switch(sourceId) {
            case 1: {
                viewModel.onInitialModeClick(callbackArg_0);
                break;
            }
            case 2: {
                viewModel.onAutoModeClick(callbackArg_0);
                break;
            }
            case 3: {
                viewModel.onStartLearningMultiBoxClick(callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.supportInitialMode
        flag 1 (0x2L): viewModel.initialModeCardsCount
        flag 2 (0x4L): viewModel.showStartLearningMultiBox
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
