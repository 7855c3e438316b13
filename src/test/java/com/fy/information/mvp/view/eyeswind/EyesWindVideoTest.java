/*
 * One Robolectric test of the video page. It signs a user in, opens tab 1, switches the pager to
 * page 2, finds the RecyclerView backed by a DynamicInformationAdapter and plays the first row of
 * item type 23. ShadowMediaPlayer is given media info for that row's URL before the play button is
 * clicked. The helpers detailSays and playCount read the server's view of the video through
 * ServerProbe and turn any exception into an AssertionError.
 */
package com.fy.information.mvp.view.eyeswind;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.fy.fyplayer.AppResourceIds;
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer;
import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.ServerProbe;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.DynamicInformationAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/**
 * The EyesWind tab's video page (EyesWindInformationFragment 15, DynamicInformationAdapter) plays a
 * video row in place; its full-screen overlay likes and collects.
 */
@RunWith(RobolectricTestRunner.class)
public class EyesWindVideoTest {

    @Test
    public void aVideoRowOfTheVideoPagePlaysOnTapAndItsOverlayLikesAndCollects() throws Exception {
        SignedIn.as("13916000004");
        MainActivity main = openTab(1);
        EyesWindFragment eyes = find(main.getSupportFragmentManager(), EyesWindFragment.class);
        ((ViewPager) eyes.getView().findViewById(R.id.vp_information)).setCurrentItem(2, false);
        Screen.run(0);
        RecyclerView list = null;
        // Keeps the child fragment with a view whose rv_item_list uses a
        // DynamicInformationAdapter; if none does, list stays null and the next lines throw.
        for (android.support.v4.app.Fragment f : eyes.getChildFragmentManager().getFragments()) {
            if (f instanceof EyesWindInformationFragment && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.rv_item_list);
                if (rv.getAdapter() instanceof DynamicInformationAdapter) list = rv;
            }
        }
        // Copied into an effectively final local for the waitFor lambda.
        RecyclerView videos = list;
        DynamicInformationAdapter adapter = (DynamicInformationAdapter) videos.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        int index = -1;
        // Stops at the first data row of item type 23; if there is none, index stays -1 and
        // get(-1) throws.
        for (int i = 0; i < adapter.getData().size() && index < 0; i++) {
            if (((Information2) adapter.getData().get(i)).getItemType() == 23) index = i;
        }
        Information2 video = (Information2) adapter.getData().get(index);
        // Adapter positions count header views before the data, so data index 2 under one header
        // is position 3.
        int position = index + adapter.getHeaderLayoutCount();
        videos.scrollToPosition(position);
        // The row is scrolled into view and laid out first, so a holder exists for that position.
        Screen.run(0);
        RecyclerView.ViewHolder holder = videos.findViewHolderForAdapterPosition(position);
        // Registers a 150000 ms duration and a 100 ms preparation delay for the video's URL,
        // before the click gives the player that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()),
                new ShadowMediaPlayer.MediaInfo(150_000, 100));

        // Read before playing, so the final check can require exactly one more play.
        int playsBefore = playCount(video.getId());

        Screen.click(holder.itemView.findViewById(R.id.iv_play_btn));
        Screen.run(200);
        FyDefVideoPlayer player = adapter.getVideoPlayer().getVideoPlayer();
        // The adapter's one player view must now sit directly in this row's player_container.
        assertSame(holder.itemView.findViewById(R.id.player_container), player.getParent());
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);

        // full screen while the controls still show, the overlay's like and collect reach the server
        Screen.click(player.getFullscreenButton());
        Screen.run(100);
        Screen.click(player.findViewById(AppResourceIds.id.iv_zan));
        Screen.click(player.findViewById(AppResourceIds.id.iv_collect));
        // Polls the server's news_detail answer until both flags are true.
        waitFor(() -> detailSays(video.getId(), "thumbsUp") && detailSays(video.getId(), "collection"));
        assertTrue(detailSays(video.getId(), "thumbsUp"));
        assertTrue(detailSays(video.getId(), "collection"));
        // the play is counted on the server
        waitFor(() -> playCount(video.getId()) > playsBefore);
        // Requires exactly one more play than before, not just more.
        assertEquals(playsBefore + 1, playCount(video.getId()));
    }

    /**
     * Reads a boolean field of the news_detail answer for the id; any exception, including the
     * NullPointerException from a missing field, becomes an AssertionError.
     */
    private static boolean detailSays(String id, String field) {
        try {
            return ServerProbe.detail("news_detail", id).get(field).getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lists up to 100 news items from page 1 and returns the playNumber of the one with this id,
     * parsed from its string form; a video beyond those 100 is not found and fails the test.
     */
    private static int playCount(String id) {
        try {
            JsonObject body = new JsonObject();
            body.addProperty("pageIndex", 1);
            body.addProperty("pageSize", 100);
            for (JsonElement e : ServerProbe.call("POST", "riskEye/v2/search_news", body).getAsJsonArray("data")) {
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                    return Integer.parseInt(e.getAsJsonObject().get("playNumber").getAsString());
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Reached only when no item in the answer has the id.
        throw new AssertionError("no " + id + " among the videos");
    }
}
