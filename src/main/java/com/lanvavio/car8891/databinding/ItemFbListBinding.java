/*
 * Declares the binding for the item_fb_list layout as five view references fixed at construction:
 * a cover ImageView and TextViews for title, subtitle, price and shop. It has no bindable
 * variables, so callers fill these views directly. The static inflate and bind helpers pass the
 * layout id and default binding component to ViewDataBinding and cast the result to this type.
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

public abstract class ItemFbListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView shop;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * The subclass must pass the views in the order cover, price, shop, subTitle, title, which
   * differs from the order they are mapped in the layout.
   */
  protected ItemFbListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cover, TextView price, TextView shop, TextView subTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cover = cover;
    this.price = price;
    this.shop = shop;
    this.subTitle = subTitle;
    this.title = title;
  }

  @NonNull
  public static ItemFbListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemFbListBinding>inflateInternal(inflater, R.layout.item_fb_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFbListBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemFbListBinding>inflateInternal(inflater, R.layout.item_fb_list, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFbListBinding bind(@NonNull View view) {
    return (ItemFbListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_fb_list);
  }
}
