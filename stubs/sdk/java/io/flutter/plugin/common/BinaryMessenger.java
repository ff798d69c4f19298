// Stand-in for Flutter's BinaryMessenger: method channels register their handlers on it and calls are dispatched locally.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void invokeMethod(String channel, MethodCall call, MethodChannel.Result result);
}
