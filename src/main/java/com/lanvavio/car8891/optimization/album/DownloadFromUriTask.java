/*
 * Runs on the pool to copy a picture's content Uri into the app's external cache, then either
 * queues compression for a large copy or hands the file straight to the upload handler. It shares
 * the caller's executor, so compression runs on the same threads. On an I/O failure it only logs
 * the stack trace and sends no message, so the handler never counts that picture.
 */
package com.lanvavio.car8891.optimization.album;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lanvavio.car8891.optimization.audit.CompressTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

public class DownloadFromUriTask implements Runnable {

    private Context context;
    private Uri uri;
    private Handler handler;
    private int position;
    private ExecutorService executorService;

    public DownloadFromUriTask(ExecutorService executorService, Context context,
                               Handler handler, Uri uri, int position) {
        this.executorService = executorService;
        this.context = context;
        this.handler = handler;
        this.uri = uri;
        this.position = position;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            // Copies in 1 KiB chunks until read returns -1; a null stream from the resolver skips
            // the loop and leaves an empty file.
            byte[] data = new byte[1024];
            File dir = context.getExternalCacheDir();
            File file = fileInDir(dir, uri.getLastPathSegment());
            outputStream = new FileOutputStream(file);
            while (inputStream != null) {
                int n = inputStream.read(data);
                if (n == -1) {
                    break;
                }
                outputStream.write(data, 0, n);
            }
            outputStream.flush();
            // Closed before the size check so the length covers every byte written; closeQuietly
            // in the finally block covers the paths where an exception skips these lines.
            outputStream.close();
            if (inputStream != null) {
                inputStream.close();
            }

            // 1.2 MiB is 1,258,291.2 bytes, so a 1,258,292-byte copy is compressed and a
            // 1,258,291-byte copy is not.
            if (file.length() > 1.2 * 1048576) {
                // 圖片超過1.2MB就壓縮
                executorService.submit(new CompressTask(handler, file, position));
            } else {
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = position;
                message.obj = file;
                // No uri bundle is set, so the handler uses the uploadPublishPic overload without
                // a Uri.
                handler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Keeps only the last name component, then checks that the canonical parent equals the
     * canonical directory: a segment such as "../x.jpg" becomes "x.jpg", and any name still
     * resolving elsewhere is refused with an IOException. When dir is null, the check is skipped
     * and the path is relative.
     */
    private static File fileInDir(File dir, String name) throws IOException {
        File file = new File(dir, new File(name).getName());
        if (dir != null) {
            File parent = file.getCanonicalFile().getParentFile();
            if (parent == null || !parent.equals(dir.getCanonicalFile())) {
                throw new IOException("Invalid file name: " + name);
            }
        }
        return file;
    }
}
