/*
 * Static helpers that fill a TextView with text and a left compound drawable, or load an image
 * after rewriting its URL for the screen density.
 */
package com.lanvavio.car8891.optimization.detail;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;

public class DetailBindingAdapters {

    /**
     * Does nothing unless both text and drawable are non-null, so a recycled view keeps whatever
     * it showed before; the text is parsed as HTML.
     */
    public static void textWithDrawable(TextView textView, String text, Drawable drawable) {
        if (drawable != null && text != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            textView.setText(Html.fromHtml(text));
        }
    }

    /**
     * A non-empty color must be a string Color.parseColor accepts, such as #FF0000. It becomes a
     * 40 by 40 pixel filled square to the left of the text, while a null or empty color clears all
     * compound drawables.
     */
    public static void textWithDrawable(TextView textView, String text, String color) {
        textView.setText(text);
        if (!TextUtils.isEmpty(color)) {
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setColor(Color.parseColor(color));
            shapeDrawable.setSize(40, 40);
            textView.setCompoundDrawablesWithIntrinsicBounds(shapeDrawable, null, null, null);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public static void loadBasicImage(ImageView imageView, String url) {
        int densityDpi = imageView.getResources().getDisplayMetrics().densityDpi;
        // Integer division by the default density of 160: 320 dpi gives 2, 480 gives 3 and 640
        // gives 4. 240 dpi gives 1, which leaves the URL unchanged.
        int density = densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        switch (density) {
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    int index = url.lastIndexOf('/');
                    String lastPath = url.substring(index + 1);
                    // Replaces the path segment before the file name, so a/img/1/x.jpg becomes
                    // a/img/2/x.jpg.
                    String basePath = url.substring(0, url.lastIndexOf('/', index - 1));
                    url = basePath + "/" + 2 + "/" + lastPath;
                }
                break;
            case 3:
            case 4:
                if (!TextUtils.isEmpty(url)) {
                    int index = url.lastIndexOf('/');
                    String lastPath = url.substring(index + 1);
                    String basePath = url.substring(0, url.lastIndexOf('/', index - 1));
                    // Densities 3 and 4 both take the 3 variant.
                    url = basePath + "/" + 3 + "/" + lastPath;
                }
                break;
        }
        ImageLoaderUtil.displayImage(url, imageView);
    }
}
