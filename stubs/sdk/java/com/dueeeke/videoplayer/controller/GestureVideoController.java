// Stand-in for dkplayer's GestureVideoController (no gestures handled).
package com.dueeeke.videoplayer.controller;

import android.content.Context;

public abstract class GestureVideoController extends BaseVideoController {
    public GestureVideoController(Context context) {
        super(context);
    }
}
