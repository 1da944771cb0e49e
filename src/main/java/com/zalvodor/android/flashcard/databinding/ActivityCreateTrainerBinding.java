/*
 * Abstract data-binding class for the create-trainer activity layout: it exposes six views of that
 * layout as final fields and one bindable CreateTrainerActivityViewModel variable whose setter the
 * generated subclass supplies. The inflate overloads build the view from
 * R.layout.activity_create_trainer, and the bind overloads wrap a view that is already inflated,
 * such as one set as an activity's content. Overloads that take no component fall back to
 * DataBindingUtil's default.
 */
package com.zalvodor.android.flashcard.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalvodor.android.flashcard.R;
import com.zalvodor.android.flashcard.viewmodels.CreateTrainerActivityViewModel;

public abstract class ActivityCreateTrainerBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout createTrainerStep;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  /**
   * getViewModel returns this field as is; it is null until a view model is set.
   */
  @Bindable
  protected CreateTrainerActivityViewModel mViewModel;

  /**
   * Each view reference is final and assigned only here, so it stays the same for the binding's
   * whole life.
   */
  protected ActivityCreateTrainerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, ImageView btnClose, FrameLayout container,
      LinearLayout createTrainerStep, ProgressBar progressBar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnClose = btnClose;
    this.container = container;
    this.createTrainerStep = createTrainerStep;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable CreateTrainerActivityViewModel viewModel);

  @Nullable
  public CreateTrainerActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCreateTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root at once; with false, root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityCreateTrainerBinding)DataBindingUtil.<ActivityCreateTrainerBinding>inflate(inflater, R.layout.activity_create_trainer, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityCreateTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent and no attaching mean the root view gets no layout params from a container.
    return (ActivityCreateTrainerBinding)DataBindingUtil.<ActivityCreateTrainerBinding>inflate(inflater, R.layout.activity_create_trainer, null, false, bindingComponent);
  }

  public static ActivityCreateTrainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCreateTrainerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id lets data binding choose the binding class for this view; the cast expects a
    // view built from activity_create_trainer.
    return (ActivityCreateTrainerBinding)bind(bindingComponent, view, R.layout.activity_create_trainer);
  }
}
