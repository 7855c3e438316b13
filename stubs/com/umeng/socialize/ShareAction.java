/* Stand-in for Umeng share's ShareAction (com.umeng.socialize): sharing is not rebuilt. It keeps what
 * it is given, and every share answers as if the user cancelled it. */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
        this.displayList = displayList;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /** Shares to the set platform: it starts, then is cancelled. */
    public void share() {
        if (callback != null && platform != null) {
            callback.onStart(platform);
            callback.onCancel(platform);
        }
    }

    /** Opens the platform board: the user closes it without choosing, so no callback is made. */
    public void open() {
    }
}
