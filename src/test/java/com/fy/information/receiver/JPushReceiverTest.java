/*
 * Simulates JPush deliveries by broadcasting intents that carry the app's package as category and
 * a JSON extra with notificationType and data, then checks what the receiver starts or shows. Each
 * opened risk notification (type 1) must start JPushRiskActivity, whose top fragment matches the
 * origin and carries the item id. An opened server-stop notification (type 3) must launch
 * LaunchActivity and store a value under notification_TYPE, and the main screen must then show its
 * text. A type-3 message received while the app runs must show its notice. Sticky events are
 * cleared before each test, and any main screen is torn down after it.
 */
package com.fy.information.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.mvp.view.JPushRiskActivity;
import com.fy.information.mvp.view.LaunchActivity;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.home.DailyPreviewFragment;
import com.fy.information.utils.SpUtils;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push messages broadcast as JPush delivers them to the app's receiver (manifest-registered, category = package). */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that build the main screen, so the teardown skips it when null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void noStaleNotice() {
        // Sticky EventBus events outlive a test in the same process. Clearing them keeps an
        // earlier notice from reaching a new screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeMainScreen() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private void push(String action, int type, String data) throws Exception {
        Intent intent = new Intent(action);
        // The package category matches the receiver's manifest registration; without it, no
        // receiver gets the broadcast.
        intent.addCategory(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_EXTRA,
                new JSONObject().put("notificationType", type).put("data", data).toString());
        app.sendBroadcast(intent);
        Screen.run(0);
    }

    private static void idle() {
        Screen.run(1000);
    }

    /** The texts (tv_content) of the dialogs showing now. */
    private static List<String> shownNotices() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs already dismissed, so only those still showing
            // are read. Dialogs without tv_content are skipped.
            TextView content = dialog.isShowing() ? dialog.findViewById(R.id.tv_content) : null;
            if (content != null) {
                texts.add(content.getText().toString());
            }
        }
        return texts;
    }

    /** The main screen's own notices stay quiet: the stop notice was seen. */
    private void quietMainScreen() {
        // An end time one hour (3,600,000 ms) from now is stored under this key; per the helper's
        // comment, this keeps the main screen's own notice quiet.
        SpUtils.put(app, "sop_server_end_time", System.currentTimeMillis() + 3_600_000L);
    }

    @Test
    public void anOpenedRiskNotificationOpensTheScreenItsOriginNamesWithThatItem() throws Exception {
        // Each case is origin, id, cid and the expected top fragment. The special case sends an
        // empty cid.
        Object[][] cases = {
                {"risk_risk", "r01", "fy0003", DetailFragment.class},
                {"risk_news", "n01", "fy0001", InfoDetailFragment.class},
                {"risk_original", "o01", "fy0001", InfoDetailFragment.class},
                {"risk_special", "s01", "", SpecialDetailFragment.class},
                {"risk_daily", "d01", "fy0001", DailyPreviewFragment.class},
        };
        for (Object[] c : cases) {
            JSONObject item = new JSONObject().put("id", c[1]).put("type", "2").put("cid", c[2])
                    .put("origin", c[0]).put("specialId", "");
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, 1, item.toString());

            // The receiver records the activity it starts, and the test builds that activity from
            // the recorded intent.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(JPushRiskActivity.class.getName(), started.getComponent().getClassName());
            ActivityController<JPushRiskActivity> screen = Robolectric.buildActivity(JPushRiskActivity.class, started).setup();
            idle();
            Fragment top = (Fragment) screen.get().getTopFragment();
            // The origin is the assertion message, so a failure names the case that broke.
            assertEquals((String) c[0], c[3], top.getClass());
            assertEquals((String) c[0], c[1], top.getArguments().getString("id"));
            // Each screen is destroyed before the next case builds its own.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void anOpenedServerStopNotificationLaunchesTheAppWhoseMainScreenShowsIt() throws Exception {
        String notice = new JSONObject().put("_id", "p1").put("content", "今晚系统升级")
                .put("beginTimeFormat", "").put("endTimeFormat", "").toString();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, 3, notice);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        // The receiver must leave 563 under notification_TYPE. The default of 0 makes a missing
        // entry fail.
        assertEquals(563, SpUtils.getInt(app, "notification_TYPE", 0));

        // Quieting first means a shown notice can only come from the push.
        quietMainScreen();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // The message lists the texts that were shown, for diagnosing a failure.
        assertTrue(shownNotices().toString(), shownNotices().contains("今晚系统升级"));
    }

    @Test
    public void aServerStopMessageWhileTheAppRunsShowsItsNotice() throws Exception {
        quietMainScreen();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        // A received message, not an opened notification, sent while the main screen is already
        // up.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, 3,
                new JSONObject().put("_id", "p2").put("content", "服务暂停一小时").toString());
        idle();
        assertTrue(shownNotices().toString(), shownNotices().contains("服务暂停一小时"));
    }
}
