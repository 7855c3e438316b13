/*
 * Callback pair through which a view reports being shown and dismissed.
 */
package com.fy.information.mvp.view.base.listener;

public interface ViewListener {

    void onShow();
    void onDismiss();
}
