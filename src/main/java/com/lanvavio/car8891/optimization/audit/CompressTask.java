/*
 * Runnable that compresses one image into a new JPEG under FilePath.PATH and reports the result to
 * a Handler. On success it sends a message with what 1, arg1 set to the given position and obj set
 * to the compressed File. If decoding fails, the temporary file is deleted and nothing is sent; an
 * IOException is printed and nothing is sent.
 */
package com.lanvavio.car8891.optimization.audit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.lanvavio.car8891.model.service.FilePath;
import com.lanvavio.car8891.optimization.common.utils.ImageLoaderUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CompressTask implements Runnable {
    private Handler mHandler;
    private File mOriginalFile;
    private int mPosition;

    public CompressTask(Handler handler, File originalFile, int position) {
        this.mHandler = handler;
        this.mOriginalFile = originalFile;
        this.mPosition = position;
    }

    @Override
    public void run() {
        // The 14-digit yyyyMMddHHmmss timestamp becomes the file prefix; createTempFile adds its
        // own unique part, so two tasks started in the same second still get distinct files.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.TAIWAN);
        String date = sdf.format(new Date());
        File compressFile;
        try {
            compressFile = File.createTempFile(date, ".jpg", new File(FilePath.PATH));
            // Passes bounds of 1024 by 1024 and JPEG quality 95; the boolean result decides
            // whether the file is kept.
            boolean isSuccess = ImageLoaderUtil.decodeBigToThumbnail(mOriginalFile, compressFile, 1024, 1024, Bitmap.CompressFormat.JPEG, 95);
            if (isSuccess) {
                Message message = Message.obtain();
                message.what = 1;
                // arg1 carries the constructor's position so the receiver can tell which image
                // this result belongs to.
                message.arg1 = mPosition;
                message.obj = compressFile;
                mHandler.sendMessage(message);
            } else {
                compressFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
