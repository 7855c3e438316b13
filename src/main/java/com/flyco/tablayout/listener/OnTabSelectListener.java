package com.flyco.tablayout.listener;

/**
 * Listener for tab position events.
 */
public interface OnTabSelectListener {

    /**
     * Both methods take the tab position that the event applies to.
     */
    void onTabSelect(int position);

    void onTabReselect(int position);

}
