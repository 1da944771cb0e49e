/*
 * Binds the trainer-columns layout to a CreateTrainerActivityViewModel. On each rebind it reads
 * the view model's RecyclerView adapter and sheet ArrayAdapter and hands them to
 * CustomBindingAdapters for the list and the sheets spinner. It also installs an item-selected
 * listener that forwards to onSheetItemSelected. Nothing is observed, so only setViewModel or
 * invalidateAll trigger a rebind; changes inside the adapters do not. Bit 0x1 marks the view model
 * and 0x2 a full refresh.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class FragmentSetTrainerColumnsBindingImpl extends FragmentSetTrainerColumnsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // textView2 has an id but no binding expression and takes slot 3, after the three tagged
        // views in slots 0 to 2.
        sViewsWithIds.put(R.id.textView2, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView2;
    // variables
    private OnItemSelectedImpl mViewModelOnSheetItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected;

    public FragmentSetTrainerColumnsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSetTrainerColumnsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are registered, which is why onFieldChange below
        // does nothing.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.sheets.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes the 0x3 mask in executeBindings, so the first pass writes every
                // bound view.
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
        // Variable id 2 is viewModel, the same id used by the other bindings of this view model.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is ever registered for observation, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so changes made during binding set bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.adapters.TrainerColumnsRecyclerViewAdapter viewModelTrainerColumnsRecyclerViewAdapter = null;
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel viewModel = mViewModel;
        OnItemSelectedImpl viewModelOnSheetItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = null;
        android.widget.ArrayAdapter<com.zalvodor.android.flashcard.models.SimpleData> viewModelSheetItemsArrayAdapter = null;

        // Both adapters and the listener depend only on the view model, so one mask covers them. A
        // null view model leaves all three null.
        if ((dirtyFlags & 0x3L) != 0) {





                if (viewModel != null) {
                    // read viewModel.trainerColumnsRecyclerViewAdapter
                    viewModelTrainerColumnsRecyclerViewAdapter = viewModel.getTrainerColumnsRecyclerViewAdapter();
                    // read viewModel.sheetItemsArrayAdapter
                    viewModelSheetItemsArrayAdapter = viewModel.getSheetItemsArrayAdapter();
                    // read viewModel::onSheetItemSelected
                    if (mViewModelOnSheetItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected == null) {
                        // The listener is created once and reused; setValue rebinds it to the
                        // current view model.
                        mViewModelOnSheetItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = new OnItemSelectedImpl();
                    }
                    viewModelOnSheetItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected = mViewModelOnSheetItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected.setValue(viewModel);
                }
        }
        // This uses the same mask as the read block, so the views are written whenever the values
        // were read, even when those values are null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.recyclerViewDataAdapter(this.mboundView2, viewModelTrainerColumnsRecyclerViewAdapter);
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.spinnerDataAdapter(this.sheets, viewModelSheetItemsArrayAdapter);
            // Null is passed for the nothing-selected and inverse-binding callbacks, so only item
            // selections are reported.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.sheets, viewModelOnSheetItemSelectedAndroidDatabindingAdaptersAdapterViewBindingAdapterOnItemSelected, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, (android.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedImpl implements android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected{
        private com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value;
        public OnItemSelectedImpl setValue(com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel value) {
            this.value = value;
            // Returning null for a null view model keeps the spinner from getting a listener that
            // would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(android.widget.AdapterView<?> arg0, android.view.View arg1, int arg2, long arg3) {
            // The adapter view, the selected view, the position and the row id are forwarded
            // unchanged.
            this.value.onSheetItemSelected(arg0, arg1, arg2, arg3); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
