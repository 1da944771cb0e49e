/*
 * Declares the binding type for a trainer column row. It exposes a column name TextView, a
 * divider, an ImageView and a Spinner, and holds a TrainerColumn and a
 * CreateTrainerActivityViewModel as bindable variables. The static inflate and bind overloads all
 * lead to DataBindingUtil with trainer_column_item_layout, and they fill in the default
 * DataBindingComponent when none is given. Storing the two variables is left to the abstract
 * setters, and the getters return whatever was last stored, or null.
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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.models.TrainerColumn;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public abstract class TrainerColumnItemLayoutBinding extends ViewDataBinding {
    @Bindable
    protected TrainerColumn mTrainerColumn;
    /**
     * The shared view model for the row, returned as is by getViewModel. It is null until
     * setViewModel stores one.
     */
    @Bindable
    protected CreateTrainerActivityViewModel mViewModel;
    @NonNull
    public final TextView columnName;
    @NonNull
    public final View divider1;
    @NonNull
    public final ImageView imgDoc;
    /**
     * The Spinner is exposed as a public final field, so callers can reach it without any lookup
     * by id.
     */
    @NonNull
    public final Spinner sideState;
    protected TrainerColumnItemLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView columnName, View divider1, ImageView imgDoc, Spinner sideState) {
        // localFieldCount goes straight to ViewDataBinding. The four views are supplied by the
        // subclass from its mapped array, in the order columnName, divider1, imgDoc, sideState.
        super(bindingComponent, root, localFieldCount);
        this.columnName = columnName;
        this.divider1 = divider1;
        this.imgDoc = imgDoc;
        this.sideState = sideState;
    }
    public abstract void setTrainerColumn(@Nullable TrainerColumn trainerColumn);
    @Nullable
    public TrainerColumn getTrainerColumn() {
        return mTrainerColumn;
    }
    public abstract void setViewModel(@Nullable CreateTrainerActivityViewModel viewModel);
    @Nullable
    public CreateTrainerActivityViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static TrainerColumnItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null, and attachToRoot decides whether the inflated row is added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainerColumnItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (TrainerColumnItemLayoutBinding)DataBindingUtil.<TrainerColumnItemLayoutBinding>inflate(inflater, R.layout.trainer_column_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TrainerColumnItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainerColumnItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // No parent is given and attachToRoot is false, so the caller must attach the returned
        // root view.
        return (TrainerColumnItemLayoutBinding)DataBindingUtil.<TrainerColumnItemLayoutBinding>inflate(inflater, R.layout.trainer_column_item_layout, null, false, bindingComponent);
    }
    public static TrainerColumnItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainerColumnItemLayoutBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view must have been inflated from trainer_column_item_layout; the layout id passed here
        // tells bind which layout to expect, and the result is cast to this type.
        return (TrainerColumnItemLayoutBinding)bind(bindingComponent, view, R.layout.trainer_column_item_layout);
    }
}
