/*
 * Declares the binding type for the pro-features layout. It keeps the ProFeaturesActivityViewModel
 * in mViewModel and leaves setViewModel to a subclass. The inflate overloads inflate
 * R.layout.activity_pro_features through DataBindingUtil, and the overloads without a component
 * use the default component. bind instead attaches to a view that is already inflated.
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

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.viewmodels.ProFeaturesActivityViewModel;

public abstract class ActivityProFeaturesBinding extends ViewDataBinding {
    @Bindable
    protected ProFeaturesActivityViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots a subclass will track.
     */
    protected ActivityProFeaturesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setViewModel(@Nullable ProFeaturesActivityViewModel viewModel);

    @Nullable
    public ProFeaturesActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityProFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityProFeaturesBinding)DataBindingUtil.<ActivityProFeaturesBinding>inflate(inflater, R.layout.activity_pro_features, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProFeaturesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and is not attached, so the caller must add the
        // returned root to a hierarchy.
        return (ActivityProFeaturesBinding)DataBindingUtil.<ActivityProFeaturesBinding>inflate(inflater, R.layout.activity_pro_features, null, false, bindingComponent);
    }
    public static ActivityProFeaturesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityProFeaturesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view is checked against the layout id and cast to this binding type.
        return (ActivityProFeaturesBinding)bind(bindingComponent, view, R.layout.activity_pro_features);
    }
}
