/*
 * Gives typed access to the one image view of the home_ad_item layout. The static factories either
 * inflate that layout or wrap a view that is already inflated, and HomeAdItemBindingImpl performs
 * the view lookup.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public abstract class HomeAdItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected HomeAdItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static HomeAdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates home_ad_item and builds the binding through the app-wide default binding component.
    // When attachToRoot is false, the parent only lends its layout params.
    return ViewDataBinding.<HomeAdItemBinding>inflateInternal(inflater, R.layout.home_ad_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return ViewDataBinding.<HomeAdItemBinding>inflateInternal(inflater, R.layout.home_ad_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeAdItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from home_ad_item. The cast only holds for a view of that
    // layout.
    return (HomeAdItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_ad_item);
  }
}
