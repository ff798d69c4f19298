/*
 * Holds final references to six views: a TitleBar, a RecyclerView and four TextViews. They are
 * assigned once by the protected constructor, which ActFbListBindingImpl calls.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.optimization.common.widget.TitleBar;

public abstract class ActFbListBinding extends ViewDataBinding {
  public final TitleBar bar;

  public final TextView book;

  public final TextView check;

  public final RecyclerView list;

  public final TextView text;

  public final TextView textBack;

  protected ActFbListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBar bar, TextView book, TextView check, RecyclerView list, TextView text,
      TextView textBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.book = book;
    this.check = check;
    this.list = list;
    this.text = text;
    this.textBack = textBack;
  }
}
