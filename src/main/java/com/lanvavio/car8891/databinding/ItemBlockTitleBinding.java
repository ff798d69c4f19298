/*
 * Holds the views of a block title row, rooted at an ExposedLayout field, and two bindable strings
 * for its title and subtitle. A subclass supplies the views once through the protected constructor
 * and implements the two abstract setters that fill the strings.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.detail.ExposedLayout;

public abstract class ItemBlockTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dot;

  @NonNull
  public final ExposedLayout expose;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView t;

  /**
   * Both strings stay null until their setters run; the subclass decides which views show them.
   */
  @Bindable
  protected String mBlockSubTitle;

  @Bindable
  protected String mBlockTitle;

  protected ItemBlockTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView dot, ExposedLayout expose, View line, LinearLayout ll, TextView t) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dot = dot;
    this.expose = expose;
    this.line = line;
    this.ll = ll;
    this.t = t;
  }

  public abstract void setBlockSubTitle(@Nullable String blockSubTitle);

  public abstract void setBlockTitle(@Nullable String blockTitle);
}
