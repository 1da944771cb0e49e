/*
 * Binds one trainer item row to a TrainerItem and a FlashCardViewModel. Bits in mDirtyFlags are
 * 0x1 for the model, 0x2 for the view model and 0x4 for a full pass. executeBindings shows the
 * title in a text view and in the descriptions of both images, and it shows the item count
 * followed by the vocabularies string in the second text view. A click on the root view reaches
 * _internalCallbackOnClick, which reads both fields at click time and forwards them to
 * onTrainerItemClick. No block depends only on 0x2, so a new view model changes no views.
 */
package com.zalvodor.android.flashcard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class TrainerItemLayoutBindingImpl extends TrainerItemLayoutBinding implements com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // itemLayout and divider1 take slots 5 and 6 in the array built by mapBindings.
        sViewsWithIds.put(R.id.itemLayout, 5);
        sViewsWithIds.put(R.id.divider1, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public TrainerItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root, four bound views and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TrainerItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order, divider first, matches the base constructor's parameters (divider1,
        // itemLayout).
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 marks everything dirty, because both the 0x5 blocks and the click
                // setup test for that bit.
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
        // Id 4 selects the model and id 2 the view model; other ids return false.
        if (4 == variableId) {
            setModel((com.zalvodor.android.flashcard.models.TrainerItem) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.zalvodor.android.flashcard.models.TrainerItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // The field is written before the bit, so the scheduled pass sees the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps bits set by later setter calls
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.models.TrainerItem Model = mModel;
        java.lang.String countIntValue = null;
        com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel ViewModel = mViewModel;
        java.lang.String countStringValuesSpaceJavaLangStringVocabularies = null;
        java.lang.Long ModelItemsCount = null;
        java.lang.String countStringValuesSpaceJavaLangStringVocabulariesModelItemsCount = null;
        java.lang.String ModelTitle = null;

        // Builds the count label by string concatenation. Example: an itemsCount of 12 gives "12 "
        // plus the vocabularies string. A null model or null count leaves countIntValue null, and
        // concatenation turns it into "null ".
        if ((dirtyFlags & 0x5L) != 0) {



                if (Model != null) {
                    // read model.itemsCount
                    ModelItemsCount = Model.getItemsCount();
                    // read model.title
                    ModelTitle = Model.getTitle();
                }


                if (ModelItemsCount != null) {
                    // read model.itemsCount.toString()
                    countIntValue = ModelItemsCount.toString();
                }
                // read (model.itemsCount) + (" ")
                countStringValuesSpaceJavaLangStringVocabulariesModelItemsCount = countIntValue + " ";
                // read (model.itemsCount) + (" ") + (@string/vocabularies)
                countStringValuesSpaceJavaLangStringVocabularies = countStringValuesSpaceJavaLangStringVocabulariesModelItemsCount + mboundView3.getResources().getString(R.string.vocabularies);
        }

        // Only the full pass sets the click listener, since mCallback2 never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // setContentDescription needs API level 4 or later.
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(ModelTitle);
                this.mboundView4.setContentDescription(ModelTitle);
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, countStringValuesSpaceJavaLangStringVocabularies);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.zalvodor.android.flashcard.models.TrainerItem mModel = this.mModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel mViewModel = this.mViewModel;



        // A click with no view model set does nothing. The model is passed as is, even when it is
        // null.
        viewModelJavaLangObjectNull = (mViewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            mViewModel.onTrainerItemClick(callbackArg_0, mModel);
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
