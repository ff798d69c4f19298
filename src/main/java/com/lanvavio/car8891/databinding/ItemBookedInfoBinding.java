/*
 * Exposes twelve text views of the item_booked_info layout as final fields set once in the
 * constructor. No bindable variables are declared, so callers fill and wire these views directly.
 * The static factories either inflate the layout or wrap an inflated view of it.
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

public abstract class ItemBookedInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final TextView btn;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView car;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView im;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView shop;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView tvTip;

  /**
   * Parameters follow the alphabetical order of the field names. The subclass passes its lookup
   * slots in this order, not slot order, so a field must be added in both places at matching
   * positions.
   */
  protected ItemBookedInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView address, TextView btn, TextView cancel, TextView car, TextView change, TextView im, TextView name, TextView phone, TextView shop, TextView time, TextView timeLabel, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.btn = btn;
    this.cancel = cancel;
    this.car = car;
    this.change = change;
    this.im = im;
    this.name = name;
    this.phone = phone;
    this.shop = shop;
    this.time = time;
    this.timeLabel = timeLabel;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ItemBookedInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_booked_info with the default binding component. When attachToRoot is false,
    // the parent only lends layout params.
    return ViewDataBinding.<ItemBookedInfoBinding>inflateInternal(inflater, R.layout.item_booked_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root keeps its own params and stays detached.
    return ViewDataBinding.<ItemBookedInfoBinding>inflateInternal(inflater, R.layout.item_booked_info, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookedInfoBinding bind(@NonNull View view) {
    // Binds a view already inflated from item_booked_info. Casting fails for views of any other
    // layout.
    return (ItemBookedInfoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_booked_info);
  }
}
