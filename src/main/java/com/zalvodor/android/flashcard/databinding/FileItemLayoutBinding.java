/*
 * Declares the typed binding for the file_item_layout layout: it exposes the row's divider1 and
 * itemLayout views as final fields and holds the two bindable variables the row renders, a
 * CreateTrainerActivityViewModel and a FileInfo. Callers get an instance from the inflate
 * overloads, which inflate the layout, or from the bind overloads, which attach to a view already
 * inflated from it; every overload ends in DataBindingUtil or ViewDataBinding.bind with the
 * file_item_layout resource id. The setters are abstract so a concrete subclass can record which
 * variable changed and schedule a rebind, while the getters here just return the stored fields.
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

import com.zalvodor.android.flashcard.models.FileInfo;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public abstract class FileItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View divider1;
    @NonNull
    public final LinearLayout itemLayout;
    @Bindable
    protected CreateTrainerActivityViewModel mViewModel;
    @Bindable
    protected FileInfo mFileInfo;
    /**
     * Receives views the subclass has already resolved from the layout's bindings array;
     * _localFieldCount is the number of observable fields the subclass tracks.
     */
    protected FileItemLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View divider1, LinearLayout itemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider1 = divider1;
        this.itemLayout = itemLayout;
    }
    public abstract void setViewModel(@Nullable CreateTrainerActivityViewModel viewModel);
    @Nullable
    public CreateTrainerActivityViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setFileInfo(@Nullable FileInfo fileInfo);
    @Nullable
    public FileInfo getFileInfo() {
        return mFileInfo;
    }
    @NonNull
    public static FileItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever DataBindingComponent is registered as the default with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FileItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FileItemLayoutBinding)DataBindingUtil.<FileItemLayoutBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.file_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FileItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FileItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout params are not resolved against any
        // container and the caller must add the view itself.
        return (FileItemLayoutBinding)DataBindingUtil.<FileItemLayoutBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.file_item_layout, null, false, bindingComponent);
    }
    public static FileItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FileItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FileItemLayoutBinding)bind(bindingComponent, view, com.zalvodor.android.flashcard.R.layout.file_item_layout);
    }
}
