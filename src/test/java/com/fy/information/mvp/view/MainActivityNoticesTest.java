/*
 * Opens MainActivity against the server replacement and waits for the dialogs its replies cause. A
 * dialog is found by a view id it holds, among the dialogs Robolectric recorded as shown that are
 * still showing. Tests that check something other than the server-stop notice first store an end
 * time an hour ahead, so that notice is not asked for; the first test removes the time to get it.
 * The 1002 test signs the account in a second time at the server, opens the mine tab to trigger a
 * request, then signs in again through the login screen and expects the mine tab back.
 */
package com.fy.information.mvp.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.mine.MineFragment;
import com.fy.information.mvp.view.mine.SettingsRowsTest;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;

/** MainActivity's notices from the server's replies: server stop, stock god, and "logged in elsewhere" (1002). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNoticesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    @Before
    public void noStaleNotice() {
        // A sticky event left on the default bus would be delivered to this test's screen as soon
        // as it registers for it.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void closeMainScreen() {
        // main stays null when a test fails before opening the screen; otherwise the screen is
        // taken down so it does not outlive its test.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** Signs the phone in at the server by SMS code: the session data (token, sign). */
    private static JsonObject signInAtServer(String phone) throws Exception {
        // The server logs the code it sends, and TestServer picks it up from that log.
        SignedIn.post("me/validateCode", "{\"phone\":\"" + phone + "\"}");
        String code = TestServer.smsCode(phone);
        // Only the reply's data object is returned.
        return SignedIn.post("me/quickLogin", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}").getAsJsonObject("data");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        Screen.waitFor(done);
    }

    /** The showing dialog that holds a view with this id, or null. */
    private static Dialog shownWith(int id) {
        // The recorded list can still hold dismissed dialogs, so isShowing filters them; the first
        // showing match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void theServerStopNoticeShowsFromTheServersReply() throws Exception {
        // With no stored end time the main screen asks the server for the stop notice.
        SpUtils.remove(app, "sop_server_end_time");
        openMain();
        // Waits until some showing dialog holds a confirm button and some holds content text.
        waitFor(() -> shownWith(R.id.tv_ensure) != null && shownWith(R.id.tv_content) != null);
        Dialog notice = shownWith(R.id.tv_content);
        assertNotNull("no server-stop notice", notice);
        // The content must carry the server's wording for the pause.
        assertTrue(text(notice, R.id.tv_content).contains("暂停服务"));
        // the notice's end time is kept, so it is not asked for again before then
        assertTrue(SpUtils.getLong(app, "sop_server_end_time", 0L) > System.currentTimeMillis());
    }

    @Test
    public void anOlderAppIsOfferedTheUpdateAtStartWithItsPrompt() throws Exception {
        SettingsRowsTest.installOlderApp(app);
        openMain();
        waitFor(() -> shownWith(R.id.tv_update_immediately) != null);
        Dialog offer = shownWith(R.id.tv_update_immediately);
        assertNotNull("no update offer", offer);
        // A non-empty title shows the offer came with its prompt text.
        assertTrue(text(offer, R.id.tv_tittle).length() > 0);
    }

    @Test
    public void aStockGodNoticeWithoutDataIsFetchedFromTheServer() throws Exception {
        // An end time 3,600,000 ms (one hour) ahead keeps the server-stop notice from being
        // requested, so only the awaited dialog appears.
        SpUtils.put(app, "sop_server_end_time", System.currentTimeMillis() + 3_600_000L);
        openMain();
        // Runs what opening the screen left pending before the push is sent.
        Screen.run(0);

        // A custom push message of type 2 with empty data, so the screen has to fetch the notice's
        // content itself.
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("notificationType", 2).put("data", "").toString());
        app.sendBroadcast(message);
        waitFor(() -> shownWith(R.id.tv_today_stock) != null);
        Dialog notice = shownWith(R.id.tv_today_stock);
        assertNotNull("no stock-god notice", notice);
        // Both figures come from the server replacement's stock-god reply.
        assertTrue(text(notice, R.id.tv_today_stock).contains("涨0.86%"));
        assertTrue(text(notice, R.id.tv_total_star).equals("8"));
    }

    @Test
    public void aSessionTakenByAnotherDeviceShowsTheLoggedInElsewhereDialogAndSigningInAgainOpensMine() throws Exception {
        String phone = "13900014001";
        // The app starts signed in as this phone.
        SignedIn.as(phone);
        SpUtils.put(app, "sop_server_end_time", System.currentTimeMillis() + 3_600_000L);
        openMain();
        Screen.run(0);

        // After this login the app's stored token is stale, so its next request gets 1002.
        signInAtServer(phone); // the same account signs in on another device
        ViewGroup tabs = main.get().findViewById(R.id.bottom_navigation);
        // Tab 3 is the mine tab, as MainActivityTest's tab order shows.
        Screen.click(tabs.getChildAt(3)); // "mine" asks the server for the user's data
        waitFor(() -> shownWith(R.id.tv_message) != null);
        Dialog dialog = shownWith(R.id.tv_message);
        assertNotNull("no logged-in-elsewhere dialog", dialog);
        assertTrue(text(dialog, R.id.tv_message).contains(phone));
        // By the time the dialog shows, the stored token is already gone.
        assertFalse(UserSettings.hasToken());

        Screen.click(dialog.findViewById(R.id.tv_ensure)); // back to the first tab, the login screen on top
        // The login screen is awaited before its views are used.
        waitFor(() -> Screen.shown(main.get().getSupportFragmentManager(), LoginFragment.class) != null);
        View login = Screen.shown(main.get().getSupportFragmentManager(), LoginFragment.class).getView();
        // Switches the login screen to SMS-code login before the phone is typed.
        Screen.click(login.findViewById(R.id.ll_quick_login));
        ((EditText) login.findViewById(R.id.et_phoneNum)).setText(phone);
        Screen.click(login.findViewById(R.id.bt_verification_code));
        // The property appears once the server has logged the code; smsCode then reads and clears
        // it.
        waitFor(() -> System.getProperty("fy.sms." + phone) != null);
        ((EditText) login.findViewById(R.id.et_password)).setText(TestServer.smsCode(phone));
        // A successful login stores a new token and brings the mine tab back.
        Screen.click(login.findViewById(R.id.bt_login));
        waitFor(() -> Screen.shown(main.get().getSupportFragmentManager(), MineFragment.class) != null);
        assertTrue(UserSettings.hasToken());
        assertNotNull("signed in again, the mine tab shows",
                Screen.shown(main.get().getSupportFragmentManager(), MineFragment.class));
    }
}
