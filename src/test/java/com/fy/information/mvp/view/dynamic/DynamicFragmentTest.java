package com.fy.information.mvp.view.dynamic;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.shown;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.eyeswind.EyesWindTopicFollowTest;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

/** The Dynamic (monitoring) tab as MainActivity opens it: MainFragment's bottom tab 2. */
@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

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

    private static String emptyTitle(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_empty_titile)).getText().toString();
    }

    @Test
    public void aGuestSeesThePromptsAndTheRecommendations() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(2);
        DynamicRiskFragment risks = page(main, 0, 31);
        waitFor(() -> "监控上市公司".equals(emptyTitle(risks)));
        assertEquals("监控上市公司", emptyTitle(risks));

        DynamicRiskFragment topics = page(main, 2, 47);
        waitFor(() -> !shown(topics, R.id.rv_recommand).isEmpty());
        assertEquals("关注专题", emptyTitle(topics));
        assertTrue(shown(topics, R.id.rv_recommand).size() > 0);
    }

    @Test
    public void aWatchedCompanysRisksMakeTheRiskFeed() throws Exception {
        EyesWindTopicFollowTest.logIn("13900007002");
        EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"fy0003\"}");
        MainActivity main = openTab(2);
        DynamicRiskFragment risks = page(main, 0, 31);
        waitFor(() -> shown(risks, R.id.rv_item_list).stream().anyMatch(i -> i.getTitle() != null));
        List<String> titles = shown(risks, R.id.rv_item_list).stream().map(Information2::getTitle)
                .filter(t -> t != null).collect(Collectors.toList());
        assertEquals(2, titles.size());
        assertTrue(titles.stream().allMatch(t -> t.startsWith("南川能源")));
    }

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
        EyesWindTopicFollowTest.logIn("13900007004");
        for (String cid : new String[]{"fy0001", "fy0002", "fy0003"}) {
            EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"" + cid + "\"}");
        }
        MainActivity main = openTab(2);
        waitFor(() -> rows(main).size() == 10);
        assertEquals(10, rows(main).size());

        // scrolling to the end loads the rest (news, original and risk of the three companies)
        RecyclerView list = newsPage(main).getView().findViewById(R.id.rv_dynamic_information);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(main).size() == 15);
        assertEquals(15, rows(main).size());

        // a pull asks the server again: a company watched since then is on the first page
        EyesWindTopicFollowTest.post("self/selfStock", "{\"cid\":\"fy0004\"}");
        newsPage(main).onRefreshData();
        waitFor(() -> rows(main).stream().limit(10).anyMatch(i -> i.getTitle().startsWith("北辰银行")));
        assertTrue(rows(main).stream().limit(10).anyMatch(i -> i.getTitle().startsWith("北辰银行")));
    }
}
