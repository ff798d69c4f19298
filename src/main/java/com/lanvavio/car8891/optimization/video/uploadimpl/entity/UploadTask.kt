/*
 * Describes one file to upload: its type, video, source URI, path and MIME type, plus a numeric id
 * that the secondary constructor or updateId sets.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl.entity

import android.net.Uri
import android.webkit.MimeTypeMap

/**
 * 上传任务体
 */
open class UploadTask(
    var uploadType: String,
    var videoId: String?,
    var fileUri: Uri,
    var filePath: String?,
    var contentType: String,
) {
    val serviceName = "car-video"
    var id = 0
    var fileName = ""
    var fileHash: String? = null

    init {
        // The name is the text after the last slash, so a/b/c.mp4 gives c.mp4 and a path without a
        // slash is kept whole; with no path, the name is the current milliseconds plus the MIME
        // type's extension.
        fileName = filePath?.let {
            it.substring(it.lastIndexOf("/") + 1)
        } ?: let {
            "${System.currentTimeMillis()}.${
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)
            }"
        }
    }

    constructor(
        uploadType: String,
        videoId: String?,
        fileUri: Uri,
        filePath: String?,
        contentType: String,
        id: Int
    ) : this(uploadType, videoId, fileUri, filePath, contentType) {
        updateId(id)
    }

    /**
     * Locks on this instance so concurrent id writes do not interleave; it always returns true.
     */
    @Synchronized
    fun updateId(id: Int): Boolean {
        this.id = id
        return true
    }

    override fun toString(): String {
        return "UploadTask(uploadType='$uploadType', videoId=$videoId, fileUri=$fileUri, filePath='$filePath', contentType='$contentType', serviceName='$serviceName', fileName='$fileName', id=$id)"
    }


}
