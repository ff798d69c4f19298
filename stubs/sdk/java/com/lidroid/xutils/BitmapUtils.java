// Stand-in for xUtils 2 BitmapUtils: keeps the configured placeholders and loads the image with Glide.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BitmapUtils {
    private final Context context;
    private boolean memoryCacheEnabled = true;
    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configMemoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    /**
     * The read timeout is ignored in this stub, while xUtils BitmapUtils applies it to image
     * downloads.
     */
    public BitmapUtils configDefaultReadTimeout(int readTimeout) {
        return this;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultShowOriginal(boolean showOriginal) {
        return this;
    }

    public void display(ImageView container, String uri) {
        RequestOptions options = new RequestOptions().skipMemoryCache(!memoryCacheEnabled);
        if (loadingImage != 0) {
            options = options.placeholder(loadingImage);
        }
        if (loadFailedImage != 0) {
            options = options.error(loadFailedImage);
        }
        Glide.with(context).load(uri).apply(options).into(container);
    }
}
