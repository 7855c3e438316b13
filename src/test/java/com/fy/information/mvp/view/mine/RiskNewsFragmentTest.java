/*
 * Follows risk news from the mine tab. The red dot shows while the news is unread, the grid's
 * fourth cell lists the server's five cards, and tapping a card opens its detail. Returning to the
 * mine tab hides the dot. The dot view is captured once before navigating, so the final wait
 * watches that same view change after the two back presses.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.detail.DetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Risk news (风险快讯), the mine grid's fourth cell: the server's cards, a card's detail, the red dot. */
@RunWith(RobolectricTestRunner.class)
public class RiskNewsFragmentTest {

    @Test
    public void riskNewsListsTheServersCardsOpensOneAndClearsTheRedDot() throws Exception {
        SignedIn.as("13915000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        MineFragment mine = Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
        View dot = mine.getView().findViewById(R.id.tv_risk_count);
        // The dot is set from a server reply, so the test waits for it instead of checking as soon
        // as the tab opens.
        Screen.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Index 3 of gv_func_1 is the grid's fourth cell.
        Screen.tapItem(((GridView) mine.getView().findViewById(R.id.gv_func_1)), 3);
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), RiskNewsFragment.class) != null);
        RiskNewsFragment news = Screen.shown(main.getSupportFragmentManager(), RiskNewsFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.rv_item_list);
        // Waiting for both data and laid-out rows matters: an adapter alone can exist before the
        // reply, and getChildAt(0) would then be null.
        Screen.waitFor(() -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() > 0
                && list.getChildCount() > 0);
        assertEquals(5, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        TextView title = list.getChildAt(0).findViewById(R.id.tv_title);
        assertEquals("南川能源收到证监局行政处罚决定书", title.getText().toString());

        Screen.tapRow(list, 0);
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), DetailFragment.class) != null);
        assertNotNull(Screen.shown(main.getSupportFragmentManager(), DetailFragment.class));
        // The first back press leaves the detail and the second leaves the news list, returning to
        // the mine page, whose dot must then be gone.
        main.onBackPressed();
        Screen.run(500);
        main.onBackPressed();
        Screen.waitFor(() -> dot.getVisibility() == View.GONE);
        assertEquals(View.GONE, dot.getVisibility());
    }
}
