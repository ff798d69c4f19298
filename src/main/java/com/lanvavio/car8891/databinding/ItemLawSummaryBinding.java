/*
 * Declares the view fields and seven bindable inputs of a summary item: five strings (title,
 * subtitle, price, text1 and text2) and two click-handler objects. Callers set them through the
 * abstract setters. A concrete subclass must implement those setters and drive the views passed to
 * the constructor.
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

public abstract class ItemLawSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView priceTv;

  @NonNull
  public final UnderLineTextView stagesTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView titleTv;

  /**
   * Protected fields hold the last value given to each setter, for a subclass to read when it
   * binds or handles taps.
   */
  @Bindable
  protected ClickStages mClickStages;

  @Bindable
  protected ClickSummary mClickSummary;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mText1;

  @Bindable
  protected String mText2;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mPrice;

  /**
   * Views are positional. With several TextView parameters, a subclass that swaps two of them
   * still compiles, so the order must match the slots that subclass maps.
   */
  protected ItemLawSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceTv, UnderLineTextView stagesTv, TextView subtitleTv, TextView text1,
      TextView text2, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceTv = priceTv;
    this.stagesTv = stagesTv;
    this.subtitleTv = subtitleTv;
    this.text1 = text1;
    this.text2 = text2;
    this.titleTv = titleTv;
  }

  public abstract void setClickStages(@Nullable ClickStages clickStages);

  public abstract void setClickSummary(@Nullable ClickSummary clickSummary);

  public abstract void setTitle(@Nullable String title);

  public abstract void setText1(@Nullable String text1);

  public abstract void setText2(@Nullable String text2);

  public abstract void setSubTitle(@Nullable String subTitle);

  public abstract void setPrice(@Nullable String price);
}
