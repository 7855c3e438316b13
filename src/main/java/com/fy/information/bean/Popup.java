/*
 * Contract for a popup that is shown with options, queried for visibility and dismissed;
 * PopupOptions declares no members.
 */
package com.fy.information.bean;

public interface Popup {
    void show(PopupOptions options);

    boolean isShowing();

    void dismiss();

    interface PopupOptions {
    }
}
