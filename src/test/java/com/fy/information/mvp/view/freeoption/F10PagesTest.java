/*
 * Drives fy0001's stock page under Robolectric into its F10 screens and checks what they show.
 * overview waits for the review page, taps the company profile button and returns the overview
 * list once it holds more than one item. inRow scrolls that list row by row until one row holds a
 * given view, and tabOpenedBy taps that view and reads which page the F10 pager opened on. The
 * tests then step through the pager's tabs counting rows, or follow a pledge from the overview to
 * its detail.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.openStock;
import static com.fy.information.mvp.view.freeoption.StockPageTest.text;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.mvp.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The F10 pages opened from the F10 overview of the stock page: the seven tabs, and a pledge's detail. */
@RunWith(RobolectricTestRunner.class)
public class F10PagesTest {

    /** Opens fy0001's stock page, then its F10 overview, and waits for the summary. */
    private static RecyclerView overview(FragmentManager fm) throws Exception {
        // The follow button being visible is the sign the review fragment and its view are there
        // before company_profile is looked up in it.
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.iv_free_option).getVisibility() == View.VISIBLE);
        Screen.click(find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.company_profile));
        // A one-element array lets the lambda hand the found list out, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            Fragment f = find(fm, F10OverviewFragment.class);
            list[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.rv_overview);
            // More than one item is required, so a list that shows only its first item does not
            // yet count as loaded.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 1;
        });
        return list[0];
    }

    /** The view of the overview row that holds it (once its item has come), the list scrolled to that row. */
    private static View inRow(RecyclerView overview, int viewId) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            // Each pass of the wait walks every adapter position: a row off screen has no view
            // holder, so each position is scrolled to and laid out before its holder is asked for.
            for (int position = 0; position < overview.getAdapter().getItemCount(); position++) {
                overview.scrollToPosition(position);
                // Running the screen for zero time lets the scroll be laid out, so
                // findViewHolderForAdapterPosition can return the row.
                Screen.run(0);
                RecyclerView.ViewHolder row = overview.findViewHolderForAdapterPosition(position);
                if (row != null && row.itemView.findViewById(viewId) != null) {
                    found[0] = row.itemView.findViewById(viewId);
                    return true;
                }
            }
            return false;
        });
        // If the wait returns without a match, the failure names the resource entry, e.g.
        // fl_top10_shareholder, instead of handing back null.
        if (found[0] == null) {
            throw new AssertionError("no overview row holds " + overview.getResources().getResourceEntryName(viewId));
        }
        return found[0];
    }

    /** Taps a row of the overview's shareholder item and returns the tab the F10 pages open on. */
    private static int tabOpenedBy(FragmentManager fm, int viewId) throws Exception {
        Screen.click(inRow(overview(fm), viewId));
        waitFor(() -> find(fm, F10PagerFragment.class) != null && find(fm, F10PagerFragment.class).getView() != null);
        // The current item is the index of the F10 tab shown; the tests expect 3 for the top-ten
        // holders, 4 for tradable holders and 5 for lock-ups.
        return ((ViewPager) find(fm, F10PagerFragment.class).getView().findViewById(R.id.vp_f10)).getCurrentItem();
    }

    /**
     * Counts a tab's detail rows by the adapter's data list, which leaves out any header or footer
     * rows getItemCount would include; 0 while the tab has no view or its list no adapter.
     */
    private static int rows(Fragment tab) {
        if (tab == null || tab.getView() == null) {
            return 0;
        }
        RecyclerView list = tab.getView().findViewById(R.id.rv_f10_detail_list);
        return list.getAdapter() == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void theTabPagesShowTheCompanysF10Data() throws Exception {
        MainActivity main = openStock("fy0001");
        FragmentManager fm = main.getSupportFragmentManager();
        // Tapping the top-ten holders row must open the pager on index 3, and the rest of the test
        // reuses that pager.
        assertEquals(3, tabOpenedBy(fm, R.id.fl_top10_shareholder));
        Fragment pagerFragment = find(fm, F10PagerFragment.class);
        ViewPager pager = pagerFragment.getView().findViewById(R.id.vp_f10);

        // executives, holdings, top-ten holders, tradable holders, lock-ups, pledges: rows of companies.json's fy0001
        int[] expected = {0, 6, 4, 10, 10, 4, 4};
        // Tab 0 has no detail list, so its expected 0 is never read; it is checked by the company
        // name instead.
        for (int tab = 0; tab < expected.length; tab++) {
            pager.setCurrentItem(tab);
            // The tag follows FragmentPagerAdapter's naming, android:switcher:<pager
            // id>:<position>, which finds the child fragment of each tab.
            Fragment page = pagerFragment.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
            if (tab == 0) {
                waitFor(() -> page.getView() != null && "华景科技股份有限公司".equals(text(page.getView(), R.id.tv_company_name)));
                assertEquals("华景科技股份有限公司", text(page.getView(), R.id.tv_company_name));
            } else {
                int want = expected[tab];
                // want is copied to a local because the lambda cannot capture the changing loop
                // index; the wait ends once the rows equal it, e.g. 10 for tab 3.
                waitFor(() -> rows(page) == want);
                assertEquals("tab " + tab, want, rows(page));
            }
        }
    }

    @Test
    public void theTradableHoldersRowOfTheOverviewOpensTheirTab() throws Exception {
        MainActivity main = openStock("fy0001");
        assertEquals(4, tabOpenedBy(main.getSupportFragmentManager(), R.id.fl_circulating_shareholder));
    }

    @Test
    public void theLockUpsRowOfTheOverviewOpensTheirTab() throws Exception {
        MainActivity main = openStock("fy0001");
        assertEquals(5, tabOpenedBy(main.getSupportFragmentManager(), R.id.fl_restrict_sale));
    }

    @Test
    public void aPledgeOfTheOverviewOpensItsDetail() throws Exception {
        MainActivity main = openStock("fy0001");
        FragmentManager fm = main.getSupportFragmentManager();
        // The pledges list is a RecyclerView nested inside an overview row, so the found view is
        // cast and its first row tapped.
        RecyclerView pledges = (RecyclerView) inRow(overview(fm), R.id.rv_pledge);
        Screen.tapRow(pledges, 0);
        waitFor(() -> find(fm, F10StockPledgeDetailFragment.class) != null);
        View detail = find(fm, F10StockPledgeDetailFragment.class).getView();
        assertEquals("浙江省华景投资集团有限公司", text(detail, R.id.tv_shareholder_name));
        assertEquals("51389466", text(detail, R.id.tv_pledge_number));
    }
}
