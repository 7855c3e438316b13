/* Stand-in for Apache Cordova's CordovaInterface (org.apache.cordova): what a plugin sees of its host
 * activity (cordova.getActivity()). */
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
