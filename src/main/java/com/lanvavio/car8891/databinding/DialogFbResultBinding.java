/*
 * Abstract binding for the dialog_fb_result layout. It exposes only its cancel and confirm
 * TextViews, and its static methods create the generated implementation by inflating the layout or
 * binding an existing view.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public abstract class DialogFbResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  /**
   * The two views are kept exactly as the generated subclass passes them in.
   */
  protected DialogFbResultBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView cancel, TextView confirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @NonNull
  public static DialogFbResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates dialog_fb_result under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<DialogFbResultBinding>inflateInternal(inflater, R.layout.dialog_fb_result, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFbResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return ViewDataBinding.<DialogFbResultBinding>inflateInternal(inflater, R.layout.dialog_fb_result, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DialogFbResultBinding bind(@NonNull View view) {
    // Binds an already inflated dialog_fb_result view; the cast relies on the view coming from
    // that layout.
    return (DialogFbResultBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_fb_result);
  }
}
