/*
 * Gives typed access to the four views of the item_rec layout: a TextView count, an ImageView
 * cover, and TextViews shop and title. The layout binds no data, so callers fill these views
 * themselves. The static inflate methods create a new view tree and its binding together, while
 * bind wraps a view already inflated from this layout.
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

public abstract class ItemRecBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView shop;

  @NonNull
  public final TextView title;

  protected ItemRecBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView count, ImageView cover, TextView shop, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.cover = cover;
    this.shop = shop;
    this.title = title;
  }

  @NonNull
  public static ItemRecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRecBinding>inflateInternal(inflater, R.layout.item_rec, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is left detached and the caller must add it
    // to a list or container.
    return ViewDataBinding.<ItemRecBinding>inflateInternal(inflater, R.layout.item_rec, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecBinding bind(@NonNull View view) {
    return (ItemRecBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_rec);
  }
}
