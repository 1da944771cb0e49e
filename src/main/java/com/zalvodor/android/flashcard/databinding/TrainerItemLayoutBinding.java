/*
 * Abstract base for bindings of R.layout.trainer_item_layout. It holds the bindable TrainerItem
 * and FlashCardViewModel fields and exposes the divider and item layout views. Subclasses
 * implement the setters that mark data dirty. Every inflate and bind overload goes through
 * DataBindingUtil, and the overloads without a component pass the default component.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.models.TrainerItem;
import com.zalvodor.android.flashcard.viewmodels.FlashCardViewModel;

public abstract class TrainerItemLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * Protected so the subclass setter can store it and its executeBindings can read it.
     */
    @Bindable
    protected TrainerItem mModel;
    @Bindable
    protected FlashCardViewModel mViewModel;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final View divider1;
    /**
     * localFieldCount is handed to ViewDataBinding as the number of observable fields the subclass
     * tracks.
     */
    protected TrainerItemLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View divider1, LinearLayout itemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.divider1 = divider1;
        this.itemLayout = itemLayout;
    }
    
    /**
     * Implementations store the value, set its dirty bit and request a rebind.
     */
    public abstract void setViewModel( @Nullable FlashCardViewModel viewModel);
    @Nullable
    public FlashCardViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setModel( @Nullable TrainerItem model);
    @Nullable
    public TrainerItem getModel() {
        return mModel;
    }
    @NonNull
    public static TrainerItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A null root together with attachToRoot false returns a detached view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainerItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TrainerItemLayoutBinding>inflate(inflater, R.layout.trainer_item_layout, root, attachToRoot, component);
    }
    @NonNull
    public static TrainerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainerItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Uses a null parent and attachToRoot false, so the caller must add the returned root view
        // to a hierarchy.
        return DataBindingUtil.<TrainerItemLayoutBinding>inflate(inflater, R.layout.trainer_item_layout, null, false, component);
    }
    /**
     * Binds an already inflated view. The cast assumes that view's layout is trainer_item_layout.
     */
    public static TrainerItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TrainerItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (TrainerItemLayoutBinding)bind(component, view, R.layout.trainer_item_layout);
    }
}
