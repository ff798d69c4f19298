/*
 * Declares the binding for the item_look_more layout, which exposes no child view fields. It has
 * only two bindable variables, the label text and a LookMore handler, which concrete subclasses
 * store and apply. The static inflate and bind helpers hand the layout id and default binding
 * component to ViewDataBinding and cast the result to this type.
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
import com.lanvavio.car8891.optimization.detail.LookMore;

public abstract class ItemLookMoreBinding extends ViewDataBinding {
  @Bindable
  protected String mText;

  @Bindable
  protected LookMore mLookMore;

  protected ItemLookMoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setText(@Nullable String text);

  public abstract void setLookMore(@Nullable LookMore lookMore);

  @NonNull
  public static ItemLookMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflating by layout id lets the data binding library pick the concrete binding class for
    // item_look_more.
    return ViewDataBinding.<ItemLookMoreBinding>inflateInternal(inflater, R.layout.item_look_more, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemLookMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemLookMoreBinding>inflateInternal(inflater, R.layout.item_look_more, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemLookMoreBinding bind(@NonNull View view) {
    return (ItemLookMoreBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_look_more);
  }
}
