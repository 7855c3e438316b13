/* Stand-in for Tencent X5 (TBS) QbSdk (com.tencent.smtt.sdk): the X5 core is downloaded native code and
 * is not rebuilt, so the core never counts as initialised. */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /** Callback of initX5Environment/preInit; callers pass null. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void setDownloadWithoutWifi(boolean downloadWithoutWifi) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void preInit(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean isTbsCoreInited() {
        return false;
    }
}
