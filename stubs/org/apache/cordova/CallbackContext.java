/* Stand-in for Apache Cordova's CallbackContext (org.apache.cordova): where a plugin answers one call.
 * The first result finishes the call; with a web view it is handed to the page's script as
 * cordovaCallback(callbackId, ok, message) when the page defines that function. */
package org.apache.cordova;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallbackContext {
    private final String callbackId;
    private final WebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, WebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public boolean isFinished() {
        return finished;
    }

    public void sendPluginResult(PluginResult result) {
        if (finished) {
            return;
        }
        finished = true;
        if (webView != null) {
            final String js = "window.cordovaCallback && cordovaCallback(" + JSONObject.quote(callbackId) + ","
                    + (result.getStatus() == PluginResult.Status.OK) + "," + result.getMessageAsJs() + ");";
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }

    public void success(JSONObject message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(JSONArray message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void success(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, message));
    }

    public void error(String message) {
        sendPluginResult(new PluginResult(PluginResult.Status.ERROR, message));
    }
}
