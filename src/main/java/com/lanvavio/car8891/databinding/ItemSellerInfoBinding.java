/*
 * Declares the view fields and bindable variables for a seller-info row, and leaves the setters
 * abstract for ItemSellerInfoBindingImpl to implement. The five view references arrive through the
 * subclass constructor and are final. The six protected fields hold the current click handlers and
 * the SellerInfoEntity, which the subclass reads both when binding and when a click arrives.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.data.entity.SellerInfoEntity;
import com.lanvavio.car8891.optimization.detail.Call;
import com.lanvavio.car8891.optimization.detail.ClickEmail;
import com.lanvavio.car8891.optimization.detail.ClickLine;
import com.lanvavio.car8891.optimization.detail.ClickMap;
import com.lanvavio.car8891.optimization.detail.ClickShop;

public abstract class ItemSellerInfoBinding extends ViewDataBinding {
  public final TextView email;
  public final TextView line;
  public final LinearLayout lineLl;
  public final TextView phone;
  public final TextView phone1;
  /**
   * The subclass setters assign these fields and mark the binding dirty. Writing a field directly
   * skips that step, so no rebind is scheduled.
   */
  @Bindable
  protected Call mCall;

  @Bindable
  protected ClickEmail mClickEmail;

  @Bindable
  protected ClickLine mClickLine;

  @Bindable
  protected ClickMap mClickMap;

  @Bindable
  protected ClickShop mClickShop;

  @Bindable
  protected SellerInfoEntity mSellerInfo;

  protected ItemSellerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView email, TextView line, LinearLayout lineLl, TextView phone, TextView phone1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.line = line;
    this.lineLl = lineLl;
    this.phone = phone;
    this.phone1 = phone1;
  }

  public abstract void setCall(@Nullable Call call);

  public abstract void setClickEmail(@Nullable ClickEmail clickEmail);

  public abstract void setClickLine(@Nullable ClickLine clickLine);

  public abstract void setClickMap(@Nullable ClickMap clickMap);

  public abstract void setClickShop(@Nullable ClickShop clickShop);

  public abstract void setSellerInfo(@Nullable SellerInfoEntity sellerInfo);
}
