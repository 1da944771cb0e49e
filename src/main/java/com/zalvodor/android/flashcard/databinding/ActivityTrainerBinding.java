/*
 * Exposes the activity_trainer layout as a typed binding that holds the direction tab bar and the
 * trainer view model. inflate and bind create instances through the default binding component, and
 * ActivityTrainerBindingImpl implements setViewModel and the binding passes.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodor.android.flashcard.viewmodels.TrainerActivityViewModel;

/**
 * Binding for the activity_trainer layout: the trainer's boxes, the initial, auto and multi-box
 * controls, and the direction tabs, which are looked up by id.
 */
public abstract class ActivityTrainerBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout directionTabLayout;

    /**
     * Stored by the subclass's setViewModel and returned as is by getViewModel; it is null until a
     * view model is set.
     */
    @Bindable
    protected TrainerActivityViewModel mViewModel;

    protected ActivityTrainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TabLayout directionTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.directionTabLayout = directionTabLayout;
    }

    public abstract void setViewModel(@Nullable TrainerActivityViewModel viewModel);

    @Nullable
    public TrainerActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityTrainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates activity_trainer into a new binding; with attachToRoot true the inflated tree
        // is added to root, otherwise root only supplies layout parameters.
        return (ActivityTrainerBinding)DataBindingUtil.<ActivityTrainerBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.activity_trainer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTrainerBinding bind(@NonNull View view) {
        return (ActivityTrainerBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.zalvodor.android.flashcard.R.layout.activity_trainer);
    }
}
