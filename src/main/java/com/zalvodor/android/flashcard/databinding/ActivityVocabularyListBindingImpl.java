/*
 * Binds the vocabulary list screen to a VocabularyListActivityViewModel: the card list gets the
 * view model's adapter, and the add button gets a click listener that calls the view model.
 * Nothing is observed, so the views change only when setViewModel or invalidateAll sets a dirty
 * bit and executeBindings runs. Instead of numbered callbacks, the click goes through one cached
 * OnClickListenerImpl whose target is switched to the current view model on each pass.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.zalvodor.android.flashcard.R;

/**
 * Binding for activity_vocabulary_list. Slot 1 is the card list, 2 the add-card button.
 */
public class ActivityVocabularyListBindingImpl extends ActivityVocabularyListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The sort-order tab bar is found by id and stored in slot 3 for the base class.
        sViewsWithIds.put(R.id.sortOrderTabLayout, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView1;
    @NonNull
    private final android.support.design.widget.FloatingActionButton mboundView2;
    private OnClickListenerImpl mViewModelOnAddNewCardClickAndroidViewViewOnClickListener;

    public ActivityVocabularyListBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, 0 to 3, are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityVocabularyListBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.design.widget.TabLayout) bindings[3]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.v7.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.support.design.widget.FloatingActionButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Starts the first pass with the full-refresh bit, replacing the all-ones initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full refresh; because the single 0x3 block in executeBindings handles
                // both bits, dropping a pending 0x1 loses nothing.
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
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model; since one block covers both bits, it triggers the
            // same work as a full refresh.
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
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel viewModel = mViewModel;
        com.zalvodor.android.flashcard.adapters.VocabularyRecyclerViewAdapter viewModelVocabularyRecyclerViewAdapter = null;
        android.view.View.OnClickListener viewModelOnAddNewCardClickAndroidViewViewOnClickListener = null;

        // Example: on the first pass the flags are 0x2, and on a view model change they are 0x1;
        // either way 0x3 matches, so the adapter and the listener are both set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelVocabularyRecyclerViewAdapter = viewModel.getVocabularyRecyclerViewAdapter();
                // The listener object is created once and reused; setValue points it at the
                // current view model.
                viewModelOnAddNewCardClickAndroidViewViewOnClickListener = (((mViewModelOnAddNewCardClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAddNewCardClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAddNewCardClickAndroidViewViewOnClickListener).setValue(viewModel));
            }
            // With no view model both locals stay null, so the list gets a null adapter and the
            // button loses its listener.
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.recyclerViewDataAdapter(this.mboundView1, viewModelVocabularyRecyclerViewAdapter);
            this.mboundView2.setOnClickListener(viewModelOnAddNewCardClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model the next click is sent to; it is replaced on each pass that has a view
         * model.
         */
        private com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel value;
        public OnClickListenerImpl setValue(com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller installs no listener rather than
            // one with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAddNewCardClick(arg0);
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
