/*
 * Holds references to two text views, day and dayName, which the concrete subclass resolves and
 * hands to the constructor; it declares no bindable variables.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFbTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView day;

  @NonNull
  public final TextView dayName;

  protected ItemFbTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView day, TextView dayName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.day = day;
    this.dayName = dayName;
  }
}
