/* Stand-in for Apache Cordova's PluginResult (org.apache.cordova): the status and message a plugin
 * sends back through its CallbackContext. */
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginResult {

    public enum Status {
        OK,
        ERROR
    }

    private final Status status;
    /** A String, JSONObject, JSONArray or null. */
    private final Object message;

    public PluginResult(Status status) {
        this(status, (Object) null);
    }

    public PluginResult(Status status, String message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, JSONObject message) {
        this(status, (Object) message);
    }

    public PluginResult(Status status, JSONArray message) {
        this(status, (Object) message);
    }

    private PluginResult(Status status, Object message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }

    /** The message as a JavaScript literal. */
    String getMessageAsJs() {
        if (message == null) {
            return "null";
        }
        if (message instanceof String) {
            return JSONObject.quote((String) message);
        }
        return message.toString();
    }
}
