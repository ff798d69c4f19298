/*
 * Declares two bindable inputs for the item_car_condition layout: a text and a nullable Boolean
 * named has. ItemCarConditionBindingImpl implements the setters and pushes the values into its
 * views. The static factories inflate the layout or wrap an inflated one.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public abstract class ItemCarConditionBinding extends ViewDataBinding {
  /**
   * Last value given to setText; it may be null.
   */
  @Bindable
  protected String mText;

  /**
   * Boxed and nullable. The implementation reads null as false.
   */
  @Bindable
  protected Boolean mHas;

  protected ItemCarConditionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Stores the text and schedules a rebind instead of updating the view at once.
   */
  public abstract void setText(@Nullable String text);

  /**
   * Stores the flag and schedules a rebind that toggles the views.
   */
  public abstract void setHas(@Nullable Boolean has);

  @NonNull
  public static ItemCarConditionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates item_car_condition through the default binding component. When attachToRoot is
    // false, the parent only supplies layout params.
    return ViewDataBinding.<ItemCarConditionBinding>inflateInternal(inflater, R.layout.item_car_condition, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCarConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays detached and without container params.
    return ViewDataBinding.<ItemCarConditionBinding>inflateInternal(inflater, R.layout.item_car_condition, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCarConditionBinding bind(@NonNull View view) {
    // Binds an existing item_car_condition view. The cast fails for any other layout.
    return (ItemCarConditionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_car_condition);
  }
}
