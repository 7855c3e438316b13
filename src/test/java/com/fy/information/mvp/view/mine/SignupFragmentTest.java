/*
 * Drives registration from the login screen using LoginFragmentTest's helpers: open starts the
 * container, type fills a field, tapAndWait taps and then polls, and shownMessage reads the latest
 * message. One test registers a fresh phone and expects a stored token and the same phone number.
 * The other checks that an already registered phone gets no code, and that a letters-only password
 * is refused before anything is sent.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.LoginFragmentTest.open;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.registerOnServer;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.shownMessage;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.tapAndWait;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registering, from the login screen's "sign up" link. */
@RunWith(RobolectricTestRunner.class)
public class SignupFragmentTest {

    private static ContainerActivity openSignup() {
        ContainerActivity activity = open();
        // Taps sign up on the top fragment and runs pending work, so the signup fragment shows
        // before any typing.
        Screen.click(LoginFragmentTest.top(activity).findViewById(R.id.tv_sign_up));
        Screen.run(0);
        return activity;
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndSignsIn() throws Exception {
        String phone = "13900002010";
        ContainerActivity activity = openSignup();
        type(activity, R.id.et_phoneNum, phone);
        // The code request has finished once the fy.sms. property exists for this phone.
        tapAndWait(activity, R.id.bt_request_identify_code, () -> System.getProperty("fy.sms." + phone) != null);
        type(activity, R.id.et_identify_code, TestServer.smsCode(phone));
        type(activity, R.id.et_password, "abcd1234");
        // Registration ends with a stored token, so the wait ends when hasToken turns true.
        tapAndWait(activity, R.id.bt_submit_sign_up, UserSettings::hasToken);
        assertTrue(UserSettings.hasToken());
        assertEquals(phone, UserSettings.getPhoneNumber());
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeAndAWeakPasswordIsRefused() throws Exception {
        String phone = "13900002011";
        registerOnServer(phone, "abcd1234");
        ContainerActivity activity = openSignup();
        type(activity, R.id.et_phoneNum, phone);
        tapAndWait(activity, R.id.bt_request_identify_code, () -> shownMessage() != null);
        assertEquals(activity.getString(R.string.signup_already), shownMessage());
        // No property means no code was sent to the already registered phone.
        assertNull(System.getProperty("fy.sms." + phone));

        // letters only: the form check refuses it before anything is sent
        Screen.run(2000);
        // An unregistered phone and a six-digit code are entered, so only the password can fail
        // the form check.
        type(activity, R.id.et_phoneNum, "13900002012");
        type(activity, R.id.et_identify_code, "123456");
        type(activity, R.id.et_password, "abcdefgh");
        tapAndWait(activity, R.id.bt_submit_sign_up, () -> shownMessage() != null);
        assertEquals(activity.getString(R.string.password_form_error), shownMessage());
        // No token is stored, so the refused form signed nobody in.
        assertFalse(UserSettings.hasToken());
    }
}
