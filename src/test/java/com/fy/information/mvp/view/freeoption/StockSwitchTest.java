/*
 * Exercises FreeOptionStockSwitchFragment, the container opened for one stock. The first test
 * posts three self-stocks for a signed-in user, opens the middle one and moves the ViewPager back
 * one page. It checks that the pager is then rebuilt around the newly shown stock. The second test
 * reads the filter drawer's condition groups and toggles their select-all state, checking it
 * through isAllSelected on the fragment's conditionsBean.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.openStock;
import static com.fy.information.mvp.view.freeoption.StockPageTest.post;
import static com.fy.information.mvp.view.freeoption.StockPageTest.text;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stock page container: swiping between the self-stocks, and its risk-condition filter drawer. */
@RunWith(RobolectricTestRunner.class)
public class StockSwitchTest {

    @After
    public void signOut() {
        // JUnit runs this after every test, including a failed one, so the next test starts signed
        // out.
        UserSettings.clearToken();
    }

    @Test
    public void swipingRightShowsThePreviousSelfStock() throws Exception {
        SignedIn.as("13914000001");
        for (String cid : new String[]{"fy0004", "fy0005", "fy0006"}) {
            post("self/selfStock", "{\"cid\":\"" + cid + "\"}");
        }
        // the watch list is 青松食品, 星河传媒, 北辰银行 (latest first); 星河传媒 sits between two
        MainActivity main = openStock("fy0005");
        FragmentManager fm = main.getSupportFragmentManager();
        View switcher = find(fm, FreeOptionStockSwitchFragment.class).getView();
        ViewPager pager = switcher.findViewById(R.id.vp_switch_fragment);
        // The middle stock must be shown at pager index 1, with one page before it and one after.
        waitFor(() -> "星河传媒".equals(text(switcher, R.id.tv_stock_name)) && pager.getCurrentItem() == 1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Setting the item directly takes the place of the swipe. The header then shows the first
        // stock, and the pager shrinks to two pages because that stock has none before it.
        pager.setCurrentItem(0);
        waitFor(() -> "青松食品".equals(text(switcher, R.id.tv_stock_name)));
        assertEquals("青松食品", text(switcher, R.id.tv_stock_name));
        assertEquals("002606", text(switcher, R.id.tv_stock_code));
        // the first self-stock has no previous one: it is page 0 of two
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void theFilterDrawerListsTheAssetsConditionsAndSelectsAll() throws Exception {
        MainActivity main = openStock("fy0001");
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> find(fm, FreeOptionStockSwitchFragment.class) != null
                && find(fm, FreeOptionStockSwitchFragment.class).getView() != null);
        View drawer = find(fm, FreeOptionStockSwitchFragment.class).getView();
        assertEquals("行政处罚", text(drawer, R.id.tv));
        assertEquals("监管处罚", text(drawer, R.id.tv1));
        assertEquals("法律诉讼", text(drawer, R.id.tv2));
        // word_screen holds the three tags of the first condition group; child 1 is clicked below.
        ViewGroup first = drawer.findViewById(R.id.word_screen);
        assertEquals(3, first.getChildCount());

        FreeOptionStockSwitchFragment switcher = (FreeOptionStockSwitchFragment) find(fm, FreeOptionStockSwitchFragment.class);
        // nothing in the program opens the panel (openFilterDrawer has no caller): the test opens it so
        DrawerLayout panel = drawer.findViewById(R.id.draw_srcreen);
        switcher.openFilterDrawer();
        // Waits on the panel until the drawer reports open at the END edge.
        Screen.slide(panel, () -> panel.isDrawerOpen(GravityCompat.END));
        assertTrue(panel.isDrawerOpen(GravityCompat.END));
        Screen.click(drawer.findViewById(R.id.dynamic_screen_all_select));
        // After select-all, condition 2, the last of the three, has every shift selected.
        assertTrue(switcher.isAllSelected(switcher.conditionsBean.getConditions().get(2).getShifts()));
        // one tag off turns "all" off again
        Screen.click(first.getChildAt(1));
        // Condition 0's all-selected state is cleared by a single deselected tag, and the second
        // select-all click sets it again.
        assertFalse(switcher.isAllSelected(switcher.conditionsBean.getConditions().get(0).getShifts()));
        Screen.click(drawer.findViewById(R.id.dynamic_screen_all_select));
        assertTrue(switcher.isAllSelected(switcher.conditionsBean.getConditions().get(0).getShifts()));

        // the panel's back arrow closes it
        Screen.click(drawer.findViewById(R.id.right_layout).findViewById(R.id.iv_back));
        // The arrow clicked above is looked up inside right_layout, so it is the panel's own
        // iv_back; this waits until the drawer reports closed.
        Screen.slide(panel, () -> !panel.isDrawerOpen(GravityCompat.END));
        assertFalse(panel.isDrawerOpen(GravityCompat.END));
    }
}
