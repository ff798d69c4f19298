/*
 * Declares the single bindable ShopCreditBean for a shop-credit row. The subclass implements
 * setCredit, which stores the bean and schedules a rebind.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.data.entity.ShopCreditBean;

public abstract class ItemShopCreditBinding extends ViewDataBinding {
  @Bindable
  protected ShopCreditBean mCredit;

  protected ItemShopCreditBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCredit(@Nullable ShopCreditBean credit);
}
