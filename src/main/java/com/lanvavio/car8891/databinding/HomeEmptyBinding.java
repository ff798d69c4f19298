/*
 * Gives typed access to the btn text view of the home_empty layout. It offers factories that
 * inflate the layout or wrap a view already inflated from it, while HomeEmptyBindingImpl supplies
 * the view lookup.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public abstract class HomeEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView btn;

  protected HomeEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
  }

  @NonNull
  public static HomeEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates home_empty with the default binding component. With attachToRoot false, the parent
    // only provides layout params.
    return ViewDataBinding.<HomeEmptyBinding>inflateInternal(inflater, R.layout.home_empty, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container layout params are applied.
    return ViewDataBinding.<HomeEmptyBinding>inflateInternal(inflater, R.layout.home_empty, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeEmptyBinding bind(@NonNull View view) {
    // Wraps an existing home_empty view. The cast only succeeds for that layout.
    return (HomeEmptyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_empty);
  }
}
