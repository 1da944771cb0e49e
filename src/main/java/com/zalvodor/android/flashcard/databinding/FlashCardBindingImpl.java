/*
 * Concrete binding for the flash_card screen: it resolves every view from the inflated hierarchy,
 * then ties one id-less Button to the FlashCardViewModel. The button's click handler comes from
 * the view model's showFirstStepsTutorials method, and its visibility follows the view model's
 * trainersIsEmpty LiveData. Setting the view model, or an update of that LiveData, sets a bit in
 * mDirtyFlags and requests a rebind; executeBindings then takes and clears the bits under the lock
 * and redoes only the work those bits reach, re-pointing the LiveData observation in slot 0 each
 * time.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

public class FlashCardBindingImpl extends FlashCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 2 to 13 of the bindings array; slot 0 holds the DrawerLayout and slot 1
        // the id-less Button, so 14 slots are allocated.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.appBarLayout, 2);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.toolbar, 3);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.container, 4);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.adViewLayout, 5);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.fabCreateEmptyLayout, 6);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.fabCreateEmptyLabel, 7);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.fabCreateEmpty, 8);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.fabImportFromFileLayout, 9);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.fabImportFromFileLabel, 10);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.fabImportFromFile, 11);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.fabAdd, 12);
        sViewsWithIds.put(com.zalvodor.android.flashcard.R.id.nav_view, 13);
    }
    // views
    @NonNull
    private final android.widget.Button mboundView1;
    /**
     * Created lazily on the first rebind with a non-null view model and reused afterwards, with
     * only its target view model replaced.
     */
    private OnClickListenerImpl mViewModelShowFirstStepsTutorialsAndroidViewViewOnClickListener;

    public FlashCardBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FlashCardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves registration slot 0 for the trainersIsEmpty LiveData.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (android.support.design.widget.AppBarLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.support.v4.widget.DrawerLayout) bindings[0]
            , (android.support.design.widget.FloatingActionButton) bindings[12]
            , (android.support.design.widget.FloatingActionButton) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.support.design.widget.FloatingActionButton) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.support.design.widget.NavigationView) bindings[13]
            , (android.support.v7.widget.Toolbar) bindings[3]
            );
        this.drawerLayout.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit so the first rebind sets both the button's listener and
        // its visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 routes to setViewModel; any other id is rejected with false.
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one observed field; the cast matches the LiveData that
                // executeBindings registers there.
                return onChangeViewModelTrainersIsEmpty((android.arch.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTrainersIsEmpty(android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTrainersIsEmpty, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the whole-value change; marking bit 0x1 and returning true makes the
            // base class schedule a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel ViewModel = mViewModel;
        android.view.View.OnClickListener viewModelShowFirstStepsTutorialsAndroidViewViewOnClickListener = null;
        android.arch.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTrainersIsEmpty = null;
        java.lang.Boolean ViewModelTrainersIsEmptyGetValue = null;
        boolean viewModelTrainersIsEmptyGetValueBoolean0 = false;

        // Mask 0x7 covers every bit; for example a LiveData update leaves 0x1, which passes this
        // check and the final 0x7 check but fails 0x6, so visibility is recomputed while the
        // listener stays untouched.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                    // read com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel::showFirstStepsTutorials
                    if (ViewModel != null) {
                        // Reuses the single OnClickListenerImpl, retargeted at the current view
                        // model; with a null view model this local stays null and the button's
                        // listener is cleared below.
                        viewModelShowFirstStepsTutorialsAndroidViewViewOnClickListener = (((mViewModelShowFirstStepsTutorialsAndroidViewViewOnClickListener == null) ? (mViewModelShowFirstStepsTutorialsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelShowFirstStepsTutorialsAndroidViewViewOnClickListener).setValue(ViewModel));
                    }
            }
            if (ViewModel != null) {
                // read com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel::getTrainersIsEmpty()
                ViewModelTrainersIsEmpty = ViewModel.getTrainersIsEmpty();
            }

            // Points slot 0 at this LiveData, replacing any earlier observation; passing null when
            // there is no view model drops the observation.
            updateLiveDataRegistration(0, ViewModelTrainersIsEmpty);


            if (ViewModelTrainersIsEmpty != null) {
                // read com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel::getTrainersIsEmpty().getValue()
                ViewModelTrainersIsEmptyGetValue = ViewModelTrainersIsEmpty.getValue();
            }


            // read safeUnbox(com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel::getTrainersIsEmpty().getValue())
            viewModelTrainersIsEmptyGetValueBoolean0 = android.databinding.ViewDataBinding.safeUnbox(ViewModelTrainersIsEmptyGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelShowFirstStepsTutorialsAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, passing the unboxed trainersIsEmpty value to the isVisible
            // adapter.
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.isVisible(this.mboundView1, viewModelTrainersIsEmptyGetValueBoolean0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel value;
        public OnClickListenerImpl setValue(com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel value) {
            this.value = value;
            // Returning null for a null view model lets a caller clear a view's listener with the
            // same expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Delegates the click, with the clicked view, to the view model given by the last
            // setValue call.
            this.value.showFirstStepsTutorials(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.trainersIsEmpty
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
