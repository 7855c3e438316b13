package com.fy.information.mvp.view.dynamic;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.shown;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.eyeswind.EyesWindTopicFollowTest;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
