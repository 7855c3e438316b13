package com.fy.information.mvp.view.home;

import static com.fy.information.FeedFlow.homeFeed;
import static com.fy.information.FeedFlow.row;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fy.fyplayer.AppResourceIds;
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer;
import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;
import com.fy.information.R;
import com.fy.information.ServerProbe;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.InfoListAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** A video of the home feed (MainActivity's first tab) plays in its row through the fyplayer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedVideoTest {

    private static int playCount(String id) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("pageIndex", 1);
        for (JsonElement e : ServerProbe.call("POST", "home/v2/risk_recommended", body).getAsJsonArray("data")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return Integer.parseInt(e.getAsJsonObject().get("playNumber").getAsString());
            }
        }
        throw new AssertionError("no " + id + " in the feed");
    }

    private static boolean liked(String id) {
        try {
            return ServerProbe.detail("news_detail", id).get("thumbsUp").getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void aVideoRowPlaysOnTapPausesResumesAtItsPositionAndGoesFullScreenAndBack() throws Exception {
        ServerProbe.signIn("13900008004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeFeed(main);
        RecyclerView.ViewHolder holder = row(list, "risk_video");
        InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        Information2 video = adapter.getItem(holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
        int playsBefore = playCount(video.getId());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()),
                new ShadowMediaPlayer.MediaInfo(150_000, 100));

        holder.itemView.findViewById(R.id.iv_play_btn).performClick();
        idleFor(200);
        FyDefVideoPlayer player = adapter.getMVideoHelper().getVideoPlayer();
        assertSame(holder.itemView.findViewById(R.id.player_container), player.getParent());
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
        waitFor(() -> {
            try {
                return playCount(video.getId()) > playsBefore;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(playsBefore + 1, playCount(video.getId()));

        // pause: the position holds while paused, and play goes on from it
        idleFor(3000);
        player.findViewById(AppResourceIds.id.start).performClick();
        assertEquals(VideoPlayerModel.STATE_PAUSE, player.currentState);
        int pausedAt = player.getCurrentPositionWhenPlaying();
        assertTrue(pausedAt >= 3000);
        idleFor(2000);
        assertEquals(pausedAt, player.getCurrentPositionWhenPlaying());
        player.findViewById(AppResourceIds.id.start).performClick();
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
        idleFor(1000);
        int now = player.getCurrentPositionWhenPlaying();
        assertTrue(now >= pausedAt + 1000 && now < pausedAt + 1500);

        // full screen: the player moves into the window's content; back brings it home, still playing
        assertEquals(View.VISIBLE, player.getFullscreenButton().getVisibility());
        player.getFullscreenButton().performClick();
        idleFor(100);
        assertTrue(player.isFullscreen());
        assertSame(main.findViewById(android.R.id.content), player.getParent());
        // the full-screen overlay's like reaches the server and lights its button
        player.findViewById(AppResourceIds.id.iv_zan).performClick();
        waitFor(() -> liked(video.getId()));
        assertTrue(liked(video.getId()));
        assertEquals(AppResourceIds.drawable.fy_top_zan_btn_yes,
                shadowOf(((ImageView) player.findViewById(AppResourceIds.id.iv_zan)).getDrawable()).getCreatedFromResId());
        main.onBackPressed();
        idleFor(100);
        assertFalse(player.isFullscreen());
        assertSame(holder.itemView.findViewById(R.id.player_container), player.getParent());
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
    }
}
