/* Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the platforms the app shares to
 * and signs in with. */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA;

    /** The platform's name as the app logs it, e.g. "weixin_circle". */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}
