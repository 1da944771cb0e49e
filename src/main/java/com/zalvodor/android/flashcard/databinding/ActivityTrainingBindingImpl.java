/*
 * Keeps the training screen's views in step with a TrainingActivityViewModel. Each of the eleven
 * LiveData values the view model exposes is observed under its own slot. A change arrives in
 * onFieldChange, which sets one bit in mDirtyFlags and asks for a rebind; setViewModel and
 * invalidateAll set the two bits above those. executeBindings then takes and clears the bits,
 * recomputes only the values whose groups are dirty, combines several mode flags into visibility
 * and icon choices, and writes the results to the text views, layouts and buttons. Small click
 * listener classes hold the current view model and forward button presses to its methods.
 */
package com.zalvodor.android.flashcard.databinding;

import android.arch.lifecycle.LiveData;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.core.binding.CustomBindingAdapters;
import com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel;

/**
 * Binds against mViewModel and the named views such as cardText, recordLayout and
 * showOtherSideOfCardBtn, all inherited from the superclass, and adds the unnamed bound views as
 * mboundView fields.
 */
public class ActivityTrainingBindingImpl extends ActivityTrainingBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here and hasPendingBindings only has
     * to check this object's own flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that executeBindings never writes but the superclass keeps by name are found by id
        // and stored at slots 16 to 20 of the 21-slot bindings array, after the tagged views at 0
        // to 15.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sessionCardsRemain, 16);
        sViewsWithIds.put(R.id.cardLayout, 17);
        sViewsWithIds.put(R.id.cardTextLayout, 18);
        sViewsWithIds.put(R.id.cardActionLayout, 19);
        sViewsWithIds.put(R.id.answerButtonsLayout, 20);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Shows the remaining-cards-in-session text formatted from
     * R.string.n_cards_remaining_in_this_session.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows the remaining-cards text and is visible only while getIsInitialMode is true.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Visible only when initial mode is off and reading mode is off.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    /**
     * Answer control wired to setCardToWrong; visible or invisible with the other answer controls
     * according to showCardBack.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    /**
     * Answer control wired to setCardToUnsure, shown and hidden with the other answer controls.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    /**
     * Answer control wired to setCardToRight, shown and hidden with the other answer controls.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Visible only while getIsInitialMode is true.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    /**
     * Button that also calls setCardToRight through the same listener instance as mboundView13,
     * and follows showCardBack for visibility.
     */
    @NonNull
    private final android.widget.Button mboundView15;
    /**
     * Shows the speech recognizer text as it comes from the view model, null included.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Starts or stops auto mode on click, shows an icon chosen from the auto and reading mode
     * flags, and is visible only outside initial mode.
     */
    @NonNull
    private final android.support.design.widget.FloatingActionButton mboundView7;
    /**
     * Calls readCardText on click; its icon follows readingCardText and its visibility needs
     * speech output on and both modes off.
     */
    @NonNull
    private final android.support.design.widget.FloatingActionButton mboundView9;
    // variables
    private OnClickListenerImpl mViewModelSetCardToRightAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on first need and kept, so later rebinds only point it at
     * the current view model instead of allocating a new one.
     */
    private OnClickListenerImpl1 mViewModelSetCardToUnsureAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelSetCardToWrongAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelStartStopAutoModeLearningAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelReadCardTextAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTrainingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 21-slot array: tagged views by their tag index and
        // the views listed in sViewsWithIds by the index stored there.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityTrainingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed LiveData slots, matching the cases in onFieldChange; the
        // views at slots 3, 4, 5, 8 and 16 to 20 become the superclass's named fields.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.support.constraint.ConstraintLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ScrollView) bindings[18]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.support.design.widget.FloatingActionButton) bindings[8]
            );
        // Once mapBindings has read the binding tags they are cleared, leaving each view's tag
        // free for other uses.
        this.cardAdditionText.setTag(null);
        this.cardText.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.support.design.widget.FloatingActionButton) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.support.design.widget.FloatingActionButton) bindings[9];
        this.mboundView9.setTag(null);
        this.recordLayout.setTag(null);
        this.showOtherSideOfCardBtn.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Replaces the all-ones starting value with the invalidate bit alone and schedules the
        // first pass, which reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs: 0x1000 alone lies inside every group mask that
        // executeBindings tests, so a single pass recomputes and rewrites every view.
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, base or derived, means a pass is still owed; executeBindings clears the
            // word when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the view model variable, the same id setViewModel passes to
        // notifyPropertyChanged; an object of another type under this id fails the cast with
        // ClassCastException.
        if (2 == variableId) {
            setViewModel((com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel) variable);
        }
        else {
            // Other ids leave the binding untouched and report false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel ViewModel) {
        // The field is written before the lock; bit 0x800 makes the next pass re-read every
        // LiveData from the new model, move the observer registrations to it and repoint the click
        // listeners.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies listeners of this binding that variable 2 changed, then schedules the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot under which executeBindings registered the LiveData, and slot N
        // sets bit 1 << N, so slot 3, the remaining cards count, sets 0x8. Unknown slots return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpeechRecognizerReady((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelReadingCardText((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelShowCardBack((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelRemainingCardsCount((android.arch.lifecycle.LiveData<java.lang.Long>) object, fieldId);
            case 4 :
                return onChangeViewModelAutoModeLearningIsActive((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelReadingModeLearningIsActive((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelCardTextToSpeechEnable((android.arch.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelSpeechRecognizerText((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelRemainingSessionCardsCount((android.arch.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelCardText((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelCardAdditionText((android.arch.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSpeechRecognizerReady(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelSpeechRecognizerReady, int fieldId) {
        // Only fieldId 0, the whole value changing, counts; returning true tells the base class a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 only feeds the volume icon on mboundView9.
     */
    private boolean onChangeViewModelReadingCardText(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelReadingCardText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 only feeds the visibility of the answer controls.
     */
    private boolean onChangeViewModelShowCardBack(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelShowCardBack, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 only recomputes the remaining-cards text.
     */
    private boolean onChangeViewModelRemainingCardsCount(android.arch.lifecycle.LiveData<java.lang.Long> ViewModelRemainingCardsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is part of the 0x1830 and 0x1870 groups, so an auto-mode change refreshes the mode
     * icon, the flip button and the read button's visibility.
     */
    private boolean onChangeViewModelAutoModeLearningIsActive(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelAutoModeLearningIsActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is part of the 0x1820, 0x1830 and 0x1870 groups, so a reading-mode change also
     * re-reads getIsInitialMode.
     */
    private boolean onChangeViewModelReadingModeLearningIsActive(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelReadingModeLearningIsActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is only in the 0x1870 group, which decides the read button's visibility.
     */
    private boolean onChangeViewModelCardTextToSpeechEnable(android.arch.lifecycle.LiveData<java.lang.Boolean> ViewModelCardTextToSpeechEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 only refreshes the recognizer text on mboundView6.
     */
    private boolean onChangeViewModelSpeechRecognizerText(android.arch.lifecycle.LiveData<java.lang.String> ViewModelSpeechRecognizerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 only refreshes the session count text.
     */
    private boolean onChangeViewModelRemainingSessionCardsCount(android.arch.lifecycle.LiveData<java.lang.Integer> ViewModelRemainingSessionCardsCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 only refreshes cardText.
     */
    private boolean onChangeViewModelCardText(android.arch.lifecycle.LiveData<java.lang.String> ViewModelCardText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 only refreshes cardAdditionText.
     */
    private boolean onChangeViewModelCardAdditionText(android.arch.lifecycle.LiveData<java.lang.String> ViewModelCardAdditionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: compute the values of each dirty group, resolve conditionals whose
     * second operand is only read when a branch needs it, then write to the views. Branch bits
     * above 0x1000 are set only on the local dirtyFlags and never reach mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving while this pass
        // runs sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile.
        TrainingActivityViewModel viewModel = mViewModel;
        // Locals start as null, false or 0, and those are the values the views receive for any
        // group whose inputs are missing, such as with a null view model.
        OnClickListenerImpl viewModelSetCardToRightAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelSetCardToUnsureAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelSetCardToWrongAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelStartStopAutoModeLearningAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelReadCardTextAndroidViewViewOnClickListener = null;
        LiveData<Boolean> viewModelSpeechRecognizerReady = null;
        boolean viewModelSpeechRecognizerReadyGetValue = false;
        LiveData<Boolean> viewModelReadingCardText = null;
        boolean viewModelReadingCardTextGetValue = false;
        LiveData<Boolean> viewModelShowCardBack = null;
        boolean viewModelShowCardBackGetValue = false;
        int viewModelShowCardBackViewVISIBLEViewINVISIBLE = 0;
        LiveData<Long> viewModelRemainingCardsCount = null;
        long viewModelRemainingCardsCountInt1 = 0;
        java.lang.String stringFormatViewModelRemainingCardsCount = null;
        LiveData<Boolean> viewModelAutoModeLearningIsActive = null;
        Boolean viewModelAutoModeLearningIsActiveGetValue = null;
        boolean viewModelAutoModeLearningIsActiveUnboxed = false;
        boolean viewModelAutoModeLearningIsActiveBooleanFalse = false;
        LiveData<Boolean> viewModelCardTextToSpeechEnable = null;
        boolean viewModelCardTextToSpeechEnableGetValue = false;
        boolean viewModelIsInitialMode = false;
        boolean viewModelIsInitialModeBooleanFalse = false;
        LiveData<String> viewModelSpeechRecognizerText = null;
        java.lang.String viewModelSpeechRecognizerTextGetValue = null;
        LiveData<Integer> viewModelRemainingSessionCardsCount = null;
        java.lang.Integer viewModelRemainingSessionCardsCountGetValue = null;
        java.lang.String stringFormatViewModelRemainingSessionCardsCount = null;
        LiveData<String> viewModelCardText = null;
        java.lang.String viewModelCardTextGetValue = null;
        LiveData<String> viewModelCardAdditionText = null;
        java.lang.String viewModelCardAdditionTextGetValue = null;
        LiveData<Boolean> viewModelReadingModeLearningIsActive = null;
        Boolean viewModelReadingModeLearningIsActiveGetValue = null;
        boolean viewModelReadingModeLearningIsActiveUnboxed = false;
        boolean viewModelReadingModeLearningIsActiveBooleanFalse = false;
        boolean viewModelIsInitialModeBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse = false;
        boolean viewModelCardTextToSpeechEnableBooleanTrueViewModelAutoModeLearningIsActiveBooleanFalse = false;
        boolean viewModelAutoModeLearningIsActiveBooleanTrueViewModelReadingModeLearningIsActive = false;
        boolean viewModelAutoModeLearningIsActiveBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse = false;
        boolean viewModelCardTextToSpeechEnableAndAutoModeLearningIsActiveBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse = false;

        // 0x1fff covers the eleven LiveData bits plus 0x800 and 0x1000.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Listeners depend only on the view model, so they are refreshed on 0x800 or 0x1000;
            // with a null view model they stay null and the click handlers are removed from the
            // views.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel::setCardToRight(android.view)
                        viewModelSetCardToRightAndroidViewViewOnClickListener = (mViewModelSetCardToRightAndroidViewViewOnClickListener == null) ? (mViewModelSetCardToRightAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelSetCardToRightAndroidViewViewOnClickListener;
                        // setValue returns null for a null model, otherwise the same cached
                        // instance, now pointing at viewModel.
                        viewModelSetCardToRightAndroidViewViewOnClickListener = viewModelSetCardToRightAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel::setCardToUnsure(android.view)
                        viewModelSetCardToUnsureAndroidViewViewOnClickListener = (mViewModelSetCardToUnsureAndroidViewViewOnClickListener == null) ? (mViewModelSetCardToUnsureAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelSetCardToUnsureAndroidViewViewOnClickListener;
                        viewModelSetCardToUnsureAndroidViewViewOnClickListener = viewModelSetCardToUnsureAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel::setCardToWrong(android.view)
                        viewModelSetCardToWrongAndroidViewViewOnClickListener = (mViewModelSetCardToWrongAndroidViewViewOnClickListener == null) ? (mViewModelSetCardToWrongAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelSetCardToWrongAndroidViewViewOnClickListener;
                        viewModelSetCardToWrongAndroidViewViewOnClickListener = viewModelSetCardToWrongAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel::startStopAutoModeLearning(android.view)
                        viewModelStartStopAutoModeLearningAndroidViewViewOnClickListener = (mViewModelStartStopAutoModeLearningAndroidViewViewOnClickListener == null) ? (mViewModelStartStopAutoModeLearningAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelStartStopAutoModeLearningAndroidViewViewOnClickListener;
                        viewModelStartStopAutoModeLearningAndroidViewViewOnClickListener = viewModelStartStopAutoModeLearningAndroidViewViewOnClickListener.setValue(viewModel);
                        // read viewModel::readCardText(android.view)
                        viewModelReadCardTextAndroidViewViewOnClickListener = (mViewModelReadCardTextAndroidViewViewOnClickListener == null) ? (mViewModelReadCardTextAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelReadCardTextAndroidViewViewOnClickListener;
                        viewModelReadCardTextAndroidViewViewOnClickListener = viewModelReadCardTextAndroidViewViewOnClickListener.setValue(viewModel);
                    }
            }
            // Each group repeats the same steps: get the LiveData from the view model, register it
            // under its slot so later changes return through onFieldChange, then unbox its value
            // with null turning into false or 0.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSpeechRecognizerReady()
                        viewModelSpeechRecognizerReady = viewModel.getSpeechRecognizerReady();
                    }
                    // Registering on every pass moves the observer to whatever LiveData the
                    // current model returns; with a null model, null is passed for the slot.
                    updateLiveDataRegistration(0, viewModelSpeechRecognizerReady);


                    // read viewModel.getSpeechRecognizerReady().getValue()
                    viewModelSpeechRecognizerReadyGetValue = ViewDataBinding.safeUnbox(viewModelSpeechRecognizerReady != null ? viewModelSpeechRecognizerReady.getValue() : null);
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getReadingCardText()
                        viewModelReadingCardText = viewModel.getReadingCardText();
                    }
                    updateLiveDataRegistration(1, viewModelReadingCardText);


                    // read viewModel.getReadingCardText().getValue()
                    viewModelReadingCardTextGetValue = ViewDataBinding.safeUnbox(viewModelReadingCardText != null ? viewModelReadingCardText.getValue() : null);
            }
            // INVISIBLE rather than GONE keeps the answer controls' space while the card front
            // shows; a missing LiveData or null value counts as false and hides them.
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getShowCardBack()
                        viewModelShowCardBack = viewModel.getShowCardBack();
                    }
                    updateLiveDataRegistration(2, viewModelShowCardBack);


                    // read viewModel.getShowCardBack().getValue()
                    viewModelShowCardBackGetValue = ViewDataBinding.safeUnbox(viewModelShowCardBack != null ? viewModelShowCardBack.getValue() : null);

                if((dirtyFlags & 0x1804L) != 0) {
                    if(viewModelShowCardBackGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.getShowCardBack().getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelShowCardBackViewVISIBLEViewINVISIBLE = ((viewModelShowCardBackGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
            // The shown count is one less than the LiveData value: a value of 5 formats
            // R.string.n_cards_remaining with 4, while a missing LiveData or null value unboxes to
            // 0 and gives -1.
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRemainingCardsCount()
                        viewModelRemainingCardsCount = viewModel.getRemainingCardsCount();
                    }
                    updateLiveDataRegistration(3, viewModelRemainingCardsCount);


                    // read viewModel.getRemainingCardsCount().getValue() - 1
                    viewModelRemainingCardsCountInt1 = ViewDataBinding.safeUnbox(viewModelRemainingCardsCount != null ? viewModelRemainingCardsCount.getValue() : null) - 1;


                    // read @string/n_cards_remaining
                    stringFormatViewModelRemainingCardsCount = mboundView2.getResources().getString(R.string.n_cards_remaining, viewModelRemainingCardsCountInt1);
            }
            // Auto and reading mode share this group, so a change to either re-reads auto mode;
            // 0x400000 or 0x200000 records whether auto is on, and 0x4000 or 0x2000 whether it is
            // off.
            if ((dirtyFlags & 0x1830L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getAutoModeLearningIsActive()
                        viewModelAutoModeLearningIsActive = viewModel.getAutoModeLearningIsActive();
                    }
                    updateLiveDataRegistration(4, viewModelAutoModeLearningIsActive);


                    // The value is first kept boxed so that a null can be unboxed to false.
                    if (viewModelAutoModeLearningIsActive != null) {
                        // read viewModel.getAutoModeLearningIsActive().getValue()
                        viewModelAutoModeLearningIsActiveGetValue = viewModelAutoModeLearningIsActive.getValue();
                    }
                    viewModelAutoModeLearningIsActiveUnboxed = ViewDataBinding.safeUnbox(viewModelAutoModeLearningIsActiveGetValue);

                if((dirtyFlags & 0x1830L) != 0) {
                    if(viewModelAutoModeLearningIsActiveUnboxed) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read !viewModel.getAutoModeLearningIsActive().getValue()
                    viewModelAutoModeLearningIsActiveBooleanFalse = !viewModelAutoModeLearningIsActiveUnboxed;

                // 0x4000, auto off, feeds the later 0x214000 test, because !auto ? !reading :
                // false only needs reading mode when auto is off.
                if((dirtyFlags & 0x1830L) != 0) {
                    if(viewModelAutoModeLearningIsActiveBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // The speech-output group also runs on the two mode bits because the read button's
            // visibility needs all three; speech on sets 0x1000000 so auto mode is read in the
            // next stage.
            if ((dirtyFlags & 0x1870L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCardTextToSpeechEnable()
                        viewModelCardTextToSpeechEnable = viewModel.getCardTextToSpeechEnable();
                    }
                    updateLiveDataRegistration(6, viewModelCardTextToSpeechEnable);


                    // read viewModel.getCardTextToSpeechEnable().getValue()
                    viewModelCardTextToSpeechEnableGetValue = ViewDataBinding.safeUnbox(viewModelCardTextToSpeechEnable != null ? viewModelCardTextToSpeechEnable.getValue() : null);

                if((dirtyFlags & 0x1870L) != 0) {
                    if(viewModelCardTextToSpeechEnableGetValue) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
            }
            // getIsInitialMode is a plain boolean, not LiveData, so nothing observes it; it is
            // re-read only when reading mode changes, the view model is set or everything is
            // invalidated.
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getIsInitialMode()
                        viewModelIsInitialMode = viewModel.getIsInitialMode();
                    }


                    // read !viewModel.getIsInitialMode()
                    viewModelIsInitialModeBooleanFalse = !viewModelIsInitialMode;

                // Outside initial mode 0x100000 is set so reading mode is fetched below; inside
                // initial mode the combined result is false without it.
                if((dirtyFlags & 0x1820L) != 0) {
                    if(viewModelIsInitialModeBooleanFalse) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }
            // The recognizer text is passed on unchanged, null when the LiveData or its value is
            // missing.
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSpeechRecognizerText()
                        viewModelSpeechRecognizerText = viewModel.getSpeechRecognizerText();
                    }
                    updateLiveDataRegistration(7, viewModelSpeechRecognizerText);


                    if (viewModelSpeechRecognizerText != null) {
                        // read viewModel.getSpeechRecognizerText().getValue()
                        viewModelSpeechRecognizerTextGetValue = viewModelSpeechRecognizerText.getValue();
                    }
            }
            // The Integer stays boxed, so a missing LiveData or value reaches getString as null
            // rather than 0.
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRemainingSessionCardsCount()
                        viewModelRemainingSessionCardsCount = viewModel.getRemainingSessionCardsCount();
                    }
                    updateLiveDataRegistration(8, viewModelRemainingSessionCardsCount);


                    // read viewModel.getRemainingSessionCardsCount().getValue()
                    viewModelRemainingSessionCardsCountGetValue = viewModelRemainingSessionCardsCount != null ? viewModelRemainingSessionCardsCount.getValue() : null;


                    // read @string/n_cards_remaining_in_this_session
                    stringFormatViewModelRemainingSessionCardsCount = mboundView1.getResources().getString(R.string.n_cards_remaining_in_this_session, viewModelRemainingSessionCardsCountGetValue);
            }
            // The card text is taken from its LiveData as is, null when missing.
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCardText()
                        viewModelCardText = viewModel.getCardText();
                    }
                    updateLiveDataRegistration(9, viewModelCardText);


                    if (viewModelCardText != null) {
                        // read viewModel.getCardText().getValue()
                        viewModelCardTextGetValue = viewModelCardText.getValue();
                    }
            }
            // The addition text follows the same rule as the card text, null when missing.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCardAdditionText()
                        viewModelCardAdditionText = viewModel.getCardAdditionText();
                    }
                    updateLiveDataRegistration(10, viewModelCardAdditionText);


                    if (viewModelCardAdditionText != null) {
                        // read viewModel.getCardAdditionText().getValue()
                        viewModelCardAdditionTextGetValue = viewModelCardAdditionText.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1000000L) != 0) {

                // If only the speech bit 0x40 was dirty, the auto-mode group above did not run, so
                // auto mode is read here because speech ? !auto : false needs it; the 0x1830 tests
                // then repeat the branch marks only when that group is dirty.
                if (viewModel != null) {
                    // read viewModel.getAutoModeLearningIsActive()
                    viewModelAutoModeLearningIsActive = viewModel.getAutoModeLearningIsActive();
                }
                updateLiveDataRegistration(4, viewModelAutoModeLearningIsActive);


                if (viewModelAutoModeLearningIsActive != null) {
                    // read viewModel.getAutoModeLearningIsActive().getValue()
                    viewModelAutoModeLearningIsActiveGetValue = viewModelAutoModeLearningIsActive.getValue();
                }
                viewModelAutoModeLearningIsActiveUnboxed = ViewDataBinding.safeUnbox(viewModelAutoModeLearningIsActiveGetValue);

            if((dirtyFlags & 0x1830L) != 0) {
                if(viewModelAutoModeLearningIsActiveUnboxed) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read !viewModel.getAutoModeLearningIsActive().getValue()
                viewModelAutoModeLearningIsActiveBooleanFalse = !viewModelAutoModeLearningIsActiveUnboxed;

            if((dirtyFlags & 0x1830L) != 0) {
                if(viewModelAutoModeLearningIsActiveBooleanFalse) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        // Reached outside initial mode, where !initialMode ? !reading : false needs the reading
        // value.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getReadingModeLearningIsActive()
                    viewModelReadingModeLearningIsActive = viewModel.getReadingModeLearningIsActive();
                }
                updateLiveDataRegistration(5, viewModelReadingModeLearningIsActive);


                if (viewModelReadingModeLearningIsActive != null) {
                    // read viewModel.getReadingModeLearningIsActive().getValue()
                    viewModelReadingModeLearningIsActiveGetValue = viewModelReadingModeLearningIsActive.getValue();
                }
                viewModelReadingModeLearningIsActiveUnboxed = ViewDataBinding.safeUnbox(viewModelReadingModeLearningIsActiveGetValue);


                // read !viewModel.getReadingModeLearningIsActive().getValue()
                viewModelReadingModeLearningIsActiveBooleanFalse = !viewModelReadingModeLearningIsActiveUnboxed;
        }

        // True only when initial mode is off and reading mode is off; initial false with reading
        // false gives true, any other pair gives false.
        if ((dirtyFlags & 0x1820L) != 0) {

                // read !viewModel.getIsInitialMode() ? !viewModel.getReadingModeLearningIsActive().getValue() : false
                viewModelIsInitialModeBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse = ViewDataBinding.safeUnbox(((viewModelIsInitialModeBooleanFalse) ? (viewModelReadingModeLearningIsActiveBooleanFalse) : (false)));
        }
        // 0x10000 marks speech on with auto off, the only case in which the read button's
        // visibility still depends on reading mode.
        if ((dirtyFlags & 0x1870L) != 0) {

                // read viewModel.getCardTextToSpeechEnable().getValue() ? !viewModel.getAutoModeLearningIsActive().getValue() : false
                viewModelCardTextToSpeechEnableBooleanTrueViewModelAutoModeLearningIsActiveBooleanFalse = ((viewModelCardTextToSpeechEnableGetValue) ? (viewModelAutoModeLearningIsActiveBooleanFalse) : (false));

            if((dirtyFlags & 0x1870L) != 0) {
                if(viewModelCardTextToSpeechEnableBooleanTrueViewModelAutoModeLearningIsActiveBooleanFalse) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // 0x214000 joins the branch marks that need reading mode: auto off from either source
        // (0x200000, 0x4000) and speech on with auto off (0x10000); reading mode may be fetched
        // again here in the same pass.
        if ((dirtyFlags & 0x214000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getReadingModeLearningIsActive()
                    viewModelReadingModeLearningIsActive = viewModel.getReadingModeLearningIsActive();
                }
                updateLiveDataRegistration(5, viewModelReadingModeLearningIsActive);


                if (viewModelReadingModeLearningIsActive != null) {
                    // read viewModel.getReadingModeLearningIsActive().getValue()
                    viewModelReadingModeLearningIsActiveGetValue = viewModelReadingModeLearningIsActive.getValue();
                }
                viewModelReadingModeLearningIsActiveUnboxed = ViewDataBinding.safeUnbox(viewModelReadingModeLearningIsActiveGetValue);

            // The negated value is only used by the two expressions guarded by 0x14000; the icon
            // expression uses the plain value.
            if((dirtyFlags & 0x14000L) != 0) {
                    // read !viewModel.getReadingModeLearningIsActive().getValue()
                    viewModelReadingModeLearningIsActiveBooleanFalse = !viewModelReadingModeLearningIsActiveUnboxed;
            }
        }
        // The icon shows the active state when either mode is on: auto true gives true without
        // reading mode, auto false gives the reading value; the flip button is visible only when
        // both are off.
        if ((dirtyFlags & 0x1830L) != 0) {

                // read viewModel.getAutoModeLearningIsActive().getValue() ? true : viewModel.getReadingModeLearningIsActive().getValue()
                viewModelAutoModeLearningIsActiveBooleanTrueViewModelReadingModeLearningIsActive = ((viewModelAutoModeLearningIsActiveUnboxed) ? (true) : (viewModelReadingModeLearningIsActiveUnboxed));
                // read !viewModel.getAutoModeLearningIsActive().getValue() ? !viewModel.getReadingModeLearningIsActive().getValue() : false
                viewModelAutoModeLearningIsActiveBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse = ViewDataBinding.safeUnbox(((viewModelAutoModeLearningIsActiveBooleanFalse) ? (viewModelReadingModeLearningIsActiveBooleanFalse) : (false)));
        }
        // The read button is visible only when speech is on and both modes are off; speech true,
        // auto false and reading true gives false.
        if ((dirtyFlags & 0x1870L) != 0) {

                // read (viewModel.getCardTextToSpeechEnable().getValue() && !viewModel.getAutoModeLearningIsActive().getValue()) ? !viewModel.getReadingModeLearningIsActive().getValue() : false
                viewModelCardTextToSpeechEnableAndAutoModeLearningIsActiveBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse = ViewDataBinding.safeUnbox(((viewModelCardTextToSpeechEnableBooleanTrueViewModelAutoModeLearningIsActiveBooleanFalse) ? (viewModelReadingModeLearningIsActiveBooleanFalse) : (false)));
        }
        // batch finished
        if ((dirtyFlags & 0x1c00L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.cardAdditionText, viewModelCardAdditionTextGetValue);
        }
        // cardText is written whenever bit 0x200, a new view model or a full invalidate is
        // pending.
        if ((dirtyFlags & 0x1a00L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.cardText, viewModelCardTextGetValue);
        }
        // The session count text is written from the string formatted in the first stage.
        if ((dirtyFlags & 0x1900L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, stringFormatViewModelRemainingSessionCardsCount);
        }
        // Shown only outside initial mode with reading mode off, from the value combined above.
        if ((dirtyFlags & 0x1820L) != 0) {
            // api target 1

            CustomBindingAdapters.isVisible(this.mboundView10, viewModelIsInitialModeBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse);
        }
        // These listener and initial-mode writes run only on 0x800 or 0x1000, so mboundView14,
        // mboundView2 and mboundView7 pick up a new getIsInitialMode value only when the view
        // model is set or all is invalidated.
        if ((dirtyFlags & 0x1800L) != 0) {
            // api target 1

            this.mboundView11.setOnClickListener(viewModelSetCardToWrongAndroidViewViewOnClickListener);
            this.mboundView12.setOnClickListener(viewModelSetCardToUnsureAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(viewModelSetCardToRightAndroidViewViewOnClickListener);
            CustomBindingAdapters.isVisible(this.mboundView14, viewModelIsInitialMode);
            // mboundView15 receives the same setCardToRight listener instance as mboundView13.
            this.mboundView15.setOnClickListener(viewModelSetCardToRightAndroidViewViewOnClickListener);
            CustomBindingAdapters.isVisible(this.mboundView2, viewModelIsInitialMode);
            this.mboundView7.setOnClickListener(viewModelStartStopAutoModeLearningAndroidViewViewOnClickListener);
            CustomBindingAdapters.isVisible(this.mboundView7, viewModelIsInitialModeBooleanFalse);
            this.mboundView9.setOnClickListener(viewModelReadCardTextAndroidViewViewOnClickListener);
        }
        // All four answer controls get the same VISIBLE or INVISIBLE value, so they always appear
        // and disappear together.
        if ((dirtyFlags & 0x1804L) != 0) {
            // api target 1

            this.mboundView11.setVisibility(viewModelShowCardBackViewVISIBLEViewINVISIBLE);
            this.mboundView12.setVisibility(viewModelShowCardBackViewVISIBLEViewINVISIBLE);
            this.mboundView13.setVisibility(viewModelShowCardBackViewVISIBLEViewINVISIBLE);
            this.mboundView15.setVisibility(viewModelShowCardBackViewVISIBLEViewINVISIBLE);
        }
        // The remaining-cards text is written from the string formatted with the count minus one.
        if ((dirtyFlags & 0x1808L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, stringFormatViewModelRemainingCardsCount);
        }
        // The recognizer text goes to mboundView6 as it is, null included.
        if ((dirtyFlags & 0x1880L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView6, viewModelSpeechRecognizerTextGetValue);
        }
        // The mode icon and the flip button's visibility are both refreshed whenever auto mode,
        // reading mode, the view model or a full invalidate is pending.
        if ((dirtyFlags & 0x1830L) != 0) {
            // api target 1

            CustomBindingAdapters.setAutoModeIcon(this.mboundView7, viewModelAutoModeLearningIsActiveBooleanTrueViewModelReadingModeLearningIsActive);
            CustomBindingAdapters.isVisible(this.showOtherSideOfCardBtn, viewModelAutoModeLearningIsActiveBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse);
        }
        // mboundView9 takes its visibility from this group and its icon from the 0x1802 group, so
        // the two are refreshed independently.
        if ((dirtyFlags & 0x1870L) != 0) {
            // api target 1

            CustomBindingAdapters.isVisible(this.mboundView9, viewModelCardTextToSpeechEnableAndAutoModeLearningIsActiveBooleanFalseAndViewModelReadingModeLearningIsActiveBooleanFalse);
        }
        // The volume icon follows readingCardText; a missing value counts as false.
        if ((dirtyFlags & 0x1802L) != 0) {
            // api target 1

            CustomBindingAdapters.setVolumeIcon(this.mboundView9, viewModelReadingCardTextGetValue);
        }
        // recordLayout is shown only while speechRecognizerReady is true; a missing LiveData or
        // value hides it.
        if ((dirtyFlags & 0x1801L) != 0) {
            // api target 1

            CustomBindingAdapters.isVisible(this.recordLayout, viewModelSpeechRecognizerReadyGetValue);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that clicks are forwarded to; it is repointed on every rebind that
         * refreshes the listeners.
         */
        private com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value;
        public OnClickListenerImpl setValue(com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value) {
            this.value = value;
            // Returning null for a null model means the caller installs no listener at all, so an
            // installed listener always has a model to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
 // Passes the clicked view on to setCardToRight.
 this.value.setCardToRight(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to setCardToUnsure.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value;
        public OnClickListenerImpl1 setValue(com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
 this.value.setCardToUnsure(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to setCardToWrong.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value;
        public OnClickListenerImpl2 setValue(com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
 this.value.setCardToWrong(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to startStopAutoModeLearning.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value;
        public OnClickListenerImpl3 setValue(com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
 this.value.startStopAutoModeLearning(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to readCardText.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value;
        public OnClickListenerImpl4 setValue(com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
 this.value.readCardText(arg0); 
        }
    }
}
