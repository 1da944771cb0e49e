/*
 * Declares the typed binding for the fragment_select_source_account layout, exposing its two
 * dividers, textView2 and the googleSourceLayout and webDavSourceLayout containers as final
 * fields, plus a bindable CreateTrainerActivityViewModel. Instances come from the inflate
 * overloads, which inflate that layout, or the bind overloads, which wrap a view already inflated
 * from it, each using the DataBindingUtil default component when none is given. setViewModel is
 * abstract, so a concrete subclass decides how a new view model is recorded and which views are
 * refreshed.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public abstract class FragmentSelectSourceAccountBinding extends ViewDataBinding {
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final LinearLayout googleSourceLayout;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final LinearLayout webDavSourceLayout;
    /**
     * Holds the value returned by getViewModel; the subclass's setViewModel assigns it and
     * triggers any rebind.
     */
    @Bindable
    protected CreateTrainerActivityViewModel mViewModel;
    /**
     * The five views are supplied by the subclass from the layout's bindings array, in this
     * parameter order.
     */
    protected FragmentSelectSourceAccountBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View divider1, View divider2, LinearLayout googleSourceLayout, TextView textView2
        , LinearLayout webDavSourceLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.googleSourceLayout = googleSourceLayout;
        this.textView2 = textView2;
        this.webDavSourceLayout = webDavSourceLayout;
    }
    public abstract void setViewModel(@Nullable CreateTrainerActivityViewModel viewModel);
    @Nullable
    public CreateTrainerActivityViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentSelectSourceAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSelectSourceAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root, when given, supplies layout params and, if attachToRoot is true, becomes the
        // parent of the inflated hierarchy.
        return (FragmentSelectSourceAccountBinding)DataBindingUtil.<FragmentSelectSourceAccountBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.fragment_select_source_account, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSelectSourceAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSelectSourceAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSelectSourceAccountBinding)DataBindingUtil.<FragmentSelectSourceAccountBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.fragment_select_source_account, null, false, bindingComponent);
    }
    public static FragmentSelectSourceAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSelectSourceAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds against the fragment_select_source_account id, so view should be a root inflated
        // from that layout.
        return (FragmentSelectSourceAccountBinding)bind(bindingComponent, view, com.zalvodor.android.flashcard.R.layout.fragment_select_source_account);
    }
}
