/*
 * Declares the view fields and the eleven bindable inputs of a price summary item, whose views a
 * concrete subclass fills from those inputs. Callers pass text values such as title, price and old
 * price, two Boolean switches and three click-handler objects through the abstract setters. The
 * subclass records each change and updates the affected views on its next bind pass.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.common.widget.UnderLineTextView;
import com.lanvavio.car8891.optimization.detail.ClickStages;
import com.lanvavio.car8891.optimization.detail.ClickSummary;
import com.lanvavio.car8891.optimization.detail.ClickWarning;

public abstract class ItemGcjSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView book;

  @NonNull
  public final View divider0;

  @NonNull
  public final TextView gcj1;

  @NonNull
  public final TextView gcj2;

  @NonNull
  public final TextView lowWarning;

  /**
   * The view oldPrice and the bindable string mOldPrice are different members: setOldPrice takes
   * the string, not this view.
   */
  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView special;

  @NonNull
  public final UnderLineTextView stagesTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected String mActionName;

  @Bindable
  protected ClickWarning mClickWarning;

  @Bindable
  protected ClickSummary mClickSummary;

  @Bindable
  protected ClickStages mClickStages;

  @Bindable
  protected String mReason;

  @Bindable
  protected String mOldPrice;

  /**
   * mLowPrice and mIsReal are boxed, so they may be null; the subclass unboxes them with
   * safeUnbox, which treats null as false.
   */
  @Bindable
  protected Boolean mLowPrice;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mIsReal;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mPrice;

  /**
   * Arguments are positional and must follow this order; the subclass pulls them from array slots
   * whose order differs from this one.
   */
  protected ItemGcjSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTv, TextView book, View divider0, TextView gcj1, TextView gcj2,
      TextView lowWarning, TextView oldPrice, TextView priceTv, TextView special,
      UnderLineTextView stagesTv, TextView subtitleTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTv = actionTv;
    this.book = book;
    this.divider0 = divider0;
    this.gcj1 = gcj1;
    this.gcj2 = gcj2;
    this.lowWarning = lowWarning;
    this.oldPrice = oldPrice;
    this.priceTv = priceTv;
    this.special = special;
    this.stagesTv = stagesTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  public abstract void setActionName(@Nullable String actionName);

  public abstract void setClickWarning(@Nullable ClickWarning clickWarning);

  public abstract void setClickSummary(@Nullable ClickSummary clickSummary);

  public abstract void setClickStages(@Nullable ClickStages clickStages);

  public abstract void setReason(@Nullable String reason);

  public abstract void setOldPrice(@Nullable String oldPrice);

  public abstract void setLowPrice(@Nullable Boolean lowPrice);

  public abstract void setTitle(@Nullable String title);

  public abstract void setIsReal(@Nullable Boolean isReal);

  public abstract void setSubTitle(@Nullable String subTitle);

  public abstract void setPrice(@Nullable String price);
}
