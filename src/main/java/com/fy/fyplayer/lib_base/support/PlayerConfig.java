package com.fy.fyplayer.lib_base.support;

import com.fy.fyplayer.support.PlayerConstants;

/**
 * Player-wide settings: the player decodes through android.media.MediaPlayer on a TextureView.
 */
public class PlayerConfig {
    public static void init() {
        PlayerConstants.Companion.setScreenType(PlayerConstants.SCREEN_TYPE_DEFAULT);
        PlayerConstants.Companion.setMediaHardDecode(false);
    }
}
