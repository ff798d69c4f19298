/*
 * Abstract binding for the ad_item layout. It declares no view fields or variables and only offers
 * ways to inflate the layout or bind an existing view through the default component.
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

public abstract class AdItemBinding extends ViewDataBinding {
  protected AdItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates ad_item into root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<AdItemBinding>inflateInternal(inflater, R.layout.ad_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached, so layout params from a parent are not
    // applied.
    return ViewDataBinding.<AdItemBinding>inflateInternal(inflater, R.layout.ad_item, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static AdItemBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from ad_item; the cast assumes it came from that
    // layout.
    return (AdItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.ad_item);
  }
}
