/*
 * Drives the clue pages of the mine tab end to end on a Robolectric main screen against the test
 * server, each test signing in as its own phone number first. One test submits a text-only clue
 * and reads it back through `myClues`, which posts straight to the server with the stored token.
 * Another posts a clue with a video, walks mine grid → clue page → my clue list → detail, and
 * plays the video on the shadow media player. A third feeds two pictures through the gallery-pick
 * result and checks the picture grid and the full-screen pager. The helpers `pick` and `showsAdd`
 * serve that third test.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.MineFragmentTest.find;
import static com.fy.information.mvp.view.mine.MineFragmentTest.openMine;
import static com.fy.information.mvp.view.mine.MineFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fy.fyplayer.AppResourceIds;
import com.fy.fyplayer.lib_base.video.widget.VideoPlayerModel;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.MyClueVideoView;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** My clues: the mine page's first grid cell. */
@RunWith(RobolectricTestRunner.class)
public class MineClueFragmentTest {

    /** The signed-in user's clues as the server holds them. */
    private static JSONArray myClues() {
        // Any failure, from the network, an HTTP body that is not JSON or a missing "data" key, is
        // rethrown unchecked with the cause kept, so the calling test fails at this point.
        try {
            // The server reads the caller from the "token" header, so this must run after
            // `SignedIn.as` has stored a token; the body is an empty JSON object.
            Request request = new Request.Builder().url(TestServer.url() + "self/clue_list")
                    .header("token", UserSettings.getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
            // The list sits under the reply's "data" key.
            return new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aClueWithoutPicturesIsSubmitted() throws Exception {
        // The assertion below expects exactly one clue, so this account must hold none before the
        // test.
        SignedIn.as("13900002060");
        MainActivity main = openMine();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        GridView grid = mine.getView().findViewById(R.id.gv_func_1);
        Screen.tapItem(grid, 0);
        // Lets the fragment transaction from the grid tap complete, so `find` can see the clue
        // page.
        Screen.run(0);
        MineClueFragment clue = find(main.getSupportFragmentManager(), MineClueFragment.class);

        ((EditText) clue.getView().findViewById(R.id.et_company_name)).setText("某某科技");
        ((EditText) clue.getView().findViewById(R.id.et_description)).setText("年报延期披露，实控人失联");
        // In this test the `iv_add_clue` view is the control that sends the clue.
        Screen.click(clue.getView().findViewById(R.id.iv_add_clue));
        // Polls until the success toast appears, at most about 5 s; the assertion after it reports
        // a timeout as a failure.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads the clues back from the server rather than the screen, so the check covers what
        // was stored.
        JSONArray clues = myClues();
        assertEquals(1, clues.length());
        // The server keeps the company name under "company" and the description under "summary".
        assertEquals("某某科技", clues.getJSONObject(0).getString("company"));
        assertEquals("年报延期披露，实控人失联", clues.getJSONObject(0).getString("summary"));
    }

    /** A clue's video plays in the clue detail (MyClueVideoView), opened from my clue list. */
    @Test
    public void theVideoOfASubmittedClueOpensInItsDetailAndPlays() throws Exception {
        SignedIn.as("13916000005");
        // The clue's video is a file on the test server, named after this test's phone number.
        String video = TestServer.url() + "files/clue-13916000005.mp4";
        // The clue is created before the activity starts, so my clue list loads it on its first
        // request.
        SignedIn.post("self/clue", "{\"company\":\"某某科技\",\"summary\":\"财务造假\",\"videos\":[\"" + video + "\"]}");
        // Registers this source with the shadow player: 60,000 ms long, prepared after a 100 ms
        // delay. The player can then prepare and play the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(60_000, 100));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        // Child 3 of the bottom navigation is the mine tab, the fourth one.
        Screen.click(((android.view.ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        MineFragment mine = Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
        GridView grid = mine.getView().findViewById(R.id.gv_func_1);
        Screen.tapItem(grid, 0);
        // The clue page is added through a fragment transaction, so the test polls until it is
        // shown.
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class) != null);
        Screen.click(Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class).getView().findViewById(R.id.tv_my_clue));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineClueListFragment.class) != null);
        MineClueListFragment clues = Screen.shown(main.getSupportFragmentManager(), MineClueListFragment.class);
        RecyclerView list = clues.getView().findViewById(R.id.rv_item_list);
        // `tapRow` needs a laid-out row, so the wait also requires a child view, not only adapter
        // items.
        Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        Screen.tapRow(list, 0);
        Screen.waitFor(() -> {
            MineClueFragment f = Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class);
            // the layout shows the player before the clue's reply hands it the video
            return f != null && f.getView() != null
                    && ((MyClueVideoView) f.getView().findViewById(R.id.video_view)).getUrl() != null;
        });
        // Looks the fragment up again after the wait, because tapping the row shows a new clue
        // page as the detail.
        MineClueFragment detail = Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class);
        MyClueVideoView player = detail.getView().findViewById(R.id.video_view);
        assertEquals(video, player.getUrl());

        // The start button comes from the player library's resource ids, not from this app's R.
        Screen.click(player.findViewById(AppResourceIds.id.start));
        // 2000 of run time leaves the 100 ms preparation delay well behind, so the position check
        // of at least 1000 ms shows that playback really advanced.
        Screen.run(2000);
        assertEquals(VideoPlayerModel.STATE_PLAYING, player.currentState);
        assertTrue(player.getCurrentPositionWhenPlaying() >= 1000);
        // the clue player has no like, collect or share buttons
        assertFalse(player.findViewById(AppResourceIds.id.iv_zan).isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // so the picture decodes and shows in its cell
    public void pickedPicturesShowInTheGridBeforeTheAddCellAndOpenFullScreen() throws Exception {
        SignedIn.as("13900002061");
        MainActivity main = openMine();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        Screen.tapItem((GridView) mine.getView().findViewById(R.id.gv_func_1), 0);
        Screen.run(0);
        MineClueFragment clue = find(main.getSupportFragmentManager(), MineClueFragment.class);
        GridView pictures = clue.getView().findViewById(R.id.gv_clue_images);

        // `pick` runs the whole gallery round trip and returns after the result has been handled.
        pick(main, pictures.getChildAt(0), "clue_gallery.png"); // the add cell
        assertEquals(2, pictures.getCount()); // the picture, then the add cell
        Screen.waitFor(() -> ((ImageView) pictures.getChildAt(0)).getDrawable() != null); // the picture loads
        // Gives the grid time to settle before comparing the bitmaps of its cells.
        Screen.run(100);
        // `showsAdd` compares pixels with the add icon, so it holds only while cell 1 is still the
        // add cell.
        assertTrue(showsAdd(pictures, 1));

        pick(main, pictures.getChildAt(1), "clue_gallery2.png"); // the add cell again
        assertEquals(3, pictures.getCount()); // two pictures, then the add cell
        // After the second pick, cell 1 must hold the new picture. Waiting until it no longer
        // shows the add icon keeps the checks below from reading a stale cell.
        Screen.waitFor(() -> ((ImageView) pictures.getChildAt(1)).getDrawable() != null && !showsAdd(pictures, 1));
        Screen.run(100);
        assertFalse(showsAdd(pictures, 0));
        assertTrue(showsAdd(pictures, 2));

        // Tapping a picture cell, not the add cell, opens the full-screen pager over the clue
        // page.
        Screen.click(pictures.getChildAt(0));
        ViewPager pager = clue.getView().findViewById(R.id.vp_images);
        Screen.reach(pager);
        // The pager holds the two picked pictures only; the add cell is not a page.
        assertEquals(2, pager.getAdapter().getCount());
        // "1/2" means page 1 of 2, because picture 0 was tapped.
        assertEquals("1/2", ((TextView) clue.getView().findViewById(R.id.curr_img_pos)).getText().toString());
        // Back closes the full-screen holder first and leaves the clue page in place, so
        // `clue.getView()` is still valid below.
        main.onBackPressed();
        Screen.run(0);
        assertEquals(View.GONE, clue.getView().findViewById(R.id.images_holder).getVisibility());
    }

    /** Taps the cell, then picks a 90×60 picture of that name from the gallery. */
    private static void pick(MainActivity main, View cell, String name) throws Exception {
        Screen.click(cell);
        // The tap must have started an activity for a result, and its action must be ACTION_PICK;
        // otherwise the assertion fails.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Writes a real PNG into the app's files directory, so the app can decode the returned Uri
        // under native graphics.
        File picked = new File(main.getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        // try-with-resources closes the stream before the result is delivered, so the file is
        // complete when the app reads it.
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the recorded pick intent with RESULT_OK and the file's Uri as data, as a gallery
        // would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screen.run(100);
    }

    private static boolean showsAdd(GridView grid, int position) {
        // Decodes the add icon with the grid's own resources, so density and size match what the
        // cell shows.
        Bitmap add = BitmapFactory.decodeResource(grid.getResources(), R.mipmap.ic_mine_clue_add_able);
        Drawable shown = ((ImageView) grid.getChildAt(position)).getDrawable();
        // `Bitmap.sameAs` compares size, config and every pixel. A null drawable, or one that is
        // not a bitmap, gives false.
        return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().sameAs(add);
    }
}
