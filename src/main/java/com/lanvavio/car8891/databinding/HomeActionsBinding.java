/*
 * Exposes the ActionView of the home_actions layout and provides inflate and bind for it. The
 * new-home binding also receives an instance of this type for its included home_actions layout.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.newhome.ui.ActionView;

public abstract class HomeActionsBinding extends ViewDataBinding {
  @NonNull
  public final ActionView actionView;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0.
   */
  protected HomeActionsBinding(Object _bindingComponent, View _root, int _localFieldCount, ActionView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
  }

  @NonNull
  public static HomeActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HomeActionsBinding>inflateInternal(inflater, R.layout.home_actions, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HomeActionsBinding>inflateInternal(inflater, R.layout.home_actions, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * bind expects a view inflated from home_actions and casts the returned binding to this type.
   */
  public static HomeActionsBinding bind(@NonNull View view) {
    return (HomeActionsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_actions);
  }
}
