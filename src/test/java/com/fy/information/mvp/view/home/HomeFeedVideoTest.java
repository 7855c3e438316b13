/*
 * Plays a video row of the home feed with the fyplayer and checks both the player's state and what
 * the test server records. playCount and detailSays read server state through ServerProbe. videoOf
 * registers the row's video URL with Robolectric's ShadowMediaPlayer, and playFullScreen starts
 * the video and switches to full screen. Each test builds MainActivity, finds the risk_video row
 * through FeedFlow and calls videoOf before the first play click, so the shadow player has a
 * 150-second entry for the URL. The tests cover play, pause and resume, full screen and back,
 * scrolling away, collecting and sharing, and a guest's like.
 */
package com.fy.information.mvp.view.home;

import static com.fy.information.FeedFlow.homeFeed;
import static com.fy.information.FeedFlow.row;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.fyplayer.AppResourceIds;
import com.fy.fyplayer.lib_base.video.FyDefVideoPlayer;
import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.ServerProbe;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.InfoListAdapter;
import com.fy.information.mvp.view.detail.InfoDetailFragmentTest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


/** A video of the home feed (MainActivity's first tab) plays in its row through the fyplayer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedVideoTest {

    /**
     * Fetches feed page 1 and returns the playNumber, parsed from its string form, of the item
     * with this id. An item that is not on page 1 fails the test with an AssertionError.
     */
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

    /** The video item of the row, its media made known to the device's player (150 s long). */
    private static Information2 videoOf(InfoListAdapter adapter, RecyclerView.ViewHolder holder) {
        // The holder's adapter position counts header views, so they are subtracted to index the
        // data: position 3 with one header is data item 2.
        Information2 video = adapter.getItem(holder.getAdapterPosition() - adapter.getHeaderLayoutCount());
        // MediaInfo takes a duration of 150000 ms and a preparation delay of 100 ms, so the 200 ms
        // run after a play click is enough for the player to reach playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoUrl()),
                new ShadowMediaPlayer.MediaInfo(150_000, 100));
        return video;
    }

    /** Plays the row's video from its play button and takes it to full screen. */
    private static FyDefVideoPlayer playFullScreen(InfoListAdapter adapter, RecyclerView.ViewHolder holder) {
        Screen.click(holder.itemView.findViewById(R.id.iv_play_btn));
        Screen.run(200);
        // The player comes from the adapter's video helper, not from the row; the first test shows
        // that same player moving between the row's container and the window content.
        FyDefVideoPlayer player = adapter.getMVideoHelper().getVideoPlayer();
        Screen.click(player.getFullscreenButton());
        Screen.run(100);
        return player;
    }

    @Test
    public void aVideoRowPlaysOnTapPausesResumesAtItsPositionAndGoesFullScreenAndBack() throws Exception {
        SignedIn.as("13900008004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeFeed(main);
        RecyclerView.ViewHolder holder = row(list, "risk_video");
        InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        Information2 video = videoOf(adapter, holder);
        // Read before the click, so the later check can demand exactly one more play.
        int playsBefore = playCount(video.getId());

        Screen.click(holder.itemView.findViewById(R.id.iv_play_btn));
        Screen.run(200);
        FyDefVideoPlayer player = adapter.getMVideoHelper().getVideoPlayer();
        assertSame(holder.itemView.findViewById(R.id.player_container), player.getParent());
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
        // The server's count is polled, and playCount's checked exceptions are rethrown as
        // AssertionError because a BooleanSupplier cannot throw them.
        waitFor(() -> {
            try {
                return playCount(video.getId()) > playsBefore;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(playsBefore + 1, playCount(video.getId()));

        // pause: a tap on the playing video (its controls have hidden) pauses it; the position holds
        // while paused, and play goes on from it
        Screen.run(3000);
        Screen.click(player.findViewById(AppResourceIds.id.surface_container));
        Screen.run(300);
        assertEquals(VideoPlayerModel.STATE_PAUSE, player.currentState);
        int pausedAt = player.getCurrentPositionWhenPlaying();
        // The 3000 ms run before the tap is why the paused position is at least 3000.
        assertTrue(pausedAt >= 3000);
        Screen.run(2000);
        // After 2000 ms paused, the position must not have moved at all.
        assertEquals(pausedAt, player.getCurrentPositionWhenPlaying());
        Screen.click(player.findViewById(AppResourceIds.id.start));
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
        Screen.run(1000);
        int now = player.getCurrentPositionWhenPlaying();
        // One second of play must advance the position by 1000 to 1499 ms: if paused at 3100, it
        // must read 4100 to 4599.
        assertTrue(now >= pausedAt + 1000 && now < pausedAt + 1500);

        // full screen: the player moves into the window's content; back brings it home, still playing
        assertEquals(View.VISIBLE, player.getFullscreenButton().getVisibility());
        Screen.click(player.getFullscreenButton());
        Screen.run(100);
        assertTrue(player.isFullscreen());
        // In full screen the player hangs under the window's content view; after back it must
        // return to the row's own container.
        assertSame(main.findViewById(android.R.id.content), player.getParent());
        // the full-screen overlay's like reaches the server and lights its button
        Screen.click(player.findViewById(AppResourceIds.id.iv_zan));
        waitFor(() -> detailSays(video.getId(), "thumbsUp"));
        assertTrue(detailSays(video.getId(), "thumbsUp"));
        // The lit state is checked through the resource id the ImageView's drawable was created
        // from.
        assertEquals(AppResourceIds.drawable.fy_top_zan_btn_yes,
                shadowOf(((ImageView) player.findViewById(AppResourceIds.id.iv_zan)).getDrawable()).getCreatedFromResId());
        // the shown time goes on in full screen
        String shownAt = ((TextView) player.findViewById(AppResourceIds.id.current)).getText().toString();
        Screen.run(2000);
        // Only a change of the shown time is demanded, not a particular value.
        assertNotEquals(shownAt, ((TextView) player.findViewById(AppResourceIds.id.current)).getText().toString());
        main.onBackPressed();
        Screen.run(100);
        assertFalse(player.isFullscreen());
        assertSame(holder.itemView.findViewById(R.id.player_container), player.getParent());
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
    }
    @Test
    public void aPlayingRowScrolledOutOfSightShowsItsCoverAndPlayButtonAgainAndATapStartsItOver() throws Exception {
        SignedIn.as("13916000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeFeed(main);
        RecyclerView.ViewHolder holder = row(list, "risk_video");
        InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        Information2 video = videoOf(adapter, holder);
        View playButton = holder.itemView.findViewById(R.id.iv_play_btn);
        View cover = holder.itemView.findViewById(R.id.iv_thumb);
        Screen.click(playButton);
        Screen.run(3000);
        FyDefVideoPlayer player = adapter.getMVideoHelper().getVideoPlayer();
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
        assertEquals(View.GONE, cover.getVisibility());

        // the row's top passes 105dp above the list's edge: the cover and play button come back over it
        int offset = com.fy.information.utils.DisplayUtils.dpToPx(main, 105f);
        // Scrolling by the row's top plus the offset plus 10 px leaves the top about 10 px past
        // -offset. With a top of 400 and an offset of 315 px, it scrolls 725 and the top ends near
        // -325, which is at most -315.
        list.scrollBy(0, holder.itemView.getTop() + offset + 10);
        Screen.run(100);
        assertTrue(holder.itemView.getTop() <= -offset);
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals(View.VISIBLE, playButton.getVisibility());

        // a tap on it plays the video over from its start, in the same row
        Screen.click(playButton);
        Screen.run(500);
        assertSame(holder.itemView.findViewById(R.id.player_container), player.getParent());
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
        // A position under 1000 after a 500 ms run means play restarted from the beginning rather
        // than resuming near 3000.
        assertTrue(player.getCurrentPositionWhenPlaying() < 1000);
    }

    @Test
    public void theFullScreenOverlaysCollectAndShareReachTheServer() throws Exception {
        // Registers a package with the shadow package manager so the share step below sees that
        // app as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        SignedIn.as("13916000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeFeed(main);
        RecyclerView.ViewHolder holder = row(list, "risk_video");
        InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        Information2 video = videoOf(adapter, holder);
        FyDefVideoPlayer player = playFullScreen(adapter, holder);
        // The video starts uncollected for this account, so a later true can only come from the
        // click.
        assertFalse(detailSays(video.getId(), "collection"));

        // collect: the server keeps it, the button lights, and the author row under the video counts it
        Screen.click(player.findViewById(AppResourceIds.id.iv_collect));
        waitFor(() -> detailSays(video.getId(), "collection"));
        assertTrue(detailSays(video.getId(), "collection"));
        assertEquals(AppResourceIds.drawable.fy_top_collect_btn_yes,
                shadowOf(((ImageView) player.findViewById(AppResourceIds.id.iv_collect)).getDrawable()).getCreatedFromResId());
        // The data item right after the video is read, which is the author row under it.
        assertTrue(adapter.getItem(holder.getAdapterPosition() - adapter.getHeaderLayoutCount() + 1).isCollection());

        // share: the sheet opens over the full-screen video; WeChat shares and the server logs it
        InfoDetailFragmentTest.sharesToWechatAndTheServerLogsIt(player.findViewById(AppResourceIds.id.iv_share));
    }

    @Test
    public void aGuestsLikeOnTheOverlayGoesToSignInAndLeavesTheVideoUnliked() throws Exception {
        // No SignedIn call is made, so this runs as a guest.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeFeed(main);
        RecyclerView.ViewHolder holder = row(list, "risk_video");
        InfoListAdapter adapter = (InfoListAdapter) list.getAdapter();
        Information2 video = videoOf(adapter, holder);
        FyDefVideoPlayer player = playFullScreen(adapter, holder);

        Screen.click(player.findViewById(AppResourceIds.id.iv_zan));
        Screen.run(100);
        // The like starts ContainerActivity instead of liking. If the tofragment extra were
        // missing, getIntExtra would return its default 0 and the check for 4 would fail.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("tofragment", 0));
        // The item stays unliked, and the button keeps its unlit drawable.
        assertFalse(video.isThumbsUp());
        assertEquals(AppResourceIds.drawable.fy_top_zan_btn,
                shadowOf(((ImageView) player.findViewById(AppResourceIds.id.iv_zan)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Reads one boolean field of the server's news_detail for the id. Any failure becomes an
     * AssertionError, so the method can be used inside waitFor lambdas, which cannot throw checked
     * exceptions.
     */
    private static boolean detailSays(String id, String field) {
        try {
            return ServerProbe.detail("news_detail", id).get(field).getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
