/*
 * Exposes the activity_settings layout as a typed binding that holds the preferences container
 * view and the settings view model. Instances are created either by inflating the layout or by
 * attaching to an already inflated root, both through the default binding component.
 * ActivitySettingsBindingImpl supplies setViewModel, which stores into mViewModel and schedules a
 * rebind.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel;

/**
 * Binding for the activity_settings layout.
 */
public abstract class ActivitySettingsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout preferencesContainer;

    /**
     * Written by the subclass's setViewModel and read back unchanged by getViewModel; it stays
     * null until a view model is set.
     */
    @Bindable
    protected SettingsActivityViewModel mViewModel;

    protected ActivitySettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , FrameLayout preferencesContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.preferencesContainer = preferencesContainer;
    }

    public abstract void setViewModel(@Nullable SettingsActivityViewModel viewModel);

    @Nullable
    public SettingsActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast narrows the generic result of DataBindingUtil.inflate; with attachToRoot true
        // the inflated tree is added to root.
        return (ActivitySettingsBinding)DataBindingUtil.<ActivitySettingsBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.activity_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySettingsBinding bind(@NonNull View view) {
        return (ActivitySettingsBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.zalvodor.android.flashcard.R.layout.activity_settings);
    }
}
