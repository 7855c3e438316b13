/*
 * Drives the self-stock edit screen against the test server. A signed-in user adds three stocks
 * over HTTP, MainActivity opens the edit fragment, and the test uses the select-one and select-all
 * buttons to leave exactly one row selected before deleting it. The result is checked in three
 * places: the edit list's adapter, the server's stock list, and the local table that storedCodes
 * reads through DbManager. The order of the stored rows is only asserted after the back press has
 * left the screen.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.post;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.TestServer;
import com.fy.information.bean.StockItem;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;
import com.fy.information.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/** The self-stock edit screen as the stock lists open it: MainFragment.start(FreeOptionStockEditFragment). */
@RunWith(RobolectricTestRunner.class)
public class StockEditTest {

    /**
     * Reads every row of the local self-stock table in loadAll's order and keeps only the codes,
     * so callers can compare with List.equals, where order counts.
     */
    private static List<String> storedCodes() {
        List<String> codes = new ArrayList<>();
        for (StockItem item : DbManager.getInstance().getDaoSession().getFreeStockDao().loadAll()) {
            codes.add(item.getCode());
        }
        return codes;
    }

    @Test
    public void deletingASelectedStockRemovesItOnTheServerAndKeepsTheRestInOrder() throws Exception {
        // Called for its effect before the posts below; the returned URL is not used here.
        TestServer.url();
        SignedIn.as("13900009002");
        for (String cid : new String[]{"fy0004", "fy0005", "fy0006"}) {
            post("self/selfStock", "{\"cid\":\"" + cid + "\"}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        com.fy.information.Screen.run(1000);
        main.mainFragment.start(FreeOptionStockEditFragment.newInstance());
        FragmentManager fm = main.getSupportFragmentManager();
        // A one-slot array lets the waitFor lambda hand the found RecyclerView back, since a
        // lambda can only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            FreeOptionStockEditFragment edit = (FreeOptionStockEditFragment) find(fm, FreeOptionStockEditFragment.class);
            list[0] = edit == null || edit.getView() == null ? null : edit.getView().findViewById(R.id.rv_freeoption);
            // The wait ends only once all three posted stocks are listed; until then the fragment,
            // its view or the list may still be null.
            return list[0] != null && list[0].getAdapter().getItemCount() == 3;
        });
        assertEquals(3, list[0].getAdapter().getItemCount());
        // Measuring the list and laying it out in a 1080x1920 box creates its view holders;
        // without this findViewHolderForAdapterPosition returns null.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);

        // the server lists the latest added first: 002606, 300505, 601404; select the first, then all,
        // then leave out the first and the last: the middle one stays selected
        IntFunction<View> select = i -> {
            // A click can rebind the list, so it is laid out again before every lookup to keep a
            // holder for position i.
            list[0].layout(0, 0, 1080, 1920);
            return list[0].findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_select_stock);
        };
        Screen.click(select.apply(0));
        Screen.click(main.findViewById(R.id.iv_all_select));
        Screen.click(select.apply(0));
        Screen.click(select.apply(2));
        Screen.click(main.findViewById(R.id.iv_delete));
        // Both conditions are polled because the adapter losing the row and the local table losing
        // 300505 need not happen at the same moment.
        waitFor(() -> list[0].getAdapter().getItemCount() == 2 && !storedCodes().contains("300505"));
        assertEquals(2, list[0].getAdapter().getItemCount());
        assertFalse(post("self/stockList", "{}").getJSONArray("data").toString().contains("fy0005"));

        // The final order check on the local table waits on leaving the edit screen.
        main.onBackPressed();
        waitFor(() -> storedCodes().equals(List.of("002606", "601404")));
        assertEquals(List.of("002606", "601404"), storedCodes());
        // Resets the sign-in so a later test does not inherit this account's token.
        UserSettings.clearToken();
    }
}
