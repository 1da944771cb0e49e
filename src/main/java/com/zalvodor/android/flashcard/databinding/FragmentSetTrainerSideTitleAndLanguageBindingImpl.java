/*
 * Keeps the side-title-and-language form in step with a CreateTrainerActivityViewModel. The form
 * has two title fields with error layouts, two text-to-speech spinners that share one adapter, and
 * a checkbox. Each change is recorded as a bit in mDirtyFlags: setViewModel and invalidateAll set
 * bits and call requestRebind, while onFieldChange sets a bit and returns true when an observed
 * title or error field changes. executeBindings takes and clears the bits under the object lock,
 * re-reads only the view-model properties whose masks match, re-registers observers on them and
 * writes the values into the views. User input flows back through mCallback1 for the checkbox and
 * through the two OnItemSelected wrappers for the spinners, each forwarding to the view model.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

/**
 * Implements the callback Listener so that mCallback1, built with this binding and a source id,
 * can hand checkbox changes back here.
 */
public class FragmentSetTrainerSideTitleAndLanguageBindingImpl extends FragmentSetTrainerSideTitleAndLanguageBinding implements com.zalvodor.android.flashcard.generated.callback.OnCheckedChangeListener.Listener {

    /**
     * There are no included layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound attributes get fixed slots in the bindings array: title
        // 8, sideALanguage 9, sideBLanguage 10. These match the casts in the private constructor,
        // and slots 0 to 7 hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.sideALanguage, 9);
        sViewsWithIds.put(R.id.sideBLanguage, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source id 1. It is installed on the checkbox only on a
     * pass where the 0x20 bit is set.
     */
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback1;
    // listeners
    private OnItemSelectedImpl mViewModelOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    private OnItemSelectedImpl1 mViewModelOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentSetTrainerSideTitleAndLanguageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: eight bound views (0 to 7) plus the three id-only views from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSetTrainerSideTitleAndLanguageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observer slots, matching the four cases of onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.support.design.widget.TextInputEditText) bindings[3]
            , (android.support.design.widget.TextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.support.design.widget.TextInputEditText) bindings[6]
            , (android.support.design.widget.TextInputLayout) bindings[5]
            , (android.widget.Spinner) bindings[4]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Each bound view's tag is cleared after the lookup above.
        this.firstRowContainsColumnTitles.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sideATitle.setTag(null);
        this.sideATitleLayout.setTag(null);
        this.sideBTitle.setTag(null);
        this.sideBTitleLayout.setTag(null);
        this.textToSpeechSideA.setTag(null);
        this.textToSpeechSideB.setTag(null);
        // Links this binding to the root view.
        setRootTag(root);
        // listeners
        mCallback1 = new com.zalvodor.android.flashcard.generated.callback.OnCheckedChangeListener(this, 1);
        // Schedules a first full pass so every view is written once before any change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x20 is part of every mask tested in
                // executeBindings (0x31, 0x32, 0x34, 0x38, 0x30). This one bit therefore re-reads
                // every property and also installs the checkbox listener; for example, 0x20 & 0x31
                // = 0x20, which is non-zero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means some dirty bit has not yet been consumed by executeBindings; there are no
        // included bindings to ask.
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
        // Id 2 is the only variable this binding accepts; any other id leaves state unchanged and
        // returns false.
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
            // 0x10 is in every property mask, so a new view model causes all four observed
            // properties, the adapter and both spinner listeners to be read again. It does not
            // reinstall the checkbox listener, which needs 0x20.
            mDirtyFlags |= 0x10L;
        }
        // Reports property 2 to observers of this binding, the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration in
        // executeBindings: 0 sideBTitle, 1 sideATitle, 2 sideBTitleError, 3 sideATitleError. An
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSideBTitle((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSideATitle((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSideBTitleError((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSideATitleError((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the property dirty; any other id is ignored and returns false, so no
     * rebind is asked for.
     */
    private boolean onChangeViewModelSideBTitle(android.arch.lifecycle.LiveData<java.lang.String> ViewModelSideBTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1, setting bit 0x2.
     */
    private boolean onChangeViewModelSideATitle(android.arch.lifecycle.LiveData<java.lang.String> ViewModelSideATitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSideBTitleError(android.databinding.ObservableField<java.lang.String> ViewModelSideBTitleError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSideATitleError(android.databinding.ObservableField<java.lang.String> ViewModelSideATitleError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being written sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSideBTitleGetValue = null;
        java.lang.String viewModelSideATitleGetValue = null;
        // mViewModel is read once so the whole pass works on a single view model, even if
        // setViewModel runs meanwhile.
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel viewModel = mViewModel;
        android.widget.ArrayAdapter<java.lang.String> viewModelTextToSpeechLanguageItemsArrayAdapter = null;
        android.arch.lifecycle.LiveData<java.lang.String> viewModelSideBTitle = null;
        java.lang.String viewModelSideBTitleErrorGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelSideBTitleError = null;
        android.databinding.ObservableField<java.lang.String> viewModelSideATitleError = null;
        OnItemSelectedImpl viewModelCopyOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        OnItemSelectedImpl1 viewModelCopyOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected1 = null;
        java.lang.String viewModelSideATitleErrorGet = null;
        android.arch.lifecycle.LiveData<java.lang.String> viewModelSideATitle = null;

        if (((dirtyFlags & 0x3fL) != 0)) {


            // 0x31 is the sideBTitle bit, the view-model bit and the full-refresh bit. For
            // example, after setViewModel the flags are 0x10, and 0x10 & 0x31 is non-zero, so
            // sideBTitle is fetched again.
            if (((dirtyFlags & 0x31L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.sideBTitle
                        viewModelSideBTitle = viewModel.getSideBTitle();
                    }
                    // Runs even when the view model or its LiveData is null, so slot 0 always
                    // follows the current object; later changes to it come back as onFieldChange
                    // case 0.
                    updateLiveDataRegistration(0, viewModelSideBTitle);


                    // With no view model or no LiveData the text stays null and is written as
                    // null.
                    if (viewModelSideBTitle != null) {
                        // read viewModel.sideBTitle.getValue()
                        viewModelSideBTitleGetValue = viewModelSideBTitle.getValue();
                    }
            }
            // 0x32 is the sideATitle bit, the view-model bit or full refresh; the same steps run
            // on slot 1.
            if (((dirtyFlags & 0x32L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.sideATitle
                        viewModelSideATitle = viewModel.getSideATitle();
                    }
                    updateLiveDataRegistration(1, viewModelSideATitle);


                    if (viewModelSideATitle != null) {
                        // read viewModel.sideATitle.getValue()
                        viewModelSideATitleGetValue = viewModelSideATitle.getValue();
                    }
            }
            // The adapter and the listener wrappers depend only on the view model. They are read
            // only on the 0x10 or 0x20 bits and only when a view model is present; otherwise all
            // three stay null.
            if ((((dirtyFlags & 0x30L) != 0)) && (viewModel != null)) {
                viewModelTextToSpeechLanguageItemsArrayAdapter = viewModel.getTextToSpeechLanguageItemsArrayAdapter();
                // read viewModel.sideATextToSpeechItemSelected(viewModel)
                viewModelCopyOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = (((mViewModelOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) ? (mViewModelOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl()) : mViewModelOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected).setValue(viewModel));
                // read viewModel.sideBTextToSpeechItemSelected(viewModel)
                viewModelCopyOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected1 = (((mViewModelOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) ? (mViewModelOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl1()) : mViewModelOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected).setValue(viewModel));
            }
            // 0x34 covers sideBTitleError; being an ObservableField, it is watched with
            // updateRegistration rather than the LiveData variant.
            if (((dirtyFlags & 0x34L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.sideBTitleError
                        viewModelSideBTitleError = viewModel.getSideBTitleError();
                    }
                    updateRegistration(2, viewModelSideBTitleError);


                    if (viewModelSideBTitleError != null) {
                        // read viewModel.sideBTitleError.get()
                        viewModelSideBTitleErrorGet = viewModelSideBTitleError.get();
                    }
            }
            // 0x38 covers sideATitleError on slot 3.
            if (((dirtyFlags & 0x38L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.sideATitleError
                        viewModelSideATitleError = viewModel.getSideATitleError();
                    }
                    updateRegistration(3, viewModelSideATitleError);


                    if (viewModelSideATitleError != null) {
                        // read viewModel.sideATitleError.get()
                        viewModelSideATitleErrorGet = viewModelSideATitleError.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstRowContainsColumnTitles, mCallback1, (android.databinding.InverseBindingListener)null);
        }
        // Each write repeats the mask of its read, so a view is touched only when its value was
        // just read.
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sideATitle, viewModelSideATitleGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // api target 1

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.setErrorMessage(this.sideATitleLayout, viewModelSideATitleErrorGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.sideBTitle, viewModelSideBTitleGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // api target 1

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.setErrorMessage(this.sideBTitleLayout, viewModelSideBTitleErrorGet);
        }
        // Both spinners get the same adapter. With no view model they get a null adapter and a
        // null listener.
        if ((dirtyFlags & 0x30L) != 0) {
            // api target 1

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.spinnerDataAdapter(this.textToSpeechSideA, viewModelTextToSpeechLanguageItemsArrayAdapter);
            // The nothing-selected callback and the inverse listener are always null, so a
            // selection is reported one way only, to the view model, with no two-way binding back.
            android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected viewModelCopyOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
            android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected textToSpeechSideATextToSpeechItemUnselectedAttrChanged = null;
            android.databinding.InverseBindingListener textToSpeechSideATextToSpeechItemSelected = null;
            android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected viewModelCopyOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
            android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected textToSpeechSideBTextToSpeechItemUnselectedAttrChanged = null;
            android.databinding.InverseBindingListener textToSpeechSideBTextToSpeechItemSelected = null;

            viewModelCopyOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = viewModelCopyOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;
            textToSpeechSideATextToSpeechItemUnselectedAttrChanged = null;
            textToSpeechSideATextToSpeechItemSelected = null;
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.textToSpeechSideA, viewModelCopyOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelOnSideATextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, textToSpeechSideATextToSpeechItemUnselectedAttrChanged, textToSpeechSideATextToSpeechItemSelected);
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.spinnerDataAdapter(this.textToSpeechSideB, viewModelTextToSpeechLanguageItemsArrayAdapter);
            viewModelCopyOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = viewModelCopyOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected1;
            textToSpeechSideBTextToSpeechItemUnselectedAttrChanged = null;
            textToSpeechSideBTextToSpeechItemSelected = null;
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.textToSpeechSideB, viewModelCopyOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelectedViewModelOnSideBTextToSpeechItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, textToSpeechSideBTextToSpeechItemUnselectedAttrChanged, textToSpeechSideBTextToSpeechItemSelected);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The local copy is null-checked, so with no view model attached the checkbox change is
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes the checkbox and its new checked state; sourceId is not examined.
            viewModel.firstRowContainsColumnTitlesCheckedChanged(callbackArg_0, callbackArg_1);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value;
        /**
         * Returns null for a null view model, so the caller gets no listener rather than one that
         * would forward to null.
         */
        public OnItemSelectedImpl setValue(com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0, android.view.View arg1, int arg2, long arg3) {
            // Forwards all four selection arguments to whichever view model the last setValue
            // stored.
            value.onSideATextToSpeechItemSelected(arg0,arg1,arg2,arg3);
        }
    }
    /**
     * Same as OnItemSelectedImpl, but forwards side B selections to
     * onSideBTextToSpeechItemSelected.
     */
    public static class OnItemSelectedImpl1 implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value;
        public OnItemSelectedImpl1 setValue(com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView arg0, android.view.View arg1, int arg2, long arg3) {
            value.onSideBTextToSpeechItemSelected(arg0,arg1,arg2,arg3);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.sideBTitle
        flag 1 (0x2L): viewModel.sideATitle
        flag 2 (0x4L): viewModel.sideBTitleError
        flag 3 (0x8L): viewModel.sideATitleError
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
