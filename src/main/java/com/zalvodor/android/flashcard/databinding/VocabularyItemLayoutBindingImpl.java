/*
 * Binds one vocabulary row to a Card and a VocabularyListActivityViewModel, using the same dirty
 * scheme of 0x1 for the model, 0x2 for the view model and 0x4 for a full pass. sideA fills the
 * first text view and the image's description, and sideB fills the second text view. Two click
 * listeners share _internalCallbackOnClick: source id 1 on itemLayout calls onVocabularyItemClick
 * and source id 2 on the image calls onVocabularyItemMenuClick. Both read the current fields at
 * click time.
 */
package com.zalvodor.android.flashcard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class VocabularyItemLayoutBindingImpl extends VocabularyItemLayoutBinding implements com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only divider1 is found by id, at slot 5. itemLayout is found as slot 1, and its tag is
        // cleared in the constructor.
        sViewsWithIds.put(R.id.divider1, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public VocabularyItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 6 slots, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VocabularyItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes the divider and slot 1 the item layout, in the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.itemLayout.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 mask and the 0x4 mask, so every block runs on the
                // next pass.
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
        // Id 4 selects the model and id 2 the view model; any other id returns false.
        if (4 == variableId) {
            setModel((com.zalvodor.android.flashcard.persistence.models.Card) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.zalvodor.android.flashcard.persistence.models.Card Model) {
        this.mModel = Model;
        // The field is written before its dirty bit, so the next pass reads the new card.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and reset under the lock so that bits set during this pass survive
            // until the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.persistence.models.Card Model = mModel;
        com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel ViewModel = mViewModel;
        java.lang.String ModelSideB = null;
        java.lang.String ModelSideA = null;

        // Runs for a model change or a full pass. With a null model both sides stay null and the
        // text views are set to null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Model != null) {
                    // read sideB
                    ModelSideB = Model.getSideB();
                    // read sideA
                    ModelSideA = Model.getSideA();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ModelSideA);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ModelSideB);
            // setContentDescription requires API level 4 or later.
            if (getBuildSdkInt() >= 4) {
                this.mboundView4.setContentDescription(ModelSideA);
            }
        }
        // Both click listeners are attached only on a full pass, since they never change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.itemLayout.setOnClickListener(mCallback7);
            this.mboundView4.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // model
        com.zalvodor.android.flashcard.persistence.models.Card mModel = this.mModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel mViewModel = this.mViewModel;



        // Source ids other than 1 and 2 are ignored. In each case a null view model means the
        // click does nothing, and the model is passed on even when it is null.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull1 = (mViewModel) != (null);
                if (viewModelJavaLangObjectNull1) {




                    mViewModel.onVocabularyItemClick(callbackArg_0, mModel);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (mViewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    mViewModel.onVocabularyItemMenuClick(callbackArg_0, mModel);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
