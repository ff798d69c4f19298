// Stand-in for Flutter's MethodChannel: the handler is registered on the messenger, and invokeMethod dispatches locally.
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments, Result result) {
        messenger.invokeMethod(name, new MethodCall(method, arguments), result);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        /**
         * A no-op default here; in Flutter every Result must implement notImplemented and error
         * itself.
         */
        default void notImplemented() {
        }

        default void error(String errorCode, String errorMessage, Object errorDetails) {
        }
    }
}
