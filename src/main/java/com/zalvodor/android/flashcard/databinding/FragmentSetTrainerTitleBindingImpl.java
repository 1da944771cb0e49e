/*
 * Keeps the trainer-title form in step with a CreateTrainerActivityViewModel: one title field and
 * its error layout. Two observer slots feed mDirtyFlags through onFieldChange (slot 0 titleError,
 * slot 1 trainerTitle), while setViewModel sets the 0x4 bit and invalidateAll sets the 0x8 bit,
 * each then calling requestRebind. executeBindings takes and clears the bits under the object
 * lock, re-reads the properties whose masks match, re-registers observers and writes the text and
 * the error message.
 */
package com.zalvodor.android.flashcard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class FragmentSetTrainerTitleBindingImpl extends FragmentSetTrainerTitleBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // textView2 has no bound attribute, so it gets fixed slot 3; slots 0 to 2 are the root,
        // the title layout and the title field.
        sViewsWithIds.put(R.id.textView2, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentSetTrainerTitleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots in total: three bound views plus textView2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSetTrainerTitleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observer slots, matching the two cases of onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.support.design.widget.TextInputEditText) bindings[2]
            , (android.support.design.widget.TextInputLayout) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.trainerTitle.setTag(null);
        this.trainerTitleLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both masks tested in executeBindings (0xd and 0xe), so this one bit
                // refreshes both views.
                mDirtyFlags = 0x8L;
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
        // Only id 2 is accepted; any other id returns false and changes nothing.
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
            // 0x4 is also in both masks, so a new view model rereads both the title and the error.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration and updateLiveDataRegistration calls in
        // executeBindings; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleError((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTrainerTitle((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleError(android.databinding.ObservableField<java.lang.String> ViewModelTitleError, int fieldId) {
        // Only fieldId 0 sets a bit; other ids return false and ask for no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrainerTitle(android.arch.lifecycle.LiveData<java.lang.String> ViewModelTrainerTitle, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change made during the pass is
        // kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleErrorGet = null;
        java.lang.String viewModelTrainerTitleGetValue = null;
        android.arch.lifecycle.LiveData<java.lang.String> viewModelTrainerTitle = null;
        android.databinding.ObservableField<java.lang.String> viewModelTitleError = null;

        if (((dirtyFlags & 0xfL) != 0)) {


            // 0xd is the titleError bit 0x1, the view-model bit 0x4 and the refresh bit 0x8. For
            // example, a titleError change gives 0x1 & 0xd = 0x1, which rereads only the error.
            if (((dirtyFlags & 0xdL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.titleError
                        viewModelTitleError = viewModel.getTitleError();
                    }
                    updateRegistration(0, viewModelTitleError);


                    if (viewModelTitleError != null) {
                        // read viewModel.titleError.get()
                        viewModelTitleErrorGet = viewModelTitleError.get();
                    }
            }
            // 0xe is the trainerTitle bit 0x2 plus 0x4 and 0x8. A titleError change alone (0x1)
            // skips this block and leaves the text untouched.
            if (((dirtyFlags & 0xeL) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.trainerTitle
                        viewModelTrainerTitle = viewModel.getTrainerTitle();
                    }
                    // Registers even a null LiveData, so slot 1 always tracks the current view
                    // model's object.
                    updateLiveDataRegistration(1, viewModelTrainerTitle);


                    if (viewModelTrainerTitle != null) {
                        // read viewModel.trainerTitle.getValue()
                        viewModelTrainerTitleGetValue = viewModelTrainerTitle.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.trainerTitle, viewModelTrainerTitleGetValue);
        }
        // The error string is null when there is no view model or no error field, and is passed on
        // as null.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.setErrorMessage(this.trainerTitleLayout, viewModelTitleErrorGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.titleError
        flag 1 (0x2L): viewModel.trainerTitle
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
