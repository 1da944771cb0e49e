/*
 * Gives typed access to nine views of the activity_training layout and to a
 * TrainingActivityViewModel. inflate and bind create instances through the default binding
 * component. A concrete subclass passes the views to the constructor in a fixed order and
 * implements setViewModel.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvodor.android.flashcard.viewmodels.TrainingActivityViewModel;

/**
 * Binding for the activity_training layout: the card, its sides' texts and the answer controls.
 */
public abstract class ActivityTrainingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout answerButtonsLayout;

    @NonNull
    public final RelativeLayout cardActionLayout;

    @NonNull
    public final TextView cardAdditionText;

    @NonNull
    public final ConstraintLayout cardLayout;

    @NonNull
    public final TextView cardText;

    @NonNull
    public final ScrollView cardTextLayout;

    @NonNull
    public final LinearLayout recordLayout;

    @NonNull
    public final LinearLayout sessionCardsRemain;

    @NonNull
    public final FloatingActionButton showOtherSideOfCardBtn;

    /**
     * Protected so the subclass's setViewModel can write it; getViewModel returns it unchanged,
     * and it is null until a view model is set.
     */
    @Bindable
    protected TrainingActivityViewModel mViewModel;

    /**
     * Each view is stored as given, in the order of the parameter list, which the subclass's super
     * call must follow. Swapping two views of the same type, such as the LinearLayouts, would bind
     * the wrong views. All nine fields are final and cannot be replaced after construction.
     */
    protected ActivityTrainingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout answerButtonsLayout, RelativeLayout cardActionLayout, TextView cardAdditionText
        , ConstraintLayout cardLayout, TextView cardText, ScrollView cardTextLayout
        , LinearLayout recordLayout, LinearLayout sessionCardsRemain, FloatingActionButton showOtherSideOfCardBtn) {
        // _localFieldCount tells the base class how many observable fields the subclass will
        // watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.answerButtonsLayout = answerButtonsLayout;
        this.cardActionLayout = cardActionLayout;
        this.cardAdditionText = cardAdditionText;
        this.cardLayout = cardLayout;
        this.cardText = cardText;
        this.cardTextLayout = cardTextLayout;
        this.recordLayout = recordLayout;
        this.sessionCardsRemain = sessionCardsRemain;
        this.showOtherSideOfCardBtn = showOtherSideOfCardBtn;
    }

    public abstract void setViewModel(@Nullable TrainingActivityViewModel viewModel);

    @Nullable
    public TrainingActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast narrows the generic result; with attachToRoot false, root only contributes
        // layout parameters.
        return (ActivityTrainingBinding)DataBindingUtil.<ActivityTrainingBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.activity_training, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTrainingBinding bind(@NonNull View view) {
        // Binds an existing view tree instead of inflating one, matching it against the
        // activity_training layout id.
        return (ActivityTrainingBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.zalvodor.android.flashcard.R.layout.activity_training);
    }
}
