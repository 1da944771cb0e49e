/*
 * Abstract binding for the trainer-columns layout. It holds the sheets spinner, textView2 and the
 * bindable mViewModel, and offers static factories that inflate
 * R.layout.fragment_set_trainer_columns or bind an existing view through DataBindingUtil. A
 * concrete subclass supplies setViewModel and the binding logic, and callers get that subclass
 * back typed as this class.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public abstract class FragmentSetTrainerColumnsBinding extends ViewDataBinding {

    @Bindable
    protected CreateTrainerActivityViewModel mViewModel;
    @NonNull
    public final Spinner sheets;
    @NonNull
    public final TextView textView2;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks. The views arrive
     * already mapped from the subclass's bindings array.
     */
    protected FragmentSetTrainerColumnsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Spinner sheets, TextView textView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sheets = sheets;
        this.textView2 = textView2;
    }
    public abstract void setViewModel(@Nullable CreateTrainerActivityViewModel viewModel);
    @Nullable
    public CreateTrainerActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSetTrainerColumnsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component fall back to DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetTrainerColumnsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentSetTrainerColumnsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_set_trainer_columns, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSetTrainerColumnsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSetTrainerColumnsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // This inflates with no parent and no attaching, so layout params that depend on a parent
        // are not applied to the root.
        return (FragmentSetTrainerColumnsBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_set_trainer_columns, null, false, bindingComponent);
    }
    public static FragmentSetTrainerColumnsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSetTrainerColumnsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds to views already inflated from this layout instead of inflating new ones.
        return (FragmentSetTrainerColumnsBinding)bind(bindingComponent, view, R.layout.fragment_set_trainer_columns);
    }
}
