/*
 * Holds a single newInfoTips flag, which is false until setNewInfoTips changes it.
 */
package com.fy.information.bean;

public class NewInfoTipsState {
    private boolean newInfoTips;

    public boolean isNewInfoTips() {
        return newInfoTips;
    }

    public void setNewInfoTips(boolean newInfoTips) {
        this.newInfoTips = newInfoTips;
    }
}
