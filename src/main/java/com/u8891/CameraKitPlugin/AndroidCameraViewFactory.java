/*
 * Creates the camera platform views for Flutter and passes permission results on to them. Each
 * create call builds a new view from the stored activity and messenger, and only the most recent
 * view is kept for forwarding.
 */
package com.u8891.CameraKitPlugin;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

class AndroidCameraViewFactory extends PlatformViewFactory implements PluginRegistry.RequestPermissionsResultListener {
    private AndroidCameraView androidCameraView;
    private Activity activity;
    private BinaryMessenger messenger;

    public AndroidCameraViewFactory(Activity activity, BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.activity = activity;
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        // The creation arguments are ignored, and overwriting the field means earlier views stop
        // receiving permission results.
        androidCameraView = new AndroidCameraView(context, activity, messenger, viewId);
        return androidCameraView;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Before any view exists, returning false leaves the permission result unhandled by this
        // listener.
        if(androidCameraView == null){
            return false;
        }
        return androidCameraView.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }
}
