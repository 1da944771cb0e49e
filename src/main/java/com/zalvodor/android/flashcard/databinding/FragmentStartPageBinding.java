/*
 * Abstract binding for the fragment_start_page layout that exposes the sort-order TabLayout and a
 * bindable FlashCardViewModel. Its static inflate and bind methods hand the layout id to
 * DataBindingUtil and return the binding it builds, and setting the view model is left to a
 * subclass.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel;

public abstract class FragmentStartPageBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.design.widget.TabLayout sortOrderTabLayout;
    /**
     * Set through the subclass's setViewModel and read back by getViewModel; it may be null.
     */
    @Bindable
    protected FlashCardViewModel mViewModel;

    /**
     * _localFieldCount is the observer-slot count chosen by the subclass.
     */
    protected FragmentStartPageBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.design.widget.TabLayout sortOrderTabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortOrderTabLayout = sortOrderTabLayout;
    }
    public abstract void setViewModel(@Nullable FlashCardViewModel viewModel);
    @Nullable
    public FlashCardViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component when none is given.
     */
    @NonNull
    public static FragmentStartPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentStartPageBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.fragment_start_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentStartPageBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStartPageBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The parent is null and attachToRoot is false, so the returned root is not attached
        // anywhere.
        return android.databinding.DataBindingUtil.<FragmentStartPageBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.fragment_start_page, null, false, bindingComponent);
    }
    public static FragmentStartPageBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view was inflated from fragment_start_page.
     */
    public static FragmentStartPageBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentStartPageBinding)bind(bindingComponent, view, com.zalvodor.android.flashcard.R.layout.fragment_start_page);
    }

}
