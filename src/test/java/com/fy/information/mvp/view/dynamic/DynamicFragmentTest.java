/*
 * Covers the Dynamic tab opened through openTab(2): the pager's page 0 with item type 31, page 1
 * with type 15 (the 资讯 page) and page 2 with type 47. page selects a pager index and finds the
 * DynamicRiskFragment of that type among the child fragments. newsPage and rows reach the
 * DynamicInformationFragment inside the 资讯 page and the items its list shows. They look it up
 * again on each call because a dynamic/types reply can replace it. Most tests first sign in and
 * watch companies on the server through EyesWindTopicFollowTest's logIn and self/selfStock posts.
 * They then check prompts, feeds, paging, refresh, the type buttons and the filter drawer against
 * the server's data.
 */
package com.fy.information.mvp.view.dynamic;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.shown;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.ServerProbe;
import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.DynamicInformationScreenAdapter;
import com.fy.information.mvp.view.eyeswind.EyesWindTopicFollowTest;
import com.fy.information.mvp.view.mine.MineFollowFragment;
import com.fy.information.utils.UserSettings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The Dynamic (monitoring) tab as MainActivity opens it: MainFragment's bottom tab 2. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    /**
     * Selecting the pager index brings that page's fragment into the child fragment manager. The
     * fragment is then matched by item type, not by position, and null is returned when no
     * fragment of that type is found.
     */
    private static DynamicRiskFragment page(MainActivity main, int index, int type) {
        DynamicFragment dynamic = find(main.getSupportFragmentManager(), DynamicFragment.class);
        ((ViewPager) dynamic.getView().findViewById(R.id.vp_information)).setCurrentItem(index);
        for (Fragment f : dynamic.getChildFragmentManager().getFragments()) {
            if (f instanceof DynamicRiskFragment && ((DynamicRiskFragment) f).getItemType() == type) {
                return (DynamicRiskFragment) f;
            }
        }
        return null;
    }

    /**
     * Reads the empty-state title, which the guest test compares with fixed prompts.
     */
    private static String emptyTitle(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_empty_titile)).getText().toString();
    }

    @Test
    public void aGuestSeesThePromptsAndTheRecommendations() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(2);
        DynamicRiskFragment risks = page(main, 0, 31);
        // A guest who watches nothing gets the 监控上市公司 prompt on the risk page. The text arrives
        // after loading, hence the wait.
        waitFor(() -> "监控上市公司".equals(emptyTitle(risks)));
        assertEquals("监控上市公司", emptyTitle(risks));

        // The topic page shows the 关注专题 prompt and must still list recommendations in
        // rv_recommand.
        DynamicRiskFragment topics = page(main, 2, 47);
        waitFor(() -> !shown(topics, R.id.rv_recommand).isEmpty());
        assertEquals("关注专题", emptyTitle(topics));
        assertTrue(shown(topics, R.id.rv_recommand).size() > 0);
    }

    @Test
    public void aWatchedCompanysRisksMakeTheRiskFeed() throws Exception {
        EyesWindTopicFollowTest.logIn("13900007002");
        // The watch is posted before the tab opens, so the first load already covers this company.
        EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"fy0003\"}");
        MainActivity main = openTab(2);
        DynamicRiskFragment risks = page(main, 0, 31);
        // Rows without a title are left out. Exactly 2 titled rows must remain, each beginning
        // with the company name 南川能源.
        waitFor(() -> shown(risks, R.id.rv_item_list).stream().anyMatch(i -> i.getTitle() != null));
        List<String> titles = shown(risks, R.id.rv_item_list).stream().map(Information2::getTitle)
                .filter(t -> t != null).collect(Collectors.toList());
        assertEquals(2, titles.size());
        assertTrue(titles.stream().allMatch(t -> t.startsWith("南川能源")));
    }

    @Test
    public void theRiskHeadersCompanyCountOpensMyFollows() throws Exception {
        EyesWindTopicFollowTest.logIn("13900007005");
        EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"fy0003\"}");
        MainActivity main = openTab(2);
        DynamicRiskFragment risks = page(main, 0, 31);
        // The header text is compared exactly, so one watched company must read 共监控企业：1家. Tapping
        // its layout must open MineFollowFragment.
        waitFor(() -> "共监控企业：1家".equals(((TextView) risks.getView().findViewById(R.id.tv_monitor_company)).getText().toString()));
        Screen.click(risks.getView().findViewById(R.id.monitor_company_layout));
        waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineFollowFragment.class) != null);
        assertNotNull(Screen.shown(main.getSupportFragmentManager(), MineFollowFragment.class));
    }

    /**
     * The 资讯 DynamicRiskFragment holds its own DynamicInformationFragment, found through that
     * page's child fragment manager.
     */
    private static DynamicInformationFragment newsPage(MainActivity main) {
        return find(page(main, 1, 15).getChildFragmentManager(), DynamicInformationFragment.class);
    }

    /** The rows the 资讯 page's list shows now (a dynamic/types reply may give the page a new view). */
    private static List<Information2> rows(MainActivity main) {
        return shown(newsPage(main), R.id.rv_dynamic_information);
    }

    /** The 资讯 page's first pager page ("all" types), which each dynamic/types reply makes anew. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void theNewsPageListsTheWatchedNewsPagesOnAndRefreshes() throws Exception {
        // Runs on the h1200dp screen qualifier. With three companies watched, the first load must
        // show 10 rows, and scrolling to the end must bring the total to 15.
        EyesWindTopicFollowTest.logIn("13900007004");
        for (String cid : new String[]{"fy0001", "fy0002", "fy0003"}) {
            EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"" + cid + "\"}");
        }
        MainActivity main = openTab(2);
        waitFor(() -> rows(main).size() == 10);
        assertEquals(10, rows(main).size());

        // scrolling to the end loads the rest (news, original and risk of the three companies)
        RecyclerView list = newsPage(main).getView().findViewById(R.id.rv_dynamic_information);
        // Scrolling to the last adapter item reaches the end of the list, after which the
        // remaining 5 rows must appear.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(main).size() == 15);
        assertEquals(15, rows(main).size());

        // a pull asks the server again: a company watched since then is on the first page
        EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"fy0004\"}");
        // onRefreshData is called directly in place of a pull gesture. The newly watched fy0004
        // must then have a row titled with 北辰银行 within the first 10.
        newsPage(main).onRefreshData();
        waitFor(() -> rows(main).stream().limit(10).anyMatch(i -> i.getTitle().startsWith("北辰银行")));
        assertTrue(rows(main).stream().limit(10).anyMatch(i -> i.getTitle().startsWith("北辰银行")));
    }

    /** The notes of the types the server gives the 资讯 page, in its order. */
    private static List<String> typeNotes() throws Exception {
        // Asks the server directly with an empty JSON body. The order of the data array is the
        // order the type buttons and the drawer must show.
        List<String> notes = new ArrayList<>();
        JsonArray types = ServerProbe.call("POST", "dynamic/types", new JsonObject()).getAsJsonArray("data");
        types.forEach(t -> notes.add(t.getAsJsonObject().get("note").getAsString()));
        return notes;
    }

    /** The 资讯 page (the Dynamic tab's page 1), slid into view. */
    private static DynamicRiskFragment newsPageInView(MainActivity main) throws InterruptedException {
        // page(main, 1, 15) selects the page, and the pager is slid until its scroll offset equals
        // one page width, which is where page 1 sits.
        DynamicRiskFragment news = page(main, 1, 15);
        ViewPager pager = find(main.getSupportFragmentManager(), DynamicFragment.class).getView().findViewById(R.id.vp_information);
        Screen.slide(pager, () -> pager.getScrollX() == pager.getWidth());
        return news;
    }

    /** Each of the 资讯 page's four buttons reads a type and switches the pager to the page that lists it. */
    @Test
    public void theTypeButtonsSwitchTheNewsPages() throws Exception {
        EyesWindTopicFollowTest.logIn("13900007006");
        for (String cid : new String[]{"fy0001", "fy0002", "fy0003"}) {
            EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"" + cid + "\"}");
        }
        MainActivity main = openTab(2);
        DynamicRiskFragment news = newsPageInView(main);
        waitFor(() -> !rows(main).isEmpty());
        ViewPager pages = news.getView().findViewById(R.id.vp_information);
        List<String> notes = typeNotes();
        int[] buttons = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4};
        // Goes from last to first: rb_4 must show the fourth note and switch the inner pager to
        // page 3, then rb_3 to page 2, and so on down to page 0.
        for (int i = buttons.length - 1; i >= 0; i--) {
            TextView button = news.getView().findViewById(buttons[i]);
            assertEquals(notes.get(i), button.getText().toString());
            Screen.click(button);
            assertEquals(i, pages.getCurrentItem());
            // The current page's fragment is the DynamicInformationFragment whose user-visible
            // hint is set. The first entry of its types argument is the type it lists.
            Fragment current = news.getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof DynamicInformationFragment && f.getUserVisibleHint()).findFirst().get();
            String type = current.getArguments().getStringArrayList("types").get(0);
            waitFor(() -> !shown(current, R.id.rv_dynamic_information).isEmpty());
            // Every row must carry that type, except on the "all" page, where any type passes. The
            // type is passed as the assertion message.
            assertTrue(type, shown(current, R.id.rv_dynamic_information).stream()
                    .allMatch(item -> "all".equals(type) || type.equals(item.getType())));
        }
    }

    /** The 资讯 page's filter icon opens MainFragment's drawer with the types; 确定 sets the chips and reloads the news. */
    @Test
    public void theFilterDrawerSetsTheNewsPagesTypes() throws Exception {
        EyesWindTopicFollowTest.logIn("13900007007");
        EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"fy0001\"}");
        MainActivity main = openTab(2);
        DynamicRiskFragment news = newsPageInView(main);
        waitFor(() -> !rows(main).isEmpty());
        // The drawer belongs to the activity, not to the news page, so it is found on main.
        DrawerLayout drawer = main.findViewById(R.id.draw_srcreen);
        Screen.click(news.getView().findViewById(R.id.iv_srcreen));
        // Screen.slide is given the drawer being open at the end edge as its end condition.
        Screen.slide(drawer, () -> drawer.isDrawerOpen(GravityCompat.END));
        ViewGroup types = main.findViewById(R.id.word_screen);
        List<String> notes = new ArrayList<>();
        // The drawer's type entries are the children of word_screen, read in order and compared
        // with the server's notes.
        for (int i = 0; i < types.getChildCount(); i++) {
            notes.add(((TextView) types.getChildAt(i)).getText().toString());
        }
        assertEquals(typeNotes(), notes);

        // all on, then 全部 off
        Screen.click(main.findViewById(R.id.dynamic_screen_all_select));
        // After select-all, tapping child 0 (全部) leaves every other type chosen. That is why the
        // chips must equal the notes from index 1 on.
        Screen.click(types.getChildAt(0));
        // The current news page's view is kept so that a different view after confirm shows the
        // page was made anew.
        View before = newsPage(main).getView();
        Screen.click(main.findViewById(R.id.dynamic_screen_confirm));
        Screen.slide(drawer, () -> !drawer.isDrawerOpen(GravityCompat.END));
        waitFor(() -> newsPage(main).getView() != before && !rows(main).isEmpty());
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        RecyclerView chips = news.getView().findViewById(R.id.rv_screen);
        List<String> chosen = ((DynamicInformationScreenAdapter) chips.getAdapter()).getData().stream()
                .map(ChannelResponse.Attachment::getNote).collect(Collectors.toList());
        // With notes [全部, A, B, C], the chips must read [A, B, C].
        assertEquals(notes.subList(1, notes.size()), chosen);
        assertTrue(chips.getChildCount() > 0);
        // the news page was made anew from a fresh dynamic/types reply and listed again
        assertTrue(newsPage(main).getView() != before);
        assertFalse(rows(main).isEmpty());

        // a chip's delete icon takes its type off
        Screen.tapChild(chips, 0, R.id.iv_delete);
        // Deleting chip 0 removes the first chosen type, leaving the notes from index 2 on, such
        // as [B, C].
        assertEquals(notes.subList(2, notes.size()), ((DynamicInformationScreenAdapter) chips.getAdapter()).getData().stream()
                .map(ChannelResponse.Attachment::getNote).collect(Collectors.toList()));
    }
}
