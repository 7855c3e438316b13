package com.f.a.channel;

import android.content.Context;

/**
 * Channel lookups as ApiClient and BaseApplication call them: a(context) is
 * ApkChannelUtil.getChannel, a(context, default) getChannelOrDefault.
 */
public final class i {

    private i() {}

    public static String a(Context context) {
        return ApkChannelUtil.getChannel(context);
    }

    public static String a(Context context, String defaultChannel) {
        return ApkChannelUtil.getChannelOrDefault(context, defaultChannel);
    }
}
