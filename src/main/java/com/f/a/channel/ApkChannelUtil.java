/*
 * Reads channel data packed into the installed APK: each public call looks up the APK path from
 * ApplicationInfo.sourceDir and hands that file to ChannelFileParser, either for a ChannelInfo or
 * for a key/value map. Nothing is cached, so each call finds the path and parses the file again. A
 * missing path, or a failed lookup, gives null (or the default) and no exception.
 */
package com.f.a.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

public final class ApkChannelUtil {
	
	private ApkChannelUtil() {}

    @Nullable
	public static String getChannel(@NonNull Context context) {
		// The default is null, so this returns null whenever no ChannelInfo can be read.
		return getChannelOrDefault(context, null);
	}

    @Nullable
	public static String getChannelOrDefault(@NonNull Context context, @NonNull String defaultChannel) {
		// The default is used only when no ChannelInfo is found; if one is found, its getChannel()
		// value is returned even when that is null.
		ChannelInfo info = getChannelInfo(context);
		if (info == null) {
			return defaultChannel;
		}
		return info.getChannel();
	}

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String sourceDir = getSourceDir(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelFileParser.parseInfo(new File(sourceDir));
    }

    @Nullable
    public static String getChannelValue(@NonNull Context context, @NonNull String key) {
        // A missing map and a missing key both come back as null, so callers cannot tell them
        // apart.
        Map<String, String> kvMap = getChannelMap(context);
        if (kvMap == null) {
            return null;
        }
        return kvMap.get(key);
    }

    @Nullable
    public static Map<String, String> getChannelMap(@NonNull Context context) {
        String sourceDir = getSourceDir(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelFileParser.parseMap(new File(sourceDir));
    }

    @Nullable
    private static String getSourceDir(@NonNull Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            if (info == null) {
                return null;
            }
            sourceDir = info.sourceDir;
        } catch (Throwable tr) {
            // source dir stays null
        }
        return sourceDir;
    }
}
