/*
 * Answers one method-channel call reporting whether the device's ADB setting is on, and registers
 * a platform view factory once an activity is attached. The engine binding from onAttachedToEngine
 * must come before onAttachedToActivity, since the factory takes its messenger and the view
 * registry from it; if that binding is null, nothing is registered. The attach, reattach and
 * detach callbacks keep the factory subscribed to permission results only while an activity
 * binding is held.
 */
package com.u8891.CameraKitPlugin

import android.app.Activity
import android.provider.Settings

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class CameraKitPlugin : FlutterPlugin, ActivityAware, MethodCallHandler {
    private var sbinding: FlutterPlugin.FlutterPluginBinding? = null

    private var nativeChannel: MethodChannel? = null
    private var activity: Activity? = null
    private var activityBinding: ActivityPluginBinding? = null
    private var viewFactory: AndroidCameraViewFactory? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        sbinding = flutterPluginBinding

        nativeChannel = MethodChannel(flutterPluginBinding.binaryMessenger, NATIVE_CHANNEL)
        nativeChannel?.setMethodCallHandler(this)
    }

    /**
     * Only isDeveloperMode is handled; any other method name gets no reply on result.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "isDeveloperMode" -> {
                // Reports whether USB debugging is switched on
                val isAdbDebugOpen = Settings.Secure.getInt(
                    activity?.contentResolver ?: sbinding?.applicationContext?.contentResolver,
                    Settings.Global.ADB_ENABLED, 0
                ) > 0
                // The content resolver comes from the activity when one is attached, else from the
                // application context, and a missing setting defaults to 0, so it reports false.
                result.success(isAdbDebugOpen)
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

        sbinding = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        val factory =
            AndroidCameraViewFactory(binding.activity, sbinding?.binaryMessenger)
        // Registration happens on activity attach because the factory is built with this activity.
        sbinding?.platformViewRegistry?.registerViewFactory("CameraPreviewPlatformView", factory)
        binding.addRequestPermissionsResultListener(factory)
        activityBinding = binding
        viewFactory = factory
    }

    override fun onDetachedFromActivity() {
        releaseActivity()
    }

    /**
     * After a config change the same factory is only re-added as a listener on the new binding, so
     * the view type is not registered a second time.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
        activityBinding = binding
        viewFactory?.let { binding.addRequestPermissionsResultListener(it) }
    }

    override fun onDetachedFromActivityForConfigChanges() {
        releaseActivity()
    }

    /**
     * The listener is removed before the binding is cleared, because the old binding is
     * unreachable once activityBinding is null; viewFactory is kept for a later reattach.
     */
    private fun releaseActivity() {
        viewFactory?.let { activityBinding?.removeRequestPermissionsResultListener(it) }
        activityBinding = null
        activity = null
    }

    companion object {
        private const val NATIVE_CHANNEL = "self_verify_native_channel"
    }
}
