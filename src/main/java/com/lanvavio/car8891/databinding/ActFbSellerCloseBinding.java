/*
 * Keeps final references to the thirteen views of one screen, including a name card, a time card,
 * an advice input and a confirm card. They are set once by the protected constructor.
 * ActFbSellerCloseBindingImpl supplies them after finding each view in the inflated layout.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class ActFbSellerCloseBinding extends ViewDataBinding {
  public final TextView advice;

  public final FrameLayout bar;

  public final MaterialCardView cvAdvice;

  public final CardView cvConfirm;

  public final CardView cvName;

  public final MaterialCardView cvTime;

  public final View divider;

  public final EditText edtAdvice;

  public final LinearLayout llBack;

  public final TextView seller;

  public final TextView time;

  public final TextView tvName;

  public final TextView tvTime;

  /**
   * The arguments must follow the field order. The subclass passes 0 for _localFieldCount since it
   * observes no fields.
   */
  protected ActFbSellerCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView advice, FrameLayout bar, MaterialCardView cvAdvice, CardView cvConfirm,
      CardView cvName, MaterialCardView cvTime, View divider, EditText edtAdvice,
      LinearLayout llBack, TextView seller, TextView time, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advice = advice;
    this.bar = bar;
    this.cvAdvice = cvAdvice;
    this.cvConfirm = cvConfirm;
    this.cvName = cvName;
    this.cvTime = cvTime;
    this.divider = divider;
    this.edtAdvice = edtAdvice;
    this.llBack = llBack;
    this.seller = seller;
    this.time = time;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }
}
