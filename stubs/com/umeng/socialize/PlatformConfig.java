/* Stand-in for Umeng share's PlatformConfig (com.umeng.socialize): third-party app keys. Sharing and
 * sign-in are not rebuilt, so the keys are only accepted. */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
