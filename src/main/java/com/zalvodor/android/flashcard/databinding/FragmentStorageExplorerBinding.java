/*
 * Declares the binding type for the storage explorer fragment layout. It keeps a
 * CreateTrainerActivityViewModel and the textView2 view, and offers static inflate and bind entry
 * points. Each overload without a DataBindingComponent forwards
 * DataBindingUtil.getDefaultComponent() to its fuller sibling. Each path ends in DataBindingUtil,
 * whose result is cast to this type. setViewModel is left to subclasses.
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
import android.widget.TextView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public abstract class FragmentStorageExplorerBinding extends ViewDataBinding {
    @Bindable
    protected CreateTrainerActivityViewModel mViewModel;
    @NonNull
    public final TextView textView2;
    protected FragmentStorageExplorerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        // The subclass passes this view in from its mapped bindings array; nothing here looks it
        // up.
        this.textView2 = textView2;
    }
    public abstract void setViewModel(@Nullable CreateTrainerActivityViewModel viewModel);
    @Nullable
    public CreateTrainerActivityViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentStorageExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null, and attachToRoot decides whether the inflated view is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStorageExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentStorageExplorerBinding)DataBindingUtil.<FragmentStorageExplorerBinding>inflate(inflater, R.layout.fragment_storage_explorer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentStorageExplorerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentStorageExplorerBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given and attachToRoot is false, so the caller must attach the returned
        // binding's root view itself.
        return (FragmentStorageExplorerBinding)DataBindingUtil.<FragmentStorageExplorerBinding>inflate(inflater, R.layout.fragment_storage_explorer, null, false, bindingComponent);
    }
    public static FragmentStorageExplorerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentStorageExplorerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view must already be inflated from fragment_storage_explorer; the layout id tells bind
        // which layout to expect.
        return (FragmentStorageExplorerBinding)bind(bindingComponent, view, R.layout.fragment_storage_explorer);
    }
}
