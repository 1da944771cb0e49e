/*
 * Abstract binding for the trainer side title and language layout. It exposes ten views as final
 * fields: a first-row-titles checkbox, language text views, title inputs with their layouts, and
 * text-to-speech spinners for sides A and B, plus a heading. It also holds the bindable
 * mViewModel. Static inflate and bind methods build or attach the binding through DataBindingUtil
 * for R.layout.fragment_set_trainer_side_title_and_language. A concrete subclass implements
 * setViewModel and does the view updates.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public abstract class FragmentSetTrainerSideTitleAndLanguageBinding extends ViewDataBinding {

    /**
     * getViewModel reads this field; only the subclass's setViewModel writes it.
     */
    @Bindable
    protected CreateTrainerActivityViewModel mViewModel;
    @NonNull
    public final CheckBox firstRowContainsColumnTitles;
    @NonNull
    public final TextView sideALanguage;
    @NonNull
    public final TextInputEditText sideATitle;
    @NonNull
    public final TextInputLayout sideATitleLayout;
    @NonNull
    public final TextView sideBLanguage;
    @NonNull
    public final TextInputEditText sideBTitle;
    @NonNull
    public final TextInputLayout sideBTitleLayout;
    @NonNull
    public final Spinner textToSpeechSideA;
    @NonNull
    public final Spinner textToSpeechSideB;
    @NonNull
    public final TextView title;

    /**
     * The subclass passes its mapped views in this order; the parameter order is all that decides
     * which view lands in which field.
     */
    protected FragmentSetTrainerSideTitleAndLanguageBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CheckBox firstRowContainsColumnTitles, TextView sideALanguage, TextInputEditText sideATitle, TextInputLayout sideATitleLayout, TextView sideBLanguage, TextInputEditText sideBTitle, TextInputLayout sideBTitleLayout, Spinner textToSpeechSideA, Spinner textToSpeechSideB, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRowContainsColumnTitles = firstRowContainsColumnTitles;
        this.sideALanguage = sideALanguage;
        this.sideATitle = sideATitle;
        this.sideATitleLayout = sideATitleLayout;
        this.sideBLanguage = sideBLanguage;
        this.sideBTitle = sideBTitle;
        this.sideBTitleLayout = sideBTitleLayout;
        this.textToSpeechSideA = textToSpeechSideA;
        this.textToSpeechSideB = textToSpeechSideB;
        this.title = title;
    }
    public abstract void setViewModel(@Nullable CreateTrainerActivityViewModel viewModel);
    @Nullable
    public CreateTrainerActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSetTrainerSideTitleAndLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetTrainerSideTitleAndLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSetTrainerSideTitleAndLanguageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_set_trainer_side_title_and_language, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSetTrainerSideTitleAndLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetTrainerSideTitleAndLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller decides where the root view
        // goes.
        return (FragmentSetTrainerSideTitleAndLanguageBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_set_trainer_side_title_and_language, null, false, bindingComponent);
    }
    public static FragmentSetTrainerSideTitleAndLanguageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSetTrainerSideTitleAndLanguageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout instead of creating a new one.
        return (FragmentSetTrainerSideTitleAndLanguageBinding)bind(bindingComponent, view, R.layout.fragment_set_trainer_side_title_and_language);
    }
}
