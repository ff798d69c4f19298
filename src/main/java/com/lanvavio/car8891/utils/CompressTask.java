/*
 * Background task that shrinks an image file and then hands the resulting file path to a listener
 * on the main thread.
 */
package com.lanvavio.car8891.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * @Title: CompressTask
 * @Package com.lanvavio.car8891.utils
 * @Description: 压缩任务
 */
public class CompressTask extends AsyncTask<String, Void, String> {
    private Context context;
    private UploadImgListener uploadImgListener;

    public CompressTask(Context context, UploadImgListener uploadImgListener){
        this.context = context;
        this.uploadImgListener = uploadImgListener;
    }

    @Override
    protected String doInBackground(String... params) {

        // Only params[0], the source path, is read; the target size is 300 by 150 dp converted to
        // pixels for this device's density.
        Bitmap bitmap = PicUtil.decodeSampledBitmapFromPath(params[0], DensityUtil.dip2px(context, 300),
                DensityUtil.dip2px(context, 150));
        return PicUtil.getFileCopy(bitmap);
    }


    @Override
    protected void onPostExecute(String result) {
        MyPrint.print("up:"+uploadImgListener);
        // Called with whatever path doInBackground returned, without a null check.
        uploadImgListener.uploadImg(result);
    }

    public interface UploadImgListener {
        void uploadImg(String imgPath);
    }
}
