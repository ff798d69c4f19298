package com.example.flutterimagecompress

/** Image-compress plug-in: only its log switch is read in the tree. */
class FlutterImageCompressPlugin {
    companion object {
        @JvmStatic
        var showLog = false
    }
}
