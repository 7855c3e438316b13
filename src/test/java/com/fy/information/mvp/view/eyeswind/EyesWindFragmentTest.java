/*
 * Robolectric tests of the risk list on the EyesWind tab, plus three static helpers that the other
 * test classes here import. openTab builds MainActivity and clicks a bottom tab, shown reads the
 * data list behind a fragment's RecyclerView, and tap sends a down and up pair at a child's screen
 * centre. Each test sets a signature, opens tab 1 and finds the risk fragments through nested
 * child fragment managers. It then waits until the adapter holds data before asserting counts and
 * risk types.
 */
package com.fy.information.mvp.view.eyeswind;

import static com.fy.information.FeedFlow.waitFor;
import static com.fy.information.FeedFlow.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.presenter.eyeswind.RiskResultPresenter;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

/** The EyesWind tab as MainActivity opens it: MainFragment's bottom tab 1. */
@RunWith(RobolectricTestRunner.class)
public class EyesWindFragmentTest {

    /**
     * A finger tap on a row's child, sent to the list that holds the row (its rows take taps by
     * touch listener): the point is the child's centre on the screen, even where the list clips it.
     * A second apart from the last tap, so no two make a double tap.
     */
    public static void tap(View list, View child) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        int[] at = new int[2];
        int[] base = new int[2];
        // Both locations are screen coordinates, so the list's own position is subtracted from the
        // event afterwards to put the point in the list's coordinates.
        child.getLocationOnScreen(at);
        list.getLocationOnScreen(base);
        // Example: a child at screen x 100 with width 60 gives x 130, and a list at screen x 20
        // turns it into x 110 once offsetLocation runs.
        float x = at[0] + child.getWidth() / 2f;
        float y = at[1] + child.getHeight() / 2f;
        // Down and up share this one time, so both events carry the same down time and event time.
        long time = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
            event.offsetLocation(-base[0], -base[1]);
            list.dispatchTouchEvent(event);
            // The obtained event goes back to the pool once dispatched and must not be touched
            // after recycle.
            event.recycle();
        }
    }

    /**
     * Reads the data list of the BaseQuickAdapter behind the RecyclerView with the given id in the
     * fragment's view; the unchecked cast assumes Information2 rows, and a fragment with no view
     * yet throws a NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static List<Information2> shown(Fragment list, int recyclerId) {
        RecyclerView rv = list.getView().findViewById(recyclerId);
        return ((BaseQuickAdapter<Information2, ?>) rv.getAdapter()).getData();
    }

    /**
     * The tab index counts the navigation view's direct children, so tab 1 is its second child;
     * Screen.run(0) runs on both sides of the click before the activity is returned to callers
     * that search its fragments.
     */
    public static MainActivity openTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        Screen.click(tabs.getChildAt(tab));
        Screen.run(0);
        return main;
    }

    /**
     * Expects the unfiltered list to hold 10 rows including a 诉讼 one, then the first class tab's
     * page to hold exactly 3 rows, all 处罚.
     */
    @Test
    public void theRiskListShowsTheServersRisksAndAClassTabNarrowsIt() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(1);
        FragmentManager fm = main.getSupportFragmentManager();
        EyesWindRiskFragment risk = find(fm, EyesWindRiskFragment.class);
        RiskResultFragment all = find(risk.getChildFragmentManager(), RiskResultFragment.class);
        // Waits for the first non-empty load before reading the list, so the size check does not
        // run against an empty adapter.
        waitFor(() -> !shown(all, R.id.rv_risk).isEmpty());
        List<Information2> everything = shown(all, R.id.rv_risk);
        assertEquals(10, everything.size());
        assertTrue(everything.stream().anyMatch(i -> "诉讼".equals(i.getRiskType())));
        Screen.run(1000); // the first load's refresh settles
        RecyclerView rows = all.getView().findViewById(R.id.rv_risk);
        assertTrue(rows.getChildCount() > 0);
        Screen.reach(rows.getChildAt(0));

        // the class tabs: tapping "处罚" shows that class's page with only its risks
        ViewGroup classes = (ViewGroup) ((ViewGroup) ((ViewGroup) risk.getView().findViewById(R.id.risk_classify_view))
                .getChildAt(0)).getChildAt(0);
        // Two getChildAt(0) steps inside risk_classify_view reach the strip of class tabs; its
        // first child is clicked.
        Screen.click(classes.getChildAt(0));
        // The class page is a RiskResultContainerFragment in the same child manager with its own
        // RiskResultFragment inside; that inner list, not all, is the one read.
        RiskResultContainerFragment container = find(risk.getChildFragmentManager(), RiskResultContainerFragment.class);
        waitFor(() -> !shown(find(container.getChildFragmentManager(), RiskResultFragment.class), R.id.rv_risk).isEmpty());
        List<Information2> penalties = shown(find(container.getChildFragmentManager(), RiskResultFragment.class), R.id.rv_risk);
        assertFalse(container.isHidden());
        assertEquals(3, penalties.size());
        assertTrue(penalties.stream().allMatch(i -> "处罚".equals(i.getRiskType())));
    }

    /**
     * After the first page of 10 rows, an empty answer with the arguments 99L, 0L and false is fed
     * to the presenter, then the next page is requested; the list must grow to 12, so the late
     * answer neither clears the rows nor stops the next page.
     */
    @Test
    public void aLateAnswerForAnEarlierPageLeavesTheNextPageToLoad() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(1);
        EyesWindRiskFragment risk = find(main.getSupportFragmentManager(), EyesWindRiskFragment.class);
        RiskResultFragment all = find(risk.getChildFragmentManager(), RiskResultFragment.class);
        waitFor(() -> shown(all, R.id.rv_risk).size() == 10);
        Screen.run(1000);
        RiskResultPresenter presenter = (RiskResultPresenter) all.getPresenter();
        // the answer of a page asked for before the refresh comes in after the refresh's own
        presenter.onSearchRiskResponse(java.util.Collections.emptyList(), 99L, 0L, false);
        // Uses the "selected" string list from the fragment's own arguments, with empty strings
        // and false for the other parameters.
        presenter.searchRisk(all.getArguments().getStringArrayList("selected"), "", "", false);
        // Passes only once the rows from the next request are added to the 10 already shown.
        waitFor(() -> shown(all, R.id.rv_risk).size() == 12);
        assertEquals(12, shown(all, R.id.rv_risk).size());
    }
}
