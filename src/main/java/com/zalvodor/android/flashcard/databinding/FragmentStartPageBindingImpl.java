/*
 * Binds a layout whose root LinearLayout holds a RecyclerView and a TabLayout, and hands the
 * RecyclerView the trainer adapter taken from a FlashCardViewModel. Setting the view model or
 * invalidating sets bits in mDirtyFlags and asks for a rebind. executeBindings later takes those
 * bits, clears them and passes the adapter to CustomBindingAdapters.recyclerViewDataAdapter. The
 * constructor maps the three views before it calls invalidateAll, so the first binding pass has
 * every view ready.
 */
package com.zalvodor.android.flashcard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class FragmentStartPageBindingImpl extends FragmentStartPageBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the tab layout is looked up by view id, at slot 2 of the bindings array. Slots 0
        // and 1 are the root and the RecyclerView, which the constructor takes by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sortOrderTabLayout, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;

    public FragmentStartPageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentStartPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.TabLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
                // Bit 0x2 means rebind everything. It replaces any pending bits rather than adding
                // to them, and executeBindings catches it through the 0x3 mask.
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
        // Id 2 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false, so the caller learns this layout has no such variable.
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
            // Bit 0x1 marks a view-model change. It is set under the same lock executeBindings
            // uses, so the two never interleave on the flags.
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
            // The flags are read and cleared together under the lock. A setter called while
            // binding runs sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.adapters.TrainerRecyclerViewAdapter viewModelTrainerRecyclerViewAdapter = null;
        com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the adapter stays null, and null is what the RecyclerView
                // receives.
                if (viewModel != null) {
                    // read viewModel.trainerRecyclerViewAdapter
                    viewModelTrainerRecyclerViewAdapter = viewModel.getTrainerRecyclerViewAdapter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.recyclerViewDataAdapter(this.mboundView1, viewModelTrainerRecyclerViewAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
