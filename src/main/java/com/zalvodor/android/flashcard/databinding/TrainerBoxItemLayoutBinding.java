/*
 * Declares the binding type for one trainer box row. It holds a TrainerActivityViewModel and a
 * TrainerBox model as bindable variables and exposes the divider1 and itemLayout views. The static
 * inflate and bind overloads all lead to DataBindingUtil with trainer_box_item_layout, and the
 * ones without a component fill in the default DataBindingComponent. Storing the two variables is
 * left to the abstract setters.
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

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.models.TrainerBox;
import com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel;

public abstract class TrainerBoxItemLayoutBinding extends ViewDataBinding {
    @Bindable
    protected TrainerActivityViewModel mViewModel;
    /**
     * The box this row shows. It is null until setModel runs, and getModel returns it directly.
     */
    @Bindable
    protected TrainerBox mModel;
    @NonNull
    public final View divider1;
    @NonNull
    public final LinearLayout itemLayout;
    protected TrainerBoxItemLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View divider1, LinearLayout itemLayout) {
        // localFieldCount is handed straight to ViewDataBinding, and the two views come from the
        // subclass's mapped array.
        super(bindingComponent, root, localFieldCount);
        this.divider1 = divider1;
        this.itemLayout = itemLayout;
    }
    public abstract void setViewModel(@Nullable TrainerActivityViewModel viewModel);
    @Nullable
    public TrainerActivityViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setModel(@Nullable TrainerBox model);
    @Nullable
    public TrainerBox getModel() {
        return mModel;
    }
    @NonNull
    public static TrainerBoxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null, and attachToRoot decides whether the row is added to it at once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainerBoxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TrainerBoxItemLayoutBinding)DataBindingUtil.<TrainerBoxItemLayoutBinding>inflate(inflater, R.layout.trainer_box_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TrainerBoxItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainerBoxItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller attaches the row's root
        // view itself.
        return (TrainerBoxItemLayoutBinding)DataBindingUtil.<TrainerBoxItemLayoutBinding>inflate(inflater, R.layout.trainer_box_item_layout, null, false, bindingComponent);
    }
    public static TrainerBoxItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainerBoxItemLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view must come from trainer_box_item_layout, and the layout id passed here tells bind
        // which layout to expect.
        return (TrainerBoxItemLayoutBinding)bind(bindingComponent, view, R.layout.trainer_box_item_layout);
    }
}
