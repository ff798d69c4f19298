package com.lanvavio.car8891.view.ui.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image source that can produce a bitmap
 */
public interface SmartImage
{
    /**
     * Builds the bitmap for this source, using the context the caller supplies.
     */
    Bitmap getBitmap(Context context);
}
