package com.fy.fyplayer.lib_base;

import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;

import java.io.File;

/**
 * Process-wide player state: the player that played last (only one plays at a time) and the
 * video cache directory.
 */
public class FyVideoDefManager {

    private static final FyVideoDefManager INSTANCE = new FyVideoDefManager();

    private VideoPlayerModel currentPlayer;
    private String cacheDirPath;

    public static FyVideoDefManager instance() {
        return INSTANCE;
    }

    /** A player that starts stops the one that played before it. */
    public void setCurrentPlayer(VideoPlayerModel player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.release();
        }
        currentPlayer = player;
    }

    public void setCacheDirPath(String cacheDirPath) {
        this.cacheDirPath = cacheDirPath;
        if (cacheDirPath != null) {
            File dir = new File(cacheDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    public String getCacheDirPath() {
        return cacheDirPath;
    }

    /** Releases the current player. */
    public void release() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /** Deletes the files in the cache directory. */
    public static void clearAllCache() {
        String path = INSTANCE.cacheDirPath;
        if (path == null) {
            return;
        }
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
