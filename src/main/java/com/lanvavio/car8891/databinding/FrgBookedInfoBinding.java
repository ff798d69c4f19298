/*
 * Exposes the XRecyclerView of the booked-info fragment layout as a public field. The static
 * methods get a binding for that layout, either by inflating it with or without a parent or by
 * binding a view already inflated from it.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvavio.car8891.R;

public abstract class FrgBookedInfoBinding extends ViewDataBinding {
  @NonNull
  public final XRecyclerView list;

  protected FrgBookedInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, XRecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }

  /**
   * root only supplies layout parameters unless attachToRoot is true, in which case the inflated
   * tree is also added to it.
   */
  @NonNull
  public static FrgBookedInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FrgBookedInfoBinding>inflateInternal(inflater, R.layout.frg_booked_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrgBookedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FrgBookedInfoBinding>inflateInternal(inflater, R.layout.frg_booked_info, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from frg_booked_info, because the returned
   * binding is cast to this type.
   */
  public static FrgBookedInfoBinding bind(@NonNull View view) {
    return (FrgBookedInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frg_booked_info);
  }
}
