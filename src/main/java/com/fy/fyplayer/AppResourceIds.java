/*
 * Gives the player's views resource ids in the shape of an Android R class. The nested layout, id
 * and drawable classes hold static int fields, and each field resolves to an app resource or a
 * platform drawable. Player code can then write AppResourceIds.id.back the way it would write
 * R.id.back.
 */
package com.fy.fyplayer;

/**
 * Resources the player's own views use (layout, control ids, icons), mapped onto the app's R.
 * The player layout is layout/fy_player_video_layout.xml; the icons are the platform's media
 * icons until the app ships its own fy_* drawables.
 */
public final class AppResourceIds {
    /**
     * The class holds only constants, so it is never instantiated.
     */
    private AppResourceIds() {
    }

    /**
     * Holds one entry: the name video_layout_def stands for the app's fy_player_video_layout.
     */
    public static final class layout {
        public static final int video_layout_def = com.fy.information.R.layout.fy_player_video_layout;
    }

    public static final class id {
        /**
         * The first seven ids keep the app's own names. The first four are also exposed, with the
         * same values, by com.fy.fyplayer.R.id.
         */
        public static final int fy_layout_thumb = com.fy.information.R.id.fy_layout_thumb;
        public static final int tv_video_type = com.fy.information.R.id.tv_video_type;
        public static final int tv_play_count = com.fy.information.R.id.tv_play_count;
        public static final int tv_total_time = com.fy.information.R.id.tv_total_time;
        public static final int iv_zan = com.fy.information.R.id.iv_zan;
        public static final int iv_collect = com.fy.information.R.id.iv_collect;
        public static final int iv_share = com.fy.information.R.id.iv_share;
        /**
         * From here on the short name drops the app id's fy_player_ prefix; for example, back is
         * com.fy.information.R.id.fy_player_back.
         */
        public static final int surface_container = com.fy.information.R.id.fy_player_surface_container;
        public static final int thumb = com.fy.information.R.id.fy_player_thumb;
        public static final int layout_top = com.fy.information.R.id.fy_player_layout_top;
        public static final int back = com.fy.information.R.id.fy_player_back;
        public static final int title = com.fy.information.R.id.fy_player_title;
        public static final int start = com.fy.information.R.id.fy_player_start;
        public static final int loading = com.fy.information.R.id.fy_player_loading;
        public static final int layout_bottom = com.fy.information.R.id.fy_player_layout_bottom;
        public static final int layout_progress = com.fy.information.R.id.fy_player_layout_progress;
        public static final int current = com.fy.information.R.id.fy_player_current;
        public static final int progress = com.fy.information.R.id.fy_player_progress;
        public static final int total = com.fy.information.R.id.fy_player_total;
        public static final int fullscreen = com.fy.information.R.id.fy_player_fullscreen;
        public static final int full_only = com.fy.information.R.id.fy_player_full_only;
    }

    public static final class drawable {
        /**
         * The icons come in off/on pairs, and the _yes name of each pair is the on state of the
         * same star icon. The zan pair uses btn_star_big and the collect pair uses star_big.
         */
        public static final int fy_top_zan_btn = android.R.drawable.btn_star_big_off;
        public static final int fy_top_zan_btn_yes = android.R.drawable.btn_star_big_on;
        public static final int fy_top_collect_btn = android.R.drawable.star_big_off;
        public static final int fy_top_collect_btn_yes = android.R.drawable.star_big_on;
        /**
         * The enlarge control uses the crop menu icon; the play and pause states use the matching
         * media icons.
         */
        public static final int fy_control_enlarge = android.R.drawable.ic_menu_crop;
        public static final int fy_state_play = android.R.drawable.ic_media_play;
        public static final int fy_state_pause = android.R.drawable.ic_media_pause;
    }
}
