/*
 * Streams the byte range from startPos up to, but not including, endPos as the body of one
 * numbered upload part. writeTo picks random-access file reading or content-resolver streaming.
 * Both paths cap reads so no more than endPos - startPos bytes reach the sink, and they flush
 * after each chunk. They report onStart, onUpdate for each chunk, then onCompleted or onError.
 * Failures after the source opens go to the listener instead of out of writeTo.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils

import java.io.File
import java.io.FileNotFoundException
import java.io.RandomAccessFile

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

internal class UploadBlockRequestBody(
    private val context: Context,
    private val fileUri: Uri,
    private val filePath: String?,
    private val contentType: String,
    private val partNumber: Int,
    private val startPos: Long,
    private val endPos: Long,
    private val progressListener: ProgressListener?
) : RequestBody() {

    override fun contentType(): MediaType? {
        return MediaType.parse(contentType)
    }

    override fun contentLength(): Long {
        // endPos is exclusive. For example, startPos 0 and endPos 1048576 give a 1 MiB body.
        return endPos - startPos
    }

    @Throws(FileNotFoundException::class)
    override fun writeTo(sink: BufferedSink) {
        // Direct file access is only used below Android 10 when a path is known
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !TextUtils.isEmpty(filePath)) {
            writeUseFile(sink)
        } else {
            writeUseUri(sink)
        }
    }

    @Throws(FileNotFoundException::class)
    private fun writeUseUri(sink: BufferedSink) {
        // An exception while opening propagates to the caller. A null stream only reports "open
        // uri fail" to the listener.
        context.contentResolver.openInputStream(fileUri)?.use { fs ->
            val error = runCatching {
                progressListener?.onStart(partNumber)
                var toSkip = startPos
                // skip may return 0 before end of stream, so one byte is read instead. If that
                // read hits end of stream, skipping stops, the next read returns -1, and the part
                // completes with nothing written.
                while (toSkip > 0) {
                    val skipped = fs.skip(toSkip)
                    if (skipped > 0) {
                        toSkip -= skipped
                    } else {
                        if (fs.read() == -1) break
                        toSkip--
                    }
                }
                var chunkSize = 65536
                val buffer = ByteArray(65536)
                val totalBytes = contentLength()
                var uploadLen: Long = 0
                while (true) {
                    // This clamp keeps the total at exactly totalBytes. With totalBytes 100000,
                    // the second chunk shrinks to 34464. After that, uploadLen is 100000,
                    // chunkSize becomes 0 and the loop ends.
                    if (chunkSize + uploadLen > totalBytes) {
                        chunkSize = (totalBytes - uploadLen).toInt()
                    }
                    if (chunkSize <= 0) break
                    val bytesRead = fs.read(buffer, 0, chunkSize)
                    // A short source ends the loop early, and onCompleted is still reported even
                    // though fewer than totalBytes were written.
                    if (bytesRead <= 0) break
                    uploadLen += bytesRead.toLong()
                    sink.write(buffer, 0, bytesRead)
                    sink.flush()
                    progressListener?.onUpdate(bytesRead, uploadLen, totalBytes, partNumber)
                }
            }.exceptionOrNull()
            if (error == null) {
                progressListener?.onCompleted(partNumber)
            } else {
                progressListener?.onError(partNumber, error.message ?: error.toString())
            }
        } ?: progressListener?.onError(partNumber, "open uri fail")
    }

    @Throws(FileNotFoundException::class)
    private fun writeUseFile(sink: BufferedSink) {
        // writeTo's check guarantees a non-empty path here. An open failure throws before
        // runCatching and reaches the caller.
        RandomAccessFile(File(filePath!!), "r").use { fs ->
            val error = runCatching {
                progressListener?.onStart(partNumber)
                // Seeking jumps straight to the part's start, so this path has no skip loop.
                fs.seek(startPos)
                var chunkSize = 65536
                val buffer = ByteArray(65536)
                val totalBytes = contentLength()
                var uploadLen: Long = 0
                while (true) {
                    if (chunkSize + uploadLen > totalBytes) {
                        chunkSize = (totalBytes - uploadLen).toInt()
                    }
                    if (chunkSize <= 0) break
                    val bytesRead = fs.read(buffer, 0, chunkSize)
                    if (bytesRead <= 0) break
                    uploadLen += bytesRead.toLong()
                    sink.write(buffer, 0, bytesRead)
                    sink.flush()
                    progressListener?.onUpdate(bytesRead, uploadLen, totalBytes, partNumber)
                }
            }.exceptionOrNull()
            if (error == null) {
                progressListener?.onCompleted(partNumber)
            } else {
                progressListener?.onError(partNumber, error.message ?: error.toString())
            }
        }
    }

}
