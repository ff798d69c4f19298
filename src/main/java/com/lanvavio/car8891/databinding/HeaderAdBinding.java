/*
 * Holds the AdmobViewPager of the header_ad layout in a public final field. The static methods
 * obtain bindings for that layout by inflating it or by binding an already inflated root, in each
 * case with the default binding component.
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
import com.lanvavio.car8891.optimization.common.widget.admob.AdmobViewPager;

public abstract class HeaderAdBinding extends ViewDataBinding {
  @NonNull
  public final AdmobViewPager adViewPager;

  protected HeaderAdBinding(Object _bindingComponent, View _root, int _localFieldCount, AdmobViewPager adViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewPager = adViewPager;
  }

  /**
   * When attachToRoot is true the new tree is added to root; otherwise root only shapes its layout
   * parameters.
   */
  @NonNull
  public static HeaderAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<HeaderAdBinding>inflateInternal(inflater, R.layout.header_ad, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderAdBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<HeaderAdBinding>inflateInternal(inflater, R.layout.header_ad, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from header_ad, because the result is cast to this type.
   */
  public static HeaderAdBinding bind(@NonNull View view) {
    return (HeaderAdBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.header_ad);
  }
}
