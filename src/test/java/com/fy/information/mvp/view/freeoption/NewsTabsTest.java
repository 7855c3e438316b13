/*
 * Checks the stock's news page reached from the review page's marquee: the titles its announcement
 * and research tabs list, the tab it opens on for a given item type, and where an announcement's
 * detail leads. tabTitles and firstAnnouncement both select a pager page, find its list fragment
 * by the pager's tag, start its refresh by hand and wait for rows. settle waits until no
 * PtrFrameLayout under the news page is refreshing; tests that leave the news page open end with
 * it, so the next test does not start while a refresh is running.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.openStock;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.EnclosureFragment;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.WebEssayFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The stock's news page: its announcement and research tabs, the tab it opens on, and an announcement's file or page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabsTest {

    /** The titles a tab of the news page lists once its pull-to-refresh has run. */
    private static String tabTitles(Fragment news, int tab) throws Exception {
        ViewPager pager = news.getView().findViewById(R.id.vp_information);
        pager.setCurrentItem(tab);
        // The pager is given 300 ms after the switch before the tab's fragment is looked up by its
        // tag.
        Screen.run(300);
        FreeOptionNewsListFragment list = (FreeOptionNewsListFragment) news.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        waitFor(() -> list.getView() != null);
        list.onRefreshData(); // what the list's pull-to-refresh header starts
        RecyclerView rv = list.getView().findViewById(R.id.rv_item_list);
        // An adapter alone is not enough: the wait ends only once the adapter holds data.
        waitFor(() -> rv.getAdapter() != null && !((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().isEmpty());
        StringBuilder titles = new StringBuilder();
        for (Object item : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            titles.append(((Information2) item).getTitle()).append('\n');
        }
        // The result is the tab's title, a colon, then each item title on its own line with the
        // last newline trimmed; e.g. a tab with one announcement gives "公告: <title>".
        return pager.getAdapter().getPageTitle(tab) + ": " + titles.toString().trim();
    }

    /**
     * Waits until no list of the news page is refreshing: an answer that came after the test would
     * scroll its header back while the next test's activity starts, whose clock does not move.
     */
    private static void settle(Fragment news) throws InterruptedException {
        waitFor(() -> !refreshing(news.getView()));
        Screen.run(1000);
    }

    /**
     * Walks the view tree depth first and is true as soon as any PtrFrameLayout in it reports
     * isRefreshing; a null view or one that is not a ViewGroup with refreshing children yields
     * false.
     */
    private static boolean refreshing(View view) {
        if (view instanceof PtrFrameLayout && ((PtrFrameLayout) view).isRefreshing()) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (refreshing(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    @Test
    public void theAnnouncementAndResearchTabsListTheStocksOwn() throws Exception {
        MainActivity main = openStock("fy0001");
        FragmentManager fm = main.getSupportFragmentManager();
        // rv_risk_free_shares is the marquee; its adapter must hold items before the marquee is
        // measured and tapped.
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && ((RecyclerView) find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rv_risk_free_shares)).getAdapter().getItemCount() > 0);
        RecyclerView marquee = find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rv_risk_free_shares);
        // The marquee is measured and laid out at a fixed 1080x1920 so it has child views; the
        // last test of the file checks that tapping opens the news page on the tab of the item the
        // marquee shows.
        marquee.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        marquee.layout(0, 0, 1080, 1920);
        Screen.click(find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rl_free_shares_risk));
        waitFor(() -> find(fm, FreeOptionNewsFragment.class) != null && find(fm, FreeOptionNewsFragment.class).getView() != null);
        Fragment news = find(fm, FreeOptionNewsFragment.class);

        // fy0001's announcement a01 and research report e06 (data/articles.json)
        assertEquals("公告: 华景科技关于召开年度股东大会的通知", tabTitles(news, 1));
        assertEquals("研报: 华景科技：事件点评：新品发布", tabTitles(news, 2));
        settle(news);
    }

    /** The detail of the stock's first announcement, opened from the 公告 tab of its news page (reached by the marquee). */
    private static InfoDetailFragment firstAnnouncement(MainActivity main) throws Exception {
        FragmentManager fm = main.getSupportFragmentManager();
        // Here the wait is on the marquee's child views rather than its adapter items, so rows
        // already exist when rl_free_shares_risk is tapped.
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && ((RecyclerView) find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rv_risk_free_shares)).getChildCount() > 0);
        Screen.click(find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rl_free_shares_risk));
        waitFor(() -> find(fm, FreeOptionNewsFragment.class) != null && find(fm, FreeOptionNewsFragment.class).getView() != null);
        Fragment news = find(fm, FreeOptionNewsFragment.class);
        ViewPager pager = news.getView().findViewById(R.id.vp_information);
        // Passing false switches without a smooth scroll, so page 1, the 公告 tab, is current with
        // no animation left to run.
        pager.setCurrentItem(1, false);
        Screen.run(300);
        FreeOptionNewsListFragment list = (FreeOptionNewsListFragment) news.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":1");
        waitFor(() -> list.getView() != null);
        list.onRefreshData(); // what the list's pull-to-refresh header starts
        RecyclerView rv = list.getView().findViewById(R.id.rv_item_list);
        // Child views, not only data, are waited for, because row 0 is tapped next.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        Screen.tapRow(rv, 0);
        // The detail counts as open once Screen.shown returns it and its tv_summer text is
        // non-empty.
        waitFor(() -> Screen.shown(fm, InfoDetailFragment.class) != null
                && ((TextView) Screen.shown(fm, InfoDetailFragment.class).getView().findViewById(R.id.tv_summer)).length() > 0);
        // settle runs before returning, so the news page's refresh has ended before the caller
        // checks the detail's links.
        settle(news);
        return Screen.shown(fm, InfoDetailFragment.class);
    }

    @Test
    public void anAnnouncementWithItsFileLinksToTheFile() throws Exception {
        MainActivity main = openStock("fy0001");
        // a01 came with a01.pdf (data/articles.json)
        InfoDetailFragment detail = firstAnnouncement(main);
        // An announcement that came with a file shows the enclosure link and hides the web link;
        // tapping the enclosure must then show an EnclosureFragment.
        assertTrue(detail.getView().findViewById(R.id.ll_enclosure).isShown());
        assertFalse(detail.getView().findViewById(R.id.ll_web).isShown());
        Screen.click(detail.getView().findViewById(R.id.ll_enclosure));
        waitFor(() -> Screen.shown(main.getSupportFragmentManager(), EnclosureFragment.class) != null);
        assertNotNull(Screen.shown(main.getSupportFragmentManager(), EnclosureFragment.class));
    }

    @Test
    public void anAnnouncementWithoutFilesLinksToItsPage() throws Exception {
        MainActivity main = openStock("fy0002");
        // a02 came with no files (data/articles.json)
        InfoDetailFragment detail = firstAnnouncement(main);
        // Without files the web link is shown instead, and tapping it opens a WebEssayFragment
        // titled with the announcement's title.
        assertTrue(detail.getView().findViewById(R.id.ll_web).isShown());
        Screen.click(detail.getView().findViewById(R.id.ll_web));
        waitFor(() -> Screen.shown(main.getSupportFragmentManager(), WebEssayFragment.class) != null);
        assertEquals("东岳制药关于董事辞职的公告", ((TextView) Screen.shown(main.getSupportFragmentManager(), WebEssayFragment.class)
                .getView().findViewById(R.id.tv_tittle)).getText().toString());
    }

    @Test
    public void theNewsPageOpensOnTheTabOfTheItemsType() throws Exception {
        MainActivity main = openStock("fy0001");
        // The news page is started directly with the type "research", without the marquee, and
        // must open on the 研报 tab.
        main.mainFragment.start(FreeOptionNewsFragment.newInstance("fy0001", "华景科技", "600101", "research", false));
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> find(fm, FreeOptionNewsFragment.class) != null && find(fm, FreeOptionNewsFragment.class).getView() != null);
        ViewPager pager = find(fm, FreeOptionNewsFragment.class).getView().findViewById(R.id.vp_information);
        assertEquals("研报", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        settle(find(fm, FreeOptionNewsFragment.class));
    }

    @Test
    public void theMarqueeRolledPastItsItemsOpensTheNewsPageOfTheItemItShows() throws Exception {
        MainActivity main = openStock("fy0004");
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && ((RecyclerView) find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rv_risk_free_shares)).getChildCount() > 0);
        RecyclerView marquee = find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rv_risk_free_shares);
        List<?> items = ((BaseQuickAdapter<?, ?>) marquee.getAdapter()).getData();
        // The clock runs 500 ms for each item plus two more, e.g. 3000 ms for four items, after
        // which the first child's adapter position must be at least items.size(), past the last
        // item.
        Screen.run(500L * (items.size() + 2));
        int shown = marquee.getChildAdapterPosition(marquee.getChildAt(0));
        assertTrue(shown >= items.size());
        Screen.click(find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.rl_free_shares_risk));
        waitFor(() -> find(fm, FreeOptionNewsFragment.class) != null && find(fm, FreeOptionNewsFragment.class).getView() != null);
        ViewPager pager = find(fm, FreeOptionNewsFragment.class).getView().findViewById(R.id.vp_information);
        // A position beyond the list wraps back by modulo: with 4 items, position 5 shows item 1,
        // whose type picks the expected title; any type other than announcement or research
        // expects 新闻.
        String type = ((Information2) items.get(shown % items.size())).getType();
        assertEquals("announcement".equals(type) ? "公告" : "research".equals(type) ? "研报" : "新闻",
                pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }
}
