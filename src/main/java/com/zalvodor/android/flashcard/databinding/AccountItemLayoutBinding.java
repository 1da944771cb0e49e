/*
 * Abstract data-binding class for the account item row layout: it holds the root LinearLayout and
 * two bindable variables, a settings view model and an account item, whose setters the concrete
 * subclass supplies. The static inflate overloads build the view from R.layout.account_item_layout
 * and return its binding, while the bind overloads wrap a view that is already inflated. Overloads
 * that take no component use DataBindingUtil's default one.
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
import com.zalvodor.android.flashcard.models.AccountItem;
import com.zalvodor.android.flashcard.viewmodels.SettingsActivityViewModel;

public abstract class AccountItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemLayout;

  @Bindable
  protected SettingsActivityViewModel mViewModel;

  @Bindable
  protected AccountItem mModel;

  protected AccountItemLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemLayout = itemLayout;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so the row's views
   * change on the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable SettingsActivityViewModel viewModel);

  @Nullable
  public SettingsActivityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setModel(@Nullable AccountItem model);

  @Nullable
  public AccountItem getModel() {
    return mModel;
  }

  /**
   * Delegates with the default component, which stays null unless the app has set one.
   */
  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (AccountItemLayoutBinding)DataBindingUtil.<AccountItemLayoutBinding>inflate(inflater, R.layout.account_item_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned root is unattached and gets no layout params from a
    // container.
    return (AccountItemLayoutBinding)DataBindingUtil.<AccountItemLayoutBinding>inflate(inflater, R.layout.account_item_layout, null, false, bindingComponent);
  }

  public static AccountItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AccountItemLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The layout id tells data binding which binding class to build for this view.
    return (AccountItemLayoutBinding)bind(bindingComponent, view, R.layout.account_item_layout);
  }
}
