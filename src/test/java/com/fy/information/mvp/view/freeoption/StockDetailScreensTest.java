/*
 * Opens each page linked from the review page and checks it fills its list. tapOnStockPage opens
 * the stock, waits until the marquee has items and the follow button is visible, lays the marquee
 * out and clicks the given button. pullToRefresh then starts the target list's refresh by hand,
 * and items counts the rows of a screen's list. The comparison test goes further: it picks a
 * second stock through search, runs the comparison and checks the compare list and a bonus task
 * count.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.openStock;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.search.SearchListFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The pages the stock page links to, each opened by its own button on the review page. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailScreensTest {

    /** The items a list of the screen holds (0 while the screen or its list is not there yet). */
    private static int items(FragmentManager fm, Class<?> screen, int listId) {
        // find can return null before the screen is pushed, so a missing screen, missing view,
        // non-RecyclerView or missing adapter all count as 0.
        Fragment f = find(fm, screen);
        View list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
        if (!(list instanceof RecyclerView) || ((RecyclerView) list).getAdapter() == null) {
            return 0;
        }
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // BaseQuickAdapter lists are counted by their data list, any other adapter by
        // getItemCount.
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter<?, ?>) adapter).getData().size() : adapter.getItemCount();
    }

    /**
     * Measures and lays out a view at a fixed 1080x1920 so its children exist under the test
     * runner, and returns the same view so a lookup can be chained on it.
     */
    private static <V extends View> V laidOut(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * What the list's pull-to-refresh header starts (onRefreshData). The header's own automatic
     * refresh animates on a clock that stands still under the paused looper, so it is not run here.
     */
    private static void pullToRefresh(FragmentManager fm, Class<?> screen) throws Exception {
        waitFor(() -> find(fm, screen) != null && find(fm, screen).getView() != null);
        ((com.fy.information.mvp.view.base.BaseMvpListFragment) find(fm, screen)).onRefreshData();
    }

    /** Opens the stock page, waits for its quote, and taps a button of the review page. */
    private static FragmentManager tapOnStockPage(String cid, int button) throws Exception {
        MainActivity main = openStock(cid);
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && items(fm, FreeOptionStockReviewFragment.class, R.id.rv_risk_free_shares) > 0
                && find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.iv_free_option).getVisibility() == View.VISIBLE);
        // The marquee is laid out before the click, so it has child views when the button is
        // tapped.
        laidOut(find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rv_risk_free_shares));
        Screen.click(find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(button));
        return fm;
    }

    @Test
    public void riskInfoShowsTheStocksRiskStatistics() throws Exception {
        FragmentManager fm = tapOnStockPage("fy0001", R.id.to_risklist);
        pullToRefresh(fm, FreeOptionRiskInfoFragment.class);
        waitFor(() -> items(fm, FreeOptionRiskInfoFragment.class, R.id.rv_item_list) > 0);
        assertTrue(items(fm, FreeOptionRiskInfoFragment.class, R.id.rv_item_list) > 0);
    }

    @Test
    public void newsTabsListTheStocksNews() throws Exception {
        FragmentManager fm = tapOnStockPage("fy0001", R.id.rl_free_shares_risk);
        pullToRefresh(fm, FreeOptionNewsListFragment.class);
        waitFor(() -> items(fm, FreeOptionNewsListFragment.class, R.id.rv_item_list) > 0);
        assertTrue(items(fm, FreeOptionNewsListFragment.class, R.id.rv_item_list) > 0);
    }

    @Test
    public void f10OverviewShowsTheCompanySummary() throws Exception {
        FragmentManager fm = tapOnStockPage("fy0001", R.id.company_profile);
        waitFor(() -> items(fm, F10OverviewFragment.class, R.id.rv_overview) > 0);
        assertTrue(items(fm, F10OverviewFragment.class, R.id.rv_overview) > 0);
    }

    @Test
    public void comparisonComparesTheStockWithOneFoundBySearch() throws Exception {
        // The user signs in first, since the bonus task count checked at the end is read for the
        // signed-in user.
        com.fy.information.SignedIn.as("13900020002");
        FragmentManager fm = tapOnStockPage("fy0001", R.id.company_comparison);
        waitFor(() -> find(fm, CompanyCompareFragment.class) != null);
        View compare = find(fm, CompanyCompareFragment.class).getView();
        // compareRv has to be laid out before its iv_add child can be found and clicked.
        Screen.click(laidOut(compare.findViewById(R.id.compareRv)).findViewById(R.id.iv_add));
        waitFor(() -> find(fm, SearchStockFragment.class) != null);
        ((EditText) find(fm, SearchStockFragment.class).getView().findViewById(R.id.et_search_key)).setText("东岳");
        waitFor(() -> items(fm, SearchListFragment.class, R.id.rv_search_list_result) > 0);
        Screen.tapRow(find(fm, SearchListFragment.class).getView().findViewById(R.id.rv_search_list_result), 0);
        waitFor(() -> find(fm, SearchStockFragment.class) == null);

        // tv_comparison runs the comparison, after which compareRv must hold exactly one item.
        Screen.click(compare.findViewById(R.id.tv_comparison));
        waitFor(() -> items(fm, CompanyCompareFragment.class, R.id.compareRv) > 0);
        assertEquals(1, items(fm, CompanyCompareFragment.class, R.id.compareRv));
        // the compare counts for the new user's compare task
        assertEquals(1, com.fy.information.mvp.view.detail.DetailFragmentTest.done("bonus/activity_task", "taskName", "完成一次公司对比", "completionTimes"));
    }
}
