/*
 * Abstract binding for the dialog_fb layout. It exposes a shop text, a RecyclerView list, a
 * RadioGroup with two RadioButtons, and cancel and confirm texts. The generated implementation
 * fills these fields through the protected constructor, and inflate or bind create that
 * implementation through the default component.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvavio.car8891.R;

public abstract class DialogFbBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final RadioButton cb0;

  @NonNull
  public final RadioButton cb1;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView shop;

  /**
   * Views arrive in alphabetical field order, and each one is kept for the life of the binding.
   */
  protected DialogFbBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, RadioButton cb0, RadioButton cb1, TextView confirm, RadioGroup group, RecyclerView list, TextView shop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.cb0 = cb0;
    this.cb1 = cb1;
    this.confirm = confirm;
    this.group = group;
    this.list = list;
    this.shop = shop;
  }

  @NonNull
  public static DialogFbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_fb under root and attaches it only if attachToRoot is true.
    return ViewDataBinding.<DialogFbBinding>inflateInternal(inflater, R.layout.dialog_fb, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFbBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, detached inflation, for when the caller adds the view itself.
    return ViewDataBinding.<DialogFbBinding>inflateInternal(inflater, R.layout.dialog_fb, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFbBinding bind(@NonNull View view) {
    // Binds an already inflated dialog_fb view; the cast assumes the view came from that layout.
    return (DialogFbBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fb);
  }
}
