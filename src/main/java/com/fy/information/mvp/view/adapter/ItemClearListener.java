/*
 * Declares a single no-argument callback, onItemClear, for implementers.
 */
package com.fy.information.mvp.view.adapter;

public interface ItemClearListener {
    void onItemClear();
}
