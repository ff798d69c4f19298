/*
 * Glide target that shows any loaded drawable in an ImageView. For GifDrawable results only, it
 * caps the animation repeats at the count given to the constructor before handing the drawable on
 * to the normal display path.
 */
package com.lanvavio.car8891.optimization.common.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** 顯示圖片；是GIF時按指定次數播放 */
public class GifDrawableImageViewTarget extends DrawableImageViewTarget {
    private final int mLoopCount;

    public GifDrawableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        mLoopCount = loopCount;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (resource instanceof GifDrawable) {
            ((GifDrawable) resource).setLoopCount(mLoopCount);
        }
        // The loop count is set before super shows and starts the drawable, so the limit is in
        // place from the first frame.
        super.onResourceReady(resource, transition);
    }
}
