/*
 * Drives the home tab of MainActivity under Robolectric and checks three things: the feed shows
 * articles from the server, and it pages and refreshes; a guest who likes or collects is sent to
 * the login screen; and a stale session is cleared. startMain stores a signature, builds the
 * activity and blocks until the feed holds data. home, feedList and feed then walk from the
 * activity to the fragment, its RecyclerView and its adapter. texts, tap and tapRow are
 * package-level static helpers that HomeScreensTest also imports, so any change to them affects
 * both test classes.
 */
package com.fy.information.mvp.view.home;

import static com.fy.information.FeedFlow.waitFor;
import static com.fy.information.FeedFlow.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.InfoListAdapter;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home tab as the program opens it: MainActivity, tab 0, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {

    /**
     * Returns the non-empty texts of the visible TextViews under view, depth first with a parent
     * before its children; the tests use it to assert that a row shows a given title.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view prunes its whole subtree, so text inside a hidden container is
        // never collected, even when the child itself is VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty labels are skipped, so only text a user could read ends up in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** A finger tap at (x, y) of the view's own coordinates (the raw ones on the window, as a touch has). */
    static void tap(View view, float x, float y) {
        // The event is built at window coordinates and then offset back by the view's window
        // position. As a result getRawX/getRawY report the window point while getX/getY give the
        // view-local point. For example, a view at (0, 200) tapped at (100, 50) is built at (100,
        // 250) and then offset to (100, 50).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // DOWN and UP share the downTime t and UP is stamped 50 ms later, so the pair forms one
        // short gesture.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, action == MotionEvent.ACTION_UP ? t + 50 : t, action, at[0] + x, at[1] + y, 0);
            e.offsetLocation(-at[0], -at[1]);
            view.dispatchTouchEvent(e);
        }
        Screen.run(0);
    }

    /** Taps the list row at an adapter position (scrolled into view first). */
    static View tapRow(RecyclerView list, int position) {
        // The row must be laid out before findViewHolderForAdapterPosition can return it. Without
        // the scroll and the run, a position off screen yields null and the itemView access
        // throws.
        list.scrollToPosition(position);
        Screen.run(0);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop of a row are relative to the list, so the centre is already in the
        // list's own coordinates, as tap expects; a row at top 300 with height 120 is tapped at y
        // 360.
        tap(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        return row;
    }

    /** The program's main screen with the sign SplashActivity stores; returns once the home feed is in. */
    static MainActivity startMain() throws InterruptedException {
        // The activity is built directly here, so the signature must be in UserSettings before
        // setup runs. The session test later checks that this exact value gets replaced.
        UserSettings.setSignature("home-test-sign");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Blocks until the first page has arrived; each test reads the adapter's data right
        // afterwards.
        waitFor(() -> feed(main).getData().size() > 0);
        return main;
    }

    static HomePageFragment home(MainActivity main) {
        // The view lookups below assume the fragment has a view, which holds once startMain has
        // returned.
        return find(main.getSupportFragmentManager(), HomePageFragment.class);
    }

    static RecyclerView feedList(MainActivity main) {
        return home(main).getView().findViewById(R.id.rv_homepage);
    }

    static InfoListAdapter feed(MainActivity main) {
        return (InfoListAdapter) feedList(main).getAdapter();
    }

    @Test
    public void theFeedShowsServerArticlesRefreshesAndLoadsTheNextPage() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = feedList(main);
        InfoListAdapter adapter = feed(main);
        // The size of the first page serves two checks: that load-more appended data, and that the
        // refresh brought the list back to one page.
        int firstPage = adapter.getData().size();
        Information2 first = adapter.getData().get(0);
        // Adapter positions count header views, so data item 0 sits at position header; with one
        // header the first article is at position 1.
        int header = adapter.getHeaderLayoutCount();
        list.scrollToPosition(header);
        Screen.run(0);
        assertTrue(texts(list.findViewHolderForAdapterPosition(header).itemView).contains(first.getTitle()));

        // scrolling to the end loads the next page
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Reaching the last position starts loading the next page; the wait ends once the data
        // grows past the first page.
        waitFor(() -> adapter.getData().size() > firstPage);
        assertTrue(adapter.getData().size() > firstPage);

        // pulling to refresh reloads the first page
        home(main).onRefreshData();
        // After the refresh the list is one page long again and its first id matches, so the data
        // was replaced rather than appended to.
        waitFor(() -> adapter.getData().size() == firstPage);
        assertEquals(first.getId(), adapter.getData().get(0).getId());
    }

    @Test
    public void aGuestWhoLikesOrCollectsFromTheFeedIsSentToLogin() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = feedList(main);
        InfoListAdapter adapter = feed(main);
        int row = -1;
        // Finds the first article of origin risk_video_author and turns its data index into an
        // adapter position by adding the header count; the loop stops once row is set.
        for (int i = 0; i < adapter.getData().size() && row < 0; i++) {
            if ("risk_video_author".equals(adapter.getData().get(i).getOrigin())) {
                row = i + adapter.getHeaderLayoutCount();
            }
        }
        assertTrue("a video row with its like and collect bar", row > 0);
        list.scrollToPosition(row);
        Screen.run(0);
        View bar = list.findViewHolderForAdapterPosition(row).itemView;
        // The like count is read before the tap, so the later equality shows that the guest's tap
        // left the count unchanged.
        int likes = adapter.getData().get(row - adapter.getHeaderLayoutCount()).getThumbsUpCnt();

        Screen.click(bar.findViewById(R.id.ll_thumb_up));
        Screen.run(0);
        assertNotNull(find(main.getSupportFragmentManager(), LoginFragment.class));
        assertEquals(likes, adapter.getData().get(row - adapter.getHeaderLayoutCount()).getThumbsUpCnt());

        // Back closes the login screen. The absence check runs before the collect tap, so the
        // following assertNotNull shows that the collect tap opened login anew.
        main.onBackPressed();
        Screen.run(1000);
        assertEquals(null, find(main.getSupportFragmentManager(), LoginFragment.class));
        Screen.click(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_collect));
        Screen.run(0);
        assertNotNull(find(main.getSupportFragmentManager(), LoginFragment.class));
    }

    @Test
    public void aSessionOlderThanFourteenDaysIsClearedAndSentToLogin() throws Exception {
        UserSettings.setPhoneNumber("13900006006");
        // 15 days in milliseconds is 15 × 24 × 3600 × 1000 = 1,296,000,000, one day past the
        // fourteen the test is about; the 15L keeps the product in long.
        UserSettings.setTimeStamp(System.currentTimeMillis() - 15L * 24 * 3600 * 1000);
        MainActivity main = startMain();
        assertNotNull(find(main.getSupportFragmentManager(), LoginFragment.class));
        // A signature that differs from the one startMain stored shows that a fresh one came from
        // the server after the session was cleared.
        waitFor(() -> UserSettings.hasSignature() && !"home-test-sign".equals(UserSettings.getSignature()));
        assertTrue("a new sign from the server", UserSettings.hasSignature() && !"home-test-sign".equals(UserSettings.getSignature()));
        assertTrue(android.text.TextUtils.isEmpty(UserSettings.getPhoneNumber()));
    }
}
