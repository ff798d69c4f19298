/*
 * Loads images into views through Universal Image Loader with one shared set of display options,
 * and decodes local image files at a reduced size. displayImage passes each request to the
 * loader's singleton with the options from getOptions, so that singleton must already be set up
 * before the first call. getBitmap works on its own and reads the file twice: once for its size,
 * then for the pixels.
 */
package com.lanvavio.car8891.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class BitmapUtil {

    /**
     * Any exception thrown while the load is being started is caught and dropped, so the caller
     * gets no error and the view keeps its reset or placeholder state.
     */
    public static void displayImage(String uri,  ImageView imageView, final Context context) {
        //Image load
        try {
            ImageLoader.getInstance().displayImage(uri, imageView, BitmapUtil.getOptions());
        }catch (Exception e){
        }

    }


    /**
     * Finds the smallest power-of-two sample size that brings both sides to 1280 or less. For a
     * 4000x3000 file, 1 and 2 leave the width above 1280, so 4 is chosen and the bitmap decodes at
     * about 1000x750. decodeFile returns null for a file it cannot decode.
     */
    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / options.inSampleSize > 1280 || options.outHeight / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static DisplayImageOptions getOptions(){
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(2131231892) // resource or drawable
                .showImageForEmptyUri(2131231892) // resource or drawable
                .showImageOnFail(2131231892) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .displayer(new RoundedBitmapDisplayer(0))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
        return options;
    }

}
