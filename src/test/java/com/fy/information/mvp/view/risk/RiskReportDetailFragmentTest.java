/*
 * Checks RiskReportDetailFragment for the original o01. The first test collects o01 at the server,
 * then opens it through Mine, my collections and the first row. It compares the title and the
 * related count with ServerProbe, then taps collect and waits until the server's collect flag is
 * false. The second test marks a WeChat package as installed, starts the report directly through
 * mainFragment.start and hands the share view to InfoDetailFragmentTest's shared check. served
 * queries the server anew on each call, so each check sees the current state.
 */
package com.fy.information.mvp.view.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.ServerProbe;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.mine.CollectionFragment;
import com.fy.information.mvp.view.mine.MineFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The report detail as the program opens it: a collected original article tapped in Mine → my collections. */
@RunWith(RobolectricTestRunner.class)
public class RiskReportDetailFragmentTest {

    private static JsonObject served(String id) throws Exception {
        return ServerProbe.detail("detail/v2/relation", id);
    }

    @Test
    public void aCollectedOriginalOpensTheServersReportAndUncollectReachesTheServer() throws Exception {
        SignedIn.as("13912000005");
        // Collects the item at the server before the app starts, so the collections list loads it
        // on first open.
        SignedIn.post("me/collect", "{\"id\":\"o01\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        MineFragment mine = Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
        // Position 2 of the first function grid is tapped; the wait below requires that
        // collections then show.
        Screen.tapItem(((GridView) mine.getView().findViewById(R.id.gv_func_1)), 2);
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), CollectionFragment.class) != null);
        CollectionFragment collections = Screen.shown(main.getSupportFragmentManager(), CollectionFragment.class);
        RecyclerView list = collections.getView().findViewById(R.id.rv_item_list);
        // Both the adapter data and the laid-out children are needed, because tapRow acts on a
        // child view, which exists only after layout.
        Screen.waitFor(() -> list.getAdapter() != null && !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                && list.getChildCount() > 0);

        Screen.tapRow(list, 0);
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), RiskReportDetailFragment.class) != null);
        RiskReportDetailFragment report = Screen.shown(main.getSupportFragmentManager(), RiskReportDetailFragment.class);
        TextView title = report.getView().findViewById(R.id.tv_risk_tittle);
        String expected = served("o01").get("title").getAsString();
        // The title is filled once the report loads. Waiting for the server's title avoids reading
        // an empty view.
        Screen.waitFor(() -> expected.equals(title.getText().toString()));
        assertEquals(expected, title.getText().toString());
        RecyclerView related = report.getView().findViewById(R.id.rv_relation_information);
        assertEquals(served("o01").getAsJsonArray("relations").size(), related.getAdapter().getItemCount());
        // The server must see the item as collected before the tap, otherwise the later check
        // could pass without the tap.
        assertTrue(served("o01").get("collect").getAsBoolean());

        // collected: the tap takes it back
        Screen.click(report.getView().findViewById(R.id.ll_collect));
        // Polls the server until the uncollect arrives. Failures are rethrown as AssertionError so
        // the lambda has no checked exception.
        Screen.waitFor(() -> {
            try {
                return !served("o01").get("collect").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(served("o01").get("collect").getAsBoolean());
    }

    @Test
    public void sharingTheReportToWechatLogsTheShareOnTheServer() throws Exception {
        // WeChat is installed on this phone, so the share goes on to the platform and is logged
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // installPackage on the shadow package manager makes the package visible to the app's
        // package queries.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        SignedIn.as("13912000006");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        // as a collected original's row in my collections opens it
        main.mainFragment.start(RiskReportDetailFragment.newInstance("o01"));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), RiskReportDetailFragment.class) != null);
        RiskReportDetailFragment report = Screen.shown(main.getSupportFragmentManager(), RiskReportDetailFragment.class);
        TextView title = report.getView().findViewById(R.id.tv_risk_tittle);
        String expected = served("o01").get("title").getAsString();
        Screen.waitFor(() -> expected.equals(title.getText().toString()));
        // The shared helper receives the share view; the tap and the server-side check happen
        // there.
        com.fy.information.mvp.view.detail.InfoDetailFragmentTest.sharesToWechatAndTheServerLogsIt(report.getView().findViewById(R.id.ll_share));
    }
}
