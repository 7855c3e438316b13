/*
 * Shared helpers for the stock tests in this package, which import them statically, plus one test
 * of the stock page. find searches the fragment tree, waitFor hands polling to Screen, openStock
 * starts MainActivity and pushes FreeOptionStockSwitchFragment for a cid, post calls the test
 * server with any stored token, and text reads a TextView. Callers usually set up server state
 * with post or openStock and then poll with find inside waitFor, because fragments and their views
 * may not exist yet when those calls return.
 */
package com.fy.information.mvp.view.freeoption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The stock page as home and search open it: MainFragment.start(FreeOptionStockSwitchFragment.newInstance(cid)). */
@RunWith(RobolectricTestRunner.class)
public class StockPageTest {

    /**
     * Searches depth first: at each level a matching added fragment wins before any children are
     * searched, and only added fragments are descended into. It returns null when no added
     * fragment of the type exists.
     */
    static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return f;
            }
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screen.waitFor(done);
    }

    /** Opens the stock page for cid from the main screen, as HomePageFragment's hot-stock click does. */
    static MainActivity openStock(String cid) throws InterruptedException {
        TestServer.url();
        // A caller that has already signed in keeps its token; otherwise only a signature is set
        // before the page is opened.
        if (!UserSettings.hasToken()) {
            UserSettings.setSignature("a-sign");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        main.mainFragment.start(FreeOptionStockSwitchFragment.newInstance(cid));
        Screen.run(0);
        return main;
    }

    /** POSTs a JSON body to the server replacement, with the stored token when there is one. */
    static JSONObject post(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(TestServer.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        // The token header is sent only when one is stored, so the same helper serves guest and
        // signed-in calls.
        if (UserSettings.hasToken()) {
            request.header("token", UserSettings.getToken());
        }
        // The response is closed by try-with-resources; a body that is not a JSON object makes the
        // JSONObject constructor throw JSONException.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theStockPageShowsTheServersQuoteAndRiskCount() throws Exception {
        MainActivity main = openStock("fy0001");
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> {
            Fragment r = find(fm, FreeOptionStockReviewFragment.class);
            // Polls until the review shows the stock code and a risk count of digits followed by
            // 条: 3条 matches, but a bare 条 does not.
            return r != null && r.getView() != null && text(r.getView(), R.id.tv_company_name).contains("600101")
                    && text(r.getView(), R.id.risk_add).matches("\\d+条");
        });
        Fragment switcher = find(fm, FreeOptionStockSwitchFragment.class);
        assertEquals("华景科技", text(switcher.getView(), R.id.tv_stock_name));
        View review = find(fm, FreeOptionStockReviewFragment.class).getView();
        assertEquals("华景科技  600101", text(review, R.id.tv_company_name));
        // The shown text is the failure message, so a mismatch reports what the page displayed.
        assertTrue(text(review, R.id.risk_add), text(review, R.id.risk_add).matches("\\d+条"));
    }
}
