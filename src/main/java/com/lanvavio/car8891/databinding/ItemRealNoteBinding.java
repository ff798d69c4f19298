/*
 * Declares the binding for the item_real_note layout. It has no child view fields, only a bindable
 * note string and a ToRealNote handler that concrete subclasses must store and apply through the
 * two abstract setters. Callers create it with the static inflate helpers or attach it to an
 * existing view with bind. All of these pass the layout id and the default binding component to
 * ViewDataBinding.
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
import com.lanvavio.car8891.optimization.detail.ToRealNote;

public abstract class ItemRealNoteBinding extends ViewDataBinding {
  @Bindable
  protected String mNote;

  @Bindable
  protected ToRealNote mToRealNote;

  protected ItemRealNoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setNote(@Nullable String note);

  public abstract void setToRealNote(@Nullable ToRealNote toRealNote);

  @NonNull
  public static ItemRealNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRealNoteBinding>inflateInternal(inflater, R.layout.item_real_note, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRealNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view comes back detached, and its root layout
    // parameters are not resolved against any parent.
    return ViewDataBinding.<ItemRealNoteBinding>inflateInternal(inflater, R.layout.item_real_note, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRealNoteBinding bind(@NonNull View view) {
    return (ItemRealNoteBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_real_note);
  }
}
