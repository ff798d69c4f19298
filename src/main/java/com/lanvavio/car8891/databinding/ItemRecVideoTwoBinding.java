/*
 * Typed access to the single ImageView image of the item_rec_video_two layout. The binding is
 * created by inflating the layout through the static inflate methods, or by wrapping an already
 * inflated view with bind. The layout carries no data variables, so callers set the image
 * themselves.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;

public abstract class ItemRecVideoTwoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  protected ItemRecVideoTwoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static ItemRecVideoTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards the parent so layout parameters can come from it. With attachToRoot true, the new
    // tree is also added to that parent.
    return ViewDataBinding.<ItemRecVideoTwoBinding>inflateInternal(inflater, R.layout.item_rec_video_two, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecVideoTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemRecVideoTwoBinding>inflateInternal(inflater, R.layout.item_rec_video_two, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecVideoTwoBinding bind(@NonNull View view) {
    return (ItemRecVideoTwoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_rec_video_two);
  }
}
