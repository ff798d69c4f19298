/*
 * Exposes the views of the home_car layout: an ExposedLayout, a cover image, a PlayView, a second
 * image named fresh, and title, subtitle and price texts, each paired by name with a
 * PiccoloLayout. The fields are assigned once, in the constructor, and never change. Because no
 * bindable variables are declared, callers write content straight into these views after inflating
 * or binding.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.buycar.PlayView;
import com.lanvavio.car8891.optimization.detail.ExposedLayout;
import com.lm.piccolo.view.PiccoloLayout;

public abstract class HomeCarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final PiccoloLayout coverLayout;

  @NonNull
  public final ExposedLayout expose;

  @NonNull
  public final ImageView fresh;

  @NonNull
  public final TextView price;

  @NonNull
  public final PiccoloLayout priceLayout;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final PiccoloLayout subTitleLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final PiccoloLayout titleLayout;

  @NonNull
  public final PlayView video;

  /**
   * Parameters follow the alphabetical order of the field names. The subclass must cast its
   * bindings array slots in this same order, or views land in the wrong fields.
   */
  protected HomeCarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, PiccoloLayout coverLayout, ExposedLayout expose, ImageView fresh, TextView price, PiccoloLayout priceLayout, TextView subTitle, PiccoloLayout subTitleLayout, TextView title, PiccoloLayout titleLayout, PlayView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.coverLayout = coverLayout;
    this.expose = expose;
    this.fresh = fresh;
    this.price = price;
    this.priceLayout = priceLayout;
    this.subTitle = subTitle;
    this.subTitleLayout = subTitleLayout;
    this.title = title;
    this.titleLayout = titleLayout;
    this.video = video;
  }

  @NonNull
  public static HomeCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates home_car through the default binding component. A non-null root with attachToRoot
    // false only supplies layout params.
    return ViewDataBinding.<HomeCarBinding>inflateInternal(inflater, R.layout.home_car, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and the view is not attached.
    return ViewDataBinding.<HomeCarBinding>inflateInternal(inflater, R.layout.home_car, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static HomeCarBinding bind(@NonNull View view) {
    // Binds a view already inflated from home_car. The cast fails for a view of any other layout.
    return (HomeCarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.home_car);
  }
}
