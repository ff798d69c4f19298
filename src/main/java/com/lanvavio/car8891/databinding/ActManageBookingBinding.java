/*
 * Holds final references to a TitleBar, a ViewPager and a TabLayout. They are set once through the
 * protected constructor, which a subclass calls with views it has already found.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.google.android.material.tabs.TabLayout;

public abstract class ActManageBookingBinding extends ViewDataBinding {
  public final TitleBar bar;

  public final ViewPager pager;

  public final TabLayout tabLayout;

  protected ActManageBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar bar, ViewPager pager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }
}
