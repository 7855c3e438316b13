/* Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): third-party sign-in is not rebuilt;
 * every sign-in answers as if the user cancelled it. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Starts, then is cancelled. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onCancel(platform, 0);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
