/*
 * Holds one queued upload: its file, optional content URI, the future running it, and the link to
 * the next record in the list.
 */
package com.lanvavio.car8891.optimization.upload;

import android.net.Uri;

import java.io.File;
import java.util.concurrent.Future;

public class UploadRecord {
    File mFile;
    Uri mUri;
    Future mFuture;
    UploadRecord mNext;

    public UploadRecord(File file) {
        this.mFile = file;
    }

    public void setUri(Uri uri) {
        this.mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
