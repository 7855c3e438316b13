package com.fy.fyplayer;

/**
 * The player module's resource names, mapped onto the app's resources (package com.fy.information):
 * the player is built inside the app, so its layouts, ids and strings are the app's.
 */
public final class R {
    private R() {
    }

    public static final class id {
        public static final int fy_layout_thumb = com.fy.information.R.id.fy_layout_thumb;
        public static final int tv_video_type = com.fy.information.R.id.tv_video_type;
        public static final int tv_play_count = com.fy.information.R.id.tv_play_count;
        public static final int tv_total_time = com.fy.information.R.id.tv_total_time;
        public static final int player_container = com.fy.information.R.id.player_container;
        public static final int iv_play_btn = com.fy.information.R.id.iv_play_btn;
        public static final int iv_thumb = com.fy.information.R.id.iv_thumb;
    }

    public static final class string {
        public static final int play_number = com.fy.information.R.string.play_number;
        public static final int duration = com.fy.information.R.string.duration;
    }

    public static final class styleable {
        public static final int[] MyRoundLayout = com.fy.information.R.styleable.MyRoundLayout;
        public static final int MyRoundLayout_roundRadius = com.fy.information.R.styleable.MyRoundLayout_roundRadius;
        public static final int MyRoundLayout_isClipBackground = com.fy.information.R.styleable.MyRoundLayout_isClipBackground;
    }
}
