/* Stand-in for Apache Cordova's CordovaActivity (org.apache.cordova): a plain host activity holding a
 * WebView (appView) that loads the start page. Plugins come from res/xml/config.xml when the app has
 * one (<feature name="Service"><param name="android-package" value="class"/></feature>, and
 * <content src="..."/> for launchUrl); the page reaches them through the _cordovaNative bridge
 * (exec(service, action, callbackId, argsJson)), and code can call exec() directly. */
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class CordovaActivity extends Activity implements CordovaInterface {
    private static final String TAG = "CordovaActivity";

    protected WebView appView;
    protected String launchUrl;

    private final Map<String, String> pluginClasses = new HashMap<>();
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfig();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /** Shows the web view (made on first use) and loads url into it. */
    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void init() {
        appView = new WebView(this);
        appView.getSettings().setJavaScriptEnabled(true);
        appView.addJavascriptInterface(new Bridge(), "_cordovaNative");
        setContentView(appView);
    }

    /** The plugin registered for service, made and initialised on first use; null when none is. */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null && pluginClasses.containsKey(service)) {
            try {
                plugin = (CordovaPlugin) Class.forName(pluginClasses.get(service)).newInstance();
            } catch (Exception e) {
                Log.e(TAG, "cannot create plugin " + service, e);
                return null;
            }
            plugin.initialize(this);
            plugins.put(service, plugin);
        }
        return plugin;
    }

    /** Hands one call to the service's plugin; an unknown service or action answers with an error. */
    public boolean exec(String service, String action, JSONArray args, CallbackContext callbackContext) {
        CordovaPlugin plugin = getPlugin(service);
        boolean handled = false;
        if (plugin != null) {
            try {
                handled = plugin.execute(action, args, callbackContext);
            } catch (JSONException e) {
                callbackContext.error(e.getMessage());
                return true;
            }
        }
        if (!handled && !callbackContext.isFinished()) {
            callbackContext.error("no action " + service + "." + action);
        }
        return handled;
    }

    @Override
    public void onDestroy() {
        if (appView != null) {
            appView.destroy();
        }
        super.onDestroy();
    }

    private void loadConfig() {
        int id = getResources().getIdentifier("config", "xml", getPackageName());
        if (id == 0) {
            return;
        }
        XmlResourceParser xml = getResources().getXml(id);
        try {
            String feature = null;
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = xml.getName();
                    if ("feature".equals(tag)) {
                        feature = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(tag) && feature != null
                            && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                        pluginClasses.put(feature, xml.getAttributeValue(null, "value"));
                    } else if ("content".equals(tag)) {
                        String src = xml.getAttributeValue(null, "src");
                        if (src != null) {
                            launchUrl = src.contains(":") ? src : "file:///android_asset/www/" + src;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    feature = null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read config.xml", e);
        } finally {
            xml.close();
        }
    }

    /** What the page's script calls; each call runs on the UI thread. */
    private class Bridge {
        @JavascriptInterface
        public void exec(final String service, final String action, final String callbackId, final String argsJson) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallbackContext callbackContext = new CallbackContext(callbackId, appView);
                    try {
                        CordovaActivity.this.exec(service, action,
                                new JSONArray(argsJson == null ? "[]" : argsJson), callbackContext);
                    } catch (JSONException e) {
                        callbackContext.error(e.getMessage());
                    }
                }
            });
        }
    }
}
