/*
 * Binding type for the home_ad layout, which has no views with ids and so no view fields. It
 * offers only inflate and bind for that layout, with the default component.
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

public abstract class HomeAdBinding extends ViewDataBinding {
  /**
   * Only the root and a local field count reach the base class.
   */
  protected HomeAdBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot true adds the inflated tree to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static HomeAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HomeAdBinding>inflateInternal(inflater, R.layout.home_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HomeAdBinding>inflateInternal(inflater, R.layout.home_ad, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeAdBinding bind(@NonNull View view) {
    return (HomeAdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_ad);
  }
}
