/*
 * Abstract binding for the dlg_fb_cancel layout. It exposes cancel and confirm TextViews, an
 * EditText and a RadioGroup, which the generated subclass fills through the protected constructor;
 * inflate and bind create that subclass through the default component.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public abstract class DlgFbCancelBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RadioGroup group;

  /**
   * Views arrive in alphabetical order of their field names, and each one is kept for the life of
   * the binding.
   */
  protected DlgFbCancelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView confirm, EditText edit, RadioGroup group) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
    this.edit = edit;
    this.group = group;
  }

  @NonNull
  public static DlgFbCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dlg_fb_cancel under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<DlgFbCancelBinding>inflateInternal(inflater, R.layout.dlg_fb_cancel, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DlgFbCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return ViewDataBinding.<DlgFbCancelBinding>inflateInternal(inflater, R.layout.dlg_fb_cancel, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DlgFbCancelBinding bind(@NonNull View view) {
    // Binds a view already inflated from dlg_fb_cancel; the cast assumes it came from that layout.
    return (DlgFbCancelBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dlg_fb_cancel);
  }
}
