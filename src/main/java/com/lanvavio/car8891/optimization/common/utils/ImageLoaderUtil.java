/*
 * Loads images into views and prepares local image files. Remote URLs go either to the shared
 * Universal Image Loader or to Glide, and Glide requests carry a fixed auth header and a
 * placeholder. Local files are shrunk in three steps: decode the bounds, pick a sample size with
 * calculateInSampleSize, then decode again and write the result with bitmapToFile. Content URIs
 * are resolved to files by querying the media DATA column, and if that gives no path the image is
 * copied into the media store and the copy is queried. Two helpers tint a view or a drawable with
 * a per-channel scaling matrix.
 */
package com.lanvavio.car8891.optimization.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageLoaderUtil {
    /**
     * Hands the work to the library's shared instance, so its global configuration applies.
     */
    public static void displayImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    public static void displayImageGlide(String url, ImageView view) {
        // An empty or null URL shows the placeholder directly and makes no network request.
        if (TextUtils.isEmpty(url)) {
            // 2131231703: default placeholder drawable
            Glide.with(view.getContext())
                    .load(2131231703)
                    .into(view);
            return;
        }
        // Concatenating with an empty string leaves the URL text unchanged, and the header is sent
        // with every fetch Glide makes for this model.
        GlideUrl glideUrl = new GlideUrl("" + url, new LazyHeaders.Builder().addHeader("TC-APP-REQUEST-AUTH", "8891No!").build());
        Glide.with(view.getContext())
                .load(glideUrl)
                .placeholder(2131231703)
                .into(view);
    }

    /**
     * Behaves like displayImageGlide except for an empty URL: the placeholder is loaded only when
     * HasOldIcon is nonzero, and with zero the view keeps whatever it already shows.
     */
    public static void displayImageGlide2(String url, ImageView view, int HasOldIcon) {
        if (TextUtils.isEmpty(url)) {
            if (HasOldIcon != 0) {
                Glide.with(view.getContext())
                        .load(2131231703)
                        .into(view);
            }
            return;
        }
        GlideUrl glideUrl = new GlideUrl("" + url, new LazyHeaders.Builder().addHeader("TC-APP-REQUEST-AUTH", "8891No!").build());
        Glide.with(view.getContext())
                .load(glideUrl)
                .placeholder(2131231703)
                .into(view);
    }

    /**
     * 根据目标的宽高计算出inSampleSize的值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;

        int inSampleSize = 1;

        // Only an image larger than the target in some dimension is subsampled, and each ratio is
        // rounded, not floored. For example, 4000x3000 into 1000x1000 gives round(4.0)=4 and
        // round(3.0)=3, so 4, while 1400x900 gives round(1.4)=1 and round(0.9)=1, so no reduction
        // although the width is over target.
        if (width > reqWidth || height > reqHeight) {
            int widthRadio = Math.round(width * 1.0f / reqWidth);
            int heightRadio = Math.round(height * 1.0f / reqHeight);

            // The larger ratio shrinks by whichever side overshoots most, and the decoder rounds
            // inSampleSize down to a power of two, so 3 behaves as 2.
            inSampleSize = Math.max(widthRadio, heightRadio);
        }

        return inSampleSize;
    }

    /**
     * 根据file来读取本地图片，并根据讲选项完成对图片的压缩
     */
    public static Bitmap decodeSampledBitmapFromFile(File file, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this pass the decode only fills outWidth and outHeight without allocating pixels, and
        // calculateInSampleSize reads those values from the same options object.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        // If the file is missing or not an image, both decodes fail and this returns null, which
        // decodeBigToThumbnail checks.
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 存储Bitmap到本地
     *
     * @param format  文件格式
     * @param quality 保存质量
     * @throws FileNotFoundException
     */
    public static boolean bitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format,
                                       int quality, File file) throws FileNotFoundException {
        // Opening the stream creates or truncates the target file, and it throws before the try
        // when the file cannot be opened, so in that case there is nothing to close.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // The compress result is returned even if closing the stream fails afterwards; close
            // errors are only printed.
            return bitmap.compress(format, quality, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 压缩大图到缩图
     * @throws FileNotFoundException
     */
    public static boolean decodeBigToThumbnail(File fileFrom, File fileTo, int reqWidth,
                                               int reqHeight, Bitmap.CompressFormat format,
                                               int quality) throws FileNotFoundException {
        Bitmap bitmap = decodeSampledBitmapFromFile(fileFrom, reqWidth, reqHeight);
        if (bitmap == null) {
            return false;
        }
        boolean result = bitmapToFile(bitmap, format, quality, fileTo);
        // Recycling frees the decoded pixels as soon as they are written, so the bitmap must not
        // be used afterwards.
        bitmap.recycle();
        return result;
    }

    /**
     * 根据Uri获取文件
     */
    public static File getFileFromUri(Context context, Uri uri) {
        File file = null;
        // First attempt: read the file path straight from the MediaStore DATA column of the given
        // URI.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (null != filePath) {
                    file = new File(filePath);
                }
            }
            cursor.close();
        }
        // Fallback when the URI gives no path: the image is decoded, inserted as a new media store
        // entry, and that entry's DATA path is used, so each fallback adds a copy of the image to
        // the store.
        if (null == file) {
            String imageUrl = getImageUrlWithAuthority(context, uri);
            if (null != imageUrl) {
                Uri uri1 = Uri.parse(imageUrl);
                Cursor cursor1 = context.getContentResolver().query(uri1, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (null != cursor1) {
                    if (cursor1.moveToFirst()) {
                        String filePath = cursor1.getString(cursor1.getColumnIndex(MediaStore.Images.Media.DATA));
                        if (null != filePath) {
                            file = new File(filePath);
                        }
                    }
                    cursor1.close();
                }
            }
        }
        return file;
    }

    public static String getImageUrlWithAuthority(Context context, Uri uri) {
        InputStream is = null;
        // A URI without an authority is not opened and yields null, and so do a missing stream and
        // an image that cannot be decoded.
        if (uri.getAuthority() != null) {
            try {
                is = context.getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(is);
                if (bmp == null) {
                    return null;
                }
                return writeToTempImageAndGetPathUri(context, bmp).toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public static Uri writeToTempImageAndGetPathUri(Context context, Bitmap bmp) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // The media store insert stores bmp itself under the given title, and the returned string
        // is the new entry's content URI.
        String bmpUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, "Title", null);
        return Uri.parse(bmpUrl);
    }

    public static void changeImageColor(ImageView imageView,float r, float g, float b, float a) {
        // In this 4x5 color matrix only the diagonal is set, so each channel is scaled and gets no
        // offset; for example g=0.5 with r=b=a=1 halves green and leaves the other channels as
        // they are.
        float colorMatrix[] = {
                r,0,0,0,0,
                0,g,0,0,0,
                0,0,b,0,0,
                0,0,0,a,0
        };
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(colorMatrixColorFilter);
    }

    public static void changeDrawableColor(Drawable imageView,float r, float g, float b, float a) {
        // A null drawable is ignored; otherwise the same per-channel scaling as changeImageColor
        // applies wherever this drawable instance is drawn.
        if (null == imageView) {
            return;
        }
        float colorMatrix[] = {
                r,0,0,0,0,
                0,g,0,0,0,
                0,0,b,0,0,
                0,0,0,a,0
        };
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        imageView.setColorFilter(colorMatrixColorFilter);
    }



}
