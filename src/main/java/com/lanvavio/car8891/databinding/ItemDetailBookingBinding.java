/*
 * Wraps the item_detail_booking layout without exposing any view or variable. The binding only
 * gives a handle to the inflated root through its factories.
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

public abstract class ItemDetailBookingBinding extends ViewDataBinding {
  /**
   * Passes the component, root and local field count straight to ViewDataBinding; there are no
   * fields to assign.
   */
  protected ItemDetailBookingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemDetailBookingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_detail_booking with the default binding component. When attachToRoot is false,
    // the parent only provides layout params.
    return ViewDataBinding.<ItemDetailBookingBinding>inflateInternal(inflater, R.layout.item_detail_booking, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDetailBookingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return ViewDataBinding.<ItemDetailBookingBinding>inflateInternal(inflater, R.layout.item_detail_booking, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDetailBookingBinding bind(@NonNull View view) {
    // Binds an already inflated item_detail_booking view. The cast fails for other layouts.
    return (ItemDetailBookingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_detail_booking);
  }
}
