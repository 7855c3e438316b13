/*
 * Checks that a clue posted to the server shows in my clue list and that its row opens the detail,
 * all through the real screens. The route is main screen → mine tab (bottom navigation child 3) →
 * grid cell 0 → clue page → "my clue" link → list → row.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My clue list and a clue's detail, from the clue page of the mine grid. */
@RunWith(RobolectricTestRunner.class)
public class MineClueListTest {

    @Test
    public void myClueListShowsTheServersCluesAndARowOpensItsDetail() throws Exception {
        SignedIn.as("13915000002");
        // Creates the clue before the activity starts, so the list's first load includes it.
        SignedIn.post("self/clue", "{\"company\":\"远山股份\",\"summary\":\"大股东质押平仓\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        MineFragment mine = Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
        GridView grid = mine.getView().findViewById(R.id.gv_func_1);
        Screen.tapItem(grid, 0);
        // The clue page opened from the grid is kept as `add`; the detail opened later is a
        // different instance of the same class.
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class) != null);
        MineClueFragment add = Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class);
        Screen.click(add.getView().findViewById(R.id.tv_my_clue));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineClueListFragment.class) != null);
        MineClueListFragment listScreen = Screen.shown(main.getSupportFragmentManager(), MineClueListFragment.class);
        // The wait requires a laid-out row, because the assertions read child views, not adapter
        // data.
        Screen.waitFor(() -> listScreen.getView() != null
                && ((RecyclerView) listScreen.getView().findViewById(R.id.rv_item_list)).getChildCount() > 0);
        RecyclerView list = listScreen.getView().findViewById(R.id.rv_item_list);
        assertEquals("远山股份", ((TextView) list.getChildAt(0).findViewById(R.id.tv_clue_company)).getText().toString());
        // A newly posted clue is listed as awaiting review.
        assertEquals("待审核", ((TextView) list.getChildAt(0).findViewById(R.id.tv_clue_status)).getText().toString());

        Screen.tapRow(list, 0);
        Screen.waitFor(() -> {
            MineClueFragment d = Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class);
            // The `d != add` check keeps the wait from passing on the original clue page.
            // Requiring description text waits for the detail's data to arrive.
            return d != null && d != add && d.getView() != null
                    && ((TextView) d.getView().findViewById(R.id.tv_description)).length() > 0;
        });
        MineClueFragment detail = Screen.shown(main.getSupportFragmentManager(), MineClueFragment.class);
        assertEquals("远山股份", ((TextView) detail.getView().findViewById(R.id.et_company_name)).getText().toString());
        assertEquals("大股东质押平仓", ((TextView) detail.getView().findViewById(R.id.tv_description)).getText().toString());
        // The detail reuses the clue layout; its title switches to the detail string.
        assertEquals(main.getString(R.string.mine_my_clue_detail),
                ((TextView) detail.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
