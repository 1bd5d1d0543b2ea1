// Stand-in for JsBridge's BridgeWebView: a WebView whose page and app call each other's named handlers through window.WebViewJavascriptBridge.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private static final String SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0,fallback=null;"
            + "function text(d){return typeof d==='string'?d:JSON.stringify(d);}"
            + "function send(n,d,cb){var id='';if(cb){id='js_'+(uid++);callbacks[id]=cb;}AppBridge.send(n||'',text(d),id);}"
            + "window.WebViewJavascriptBridge={init:function(h){fallback=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){send(n,d,cb);},send:function(d,cb){send('',d,cb);},"
            + "_fromApp:function(m){if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.data);return;}"
            + "var h=handlers[m.handlerName]||fallback;if(h)h(m.data,function(d){if(m.callbackId)AppBridge.respond(m.callbackId,text(d));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private boolean injected;
    private int uid;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new AppBridge(this), "AppBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** What the page's script calls; public so that the WebView can reach its methods. */
    public static final class AppBridge {
        private final BridgeWebView view;

        AppBridge(BridgeWebView view) {
            this.view = view;
        }

        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            view.post(() -> view.fromPage(handlerName, data, callbackId));
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            view.post(() -> {
                CallBackFunction callback = view.callbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler of that name; its answer goes to callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "app_" + (uid++);
            callbacks.put(id, callback);
        }
        toPage(message("handlerName", handlerName, data, "callbackId", id));
    }

    @Override
    public void loadUrl(String url) {
        injected = false;
        super.loadUrl(url);
    }

    void injectBridge() {
        injected = true;
        evaluateJavascript(SCRIPT, null);
        for (String script : pending) {
            evaluateJavascript(script, null);
        }
        pending.clear();
    }

    private void fromPage(String handlerName, String data, String callbackId) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, response -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                toPage(message("responseId", callbackId, response, null, null));
            }
        });
    }

    private static String message(String key, String value, String data, String idKey, String id) {
        JSONObject message = new JSONObject();
        try {
            message.put(key, value);
            message.put("data", data);
            if (idKey != null) {
                message.put(idKey, id);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return message.toString();
    }

    private void toPage(String message) {
        String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._fromApp(" + message + ");";
        if (injected) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }
}
