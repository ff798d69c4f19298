/*
 * Hosts a camera preview as a Flutter platform view and drives it from a method channel whose name
 * includes the view id. The constructor sets up the preview. It then either binds the preview to
 * the activity lifecycle at once, or asks for camera permission and binds later, when the grant
 * arrives through onRequestPermissionsResult. Once bound, lifecycle events open, close and destroy
 * the camera, and orientation updates keep the rotation field current. Channel calls toggle the
 * torch, open or close the camera, or take a snapshot whose saved path and rotation are sent back;
 * dispose undoes the binding and releases the camera.
 */
package com.u8891.CameraKitPlugin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

class AndroidCameraView implements MethodChannel.MethodCallHandler, PluginRegistry.RequestPermissionsResultListener, PlatformView {
    private CameraView cameraView;
    /**
     * Negated device orientation from the most recent orientation callback; it stays 0 until the
     * first callback arrives and is sent back with every photo.
     */
    private int rotation;
    private Context context;
    private Activity activity;
    private MethodChannel channel;
    private int viewId;
    /**
     * Set only when the lifecycle binding happens, so dispose can see null here and skip removing
     * an observer that was never added.
     */
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver lifecycleObserver;

    public AndroidCameraView(Context context, Activity activity, BinaryMessenger messenger, int viewId) {
        this.context = context;
        channel = new MethodChannel(messenger, "CameraPreviewView/" + viewId);
        channel.setMethodCallHandler(this);
        cameraView = new CameraView(context);
        cameraView.mapGesture(Gesture.PINCH, GestureAction.ZOOM);
        cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS);
        cameraView.setAudio(Audio.OFF);
        this.activity = activity;
        cameraView.setEngine(Engine.CAMERA2);
        this.viewId = viewId;
        // Without permission the camera is not bound here; request code 110 lets
        // onRequestPermissionsResult recognise the answer and do the binding then.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // The activity must implement LifecycleOwner, or this cast throws ClassCastException.
            LifecycleOwner owner = (LifecycleOwner) activity;
            bindToLifecycle(owner);
            cameraView.setLifecycleOwner(owner);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, 110);
        }
    }

    private void bindToLifecycle(LifecycleOwner owner) {
        lifecycleOwner = owner;
        // The observer is also stored in lifecycleObserver so dispose can remove this exact
        // instance.
        owner.getLifecycle().addObserver(lifecycleObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    cameraView.open();
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    cameraView.close();
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    cameraView.destroy();
                }
            }
        });
        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                // For example, an orientation of 90 is stored as -90 and later reported to the
                // caller as the string "-90".
                rotation = -orientation;//这里值相反
            }
        });

    }

    @Override
    public View getView() {
        return cameraView;
    }

    @Override
    public void dispose() {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        // Detaching the handler stops further channel calls from reaching a camera that is about
        // to be destroyed.
        channel.setMethodCallHandler(null);
        cameraView.setLifecycleOwner(null);
        cameraView.destroy();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "turnOnFlashLight":
                cameraView.setFlash(Flash.TORCH);
                break;
            case "turnOffFlashLight":
                cameraView.setFlash(Flash.OFF);
                break;
            case "close":
                cameraView.close();
                break;
            case "open":
                cameraView.open();
                break;
            case "takePhoto":
                // Each photo gets its own file in the external cache directory, named from the
                // current time in milliseconds.
                final File file = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
                // A fresh listener is added for each request and removes itself after its first
                // picture, so each takePhoto call replies to its own result once.
                cameraView.addCameraListener(new CameraListener() {
                    @Override
                    public void onPictureTaken(@NonNull PictureResult pictureResult) {
                        pictureResult.toFile(file, new FileCallback() {
                            @Override
                            public void onFileReady(@Nullable File file) {
                                // A null file means the picture could not be written, so the
                                // caller gets an error instead of a path.
                                if (file == null) {
                                    result.error("takePhoto", "Snapshot could not be saved", null);
                                    return;
                                }
                                try {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("file", file.getCanonicalPath());
                                    // The rotation goes into the map as a decimal string because
                                    // the map holds only strings.
                                    map.put("rotation", rotation + "");
                                    result.success(map);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    result.error("takePhoto", e.getMessage(), null);
                                }
                            }
                        });
                        cameraView.removeCameraListener(this);
                    }
                });
                // Takes a snapshot of the preview rather than a full capture; its result arrives
                // in the onPictureTaken listener added above.
                cameraView.takePictureSnapshot();
                break;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 110) {
            // grantResults is empty when the permission dialog is cancelled
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                // Binding happens only on a grant for request 110; if the permission is denied,
                // the view stays unbound and dispose skips the observer removal.
                bindToLifecycle((LifecycleOwner) activity);
                cameraView.setLifecycleOwner((LifecycleOwner) activity);
            }
        }
        return true;
    }
}
