/*
 * Exposes two news text views, news1 and news2, together with two PiccoloLayout views, new1Mask
 * and new2Mask, from the home_news layout. The static factories inflate the layout or bind an
 * inflated view, and each field is set once in the constructor.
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
import com.lm.piccolo.view.PiccoloLayout;

public abstract class HomeNewsBinding extends ViewDataBinding {
  @NonNull
  public final PiccoloLayout new1Mask;

  @NonNull
  public final PiccoloLayout new2Mask;

  @NonNull
  public final TextView news1;

  @NonNull
  public final TextView news2;

  /**
   * Views arrive in alphabetical order of the field names, and any subclass must cast its lookup
   * results in that same order.
   */
  protected HomeNewsBinding(Object _bindingComponent, View _root, int _localFieldCount, PiccoloLayout new1Mask, PiccoloLayout new2Mask, TextView news1, TextView news2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.new1Mask = new1Mask;
    this.new2Mask = new2Mask;
    this.news1 = news1;
    this.news2 = news2;
  }

  @NonNull
  public static HomeNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates home_news with the default binding component. A non-null root with attachToRoot
    // false only lends layout params.
    return ViewDataBinding.<HomeNewsBinding>inflateInternal(inflater, R.layout.home_news, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root keeps its own layout params and is not attached.
    return ViewDataBinding.<HomeNewsBinding>inflateInternal(inflater, R.layout.home_news, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeNewsBinding bind(@NonNull View view) {
    // Binds an already inflated home_news view. Casting fails for views of other layouts.
    return (HomeNewsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_news);
  }
}
