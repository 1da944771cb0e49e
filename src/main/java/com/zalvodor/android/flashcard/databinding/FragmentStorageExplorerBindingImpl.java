/*
 * Binds the storage explorer layout: a ConstraintLayout root holding a RecyclerView, plus the
 * textView2 TextView. The RecyclerView is given the storage explorer adapter read from a
 * CreateTrainerActivityViewModel. setViewModel and invalidateAll raise bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the bits and passes the adapter on to
 * CustomBindingAdapters. The constructor unpacks the mapped views and then invalidates, which
 * schedules the first full pass.
 */
package com.zalvodor.android.flashcard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class FragmentStorageExplorerBindingImpl extends FragmentStorageExplorerBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // textView2 is the only view found by id, at slot 2. Slot 0 is the root and slot 1 the
        // RecyclerView, and the constructor casts each slot by index.
        sViewsWithIds.put(R.id.textView2, 2);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;

    public FragmentStorageExplorerBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentStorageExplorerBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The tag that located this view during mapping is cleared, which leaves the view's tag
        // free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind and overwrites any pending bits. The 0x3 mask
                // in executeBindings covers it together with the view-model bit.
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
        // Id 2 matches the id used in notifyPropertyChanged by setViewModel. Any other id returns
        // false, and nothing is stored.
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
            // Bit 0x1 marks a new view model. The shared lock keeps this update from interleaving
            // with the read-and-clear in executeBindings.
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags in one locked step means a change made during this pass
            // raises new bits for another pass rather than being wiped.
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.adapters.StorageExplorerRecyclerViewAdapter viewModelStorageExplorerRecyclerViewAdapter = null;
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the adapter null, and the RecyclerView is then handed
                // null.
                if (viewModel != null) {
                    // read viewModel.storageExplorerRecyclerViewAdapter
                    viewModelStorageExplorerRecyclerViewAdapter = viewModel.getStorageExplorerRecyclerViewAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.recyclerViewDataAdapter(this.mboundView1, viewModelStorageExplorerRecyclerViewAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
