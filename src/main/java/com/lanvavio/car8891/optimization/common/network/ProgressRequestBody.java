/*
 * Streams an upload body to OkHttp in 2048-byte chunks and reports cumulative progress, tagged
 * with a caller-chosen position, to a ProgressListener. Bytes come from the stream given to setIn,
 * else from the setUri content opened through the application ContentResolver, else from the file.
 * The total used for progress and for contentLength comes only from the file.
 */
package com.lanvavio.car8891.optimization.common.network;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvavio.car8891.model.service.CarApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * 上傳文件並回報上傳進度的RequestBody
 */
public class ProgressRequestBody extends RequestBody {
    private File file;
    private InputStream in;
    private String type;
    private Uri mUri;
    private final ProgressListener progressListener;
    private final int position;

    public ProgressRequestBody(final File file, final int position, final ProgressListener progressListener) {
        this.file = file;
        this.progressListener = progressListener;
        this.position = position;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    public void setIn(InputStream inputStream) {
        this.in = inputStream;

    }

    @Override
    public MediaType contentType() {
        if (TextUtils.isEmpty(type)) {
            return MediaType.parse("image/*");
        }
        return MediaType.parse("image/" + type);
    }

    @Override
    public long contentLength() throws IOException {
        // OkHttp treats -1 as a body of unknown length.
        if (file == null) return -1;
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream in = this.in;
        if (in == null)
            if (mUri != null) {
                in = CarApplication.mContext.getContentResolver().openInputStream(mUri);
            } else {
                in = new FileInputStream(file);
            }

        // ContentResolver.openInputStream can return null, and then nothing is written.
        if (in == null)
            return;

        byte[] buffer = new byte[2048];
        int len;
        long totalLength = 0L;
        // With no file, or an empty one, the total is 0, so when a listener exists the check below
        // closes the stream, calls readError and writes nothing.
        long length = file != null ? file.length() : 0L;
        // 無法取得文件長度時回報讀取錯誤
        if (progressListener != null && length <= 0) {
            in.close();
            progressListener.readError(position);
            return;
        }
        try {
            while ((len = in.read(buffer)) != -1) {
                totalLength += len;
                // The last flag marks completion. For a 5000-byte file, reads of 2048, 2048 and
                // 904 report 2048, 4096 and then 5000 with true. Each chunk's progress is reported
                // before the chunk is written to the sink.
                if (progressListener != null)
                    progressListener.update(totalLength, length, position, totalLength >= length);
                sink.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
    }
}
