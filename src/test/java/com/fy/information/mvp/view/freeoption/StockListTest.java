/*
 * Checks the shared static list StockListManager.stocks that stock search reads. The first test
 * lets the main screen's refresh replace the list and then searches by initials. The second writes
 * its own zip where the manager looks for a download, unzips it, and checks three things: the
 * result is saved to the allstocks file, a time is stored in shared preferences, and refreshStocks
 * reads the list again. The list is swapped for a new object rather than filled in place, so both
 * tests detect a reload by comparing references. The second test restores the fallback list in a
 * finally block.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.openStock;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.TestServer;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.search.SearchListFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.StockListManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The stock list search runs on: the bundled asset, then the day's download from the server. */
@RunWith(RobolectricTestRunner.class)
public class StockListTest {

    @Test
    public void theStartDownloadsTheListAndSearchFindsAStockByItsInitials() throws Exception {
        TestServer.url();
        // Creating the manager first makes before hold its starting list, so the wait can tell
        // when the refresh has swapped in another.
        StockListManager.getInstance();
        List<StockFilterBean.StockFilterItem> before = StockListManager.stocks;
        MainActivity main = openStock("fy0001");
        // the main screen's presenter refreshes the list: the server's zip holds its 12 companies,
        // too few for a market's list, so the bundled one is read again
        waitFor(() -> StockListManager.stocks != before);
        // The reference must differ, not only the contents.
        assertNotSame(before, StockListManager.stocks);
        assertEquals(12, StockListManager.stocks.size());

        FragmentManager fm = main.getSupportFragmentManager();
        Screen.click(find(fm, FreeOptionStockSwitchFragment.class).getView().findViewById(R.id.iv_search_stock));
        // The search screen must be shown with a view before its search field can be typed into.
        waitFor(() -> find(fm, SearchStockFragment.class) != null && find(fm, SearchStockFragment.class).getView() != null);
        ((EditText) find(fm, SearchStockFragment.class).getView().findViewById(R.id.et_search_key)).setText("hjkj");
        RecyclerView[] results = new RecyclerView[1];
        waitFor(() -> {
            SearchListFragment list = (SearchListFragment) find(fm, SearchListFragment.class);
            results[0] = list == null || list.getView() == null ? null : list.getView().findViewById(R.id.rv_search_list_result);
            // Waits for a non-empty result; the assertions then demand exactly one match.
            return results[0] != null && results[0].getAdapter() != null && results[0].getAdapter().getItemCount() > 0;
        });
        List<?> found = ((BaseQuickAdapter<?, ?>) results[0].getAdapter()).getData();
        assertEquals(1, found.size());
        assertEquals("华景科技", ((StockFilterBean.StockFilterItem) found.get(0)).getShortName());
    }

    @Test
    public void aFullListDownloadedTodayIsKeptAndUsedWithoutDownloadingAgain() throws Exception {
        TestServer.url();
        StockListManager manager = StockListManager.getInstance();
        // Builds a JSON array of 3001 items with a comma before every item but the first: item 0
        // is cid c0, code 100000, name 股0, and item 3000 has code 103000.
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < 3001; i++) {
            json.append(i == 0 ? "" : ",").append("{\"cid\":\"c").append(i).append("\",\"code\":\"")
                    .append(100000 + i).append("\",\"shortName\":\"股").append(i).append("\",\"firstSpell\":\"G\"}");
        }
        // Without mkdirs, FileOutputStream fails when the stock directory does not exist yet.
        new File(AppConstants.stockDir).mkdirs();
        // Closing the zip through try-with-resources finishes its single stockJson entry before
        // unzipStockJson reads the file.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(AppConstants.stockDir + "stockJson.zip"))) {
            zip.putNextEntry(new ZipEntry("stockJson"));
            zip.write(json.append("]").toString().getBytes(StandardCharsets.UTF_8));
        }
        try {
            manager.unzipStockJson();
            // All 3001 entries are kept, unlike the 12-entry download of the test above, which
            // fell back to the bundled list.
            assertEquals(3001, StockListManager.stocks.size());
            assertTrue(new File(AppConstants.stockDir + "allstocks").exists());
            assertTrue(SpUtils.getLong(BaseApplication.appContext, "last_download_stockjson_time", 0L) > 0);

            List<StockFilterBean.StockFilterItem> kept = StockListManager.stocks;
            manager.refreshStocks();
            assertNotSame(kept, StockListManager.stocks); // read again from the saved file, not fetched
            assertEquals(3001, StockListManager.stocks.size());
        } finally {
            new File(AppConstants.stockDir + "allstocks").delete();
            manager.loadFallbackStocks();
        }
        assertEquals(12, StockListManager.stocks.size());
        // No extracted stockJson file remains in the directory once this is done.
        assertFalse(new File(AppConstants.stockDir + "stockJson").exists());
    }
}
