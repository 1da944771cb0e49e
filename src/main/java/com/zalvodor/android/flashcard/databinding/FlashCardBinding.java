/*
 * Declares the typed binding for the flash_card layout, a screen built around a DrawerLayout with
 * an app bar and toolbar, a content container, an ad area, a navigation view and a group of
 * floating action buttons with their labels and wrapper layouts. Each of these views is exposed as
 * a final field so screen code can reach it without looking it up, and the single bindable
 * variable is a FlashCardViewModel. Instances come from the inflate overloads, which inflate
 * flash_card, or the bind overloads, which wrap an already inflated view; the abstract
 * setViewModel leaves change tracking to the concrete subclass.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel;

public abstract class FlashCardBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout adViewLayout;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FloatingActionButton fabAdd;
    @NonNull
    public final FloatingActionButton fabCreateEmpty;
    @NonNull
    public final TextView fabCreateEmptyLabel;
    @NonNull
    public final LinearLayout fabCreateEmptyLayout;
    @NonNull
    public final FloatingActionButton fabImportFromFile;
    @NonNull
    public final TextView fabImportFromFileLabel;
    @NonNull
    public final LinearLayout fabImportFromFileLayout;
    @NonNull
    public final NavigationView navView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Written through setViewModel, whose implementation also flags the change and requests a
     * rebind; assigning the field directly would skip that.
     */
    @Bindable
    protected FlashCardViewModel mViewModel;
    /**
     * Views arrive already cast from the subclass's bindings array in a fixed parameter order, so
     * the order here must match the subclass's constructor call.
     */
    protected FlashCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout adViewLayout, AppBarLayout appBarLayout, FrameLayout container
        , DrawerLayout drawerLayout, FloatingActionButton fabAdd, FloatingActionButton fabCreateEmpty
        , TextView fabCreateEmptyLabel, LinearLayout fabCreateEmptyLayout, FloatingActionButton fabImportFromFile
        , TextView fabImportFromFileLabel, LinearLayout fabImportFromFileLayout, NavigationView navView
        , Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewLayout = adViewLayout;
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.drawerLayout = drawerLayout;
        this.fabAdd = fabAdd;
        this.fabCreateEmpty = fabCreateEmpty;
        this.fabCreateEmptyLabel = fabCreateEmptyLabel;
        this.fabCreateEmptyLayout = fabCreateEmptyLayout;
        this.fabImportFromFile = fabImportFromFile;
        this.fabImportFromFileLabel = fabImportFromFileLabel;
        this.fabImportFromFileLayout = fabImportFromFileLayout;
        this.navView = navView;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable FlashCardViewModel viewModel);
    @Nullable
    public FlashCardViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FlashCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the DataBindingUtil default component so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the inflated hierarchy is added to root; the binding for the
        // inflated layout is returned either way.
        return (FlashCardBinding)DataBindingUtil.<FlashCardBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.flash_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FlashCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FlashCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent; the caller is responsible for adding the root view.
        return (FlashCardBinding)DataBindingUtil.<FlashCardBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.flash_card, null, false, bindingComponent);
    }
    public static FlashCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FlashCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds the existing view against the flash_card layout id and casts the result, so the
        // view should come from that layout.
        return (FlashCardBinding)bind(bindingComponent, view, com.zalvodor.android.flashcard.R.layout.flash_card);
    }
}
