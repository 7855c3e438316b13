/*
 * Reports the paths of external storage and the app's external cache, and a filesystem's total and
 * free bytes through StatFs. Every mounted check reads Environment's current state, and the
 * external size helpers return 0 when storage isn't mounted.
 */
package com.fy.information.utils;

import android.os.Environment;
import android.os.StatFs;

import com.fy.information.mvp.view.base.BaseApplication;

import java.io.File;

public class StorageUtils {

    /**
     * Both branches return the path of the external storage directory; the mounted case reaches it
     * through getExternalStoragePath.
     */
    public static String getStoragePath() {
        if (StorageUtils.isSdCardMounted()) {
            return getExternalStoragePath();
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * The block count is widened to long before multiplying, so 2,000,000 blocks of 4096 bytes
     * give 8,192,000,000 bytes, which is beyond the int range.
     */
    private static long getTotalSpace(final String path) {
        final StatFs fs = new StatFs(path);
        fs.restat(path);
        return ((long) fs.getBlockCount()) * fs.getBlockSize();
    }

    public static long getAvailableSpace(final String path) {
        if (path == null) {
            return 0;
        }
        final StatFs fs = new StatFs(path);
        fs.restat(path);
        return ((long) fs.getAvailableBlocks()) * fs.getBlockSize();
    }

    public static long getDataTotalSpace() {
        final String path = "/data";
        return getTotalSpace(path);
    }

    public static long getDataAvailableSpace() {
        final String path = "/data";
        return getAvailableSpace(path);
    }

    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Null when external storage isn't mounted; getExternalCachePath is also null when the system
     * provides no cache directory.
     */
    public static String getExternalStoragePath() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        }
        if (file == null) return null;
        return file.toString();
    }

    public static String getExternalCachePath() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = BaseApplication.appContext.getExternalCacheDir();
        }
        if (file == null) return null;
        return file.toString();
    }

    public static long getExternalTotalSpace() {
        if (isSdCardMounted()) {
            return getTotalSpace(getExternalStoragePath());
        }
        return 0L;
    }

    public static long getExternalAvailableSpace() {
        if (isSdCardMounted()) {
            return getAvailableSpace(getExternalStoragePath());
        }
        return 0L;
    }

}
