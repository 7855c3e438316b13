/*
 * Holds five independent notification switches, all false on a new instance. Each getter/setter
 * pair reads or writes only its own field, and no method ties the switches together.
 */
package com.fy.information.bean;

public class NotifySettings {
    private boolean selfStock;
    private boolean important;
    private boolean common;
    private boolean hotInfo;
    /**
     * Has the same name as the flag in NewInfoTipsState, but the two classes keep separate values
     * and nothing here syncs them.
     */
    private boolean newInfoTips;

    public boolean isSelfStock() {
        return selfStock;
    }

    public void setSelfStock(boolean selfStock) {
        this.selfStock = selfStock;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    public boolean isHotInfo() {
        return hotInfo;
    }

    public void setHotInfo(boolean hotInfo) {
        this.hotInfo = hotInfo;
    }

    public boolean isNewInfoTips() {
        return newInfoTips;
    }

    public void setNewInfoTips(boolean newInfoTips) {
        this.newInfoTips = newInfoTips;
    }
}
