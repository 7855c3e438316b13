package com.fy.information.bean;

/**
 * Marks the notices that stop or interrupt the app for the user (server stop, stock-god game).
 */
public interface StopNoticeable extends Popup.PopupOptions {
}
