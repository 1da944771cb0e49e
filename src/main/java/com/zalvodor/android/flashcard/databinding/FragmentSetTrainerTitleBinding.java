/*
 * Abstract binding for the fragment_set_trainer_title layout that holds the three views and a
 * bindable CreateTrainerActivityViewModel. Its static inflate and bind methods all pass the layout
 * id to DataBindingUtil and return the binding it builds, and setting the view model is left to a
 * subclass such as FragmentSetTrainerTitleBindingImpl.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class FragmentSetTrainerTitleBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.support.design.widget.TextInputEditText trainerTitle;
    @NonNull
    public final android.support.design.widget.TextInputLayout trainerTitleLayout;
    @Bindable
    protected com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel mViewModel;

    /**
     * _localFieldCount is how many observer slots the subclass uses;
     * FragmentSetTrainerTitleBindingImpl passes 2.
     */
    protected FragmentSetTrainerTitleBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView textView2
        , android.support.design.widget.TextInputEditText trainerTitle
        , android.support.design.widget.TextInputLayout trainerTitleLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView2 = textView2;
        this.trainerTitle = trainerTitle;
        this.trainerTitleLayout = trainerTitleLayout;
    }
    public abstract void setViewModel(@Nullable com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel viewModel);
    @Nullable
    public com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The overloads without a component fall back to DataBindingUtil's default component.
     */
    @NonNull
    public static FragmentSetTrainerTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetTrainerTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentSetTrainerTitleBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSetTrainerTitleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetTrainerTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given and attachToRoot is false, so the root is returned unattached.
        return android.databinding.DataBindingUtil.<FragmentSetTrainerTitleBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_title, null, false, bindingComponent);
    }
    public static FragmentSetTrainerTitleBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from fragment_set_trainer_title; the cast assumes the view
     * came from that layout.
     */
    public static FragmentSetTrainerTitleBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSetTrainerTitleBinding)bind(bindingComponent, view, com.zalvodor.android.flashcard.R.layout.fragment_set_trainer_title);
    }

}
