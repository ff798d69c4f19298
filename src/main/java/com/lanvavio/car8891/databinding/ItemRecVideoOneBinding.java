/*
 * Exposes the views of the item_rec_video_one layout as typed fields: a FrameLayout videoLayout, a
 * LifeVideoView2 lifeVideo, an ImageView play and a TextView definition. The static inflate
 * methods create the view tree and its binding in one step. bind attaches a binding to a view
 * already inflated from this layout. The layout declares no data, so callers drive every view
 * directly.
 */
package com.lanvavio.car8891.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.R;
import com.lanvavio.car8891.optimization.video.LifeVideoView2;

public abstract class ItemRecVideoOneBinding extends ViewDataBinding {
  @NonNull
  public final TextView definition;

  @NonNull
  public final LifeVideoView2 lifeVideo;

  @NonNull
  public final ImageView play;

  @NonNull
  public final FrameLayout videoLayout;

  protected ItemRecVideoOneBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView definition, LifeVideoView2 lifeVideo, ImageView play, FrameLayout videoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.definition = definition;
    this.lifeVideo = lifeVideo;
    this.play = play;
    this.videoLayout = videoLayout;
  }

  @NonNull
  public static ItemRecVideoOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemRecVideoOneBinding>inflateInternal(inflater, R.layout.item_rec_video_one, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecVideoOneBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ItemRecVideoOneBinding>inflateInternal(inflater, R.layout.item_rec_video_one, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecVideoOneBinding bind(@NonNull View view) {
    // The layout id passed here tells the data-binding runtime which binding class to create for
    // the given view.
    return (ItemRecVideoOneBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_rec_video_one);
  }
}
