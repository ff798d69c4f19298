/*
 * Glide request listener that switches the target ImageView to a software layer when an SVG
 * drawable arrives, and back to no layer when the load fails.
 */
package com.lanvavio.car8891.optimization.common.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                boolean isFirstResource) {
        // The target must be an ImageViewTarget; with any other target this cast throws
        // ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false leaves the normal failure handling, such as showing an error drawable,
        // to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // SVG的Picture需要軟體繪製
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false lets Glide set the drawable on the view as usual.
        return false;
    }
}
