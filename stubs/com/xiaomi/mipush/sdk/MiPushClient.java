/* Stand-in for Xiaomi MiPush's MiPushClient (com.xiaomi.mipush.sdk): the vendor push channel is not
 * rebuilt; there is no MiPush registration here. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /** No MiPush registration exists: always null. */
    public static String getRegId(Context context) {
        return null;
    }
}
