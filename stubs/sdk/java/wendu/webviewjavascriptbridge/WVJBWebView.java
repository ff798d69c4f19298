// Stand-in for WebViewJavascriptBridge's WVJBWebView: a WebView that keeps native handlers; callHandler runs a registered one locally.
package wendu.webviewjavascriptbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class WVJBWebView extends WebView {
    private final Map<String, WVJBHandler> handlers = new HashMap<>();

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback callback) {
        // Runs a native handler registered here, where the library calls the page's JavaScript
        // handler instead.
        WVJBHandler handler = handlers.get(handlerName);
        if (handler != null) {
            handler.handler(data, callback != null ? callback : result -> { });
        }
    }

    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    public interface WVJBResponseCallback {
        void onResult(Object result);
    }
}
