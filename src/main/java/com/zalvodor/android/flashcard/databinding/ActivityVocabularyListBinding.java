/*
 * Exposes the activity_vocabulary_list layout as a typed binding that holds the sort-order tab bar
 * and a VocabularyListActivityViewModel. inflate and bind create instances through the default
 * binding component, and ActivityVocabularyListBindingImpl implements setViewModel and the binding
 * passes.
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

import com.zalvodor.android.flashcard.viewmodels.VocabularyListActivityViewModel;

/**
 * Binding for the activity_vocabulary_list layout.
 */
public abstract class ActivityVocabularyListBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout sortOrderTabLayout;

    /**
     * Filled by the subclass's setViewModel and handed back unchanged by getViewModel; it is null
     * until a view model is set.
     */
    @Bindable
    protected VocabularyListActivityViewModel mViewModel;

    protected ActivityVocabularyListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TabLayout sortOrderTabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sortOrderTabLayout = sortOrderTabLayout;
    }

    public abstract void setViewModel(@Nullable VocabularyListActivityViewModel viewModel);

    @Nullable
    public VocabularyListActivityViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityVocabularyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id and the default component are fixed here, so callers choose only the
        // parent and whether to attach to it.
        return (ActivityVocabularyListBinding)DataBindingUtil.<ActivityVocabularyListBinding>inflate(inflater, com.zalvodor.android.flashcard.R.layout.activity_vocabulary_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVocabularyListBinding bind(@NonNull View view) {
        // Wraps an already inflated tree rather than creating one.
        return (ActivityVocabularyListBinding)bind(DataBindingUtil.getDefaultComponent(), view, com.zalvodor.android.flashcard.R.layout.activity_vocabulary_list);
    }
}
