package com.fy.information.bean;

/**
 * Reply of me/share: what "share the app" sends.
 */
public class ShareInfoBean extends BaseInstanceBean<ShareInfo> {
}
