/*
 * Exercises the follow and collection lists reached from the mine grid, checking both the rows and
 * what the server holds afterwards. `openMine` and `openFollows` navigate to grid cell 1 (my
 * follows). `followList` digs the right RecyclerView out of the follow pager's child fragments by
 * its adapter class. The tests seed server state through `SignedIn.post` before the activity
 * starts and read it back through the same helper after the UI acts.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.MineFollowCompanyListAdapter;
import com.fy.information.mvp.view.adapter.MineFollowTopicListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The mine page's pull-to-refresh lists: my follows (unfollow) and my collections. */
@RunWith(RobolectricTestRunner.class)
public class MineFollowCollectionTest {

    /**
     * Shows the mine tab on an activity the caller already built, which lets the recreate test
     * keep its controller; bottom navigation child 3 is the mine tab.
     */
    private static MineFragment openMine(MainActivity main) throws Exception {
        Screen.run(100);
        Screen.click(((android.view.ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        return Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
    }

    private static RecyclerView topicList(MineFollowFragment follow) {
        return followList(follow, MineFollowTopicListAdapter.class);
    }

    /**
     * Several list pages of the same fragment class share the `rv_item_list` id, so the adapter
     * class picks out the wanted page. It returns null while no matching page has a view yet, and
     * callers poll for that.
     */
    private static RecyclerView followList(MineFollowFragment follow, Class<?> adapter) {
        for (Fragment f : follow.getChildFragmentManager().getFragments()) {
            if (f instanceof MineFollowListFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.rv_item_list);
                // `isInstance` is false for a null adapter, so a list without one is skipped.
                if (list != null && adapter.isInstance(list.getAdapter())) {
                    return list;
                }
            }
        }
        return null;
    }

    /** My follows, from the mine tab's grid. */
    private static MineFollowFragment openFollows() throws Exception {
        return openFollows(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static MineFollowFragment openFollows(MainActivity main) throws Exception {
        MineFragment mine = openMine(main);
        // Grid cell 1 is my follows.
        Screen.tapItem(((GridView) mine.getView().findViewById(R.id.gv_func_1)), 1);
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineFollowFragment.class) != null);
        return Screen.shown(main.getSupportFragmentManager(), MineFollowFragment.class);
    }

    @Test
    public void aFollowedTopicShowsAndUnfollowRemovesItOnTheServer() throws Exception {
        SignedIn.as("13907000001");
        // Follows topic s01 on the server first; its name is expected to be "年报季风险观察".
        SignedIn.post("specialTopic/special_focus", "{\"specialId\":\"s01\"}");
        MineFollowFragment follow = openFollows();
        // Gives the follow pages time to load before the pager is switched to the topic page.
        Screen.run(1000);
        ((ViewPager) follow.getView().findViewById(R.id.vp_follow)).setCurrentItem(1, false); // Robolectric draws no frame to animate a page change
        // Polls until the topic page exists, has data and has a laid-out row to read.
        Screen.waitFor(() -> topicList(follow) != null && topicList(follow).getAdapter().getItemCount() > 0
                && topicList(follow).getChildCount() > 0);
        RecyclerView list = topicList(follow);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_part1);
        assertEquals("年报季风险观察", name.getText().toString());

        // `tv_btn` in the row is the unfollow button.
        Screen.tapChild(list, 0, R.id.tv_btn);
        // The row disappears from the adapter's data once the unfollow request succeeds.
        Screen.waitFor(() -> ((MineFollowTopicListAdapter) list.getAdapter()).getData().isEmpty());
        assertEquals(0, ((MineFollowTopicListAdapter) list.getAdapter()).getData().size());
        // The server's list of followed topics must now be empty too.
        assertEquals(0, SignedIn.post("self/focus_special", "{}").getAsJsonArray("data").size());
    }

    @Test
    public void theTopicPageStillListsTopicsAfterTheScreenIsRecreated() throws Exception {
        SignedIn.as("13907000003");
        SignedIn.post("specialTopic/special_focus", "{\"specialId\":\"s01\"}");
        // The controller is kept so the activity can be recreated below.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) openFollows(controller.get()).getView().findViewById(R.id.vp_follow)).setCurrentItem(1, false);
        Screen.run(1000);
        // `recreate` destroys the activity and builds a new one, so the fragment must come from
        // the new activity's manager.
        controller.recreate();
        MineFollowFragment follow = Screen.shown(controller.get().getSupportFragmentManager(), MineFollowFragment.class);
        // Only the data is awaited here, because the assertion reads the adapter and not the rows.
        Screen.waitFor(() -> topicList(follow) != null && topicList(follow).getAdapter().getItemCount() > 0);
        assertEquals("年报季风险观察", ((MineFollowTopicListAdapter) topicList(follow).getAdapter()).getData().get(0).getName());
    }

    @Test
    public void followedCompaniesShowByNameAndCodeAndAnUnfollowOnTheStockPageTakesOneOff() throws Exception {
        SignedIn.as("13907000003");
        // Follows two companies; the list shows them in an order the test does not assume.
        SignedIn.post("self/selfStock", "{\"cid\":\"fy0002\"}");
        SignedIn.post("self/selfStock", "{\"cid\":\"fy0003\"}");
        MineFollowFragment follow = openFollows();
        // Waits for exactly two laid-out rows, one per followed company.
        Screen.waitFor(() -> followList(follow, MineFollowCompanyListAdapter.class).getChildCount() == 2);
        RecyclerView list = followList(follow, MineFollowCompanyListAdapter.class);
        // Maps each row's label to its position, so the later tap finds 南川能源 wherever it sits.
        java.util.Map<String, Integer> rows = new java.util.HashMap<>();
        for (int i = 0; i < 2; i++) {
            // `tv_part1` holds the short name, two spaces and the stock code, for example "东岳制药
            // 600202"; `tv_part2` holds the full company name.
            rows.put(((TextView) list.getChildAt(i).findViewById(R.id.tv_part1)).getText().toString(), i);
            assertTrue(((TextView) list.getChildAt(i).findViewById(R.id.tv_part2)).getText().toString().endsWith("股份有限公司"));
        }
        assertTrue(rows.containsKey("东岳制药  600202"));
        assertTrue(rows.containsKey("南川能源  000303"));

        // 南川能源's stock page: 已关注 → confirm the unfollow → back to the list, which reloads
        Screen.tapRow(list, rows.get("南川能源  000303"));
        // The stock page is shown by the activity's manager, not the follow fragment's children.
        android.support.v4.app.FragmentManager fm = follow.getActivity().getSupportFragmentManager();
        // The button reads 已关注 once the stock page knows the company is followed.
        Screen.waitFor(() -> "已关注".equals(((TextView) Screen.shown(fm,
                com.fy.information.mvp.view.freeoption.FreeOptionStockReviewFragment.class).getView().findViewById(R.id.iv_free_option)).getText().toString()));
        // This click opens a confirmation dialog; the unfollow waits for its positive button.
        Screen.click(Screen.shown(fm, com.fy.information.mvp.view.freeoption.FreeOptionStockReviewFragment.class).getView().findViewById(R.id.iv_free_option));
        Screen.click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The text turns to 关注 once the server has accepted the unfollow.
        Screen.waitFor(() -> "关注".equals(((TextView) Screen.shown(fm,
                com.fy.information.mvp.view.freeoption.FreeOptionStockReviewFragment.class).getView().findViewById(R.id.iv_free_option)).getText().toString()));
        follow.getActivity().onBackPressed();
        // Going back reloads the follow list from the server, leaving one company.
        Screen.waitFor(() -> followList(follow, MineFollowCompanyListAdapter.class).getAdapter().getItemCount() == 1);
        BaseQuickAdapter<?, ?> companies = (BaseQuickAdapter<?, ?>) followList(follow, MineFollowCompanyListAdapter.class).getAdapter();
        // The company left must be fy0002, the one not unfollowed.
        assertEquals("fy0002", ((com.fy.information.bean.InformationBean.Company) companies.getData().get(0)).getCid());
    }

    @Test
    public void aCollectedArticleShowsInMyCollections() throws Exception {
        SignedIn.as("13907000002");
        // Collects article n01 on the server before the activity starts.
        SignedIn.post("me/collect", "{\"id\":\"n01\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = openMine(main);
        GridView grid = mine.getView().findViewById(R.id.gv_func_1);
        // Grid cell 2 is my collections.
        Screen.tapItem(grid, 2);
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), CollectionFragment.class) != null);
        CollectionFragment collections = Screen.shown(main.getSupportFragmentManager(), CollectionFragment.class);
        RecyclerView list = collections.getView().findViewById(R.id.rv_item_list);
        Screen.waitFor(() -> list.getAdapter() != null
                && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // The same adapter instance is checked after the delete, so the screen must update this
        // adapter in place.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(1, adapter.getData().size());
        assertEquals("华景科技发布年度报告，营业收入同比增长", ((com.fy.information.bean.Information) adapter.getData().get(0)).getTitle());

        // edit, select all, delete: the server's collections are empty
        Screen.click(collections.getView().findViewById(R.id.tv_edit_delete));
        // Select-all works only in edit mode, which the click above turned on.
        Screen.click(collections.getView().findViewById(R.id.iv_all_select_collection));
        Screen.click(collections.getView().findViewById(R.id.iv_delete_all_collection));
        // The latest dialog is the delete confirmation; `tv_ok` confirms it.
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Screen.waitFor(() -> adapter.getData().isEmpty());
        assertEquals(0, adapter.getData().size());
        // The server's collection list must be empty as well.
        assertEquals(0, SignedIn.post("me/collectList", "{}").getAsJsonArray("data").size());
    }
}
