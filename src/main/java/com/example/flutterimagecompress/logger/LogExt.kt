/*
 * Writes a message to the Android info log, only while the plugin's showLog flag is on.
 */
package com.example.flutterimagecompress.logger

import android.util.Log

import com.example.flutterimagecompress.FlutterImageCompressPlugin

fun Any.log(o: Any?) {
    if (FlutterImageCompressPlugin.showLog)
        Log.i("flutter_image_compress", o?.toString() ?: "null")
}
