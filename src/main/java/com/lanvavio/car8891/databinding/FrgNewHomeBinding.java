/*
 * Describes the new-home fragment layout. Nine public final fields give direct access to its app
 * bar, home bar, ad pager, brand and price condition views, the image ad, the rec title view and
 * the MyBaseHFLayout named recyclerView. One more field holds the binding of the included
 * home_actions layout. The static methods inflate frg_new_home into a new binding or bind an
 * already inflated root.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.common.widget.MyBaseHFLayout;
import com.lanvavio.car8891.optimization.common.widget.admob.AdmobViewPager;
import com.lanvavio.car8891.optimization.newhome.ui.BrandConditionView;
import com.lanvavio.car8891.optimization.newhome.ui.HomeBar;
import com.lanvavio.car8891.optimization.newhome.ui.PriceConditionView;
import com.lanvavio.car8891.optimization.newhome.ui.RecTitleView;

public abstract class FrgNewHomeBinding extends ViewDataBinding {
  /**
   * actions is not a view but the child binding of the included home_actions layout, so that
   * layout's own fields, such as actionView, are reached through it.
   */
  @NonNull
  public final HomeActionsBinding actions;

  @NonNull
  public final AdmobViewPager ad;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BrandConditionView brands;

  @NonNull
  public final HomeBar homeBar;

  @NonNull
  public final ImageView imageAd;

  @NonNull
  public final PriceConditionView prices;

  @NonNull
  public final RecTitleView recTitle;

  @NonNull
  public final MyBaseHFLayout recyclerView;

  /**
   * The subclass supplies every field in this parameter order; the fields are final and set only
   * here.
   */
  protected FrgNewHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, HomeActionsBinding actions, AdmobViewPager ad, AppBarLayout appBar, BrandConditionView brands, HomeBar homeBar, ImageView imageAd, PriceConditionView prices, RecTitleView recTitle, MyBaseHFLayout recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actions = actions;
    this.ad = ad;
    this.appBar = appBar;
    this.brands = brands;
    this.homeBar = homeBar;
    this.imageAd = imageAd;
    this.prices = prices;
    this.recTitle = recTitle;
    this.recyclerView = recyclerView;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root only for layout parameters.
   */
  @NonNull
  public static FrgNewHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FrgNewHomeBinding>inflateInternal(inflater, R.layout.frg_new_home, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrgNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FrgNewHomeBinding>inflateInternal(inflater, R.layout.frg_new_home, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FrgNewHomeBinding bind(@NonNull View view) {
    return (FrgNewHomeBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frg_new_home);
  }
}
