/*
 * Drives the channel subscription screen end to end under Robolectric. It signs a user in, opens
 * the mine tab and its subscription row, toggles two channels in edit mode, and then checks the
 * server's saved list once editing ends. mySubscribes reads that list straight from the server, so
 * the assertions check what the screen saved rather than what it shows. tapChannel pumps the
 * looper around each tap so the grid has laid out the row before it is looked up.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The channel subscription manager (mine page → 订阅管理): edit, move channels, save on 完成. */
@RunWith(RobolectricTestRunner.class)
public class OrderChannelFragmentTest {

    /**
     * Posts an empty JSON body to subscribe/list and collects the value field of each entry of
     * data.mySubscribeList in server order; any network or parse failure is thrown to the caller.
     */
    private static List<String> mySubscribes() throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonElement e : SignedIn.post("subscribe/list", "{}").getAsJsonObject("data").getAsJsonArray("mySubscribeList")) {
            out.add(e.getAsJsonObject().get("value").getAsString());
        }
        return out;
    }

    /** Taps the channel name of the grid's row at position. */
    private static void tapChannel(RecyclerView grid, int position) {
        // The runs before and after scrolling let the grid settle and lay out the target row;
        // findViewByPosition returns null for a row that is not laid out, and the click would then
        // fail with a NullPointerException.
        Screen.run(1000);
        grid.scrollToPosition(position);
        Screen.run(100);
        View row = grid.getLayoutManager().findViewByPosition(position);
        Screen.click(row.findViewById(R.id.tv));
        Screen.run(1000);
    }

    @Test
    public void aChannelAddedAndOneRemovedInEditModeAreSavedWhenEditingEnds() throws Exception {
        SignedIn.as("13915000004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        // Index 3 of the bottom navigation, its fourth child, opens the mine tab.
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        MineFragment mine = Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
        Screen.click(mine.getView().findViewById(R.id.item_subscribe_manager));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), OrderChannelFragment.class) != null);
        OrderChannelFragment channels = Screen.shown(main.getSupportFragmentManager(), OrderChannelFragment.class);
        RecyclerView grid = channels.getView().findViewById(R.id.recy);
        // More than two adapter items and laid-out children means the server's channels have
        // arrived, not only the headers.
        Screen.waitFor(() -> grid.getAdapter().getItemCount() > 2 && grid.getChildCount() > 2);
        // header, my 4 channels (the server's defaults), the others' header, then each group with its header
        assertEquals("银行", ((TextView) grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv)).getText().toString().trim());

        // The right-hand title button enters edit mode and is relabelled to the complete string;
        // the same view is then kept as edit.
        Screen.click(channels.getView().findViewById(R.id.tv_right));
        TextView edit = channels.getView().findViewById(R.id.tv_right);
        assertEquals(main.getString(R.string.complete), edit.getText().toString());
        tapChannel(grid, 9); // 白酒 (行业 header at 6, then 银行, 地产, 白酒)
        tapChannel(grid, 1); // 银行 leaves my channels
        Screen.click(edit);
        // Saving is asynchronous, so the test polls the server until 白酒 appears; a failed request
        // counts as not yet saved instead of ending the wait.
        Screen.waitFor(() -> {
            try {
                return mySubscribes().contains("白酒");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(main.getString(R.string.edit), edit.getText().toString());
        List<String> mine2 = mySubscribes();
        // Four default channels, plus one added and minus one removed, gives four again.
        assertEquals(4, mine2.size());
        assertEquals(true, mine2.contains("白酒") && !mine2.contains("银行"));
    }
}
