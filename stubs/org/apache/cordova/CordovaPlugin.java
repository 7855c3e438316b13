/* Stand-in for Apache Cordova's CordovaPlugin (org.apache.cordova): a native service the page calls.
 * The host (CordovaActivity) sets cordova and hands it execute() calls. */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaInterface cordova;

    public void initialize(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    /** Returns whether the action was handled; the base class handles none. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }
}
