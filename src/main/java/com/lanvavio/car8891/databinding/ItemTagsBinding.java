/*
 * Declares the view handles and eight bindable values for a tags item. The values are three icon
 * drawables, three tag strings, a boxed isReal flag and a ClickTags handler, and the views are a
 * TeamInfoGridView, a LinearLayout and the tag2 text view. Every setter is abstract, so the
 * implementing subclass decides which values reach which views and when clicks reach the handler.
 */
package com.lanvavio.car8891.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.detail.ClickTags;
import com.netease.nim.uikit.team.ui.TeamInfoGridView;

public abstract class ItemTagsBinding extends ViewDataBinding {
  @NonNull
  public final TeamInfoGridView gridView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tag2;

  @Bindable
  protected Drawable mIcon0;

  @Bindable
  protected Drawable mIcon1;

  @Bindable
  protected Drawable mIcon2;

  @Bindable
  protected String mTag0;

  @Bindable
  protected String mTag1;

  @Bindable
  protected String mTag2;

  /**
   * A boxed Boolean, so it may be null as well as true or false. A subclass has to treat null
   * explicitly, for example by unboxing it safely.
   */
  @Bindable
  protected Boolean mIsReal;

  @Bindable
  protected ClickTags mClickTags;

  /**
   * Only stores the three views handed over by the subclass constructor, which resolves them from
   * the inflated layout. The local field count passes to ViewDataBinding unchanged.
   */
  protected ItemTagsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TeamInfoGridView gridView, LinearLayout linearLayout, TextView tag2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridView = gridView;
    this.linearLayout = linearLayout;
    this.tag2 = tag2;
  }

  public abstract void setIcon0(@Nullable Drawable icon0);

  public abstract void setIcon1(@Nullable Drawable icon1);

  public abstract void setIcon2(@Nullable Drawable icon2);

  public abstract void setTag0(@Nullable String tag0);

  public abstract void setTag1(@Nullable String tag1);

  public abstract void setTag2(@Nullable String tag2);

  public abstract void setIsReal(@Nullable Boolean isReal);

  public abstract void setClickTags(@Nullable ClickTags clickTags);
}
