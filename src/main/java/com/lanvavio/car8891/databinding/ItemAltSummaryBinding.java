/*
 * Declares the ten views and eleven bindable variables of a price summary item, covering titles,
 * prices, a reason, two Boolean switches and three click handler objects. A subclass supplies the
 * views once through the protected constructor, and callers set variables through the abstract
 * setters, each of which that subclass implements. The variables are protected so the subclass can
 * read them both when binding and when a click arrives.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.detail.ClickStages;
import com.lanvavio.car8891.optimization.detail.ClickSummary;
import com.lanvavio.car8891.optimization.detail.ClickWarning;

public abstract class ItemAltSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView discount;

  @NonNull
  public final View divider0;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final TextView lowWarning;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView relief;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView textOriginalPrice;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected String mActionName;

  @Bindable
  protected ClickStages mClickStages;

  @Bindable
  protected ClickSummary mClickSummary;

  @Bindable
  protected ClickWarning mClickWarning;

  /**
   * mIsReal gates the action click: the summary handler runs only when this unboxes to true, and a
   * null value counts as false.
   */
  @Bindable
  protected Boolean mIsReal;

  /**
   * mLowPrice picks VISIBLE or GONE for divider0 and lowWarning; null is treated as false, which
   * gives GONE.
   */
  @Bindable
  protected Boolean mLowPrice;

  @Bindable
  protected String mOldPrice;

  @Bindable
  protected String mPrice;

  @Bindable
  protected String mReason;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  /**
   * Views arrive in alphabetical parameter order, and the subclass picks the matching slot of its
   * bindings array for each one.
   */
  protected ItemAltSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTv, TextView discount, View divider0, TextView labelPrice,
      TextView lowWarning, TextView priceTv, TextView relief, TextView subtitleTv,
      TextView textOriginalPrice, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTv = actionTv;
    this.discount = discount;
    this.divider0 = divider0;
    this.labelPrice = labelPrice;
    this.lowWarning = lowWarning;
    this.priceTv = priceTv;
    this.relief = relief;
    this.subtitleTv = subtitleTv;
    this.textOriginalPrice = textOriginalPrice;
    this.titleTv = titleTv;
  }

  public abstract void setActionName(@Nullable String actionName);

  public abstract void setClickSummary(@Nullable ClickSummary clickSummary);

  public abstract void setClickWarning(@Nullable ClickWarning clickWarning);

  public abstract void setIsReal(@Nullable Boolean isReal);

  public abstract void setLowPrice(@Nullable Boolean lowPrice);

  public abstract void setPrice(@Nullable String price);

  public abstract void setReason(@Nullable String reason);

  public abstract void setSubTitle(@Nullable String subTitle);

  public abstract void setTitle(@Nullable String title);
}
