package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest;
import com.fy.information.utils.Md5Utils;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The login screen as a guest opens it: ContainerActivity with "tofragment" = 4. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    static ContainerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 4);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Screen.run(0);
        return activity;
    }

    /** Taps the view and lets the request run until the condition holds (or 5 s pass). */
    static void tapAndWait(ContainerActivity activity, int id, java.util.function.BooleanSupplier done)
            throws InterruptedException {
        Screen.click(top(activity).findViewById(id));
        // idled at least once: ButterKnife's click debounce is lifted by a runnable it posts
        for (int i = 0; i < 200; i++) {
            Screen.run(0);
            if (done.getAsBoolean()) {
                break;
            }
            Thread.sleep(25);
        }
    }

    @Test
    public void aPhoneLogsInWithTheSmsCode() throws Exception {
        String phone = "13900002002";
        ContainerActivity activity = open();
        // the tabs switch the form: the code button shows only with quick login
        tapTab(activity, R.id.tv_quick_login);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_verification_code).getVisibility());
        tapTab(activity, R.id.tv_account_login);
        assertEquals(View.GONE, activity.findViewById(R.id.bt_verification_code).getVisibility());
        tapTab(activity, R.id.tv_quick_login);
        ((EditText) activity.findViewById(R.id.et_phoneNum)).setText(phone);
        tapAndWait(activity, R.id.bt_verification_code, () -> System.getProperty("fy.sms." + phone) != null);
        String code = TestServer.smsCode(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(code);
        tapAndWait(activity, R.id.bt_login, UserSettings::hasToken);
        assertTrue(UserSettings.hasToken());
        assertEquals(phone, UserSettings.getPhoneNumber());
    }

    /** A finger tap on the tab's shown text, sent through the window. */
    static void tapTab(ContainerActivity activity, int id) {
        EyesWindFragmentTest.tap(activity.getWindow().getDecorView(), activity.findViewById(id));
        Screen.run(0);
    }

    /** The view of the screen on top (screens started over the login screen keep theirs below it). */
    static android.view.View top(ContainerActivity activity) {
        return ((android.support.v4.app.Fragment) activity.getTopFragment()).getView();
    }

    /** Types the text into the top screen's field. */
    static void type(ContainerActivity activity, int id, String text) {
        ((EditText) top(activity).findViewById(id)).setText(text);
    }

    /** The text of the message dialog the screen shows last (BaseDialogFragment.showMessage), or null. */
    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_message);
        return text == null ? null : text.getText().toString();
    }

    /** Registers a phone with a password on the server, as another device would (code from the server). */
    static void registerOnServer(String phone, String password) throws Exception {
        OkHttpClient client = new OkHttpClient();
        MediaType json = MediaType.parse("application/json");
        client.newCall(new Request.Builder().url(TestServer.url() + "me/validateCode")
                .post(RequestBody.create(json, "{\"phone\":\"" + phone + "\"}")).build()).execute().close();
        client.newCall(new Request.Builder().url(TestServer.url() + "me/register")
                .post(RequestBody.create(json, "{\"phone\":\"" + phone + "\",\"code\":\"" + TestServer.smsCode(phone)
                        + "\",\"password\":\"" + Md5Utils.md5Salted(password, "") + "\"}")).build()).execute().close();
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneSignsIn() throws Exception {
        String phone = "13900002003";
        registerOnServer(phone, "right-pass1");
        ContainerActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_phoneNum)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText("wrong-pass1");
        tapAndWait(activity, R.id.bt_login, () -> shownMessage() != null);
        assertEquals("账号或密码错误", shownMessage());
        assertFalse(UserSettings.hasToken());

        Screen.run(2000);
        ((EditText) activity.findViewById(R.id.et_password)).setText("right-pass1");
        tapAndWait(activity, R.id.bt_login, UserSettings::hasToken);
        assertTrue(UserSettings.hasToken());
        assertEquals(phone, UserSettings.getPhoneNumber());
    }
}
