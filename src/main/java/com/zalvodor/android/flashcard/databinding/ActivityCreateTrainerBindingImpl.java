/*
 * Binds a CreateTrainerActivityViewModel to the create-trainer screen. It drives five
 * step-indicator images and a next/done button, and hands the toolbar, container and progress
 * views to the superclass. Setting the view model, or a change in its loading or
 * createTrainerState LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then reads and clears those bits and updates only the views that depend on them. The bits are
 * 0x1 for loading, 0x2 for createTrainerState, 0x4 for the view model and 0x8 for a full refresh.
 */
package com.zalvodor.android.flashcard.databinding;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public class ActivityCreateTrainerBindingImpl extends ActivityCreateTrainerBinding  {

    /**
     * sIncludes stays null, so mapBindings has no included layouts to resolve. sViewsWithIds maps
     * view ids to slots 7 to 12 of the bindings array, while slots 0 to 6 hold the views driven by
     * expressions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appBarLayout, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.btnClose, 9);
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.createTrainerStep, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // listeners
    private OnClickListenerImpl mViewModelOnNextStepClickedAndroidViewViewOnClickListener;

    /**
     * mapBindings walks root and collects 13 views into an array indexed as in sViewsWithIds, then
     * the private constructor unpacks it.
     */
    public ActivityCreateTrainerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityCreateTrainerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for loading and slot 1 for
        // createTrainerState, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.support.design.widget.AppBarLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (android.support.v7.widget.Toolbar) bindings[8]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // The root is tagged and invalidateAll runs only after every view field is assigned, so
        // the first executeBindings pass finds all views present and updates each one.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flags are replaced rather than ORed with 0x8, a bit that every mask in executeBindings
     * (0xd, 0xc, 0xe) contains, so the next pass recomputes every value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Bindings stay pending while any dirty bit is set, and executeBindings zeroes all of them at
     * the start of its pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 2, the same id passed to notifyPropertyChanged in setViewModel, is
     * accepted. Any other id returns false and changes nothing, and a value of the wrong type
     * throws ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is accepted. The next pass then shows the button enabled with the next text but hidden,
     * gives the first indicator FIT_CENTER, shows the fifth indicator and sets no click listener.
     */
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of the 0xd, 0xc and 0xe masks, because every value shown is read through
            // the view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings. The return
     * value reports whether the change marked anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCreateTrainerState((android.arch.lifecycle.MutableLiveData<com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel.CreateTrainerState>) object, fieldId);
        }
        return false;
    }
    /**
     * 0x1 falls only in mask 0xd, so a loading change recomputes just the button's enabled state.
     */
    private boolean onChangeViewModelLoading(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 falls only in mask 0xe, so a state change recomputes the scale types and the button text
     * and visibility, but not the listener or the fifth indicator.
     */
    private boolean onChangeViewModelCreateTrainerState(android.arch.lifecycle.MutableLiveData<com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel.CreateTrainerState> ViewModelCreateTrainerState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. Changes that arrive during the pass set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBtnText = null;
        CreateTrainerActivityViewModel viewModel = mViewModel;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelLoadingNot = false;
        long viewModelCallerTrainerId = 0;
        boolean viewModelCallerTrainerIdEq0 = false;
        OnClickListenerImpl viewModelOnNextStepClickedAndroidViewViewOnClickListener = null;
        MutableLiveData<CreateTrainerActivityViewModel.CreateTrainerState> viewModelCreateTrainerState = null;
        CreateTrainerActivityViewModel.CreateTrainerState viewModelCreateTrainerStateValue = null;
        int viewModelCreateTrainerStateOrdinal = 0;
        boolean viewModelCreateTrainerStateStepAtLeast2 = false;
        boolean viewModelCreateTrainerStateStepAtLeast3 = false;
        boolean viewModelCreateTrainerStateStepAtLeast4 = false;
        boolean viewModelShowDone = false;
        ImageView.ScaleType viewModelCreateTrainerStateStep0ScaleType = null;
        ImageView.ScaleType viewModelCreateTrainerStateStep1ScaleType = null;
        ImageView.ScaleType viewModelCreateTrainerStateStep2ScaleType = null;
        ImageView.ScaleType viewModelCreateTrainerStateStep3ScaleType = null;
        ImageView.ScaleType viewModelCreateTrainerStateStep4ScaleType = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // This runs for 0x1, 0x4 or 0x8, that is on a loading change, a view model swap or a
            // full refresh.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Re-pointing slot 0 at the current LiveData, or at null, routes later loading
                // changes to onChangeViewModelLoading. safeUnbox turns a null value into false, so
                // an unknown loading state leaves the button enabled.
                updateLiveDataRegistration(0, viewModelLoading);
                // read !viewModel.loading.getValue()
                viewModelLoadingNot = !ViewDataBinding.safeUnbox((viewModelLoading != null) ? viewModelLoading.getValue() : null);
            }
            // callerTrainerId is not observed, so it is reread only on a view model swap or a full
            // refresh. The one listener instance is reused and re-aimed at the current view model.
            if ((dirtyFlags & 0xcL) != 0) {
                if (viewModel != null) {
                    // read viewModel.callerTrainerId
                    viewModelCallerTrainerId = viewModel.getCallerTrainerId();
                    // read viewModel::onNextStepClicked
                    viewModelOnNextStepClickedAndroidViewViewOnClickListener = (((mViewModelOnNextStepClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnNextStepClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnNextStepClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
                // read viewModel.callerTrainerId == 0
                viewModelCallerTrainerIdEq0 = (viewModelCallerTrainerId) == (0);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.createTrainerState
                    viewModelCreateTrainerState = viewModel.getCreateTrainerState();
                }
                // Slot 1 follows the current state LiveData, so its changes reach
                // onChangeViewModelCreateTrainerState.
                updateLiveDataRegistration(1, viewModelCreateTrainerState);
                if (viewModelCreateTrainerState != null) {
                    viewModelCreateTrainerStateValue = viewModelCreateTrainerState.getValue();
                }
                // read viewModel.createTrainerState.getValue() != null ? viewModel.createTrainerState.getValue().ordinal() : 0
                viewModelCreateTrainerStateOrdinal = (viewModelCreateTrainerStateValue != null) ? viewModelCreateTrainerStateValue.ordinal() : 0;
                // A null state counts as ordinal 0. For example, ordinal 3 gives at-least-2 and
                // at-least-3 true and at-least-4 false. The done flag then needs a nonzero
                // callerTrainerId such as 5; with 0, done appears only from ordinal 4.
                viewModelCreateTrainerStateStepAtLeast2 = viewModelCreateTrainerStateOrdinal >= 2;
                viewModelCreateTrainerStateStepAtLeast3 = viewModelCreateTrainerStateOrdinal >= 3;
                viewModelCreateTrainerStateStepAtLeast4 = viewModelCreateTrainerStateOrdinal >= 4;

                // the indicator of the current step is shown in full size
                viewModelCreateTrainerStateStep0ScaleType = ((viewModelCreateTrainerStateOrdinal == 0) ? (ImageView.ScaleType.FIT_CENTER) : (ImageView.ScaleType.CENTER));
                // Ordinals above 4 match none of the five comparisons, leaving every indicator at
                // CENTER.
                viewModelCreateTrainerStateStep1ScaleType = ((viewModelCreateTrainerStateOrdinal == 1) ? (ImageView.ScaleType.FIT_CENTER) : (ImageView.ScaleType.CENTER));
                viewModelCreateTrainerStateStep2ScaleType = ((viewModelCreateTrainerStateOrdinal == 2) ? (ImageView.ScaleType.FIT_CENTER) : (ImageView.ScaleType.CENTER));
                viewModelCreateTrainerStateStep3ScaleType = ((viewModelCreateTrainerStateOrdinal == 3) ? (ImageView.ScaleType.FIT_CENTER) : (ImageView.ScaleType.CENTER));
                viewModelCreateTrainerStateStep4ScaleType = ((viewModelCreateTrainerStateOrdinal == 4) ? (ImageView.ScaleType.FIT_CENTER) : (ImageView.ScaleType.CENTER));

                // read ordinal >= 4 || (ordinal >= 3 && viewModel.callerTrainerId != 0)
                viewModelShowDone = viewModelCreateTrainerStateStepAtLeast4
                        || (viewModelCreateTrainerStateStepAtLeast3 && viewModel != null && viewModel.getCallerTrainerId() != 0);
                // read viewModelShowDone ? @string/done : @string/next
                viewModelBtnText = ((viewModelShowDone) ? (this.mboundView6.getResources().getString(R.string.done)) : (this.mboundView6.getResources().getString(R.string.next)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // These writes use the same mask as the block that computed the values. When only 0x1
            // is set, the locals keep their defaults and must not reach the views.
            this.mboundView1.setScaleType(viewModelCreateTrainerStateStep0ScaleType);
            this.mboundView2.setScaleType(viewModelCreateTrainerStateStep1ScaleType);
            this.mboundView3.setScaleType(viewModelCreateTrainerStateStep2ScaleType);
            this.mboundView4.setScaleType(viewModelCreateTrainerStateStep3ScaleType);
            this.mboundView5.setScaleType(viewModelCreateTrainerStateStep4ScaleType);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelBtnText);
            // The button stays hidden until the state ordinal reaches 2.
            CustomBindingAdapters.isVisible(this.mboundView6, viewModelCreateTrainerStateStepAtLeast2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The fifth indicator shows only when callerTrainerId is 0, the same case in which
            // done waits for ordinal 4.
            CustomBindingAdapters.isVisible(this.mboundView5, viewModelCallerTrainerIdEq0);
            // With no view model the listener is null, which removes click handling from the
            // button.
            this.mboundView6.setOnClickListener(viewModelOnNextStepClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The button is disabled while loading holds true.
            this.mboundView6.setEnabled(viewModelLoadingNot);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model whose onNextStepClicked receives the clicked view.
         */
        private CreateTrainerActivityViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            value.onNextStepClicked(arg0); 
        }

        /**
         * Returning null for a null view model lets the caller install no listener, while the same
         * instance keeps the new value.
         */
        public OnClickListenerImpl setValue(CreateTrainerActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
