/*
 * Declares typed references to the views of one layout, so code can reach each view through a
 * field instead of looking it up by id. The fields are final and are set once by the protected
 * constructor. A subclass calls that constructor with views it has already found in the inflated
 * hierarchy.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * Abstract, so instances come from a subclass such as ActBuyerCloseBindingImpl that knows which
 * slot holds each view.
 */
public abstract class ActBuyerCloseBinding extends ViewDataBinding {
  public final TextView advice;

  public final FrameLayout bar;

  public final CardView cover;

  public final MaterialCardView cvAdvice;

  public final CardView cvConfirm;

  public final MaterialCardView cvTime;

  public final View divider;

  public final EditText edtAdvice;

  public final ImageView ivCover;

  public final LinearLayout llBack;

  public final LinearLayout llReasons;

  public final TextView reason;

  public final TextView seller;

  public final TextView time;

  public final TextView tvAddress;

  public final TextView tvPrice;

  public final TextView tvSubtitle;

  public final TextView tvTime;

  public final TextView tvTitle;

  /**
   * The view arguments come in the same order as the fields. ActBuyerCloseBindingImpl passes 0 for
   * _localFieldCount because it observes no fields.
   */
  protected ActBuyerCloseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView advice, FrameLayout bar, CardView cover, MaterialCardView cvAdvice,
      CardView cvConfirm, MaterialCardView cvTime, View divider, EditText edtAdvice,
      ImageView ivCover, LinearLayout llBack, LinearLayout llReasons, TextView reason,
      TextView seller, TextView time, TextView tvAddress, TextView tvPrice, TextView tvSubtitle,
      TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advice = advice;
    this.bar = bar;
    this.cover = cover;
    this.cvAdvice = cvAdvice;
    this.cvConfirm = cvConfirm;
    this.cvTime = cvTime;
    this.divider = divider;
    this.edtAdvice = edtAdvice;
    this.ivCover = ivCover;
    this.llBack = llBack;
    this.llReasons = llReasons;
    this.reason = reason;
    this.seller = seller;
    this.time = time;
    this.tvAddress = tvAddress;
    this.tvPrice = tvPrice;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }
}
