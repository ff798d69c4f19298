/*
 * Computes the MD5 hex digest and byte count of a content URI in one streaming pass. The public
 * wrapper turns every failure into null, and the private worker builds the result. The worker
 * reads 64 KiB chunks into the digest, then renders each digest byte as two lowercase hex digits.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl

import android.content.Context
import android.net.Uri

import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Any Throwable from the worker returns null instead of propagating, including an I/O error or a
 * missing MD5 provider.
 */
internal fun readFileInfo(context: Context, fileUri: Uri, bufSize: Int): Pair<String, Long>? {
    return try {
        readFileInfoNoSafe(context, fileUri, bufSize)
    } catch (e: Throwable) {
        null
    }
}

@Throws(IOException::class, NoSuchAlgorithmException::class)
private fun readFileInfoNoSafe(context: Context, fileUri: Uri, bufSize: Int): Pair<String, Long> {
    val res = StringBuilder()
    val md5 = MessageDigest.getInstance("MD5")
    var fileSize: Long = 0
    context.contentResolver.openInputStream(fileUri)?.use { fs ->
        val buf = ByteArray(65536)
        var bytesRead = 0
        // bufSize only gates reading. At zero or less, nothing is read and the size stays 0. The
        // same happens when the resolver returns a null stream.
        while (bufSize > 0 && fs.read(buf).also { bytesRead = it } > 0) {
            md5.update(buf, 0, bytesRead)
            fileSize += bytesRead
        }
    }
    for (b in md5.digest()) {
        // Masking gives 0..255, so a negative byte such as -1 becomes "ff" and not a sign-extended
        // string. A single-digit value such as 10 ("a") is padded to "0a".
        val m = b.toInt() and 0xFF
        var s = Integer.toHexString(m)
        if (s.length < 2) {
            s = "0$s"
        }
        res.append(s)
    }
    return Pair(res.toString(), fileSize)
}
