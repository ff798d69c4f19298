/*
 * Holds the two image views of the code fragment layout, one with id del and one with id image.
 * The static methods create bindings for frg_code by inflating the layout or by binding an
 * existing view.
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

public abstract class FrgCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView del;

  @NonNull
  public final ImageView image;

  protected FrgCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView del, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.del = del;
    this.image = image;
  }

  /**
   * With attachToRoot false the tree is returned unattached, and root, when given, only sets its
   * layout parameters.
   */
  @NonNull
  public static FrgCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FrgCodeBinding>inflateInternal(inflater, R.layout.frg_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as passing a null parent and attachToRoot false.
   */
  @NonNull
  public static FrgCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FrgCodeBinding>inflateInternal(inflater, R.layout.frg_code, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FrgCodeBinding bind(@NonNull View view) {
    return (FrgCodeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frg_code);
  }
}
