/*
 * Builds an OkHttp PUT request that sends one block to its upload URL. The body streams the
 * block's byte range from the task's file and reports progress for its part number to the
 * listener.
 */
@file:JvmName("UploadBlockRequestBodyKt")

package com.lanvavio.car8891.optimization.video.uploadimpl

import android.content.Context

import com.lanvavio.car8891.optimization.video.uploadimpl.entity.PieceBlockInfo

import okhttp3.Request

internal fun createUploadRequest(
    context: Context,
    blockInfo: PieceBlockInfo,
    listener: ProgressListener,
): Request {
    return Request.Builder()
        .url(blockInfo.uploadUrl)
        .put(UploadBlockRequestBody(
            context,
            blockInfo.uploadTask.fileUri,
            blockInfo.uploadTask.filePath,
            blockInfo.uploadTask.contentType, 
            blockInfo.partNumber,
            blockInfo.startPos,
            blockInfo.endPos,
            listener))
        .build()
}
