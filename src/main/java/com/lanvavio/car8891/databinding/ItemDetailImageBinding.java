/*
 * Declares the binding contract for the item_detail_image layout. It holds four view references, a
 * VideoView, two ImageViews and a TextView, which are fixed at construction. It also holds two
 * bindable variables, an image URL and a ClickBanner handler, that a subclass must store and
 * apply. Callers get an instance through the static inflate or bind helpers, which hand the layout
 * id and the default binding component to ViewDataBinding.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dueeeke.videoplayer.player.VideoView;
import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.detail.ClickBanner;

public abstract class ItemDetailImageBinding extends ViewDataBinding {
  @NonNull
  public final VideoView movie;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView thumb;

  @Bindable
  protected String mImageUrl;

  @Bindable
  protected ClickBanner mClickBanner;

  /**
   * The subclass passes the views in the order movie, play, text, thumb. _localFieldCount tells
   * the base class how many observable fields to track.
   */
  protected ItemDetailImageBinding(Object _bindingComponent, View _root, int _localFieldCount, VideoView movie, ImageView play, TextView text, ImageView thumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.movie = movie;
    this.play = play;
    this.text = text;
    this.thumb = thumb;
  }

  public abstract void setImageUrl(@Nullable String imageUrl);

  public abstract void setClickBanner(@Nullable ClickBanner clickBanner);

  @NonNull
  public static ItemDetailImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ItemDetailImageBinding>inflateInternal(inflater, R.layout.item_detail_image, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDetailImageBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemDetailImageBinding>inflateInternal(inflater, R.layout.item_detail_image, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemDetailImageBinding bind(@NonNull View view) {
    // The cast is needed because the base bind returns a plain ViewDataBinding, so the view must
    // come from item_detail_image.
    return (ItemDetailImageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_detail_image);
  }
}
