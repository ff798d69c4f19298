/*
 * Declares the view handles and eleven bindable values for a summary row that shows a title, a
 * subtitle, a price, an old price, a stages link, an action text and a low-price warning with a
 * divider. The strings and Booleans drive text and visibility. The three click handler objects are
 * called from view clicks in ItemSummaryBindingImpl, which also implements every setter declared
 * here.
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

public abstract class ItemSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTv;

  /**
   * Typed as a plain View. The subclass shows and hides it together with lowWarning, following
   * mLowPrice.
   */
  @NonNull
  public final View divider0;

  @NonNull
  public final TextView lowWarning;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final UnderLineTextView stagesTv;

  @NonNull
  public final TextView subtitleTv;

  @NonNull
  public final TextView titleTv;

  @Bindable
  protected ClickWarning mClickWarning;

  @Bindable
  protected String mSubTitle;

  /**
   * A boxed Boolean that may be null. The subclass unboxes it with safeUnbox, so null counts as
   * false and blocks the summary click on actionTv.
   */
  @Bindable
  protected Boolean mIsReal;

  @Bindable
  protected String mPrice;

  @Bindable
  protected ClickSummary mClickSummary;

  @Bindable
  protected ClickStages mClickStages;

  @Bindable
  protected String mReason;

  @Bindable
  protected String mOldPrice;

  /**
   * Also boxed. A null value counts as false, which keeps the warning and divider hidden.
   */
  @Bindable
  protected Boolean mLowPrice;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mActionName;

  /**
   * Receives the views in the order the subclass resolves from its mapped slots and only stores
   * them.
   */
  protected ItemSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTv, View divider0, TextView lowWarning, TextView oldPrice, TextView priceTv,
      UnderLineTextView stagesTv, TextView subtitleTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTv = actionTv;
    this.divider0 = divider0;
    this.lowWarning = lowWarning;
    this.oldPrice = oldPrice;
    this.priceTv = priceTv;
    this.stagesTv = stagesTv;
    this.subtitleTv = subtitleTv;
    this.titleTv = titleTv;
  }

  public abstract void setClickWarning(@Nullable ClickWarning clickWarning);

  public abstract void setSubTitle(@Nullable String subTitle);

  public abstract void setIsReal(@Nullable Boolean isReal);

  public abstract void setPrice(@Nullable String price);

  public abstract void setClickSummary(@Nullable ClickSummary clickSummary);

  public abstract void setClickStages(@Nullable ClickStages clickStages);

  public abstract void setReason(@Nullable String reason);

  public abstract void setOldPrice(@Nullable String oldPrice);

  public abstract void setLowPrice(@Nullable Boolean lowPrice);

  public abstract void setTitle(@Nullable String title);

  public abstract void setActionName(@Nullable String actionName);
}
