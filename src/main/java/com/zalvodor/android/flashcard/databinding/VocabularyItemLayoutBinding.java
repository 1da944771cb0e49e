/*
 * Abstract base for bindings of R.layout.vocabulary_item_layout. It holds the bindable Card and
 * VocabularyListActivityViewModel fields and exposes the divider and item layout views. Subclasses
 * implement the setters that record dirty state. The inflate and bind factories all call
 * DataBindingUtil with that layout id, and the overloads without a component use DataBindingUtil's
 * default component.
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
import com.zalvodor.android.flashcard.persistence.models.Card;
import com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel;

public abstract class VocabularyItemLayoutBinding extends android.databinding.ViewDataBinding {

    /**
     * Protected so the subclass can write it in setModel and read it during binding and clicks.
     */
    @Bindable
    protected Card mModel;
    @Bindable
    protected VocabularyListActivityViewModel mViewModel;
    @NonNull
    public final LinearLayout itemLayout;
    @NonNull
    public final View divider1;
    /**
     * localFieldCount is passed on to ViewDataBinding as the number of observable fields tracked.
     */
    protected VocabularyItemLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View divider1, LinearLayout itemLayout) {
        super(bindingComponent, root, localFieldCount);
        this.divider1 = divider1;
        this.itemLayout = itemLayout;
    }
    
    /**
     * Implementations store the value, flag it dirty and request a rebind.
     */
    public abstract void setViewModel( @Nullable VocabularyListActivityViewModel viewModel);
    @Nullable
    public VocabularyListActivityViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setModel( @Nullable Card model);
    @Nullable
    public Card getModel() {
        return mModel;
    }
    @NonNull
    public static VocabularyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a null root and attachToRoot false, the view comes back detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VocabularyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<VocabularyItemLayoutBinding>inflate(inflater, R.layout.vocabulary_item_layout, root, attachToRoot, component);
    }
    @NonNull
    public static VocabularyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VocabularyItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, leaving the caller to attach the root
        // view.
        return DataBindingUtil.<VocabularyItemLayoutBinding>inflate(inflater, R.layout.vocabulary_item_layout, null, false, component);
    }
    /**
     * For a view that is already inflated. The cast assumes its layout is vocabulary_item_layout.
     */
    public static VocabularyItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VocabularyItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (VocabularyItemLayoutBinding)bind(component, view, R.layout.vocabulary_item_layout);
    }
}
