/*
 * Gives typed access to the video-channel fragment layout's brand GridLayout, AdapterViewFlipper,
 * ViewPager2 and TabLayout. The static methods create bindings for frg_video_channel by inflating
 * the layout or by binding its existing root. The fields are final and assigned once, by the
 * constructor.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanvavio.car8891.R;

public abstract class FrgVideoChannelBinding extends ViewDataBinding {
  @NonNull
  public final GridLayout brand;

  @NonNull
  public final AdapterViewFlipper flipper;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabs;

  /**
   * The parameters follow alphabetical field order: brand, flipper, pager, tabs. The subclass must
   * pass its slots in that order.
   */
  protected FrgVideoChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, GridLayout brand, AdapterViewFlipper flipper, ViewPager2 pager, TabLayout tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.brand = brand;
    this.flipper = flipper;
    this.pager = pager;
    this.tabs = tabs;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether root receives the new tree or
   * only lends it layout parameters.
   */
  @NonNull
  public static FrgVideoChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FrgVideoChannelBinding>inflateInternal(inflater, R.layout.frg_video_channel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrgVideoChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FrgVideoChannelBinding>inflateInternal(inflater, R.layout.frg_video_channel, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FrgVideoChannelBinding bind(@NonNull View view) {
    return (FrgVideoChannelBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.frg_video_channel);
  }
}
