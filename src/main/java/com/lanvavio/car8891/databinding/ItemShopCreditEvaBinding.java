/*
 * Declares the typed view handles and the single bindable ShopCreditEvaBean for one shop credit
 * evaluation row, so callers reach the two barriers, the image, the rating bar and four text views
 * directly instead of looking them up. ItemShopCreditEvaBindingImpl implements setCreditEvaBean
 * and pushes the bean's fields onto these views.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.common.widget.RoundImageView;
import com.lanvavio.car8891.optimization.data.entity.ShopCreditEvaBean;

public abstract class ItemShopCreditEvaBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final RoundImageView image;

  @NonNull
  public final AppCompatRatingBar ratting;

  @NonNull
  public final TextView textAppend;

  @NonNull
  public final TextView textComment;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textName;

  /**
   * Written by the subclass setter and read once per rebind in executeBindings. A null bean is
   * allowed, and the binding then hides the image, the reply block and the appended text.
   */
  @Bindable
  protected ShopCreditEvaBean mCreditEvaBean;

  /**
   * Only stores the view references. The subclass constructor resolves them from its mapped
   * binding array, and the local field count is passed to ViewDataBinding unchanged.
   */
  protected ItemShopCreditEvaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, Barrier barrier1, RoundImageView image, AppCompatRatingBar ratting,
      TextView textAppend, TextView textComment, TextView textDate, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.barrier1 = barrier1;
    this.image = image;
    this.ratting = ratting;
    this.textAppend = textAppend;
    this.textComment = textComment;
    this.textDate = textDate;
    this.textName = textName;
  }

  public abstract void setCreditEvaBean(@Nullable ShopCreditEvaBean creditEvaBean);
}
