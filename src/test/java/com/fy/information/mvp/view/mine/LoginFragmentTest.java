package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fy.information.R;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login screen as a guest opens it: ContainerActivity with "tofragment" = 4. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private static ContainerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 4);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the view and lets the request run until the condition holds (or 5 s pass). */
    private static void tapAndWait(ContainerActivity activity, int id, java.util.function.BooleanSupplier done)
            throws InterruptedException {
        activity.findViewById(id).performClick();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aPhoneLogsInWithTheSmsCode() throws Exception {
        String phone = "13900002002";
        ContainerActivity activity = open();
        activity.findViewById(R.id.ll_quick_login).performClick();
        ((EditText) activity.findViewById(R.id.et_phoneNum)).setText(phone);
        tapAndWait(activity, R.id.bt_verification_code, () -> System.getProperty("fy.sms." + phone) != null);
        String code = TestServer.smsCode(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(code);
        tapAndWait(activity, R.id.bt_login, UserSettings::hasToken);
        assertTrue(UserSettings.hasToken());
        assertEquals(phone, UserSettings.getPhoneNumber());
    }
}
