/*
 * Robolectric tests of the EyesWind search. search opens it from tab 1's search box, types a word
 * and clicks the search button. results switches the ViewPager to a page, waits for that page's
 * list to fill and returns its rows. page finds the result fragment by its item type among the
 * search's child fragments, pairing page index 0 with 63, 1 with 31, 2 with 47 and 3 with 15. The
 * tests check that each page holds only its kind of row and that the all page lists its group
 * titles in order.
 */
package com.fy.information.mvp.view.eyeswind;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.shown;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.EyesWindSearchAllAdapter;
import com.fy.information.utils.UserSettings;
import com.fy.information.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The EyesWind search as the tab's search box opens it: one word, then the all, risk, topic and news pages. */
@RunWith(RobolectricTestRunner.class)
public class EyesWindSearchTest {

    /**
     * Returns the first EyesWindSearchInformationFragment in the search's child manager whose item
     * type matches, or null when none does.
     */
    private static Fragment page(EyesWindSearchFragment search, int type) {
        for (Fragment f : search.getChildFragmentManager().getFragments()) {
            if (f instanceof EyesWindSearchInformationFragment && ((EyesWindSearchInformationFragment) f).getItemType() == type) {
                return f;
            }
        }
        return null;
    }

    /**
     * The page is selected before any lookup, and page() is called inside the wait rather than
     * once, because a ViewPager may not create a page's fragment until that page is current or
     * next to it.
     */
    private static List<Information2> results(EyesWindSearchFragment search, int pageIndex, int type) throws Exception {
        ((ViewPager) search.getView().findViewById(R.id.vp_information)).setCurrentItem(pageIndex);
        waitFor(() -> !shown(page(search, type), R.id.rv_item_list).isEmpty());
        return shown(page(search, type), R.id.rv_item_list);
    }

    /** Types the word into the search that the EyesWind tab's search box opens, and taps 搜索. */
    private static EyesWindSearchFragment search(String word) throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(1);
        EyesWindFragment eyesWind = find(main.getSupportFragmentManager(), EyesWindFragment.class);
        Screen.click(eyesWind.getView().findViewById(R.id.tv_search));
        // The search fragment is found again after the wait, because the one found on a given poll
        // may not have a view yet.
        waitFor(() -> find(main.getSupportFragmentManager(), EyesWindSearchFragment.class).getView() != null);
        EyesWindSearchFragment search = find(main.getSupportFragmentManager(), EyesWindSearchFragment.class);
        ((EditText) search.getView().findViewById(R.id.newsSearchEt)).setText(word);
        // Moving the clock a second forward, as tap does, keeps this click apart in time from the
        // click that opened the search.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Screen.click(search.getView().findViewById(R.id.tv_sarch));
        return search;
    }

    /**
     * Searches 南川能源 and reads all four pages in turn.
     */
    @Test
    public void aWordIsSearchedAcrossRisksTopicsAndNews() throws Exception {
        String word = "南川能源";
        EyesWindSearchFragment search = search(word);

        // all: a group of each kind under its title
        List<String> all = results(search, 0, 63).stream().map(Information2::getTitle).collect(Collectors.toList());
        // The 风险 title must be the very first row of the all page, while 专题 and 新闻 only need to
        // appear somewhere in it.
        assertEquals(0, all.indexOf("风险"));
        assertTrue(all.contains("专题"));
        assertTrue(all.contains("新闻"));
        assertTrue(all.contains("南川能源收到证监局行政处罚决定书"));

        List<Information2> risks = results(search, 1, 31);
        // isEmpty is called on getRiskType directly, so a risk row with a null risk type fails
        // with an exception rather than an assertion.
        assertTrue(risks.stream().allMatch(i -> !i.getRiskType().isEmpty()));
        assertTrue(risks.stream().anyMatch(i -> i.getTitle().contains(word)));
        assertTrue(risks.size() < 12);

        List<Information2> topics = results(search, 2, 47);
        // The first topic is matched by getName, not getTitle, and every topic row must have the
        // type "special".
        assertEquals("年报季风险观察", topics.get(0).getName());
        assertTrue(topics.stream().allMatch(i -> "special".equals(i.getType())));

        List<Information2> news = results(search, 3, 15);
        // News rows may have a null or empty risk type; titles are null-checked before contains,
        // and a title with 北辰银行 must not appear among them.
        assertTrue(news.stream().allMatch(i -> i.getRiskType() == null || i.getRiskType().isEmpty()));
        assertTrue(news.stream().anyMatch(i -> i.getTitle() != null && i.getTitle().contains(word)));
        assertFalse(news.stream().anyMatch(i -> i.getTitle() != null && i.getTitle().contains("北辰银行")));
    }

    /**
     * Each position is scrolled to and laid out before findViewHolderForAdapterPosition, which
     * returns only holders that are currently laid out; TYPE_TITLE rows give the group titles in
     * adapter order.
     */
    @Test
    public void theAllPageShowsEachGroupOnScreenWhenAVideoMatchesToo() throws Exception {
        EyesWindSearchFragment search = search("质押");
        results(search, 0, 63);
        RecyclerView list = page(search, 63).getView().findViewById(R.id.rv_item_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screen.run(0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row.getItemViewType() == EyesWindSearchAllAdapter.TYPE_TITLE) {
                titles.add(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        // The whole list is compared, so the titles must be exactly these three in this order,
        // with no extra group and none missing.
        assertEquals(Arrays.asList("风险", "专题", "新闻"), titles);
    }
}
