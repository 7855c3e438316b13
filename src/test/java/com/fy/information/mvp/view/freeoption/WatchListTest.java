package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.post;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.SignedIn;
import com.fy.information.TestServer;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.quote.QuoteManager;
import com.fy.information.mvp.refresh.RefreshManager;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.adapter.FreeOptionStockAdapter;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch list's live quotes: pushed over STOMP through QuoteManager, and polled over HTTP through
 * RefreshManager. Nothing in the program opens the watch list (FreeOptionStockFragment; the
 * four-tab MainFragment has no slot for it), so it is hosted where it expects to be: as a child of
 * the MainFragment of a started MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

    @Test
    public void theSelfStocksAreListedAndTheirRowsTakeThePushedQuotes() throws Exception {
        TestServer.url();
        SignedIn.as("13913000001");
        for (String cid : new String[]{"fy0001", "fy0002"}) {
            post("self/selfStock", "{\"cid\":\"" + cid + "\"}");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        main.mainFragment.loadRootFragment(R.id.fl_container, new FreeOptionStockFragment());
        Screen.run(0);

        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            FreeOptionStockFragment watch = (FreeOptionStockFragment) find(main.getSupportFragmentManager(), FreeOptionStockFragment.class);
            list[0] = watch == null || watch.getView() == null ? null : watch.getView().findViewById(R.id.rv_freeoption);
            return list[0] != null && list[0].getAdapter().getItemCount() == 2;
        });
        FreeOptionStockAdapter adapter = (FreeOptionStockAdapter) list[0].getAdapter();
        assertEquals(2, adapter.getData().size());
        // forget the prices the list came with: from here on only a pushed quote can fill them
        for (Object row : adapter.getData()) {
            ((StockItem) row).setNow("");
        }
        // lay the list out (as the other list tests here do) so that its visible rows are known
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        QuoteManager.getInstance().resubscribeAll();
        waitFor(() -> {
            for (Object row : adapter.getData()) {
                if (TextUtils.isEmpty(((StockItem) row).getNow())) {
                    return false;
                }
            }
            return true;
        });
        for (Object row : adapter.getData()) {
            assertTrue(((StockItem) row).getNow(), Double.parseDouble(((StockItem) row).getNow()) > 0);
        }
        // the rows are drawn again with the pushed price
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1080, 1920);
        String shown = ((TextView) list[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_now)).getText().toString();
        assertTrue(shown, shown.matches(".*\\d.*"));
        QuoteManager.getInstance().disconnect();
        UserSettings.clearToken();
    }

    /**
     * The HTTP polling of RefreshManager (its user FreeOptionFragment is out of the build): each
     * tick posts the visible rows' codes, MainFragment hands them to the home model, which asks
     * self/realTimeStockQuotes and writes the answer into those rows.
     */
    @Test
    public void aRecyclerPollTaskFillsItsRowsFromThePolledQuotes() throws Exception {
        TestServer.url();
        UserSettings.setSignature("a-sign");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);

        FreeOptionStockAdapter adapter = new FreeOptionStockAdapter();
        List<StockItem> rows = new ArrayList<>();
        for (String code : new String[]{"600101", "600202"}) {
            StockItem item = new StockItem();
            item.setCode(code);
            item.setShortName(code);
            rows.add(item);
        }
        adapter.setNewData(rows);
        RecyclerView list = new RecyclerView(main);
        LinearLayoutManager layoutManager = new LinearLayoutManager(main);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        RefreshManager.RecyclerPollTask task = new RefreshManager.RecyclerPollTask(list, adapter, layoutManager, "0");
        RefreshManager polling = new RefreshManager.Builder().withRecyclerTask(task).build();
        polling.startAll();
        waitFor(() -> !TextUtils.isEmpty(rows.get(0).getNow()) && !TextUtils.isEmpty(rows.get(1).getNow()));
        polling.stopAll();
        for (StockItem row : rows) {
            assertTrue(row.getNow(), Double.parseDouble(row.getNow()) > 0);
        }
    }
}
