/* Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly.crashreport): crash reporting is not
 * rebuilt. Reports caught exceptions to the log only. */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    /** Writes the exception to the log instead of uploading it. */
    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught exception", throwable);
    }

    /** Report settings; kept, never sent. */
    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public UserStrategy setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
            return this;
        }
    }
}
