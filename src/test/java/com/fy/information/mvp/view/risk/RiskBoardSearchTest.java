/*
 * Opens the risk board in ContainerActivity (tofragment 3), taps its search icon and checks
 * SearchContainerFragment. It starts on the second tab. A word with no stock match can be searched
 * among the risks from the no-result entry. A risk opened from the hot list then shows under
 * latest searches. A tab tap moves the pager. board must run before openSearch. onPage finds the
 * current tab page by its flag argument, then a child of the given type and flag. rows reads the
 * list adapter's data, which the waits poll until the server's answer is bound.
 */
package com.fy.information.mvp.view.risk;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.bean.Information;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.SearchContainerFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.search.SearchEmptyFragment;
import com.fy.information.mvp.view.search.SearchListFragment;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The search the risk board's search icon opens: SearchContainerFragment on its 风险 tab. */
@RunWith(RobolectricTestRunner.class)
public class RiskBoardSearchTest {

    private static ContainerActivity board() {
        // The signature is stored before the activity is built, since the fragments are created
        // during setup().
        UserSettings.setSignature("a-sign");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 3);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Screen.run(0);
        return activity;
    }

    private static SearchContainerFragment openSearch(FragmentManager fm) throws InterruptedException {
        RiskFragment risk = find(fm, RiskFragment.class);
        Screen.click(risk.getView().findViewById(R.id.iv_search));
        // The search is added by a fragment transaction. Waiting for its view makes sure it exists
        // before callers look up its pager and tabs.
        waitFor(() -> Screen.shown(fm, SearchContainerFragment.class).getView() != null);
        return Screen.shown(fm, SearchContainerFragment.class);
    }

    /** The child fragment of this type on the search's current tab page (for a list: of this flag). */
    private static <T extends Fragment> T onPage(SearchContainerFragment search, Class<T> type, int flag) {
        ViewPager pager = search.getView().findViewById(R.id.vp_search_result);
        // The array maps a pager position to the flag its page was created with. Position 1, for
        // example, selects the second entry. get() throws if no page carries that flag.
        Fragment page = search.getChildFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getInt("flag") == new int[]{159, 127, 95, 31, 47, 63, 79}[pager.getCurrentItem()])
                .findFirst().get();
        // Within the page, the first child of the requested type with the requested flag wins.
        // Null is returned when none matches, so a later call on it fails.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getArguments().getInt("flag") == flag) return type.cast(f);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Information> rows(Fragment f, int listId) {
        RecyclerView list = f.getView().findViewById(listId);
        // The cast is unchecked: the list's adapter is taken to be a BaseQuickAdapter of
        // Information rows, and any other adapter type throws ClassCastException here.
        return ((BaseQuickAdapter<Information, ?>) list.getAdapter()).getData();
    }

    @Test
    public void aWordNoCompanyHasIsSearchedAmongTheRisksFromTheNoResultEntry() throws Exception {
        ContainerActivity activity = board();
        SearchContainerFragment search = openSearch(activity.getSupportFragmentManager());
        // Opened from the risk board, the search starts on pager position 1.
        assertEquals(1, ((ViewPager) search.getView().findViewById(R.id.vp_search_result)).getCurrentItem());

        ((EditText) search.getView().findViewById(R.id.et_search_key)).setText("行政处罚");
        // The list fragment with flag 271 shows rl_search_information when nothing matched.
        // Tapping it must switch to the flag-127 list on the same page.
        SearchListFragment stocks = onPage(search, SearchListFragment.class, 271);
        waitFor(() -> stocks.getView().findViewById(R.id.rl_search_information).isShown());
        Screen.click(stocks.getView().findViewById(R.id.rl_search_information));
        SearchListFragment risks = onPage(search, SearchListFragment.class, 127);
        waitFor(() -> !rows(risks, R.id.rv_search_list_result).isEmpty());
        assertTrue(risks.getView().isShown());
        // Every returned row's title must contain the searched word.
        assertTrue(rows(risks, R.id.rv_search_list_result).stream().allMatch(i -> i.getTitle().contains("行政处罚")));
    }

    @Test
    public void aRiskOpenedFromTheHotListIsAmongTheLatestSearches() throws Exception {
        ContainerActivity activity = board();
        SearchContainerFragment search = openSearch(activity.getSupportFragmentManager());
        SearchEmptyFragment empty = onPage(search, SearchEmptyFragment.class, 127);
        // The hot list loads from the server asynchronously, so the test waits for its first rows.
        waitFor(() -> !rows(empty, R.id.rv_search).isEmpty());
        // The row is kept before the tap so its id can be compared after the detail is closed.
        Information opened = rows(empty, R.id.rv_search).get(0);
        Screen.tapChild(empty.getView().findViewById(R.id.rv_search), 0, R.id.tv_tittle);
        waitFor(() -> Screen.shown(activity.getSupportFragmentManager(), DetailFragment.class) != null);
        // Back pops the detail; the run afterwards lets pending work on the search screen settle.
        activity.onBackPressed();
        Screen.run(1000);

        Screen.click(empty.getView().findViewById(R.id.fl_latest_search));
        // Exactly one row is expected, because this test opened only one risk.
        waitFor(() -> rows(empty, R.id.rv_search).size() == 1);
        assertEquals(opened.get_id(), rows(empty, R.id.rv_search).get(0).get_id());
    }

    @Test
    public void aTabTapSwitchesTheSearchToThatKind() throws Exception {
        ContainerActivity activity = board();
        SearchContainerFragment search = openSearch(activity.getSupportFragmentManager());
        TabLayout tabs = search.getView().findViewById(R.id.tl_search_type);
        assertEquals("风险", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        // TabLayout's first child is its strip of tab views, so child 2 of that strip is the third
        // tab.
        Screen.click(((ViewGroup) tabs.getChildAt(0)).getChildAt(2));
        assertEquals("新闻", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(2, ((ViewPager) search.getView().findViewById(R.id.vp_search_result)).getCurrentItem());
        // Flag 95 selects the empty-state fragment on the page that the tab tap brought up.
        SearchEmptyFragment news = onPage(search, SearchEmptyFragment.class, 95);
        waitFor(() -> !rows(news, R.id.rv_search).isEmpty());
        assertTrue(news.getView().isShown());
        assertFalse(rows(news, R.id.rv_search).isEmpty());
    }
}
