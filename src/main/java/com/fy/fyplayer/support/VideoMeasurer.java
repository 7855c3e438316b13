package com.fy.fyplayer.support;

/**
 * Holds the size source a render view measures the video by.
 */
public class VideoMeasurer {

    public interface VideoParamsListener {
        int getVideoWidth();

        int getVideoHeight();

        int getVideoSarNum();

        int getVideoSarDen();
    }
}
