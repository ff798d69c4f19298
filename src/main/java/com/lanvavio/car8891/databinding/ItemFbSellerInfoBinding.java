/*
 * Holds typed references to the views of a seller-info card, so callers can reach them without
 * findViewById. The concrete subclass finds the views and passes them to the constructor in the
 * declared order. It declares no bindable variables, so every field is a plain view handle that
 * stays fixed for the life of the binding.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFbSellerInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btn0;

  @NonNull
  public final LinearLayout btn1;

  @NonNull
  public final TextView car;

  @NonNull
  public final TextView label;

  @NonNull
  public final CardView layoutBtn0;

  @NonNull
  public final CardView layoutBtn1;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView shop;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final TextView tvTip;

  /**
   * Arguments are positional, so the subclass must pass the views in exactly this order. Two
   * LinearLayouts, two CardViews and seven TextViews share types, so a swapped pair would still
   * compile.
   */
  protected ItemFbSellerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btn0, LinearLayout btn1, TextView car, TextView label, CardView layoutBtn0,
      CardView layoutBtn1, TextView name, TextView shop, TextView time, TextView timeLabel,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.car = car;
    this.label = label;
    this.layoutBtn0 = layoutBtn0;
    this.layoutBtn1 = layoutBtn1;
    this.name = name;
    this.shop = shop;
    this.time = time;
    this.timeLabel = timeLabel;
    this.tvTip = tvTip;
  }
}
