/*
 * Binds one trainer column row to a TrainerColumn and a CreateTrainerActivityViewModel. Each
 * setter records a bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings later takes and clears those bits, then updates only the views that depend on
 * them. A column change refreshes the name text, the image description and the spinner selection.
 * A view model change swaps the spinner adapter. The full pass also attaches a listener that
 * writes the spinner's selected position back into the column's card side.
 */
package com.zalvodor.android.flashcard.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters;

public class TrainerColumnItemLayoutBindingImpl extends TrainerColumnItemLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the divider1 id to index 4 of the array that mapBindings fills; the private
        // constructor passes bindings[4] to the base class as the divider.
        sViewsWithIds.put(R.id.divider1, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public TrainerColumnItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, indices 0 to 4: root, image, name text, spinner and divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TrainerColumnItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields means onFieldChange never has a field to react to. The
        // casts decide which slot becomes which view, in the order of the base constructor's
        // parameters: 2 is the name text, 4 the divider, 1 the image and 3 the spinner.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Spinner) bindings[3]
            );
        // The tags are cleared once mapBindings has located these views.
        this.columnName.setTag(null);
        this.imgDoc.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sideState.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4 set, so the first executeBindings runs every block, including the
        // one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops other pending bits. Nothing is lost,
                // because 0x4 lies inside both the 0x5 and the 0x6 masks, so all blocks run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means the next executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 selects the column and id 2 the view model, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false so the caller knows this binding has
        // no such variable. An argument of the wrong type throws ClassCastException at the cast.
        if (1 == variableId) {
            setTrainerColumn((com.zalvodor.android.flashcard.models.TrainerColumn) variable);
        }
        else if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrainerColumn(@Nullable com.zalvodor.android.flashcard.models.TrainerColumn TrainerColumn) {
        // The field is stored before the dirty bit is set, so the pass triggered by requestRebind
        // reads the new value.
        this.mTrainerColumn = TrainerColumn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel ViewModel) {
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
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit for the next pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvodor.android.flashcard.models.TrainerColumn TrainerColumn = mTrainerColumn;
        com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel ViewModel = mViewModel;
        int TrainerColumnColumnIndex = 0;
        java.lang.String TrainerColumnTitle = null;
        int cardSideToIntTrainerColumnCardSide = 0;
        com.zalvodor.android.flashcard.models.CardSide TrainerColumnCardSide = null;
        android.widget.ArrayAdapter ViewModelGetCardSideItemsArrayAdapter = null;
        java.lang.String imgDocTrainerColumnColumnIndexjavaLangStringTrainerColumnTitle = null;
        java.lang.String TrainerColumnColumnIndexjavaLangStringTrainerColumnTitle = null;

        // The mask 0x5 covers a column change (0x1) or a full pass (0x4). Example: flags 0x2 skip
        // this block, while flags 0x4 or 0x1 run it.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null column the index stays 0, the title null and the card side null, and
                // these defaults are still formatted and converted below.
                if (TrainerColumn != null) {
                    // read TrainerColumn.cardSide
                    TrainerColumnCardSide = TrainerColumn.getCardSide();
                    // read TrainerColumn.columnIndex
                    TrainerColumnColumnIndex = TrainerColumn.getColumnIndex();
                    // read TrainerColumn.title
                    TrainerColumnTitle = TrainerColumn.getTitle();
                }


                // read CustomBindingAdapters.cardSideToInt(TrainerColumn.cardSide)
                cardSideToIntTrainerColumnCardSide = com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.cardSideToInt(TrainerColumnCardSide);
                // read @{@string/column_name(TrainerColumn.columnIndex, TrainerColumn.title)}
                imgDocTrainerColumnColumnIndexjavaLangStringTrainerColumnTitle = imgDoc.getResources().getString(R.string.column_name, TrainerColumnColumnIndex, TrainerColumnTitle);
                // read @{@string/column_name(TrainerColumn.columnIndex, TrainerColumn.title)}
                TrainerColumnColumnIndexjavaLangStringTrainerColumnTitle = columnName.getResources().getString(R.string.column_name, TrainerColumnColumnIndex, TrainerColumnTitle);
        }
        // The mask 0x6 covers a view model change (0x2) or a full pass. With a null view model, a
        // null adapter is handed on below.
        if ((dirtyFlags & 0x6L) != 0) {



                if (ViewModel != null) {
                    // read ViewModel.cardSideItemsArrayAdapter
                    ViewModelGetCardSideItemsArrayAdapter = ViewModel.getCardSideItemsArrayAdapter();
                }
        }

        // Values are computed above and applied here, so views are touched only after every read
        // has finished.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.columnName, TrainerColumnColumnIndexjavaLangStringTrainerColumnTitle);
            android.databinding.adapters.AdapterViewBindingAdapter.setSelection(this.sideState, cardSideToIntTrainerColumnCardSide);
            // setContentDescription exists from API level 4, so older builds skip it.
            if (getBuildSdkInt() >= 4) {
                this.imgDoc.setContentDescription(imgDocTrainerColumnColumnIndexjavaLangStringTrainerColumnTitle);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Receives the spinner and the adapter read from the view model, which may be null.
            com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters.spinnerDataAdapter(this.sideState, ViewModelGetCardSideItemsArrayAdapter);
        }
        // Runs only on the full pass (bit 0x4), so the listener is attached once per invalidateAll
        // rather than on every column change.
        if ((dirtyFlags & 0x4L) != 0) {

            // Both selection callbacks are null, so the only reaction to a user choice is the
            // inverse listener below.
            android.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.sideState, (android.databinding.adapters.AdapterViewBindingAdapter.OnItemSelected)null, (android.databinding.adapters.AdapterViewBindingAdapter.OnNothingSelected)null, sideStateandroidSelectedItemPositionAttrChanged);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a change to report.
        return false;
    }
    // Listener Stub Implementations
    private android.databinding.InverseBindingListener sideStateandroidSelectedItemPositionAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the spinner's current position, converts it with intToCardSide and stores the
        // result as the column's card side. Nothing is written when no column is set.
        @Override
        public void onChange() {
            // Inverse of TrainerColumn.cardSide
            //         is TrainerColumn.setCardSide(com.zalvodor.android.flashcard.models.CardSide)
            int sideStateSelectedItemPosition = sideState.getSelectedItemPosition();
            // localize variables for thread safety
            com.zalvodor.android.flashcard.models.TrainerColumn TrainerColumn = mTrainerColumn;
            // TrainerColumn != null
            boolean trainerColumnJavaLangObjectNull = false;


            // The field is copied into a local first, so a concurrent setTrainerColumn cannot turn
            // it null between the check and the setCardSide call.
            trainerColumnJavaLangObjectNull = (TrainerColumn) != (null);
            if (trainerColumnJavaLangObjectNull) {


                CustomBindingAdapters.intToCardSide(sideStateSelectedItemPosition);
                TrainerColumn.setCardSide(CustomBindingAdapters.intToCardSide(sideStateSelectedItemPosition));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trainerColumn
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
