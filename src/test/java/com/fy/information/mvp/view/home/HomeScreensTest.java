/*
 * Opens each screen that the home tab's header leads to and checks that it shows the server's
 * data: the search box, the risk atlas and its relation page, the goodwill ranking, add-company,
 * risk clearance, two banners and the gift window. Each test starts MainActivity through
 * HomePageFragmentTest.startMain and taps with Screen.click, tap or tapRow. opened then waits for
 * the target fragment to appear in the activity's fragment manager, and waitForText polls that
 * fragment's visible texts. header, tapBanner, ranked and findWeb locate the views these steps
 * need.
 */
package com.fy.information.mvp.view.home;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.home.HomePageFragmentTest.startMain;
import static com.fy.information.mvp.view.home.HomePageFragmentTest.tap;
import static com.fy.information.mvp.view.home.HomePageFragmentTest.tapRow;
import static com.fy.information.mvp.view.home.HomePageFragmentTest.texts;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.mvp.view.COVID19.COVID19DetailsFragment;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.mine.GiftForNewRegisterFragment;
import com.fy.information.mvp.view.risk.RiskClearanceFragment;
import com.fy.information.mvp.view.search.SearchEmptyStockFragment;
import com.fy.information.mvp.view.search.SearchListFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.widgets.banner.BannerWithDotView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The screens the home tab opens, each from its tap on the home tab, showing the server's data. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * The lookup starts from the window's root view rather than the fragment's own view, so ids
     * that lie anywhere in the window are found.
     */
    private static View header(MainActivity main, int id) {
        return HomePageFragmentTest.home(main).getView().getRootView().findViewById(id);
    }

    private static <T extends Fragment> T opened(MainActivity main, Class<T> type) throws InterruptedException {
        // The fragment is looked up again after the wait and asserted non-null, so a timeout fails
        // with the fragment's simple name instead of a later null dereference.
        waitFor(() -> find(main.getSupportFragmentManager(), type) != null);
        T f = find(main.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName(), f);
        return f;
    }

    private static boolean shows(Fragment f, String text) {
        // A fragment without a view counts as not showing, which keeps the waitFor predicate from
        // throwing.
        if (f.getView() == null) return false;
        for (String t : texts(f.getView())) {
            // The match is on a substring, so "000303" is found inside a label that holds the code
            // together with other text.
            if (t.contains(text)) return true;
        }
        return false;
    }

    private static void waitForText(Fragment f, String text) throws InterruptedException {
        waitFor(() -> shows(f, text));
        // On failure the message lists every text the fragment shows.
        assertTrue(text + " in " + texts(f.getView()), shows(f, text));
    }

    /** Taps the home banner of the given bannerType. */
    private static void tapBanner(MainActivity main, int bannerType) throws InterruptedException {
        BannerWithDotView banner = (BannerWithDotView) header(main, R.id.bv_news);
        // Banner items come from the server, so the tap waits until the banner's adapter exists
        // and holds items.
        waitFor(() -> banner.getBannerView().getAdapter() != null && banner.getBannerView().getAdapter().getItemCount() > 0);
        RecyclerView rv = banner.getBannerView();
        @SuppressWarnings("unchecked")
        List<BannerNewsResult.BannerItem> items = ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData();
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            // There is no break, so index ends at the last banner of that type; for types [8, 5,
            // 8] and bannerType 8, index is 2.
            if (items.get(i).getBannerType() == bannerType) index = i;
        }
        assertTrue("a banner of type " + bannerType, index >= 0);
        tapRow(rv, index);
    }

    @Test
    public void theSearchBoxOpensStockSearchWithTheServersHotStocks() throws Exception {
        MainActivity main = startMain();
        Screen.click(header(main, R.id.tv_search_header));
        SearchEmptyStockFragment empty = opened(main, SearchEmptyStockFragment.class);
        waitForText(empty, "华景科技");
    }

    @Test
    public void riskAtlasOpensForThePickedStockAndItsPageOpensRelatedRisks() throws Exception {
        MainActivity main = startMain();
        Screen.click(header(main, R.id.tv_risk_atlas));
        SearchStockFragment picker = opened(main, SearchStockFragment.class);
        Screen.run(0);
        ((android.widget.EditText) picker.getView().findViewById(R.id.et_search_key)).setText("南川");
        SearchListFragment results = opened(main, SearchListFragment.class);
        waitForText(results, "000303");
        RecyclerView list = results.getView().findViewById(R.id.rv_search_list_result);
        Screen.tapRow(list, 0);
        RiskAtlasFragment atlas = opened(main, RiskAtlasFragment.class);
        Screen.run(0);
        assertTrue(shows(atlas, "南川能源"));
        WebView web = findWeb(atlas.getView());
        // The graph page is loaded for cid fy0003, the company picked from the results.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("risk_graph.html?cid=fy0003&platform=android"));

        // the page the server serves lists the company's relations as links; a tap on one reaches the
        // web view's client, which opens the relation screen for that pair
        String page;
        // The page is fetched a second time with a plain OkHttpClient, because the shadow WebView
        // records the URL but renders nothing; try-with-resources closes the response.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            page = r.body().string();
        }
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"(riskexpress://relation[^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        // Inside an HTML attribute & is written as &amp;, so it is turned back before the URL is
        // handed to the web view's own client, the same client a tap on the link reaches.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));
        RiskRelationFragment relation = opened(main, RiskRelationFragment.class);
        // The relation screen's arguments hold the pair from the link's query: the company, the
        // related company and their relationship.
        assertEquals("fy0003", relation.getArguments().getString("cid"));
        assertEquals("fy0008", relation.getArguments().getString("rCid"));
        assertEquals("同行业", relation.getArguments().getString("rRelationship"));
        relation.onRefreshData(); // the pull the page starts on its own after 100 ms
        waitForText(relation, "长岭电力");
    }

    @Test
    public void goodwillAnalysisShowsTheServersRankingByTypeAndRange() throws Exception {
        // The user signs in and adds fy0002 as a self-stock before the activity starts, so that
        // the self-stock filter later has exactly that stock to show.
        com.fy.information.SignedIn.as("13900020001");
        com.fy.information.SignedIn.post("self/selfStock", "{\"cid\":\"fy0002\"}");
        MainActivity main = startMain();
        Screen.click(header(main, R.id.tv_reputation_analysis));
        ReputationAnalysisFragment goodwill = opened(main, ReputationAnalysisFragment.class);
        waitForText(goodwill, "星河传媒");
        assertEquals("星河传媒,东岳制药", ranked(goodwill, 2));

        // ranked by the share of total assets instead of net assets
        Screen.click(goodwill.getView().findViewById(R.id.ll_asset_type));
        // ll_asset_type opens a dialog, and picking tv_total_asset in it makes the ranking be
        // fetched again by total assets.
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_total_asset));
        waitFor(() -> ranked(goodwill, 2).equals("星河传媒,青松食品"));
        assertEquals("星河传媒,青松食品", ranked(goodwill, 2));

        // 个股: the user's self-stocks only
        Screen.click(goodwill.getView().findViewById(R.id.ll_stock_type));
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_stock_s));
        // With the self-stock filter only one company is left, so ranked returns a single name
        // even though it was asked for two.
        waitFor(() -> ranked(goodwill, 2).equals("东岳制药"));
        assertEquals("东岳制药", ranked(goodwill, 2));
    }

    /** The names of the first rows of the goodwill ranking. */
    private static String ranked(ReputationAnalysisFragment goodwill, int rows) {
        // Walks all of the adapter's data but adds names only while fewer than rows are collected;
        // three goodwill rows A, B, C with rows 2 give "A,B".
        RecyclerView list = goodwill.getView().findViewById(R.id.rv_reputaion_rank);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object g : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            if (names.size() < rows) names.add(((com.fy.information.bean.GoodwillBean) g).getShortName());
        }
        return String.join(",", names);
    }

    @Test
    public void riskTrackingsAddCompanyOpensStockSearch() throws Exception {
        MainActivity main = startMain();
        View add = header(main, R.id.rl_add_company);
        // The add-company row is checked to be visible before the click, so the click lands on a
        // shown view.
        assertEquals(View.VISIBLE, add.getVisibility());
        Screen.click(add);
        opened(main, SearchStockFragment.class);
    }

    @Test
    public void riskMinesweepingListsTheCompaniesWithRisks() throws Exception {
        MainActivity main = startMain();
        Screen.click(header(main, R.id.tv_risk_clearance));
        RiskClearanceFragment clearance = opened(main, RiskClearanceFragment.class);
        waitForText(clearance, "华景科技");
    }

    @Test
    public void theRiskDailyBannerOpensTheDailiesAndAPreview() throws Exception {
        MainActivity main = startMain();
        tapBanner(main, 8);
        RiskDailyFragment daily = opened(main, RiskDailyFragment.class);
        RecyclerView days = daily.getView().findViewById(R.id.rv_daily);
        // The wait needs both adapter items and laid-out children, because the share button is
        // taken from getChildAt(0).
        waitFor(() -> days.getAdapter().getItemCount() > 0 && days.getChildCount() > 0);
        // a row bound again, as a recycled one is, keeps one page
        RecyclerView.ViewHolder first = days.findViewHolderForAdapterPosition(0);
        // Binding position 0 again into the same holder, as happens to a recycled row, must leave
        // fl_webview with exactly one child, not a second page stacked on the first.
        days.getAdapter().bindViewHolder(first, 0);
        assertEquals(1, ((android.view.ViewGroup) first.itemView.findViewById(R.id.fl_webview)).getChildCount());
        View share = days.getChildAt(0).findViewById(R.id.tv_share);
        int[] at = new int[2];
        int[] list = new int[2];
        share.getLocationInWindow(at);
        days.getLocationInWindow(list);
        // The share button's window position minus the list's gives list-local coordinates, offset
        // to its centre. A button at (600, 900) of size 80×40 in a list at (0, 300) is tapped at
        // (640, 620).
        tap(days, at[0] - list[0] + share.getWidth() / 2f, at[1] - list[1] + share.getHeight() / 2f);
        DailyPreviewFragment preview = opened(main, DailyPreviewFragment.class);
        Screen.run(0);
        WebView page = preview.getView().findViewById(R.id.wv_daily_preview);
        // The preview's HTML goes in through loadDataWithBaseURL, so it is read back from the
        // shadow's record of that call.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("今日风险提示"));
    }

    @Test
    public void theH5BannerOpensTheCovidPageOnItsLink() throws Exception {
        MainActivity main = startMain();
        tapBanner(main, 5);
        COVID19DetailsFragment page = opened(main, COVID19DetailsFragment.class);
        Screen.run(0);
        WebView web = findWeb(page.getView());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("h5/pointsGuide.html"));
    }

    @Test
    public void theGiftWindowOpensTheNewcomerTasks() throws Exception {
        MainActivity main = startMain();
        View window = header(main, R.id.floatingWindowViewLayout);
        waitFor(() -> window.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, window.getVisibility());
        // The tap lands 10 px inside the window's bottom-right corner.
        tap(window, window.getWidth() - 10, window.getHeight() - 10); // on the gift picture, not its close button
        GiftForNewRegisterFragment gift = opened(main, GiftForNewRegisterFragment.class);
        waitForText(gift, "阅读一篇风险日报");
    }

    /**
     * A depth-first search that checks the view itself first, so a root that is itself a WebView
     * is found; it returns the first WebView found, or null when there is none.
     */
    private static WebView findWeb(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView w = findWeb(((android.view.ViewGroup) view).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
