/*
 * Binds one trainer box row: a ConstraintLayout root with an ImageView, two TextViews and a
 * CheckBox, plus itemLayout and divider1. The row's TrainerBox supplies the box number and card
 * count that fill the texts and the image description, and the TrainerActivityViewModel decides
 * whether the CheckBox is ticked. Setters and invalidateAll raise bits in mDirtyFlags and request
 * a rebind, and executeBindings updates only the views those bits cover. Taps on the root and
 * checkbox toggles come back through the two callback methods, which forward the event and the
 * current model to the view model.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;

public class TrainerBoxItemLayoutBindingImpl extends TrainerBoxItemLayoutBinding implements com.zalvodor.android.flashcard.generated.callback.OnCheckedChangeListener.Listener, com.zalvodor.android.flashcard.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // itemLayout and divider1 are found by id at slots 5 and 6. Slots 0 to 4 are the root, the
        // image, the two texts and the checkbox, which the constructor matches by index.
        sViewsWithIds = new android.util.SparseIntArray();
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
    private final android.widget.CheckBox mboundView4;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public TrainerBoxItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TrainerBoxItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[6]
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
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.zalvodor.android.flashcard.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback3 = new com.zalvodor.android.flashcard.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means a full rebind. It alone attaches the listeners, and through the
                // 0x5 mask it also refreshes the texts and the tick.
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
        // Id 4 selects the model and id 2 the view model, matching the ids each setter passes to
        // notifyPropertyChanged. Other ids return false.
        if (4 == variableId) {
            setModel((com.zalvodor.android.flashcard.models.TrainerBox) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.zalvodor.android.flashcard.models.TrainerBox Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 marks a model change. The 0x5 mask includes it, so a new model refreshes the
            // texts, the description and the tick without reattaching the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a view-model change. Neither the 0x5 nor the 0x4 test includes it, so
            // on its own it updates no view, though the callbacks read mViewModel at once.
            mDirtyFlags |= 0x2L;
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
        com.zalvodor.android.flashcard.models.TrainerBox model = mModel;
        com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel viewModel = mViewModel;

        java.lang.String modelCardsCountNVocabulariesString = null;
        java.lang.String modelBoxNumberBoxNString = null;
        java.lang.String modelBoxNumberToString = null;
        java.lang.Long modelCardsCount = null;
        java.lang.Integer modelBoxNumber = null;

        // Example: a box numbered 3 with 12 cards gives getString(R.string.box_n, 3),
        // getString(R.string.n_vocabularies, 12) and a content description of "3". With a null
        // model, both formats get null arguments and the description is null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.cardsCount
                    modelCardsCount = model.getCardsCount();
                    // read model.boxNumber
                    modelBoxNumber = model.getBoxNumber();
                }


                // read @string/n_vocabularies formatted with model.cardsCount
                modelCardsCountNVocabulariesString = this.mboundView3.getResources().getString(R.string.n_vocabularies, modelCardsCount);
                // read @string/box_n formatted with model.boxNumber
                modelBoxNumberBoxNString = this.mboundView2.getResources().getString(R.string.box_n, modelBoxNumber);
                // read model.boxNumber.toString()
                modelBoxNumberToString = modelBoxNumber != null ? modelBoxNumber.toString() : null;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listeners depend on no variable, so only a full rebind attaches them. Passing a
            // null InverseBindingListener sets up no two-way binding for the checked state.
            this.mboundView0.setOnClickListener(mCallback3);
            CompoundButtonBindingAdapter.setListeners(this.mboundView4, mCallback4, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // getBuildSdkInt() gives the device SDK level, and the content description is set only
            // at level 4 or above.
            if (getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription(modelBoxNumberToString);
            }
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals what
            // it already shows.
            TextViewBindingAdapter.setText(this.mboundView2, modelBoxNumberBoxNString);
            TextViewBindingAdapter.setText(this.mboundView3, modelCardsCountNVocabulariesString);
            // The tick follows the view model's selection, so a reused row shows no stale tick.
            CompoundButtonBindingAdapter.setChecked(this.mboundView4, model != null && viewModel != null && viewModel.isBoxSelectedForLearningSession(model));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // model
        com.zalvodor.android.flashcard.models.TrainerBox model = mModel;
        // viewModel
        com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // An event that arrives before a view model is set is dropped. model may still be null and
        // is passed on unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // callbackArg_0 is the CompoundButton that changed, and callbackArg_1 is its new
            // checked state.
            viewModel.onAddRemoveBoxToLearningSessionChecked(callbackArg_0, callbackArg_1, model);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        com.zalvodor.android.flashcard.models.TrainerBox model = mModel;
        // viewModel
        com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Same rule as the checkbox callback: with no view model, the tap is ignored.
        if (viewModelJavaLangObjectNull) {




            // callbackArg_0 is the tapped view, which is the row root this listener was attached
            // to.
            viewModel.onTrainerBoxClick(callbackArg_0, model);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
