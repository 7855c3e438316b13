/*
 * Exercises the forgot-password flow with LoginFragmentTest's helpers. openFindPassword opens the
 * login screen and taps its forgotten-password link. Each step types into the fragment on top,
 * taps a button, and polls until the expected screen, message or token appears. The first test
 * registers a phone, resets its password with the SMS code and signs in with the new one. The
 * second checks that an unregistered phone gets no code and that a wrong code keeps the user off
 * the reset screen.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.LoginFragmentTest.open;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.registerOnServer;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.shownMessage;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.tapAndWait;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.top;
import static com.fy.information.mvp.view.mine.LoginFragmentTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.TestServer;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Forgot password, from the login screen: phone and SMS code, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordFragmentTest {

    private static ContainerActivity openFindPassword() {
        ContainerActivity activity = open();
        // The link is looked up on the top fragment, which at this point is the login form.
        Screen.click(top(activity).findViewById(R.id.tv_forgot_password));
        Screen.run(0);
        return activity;
    }

    private static void pause() {
        Screen.run(2000);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheNewOneSignsIn() throws Exception {
        String phone = "13900002020";
        registerOnServer(phone, "old-pass1");
        ContainerActivity activity = openFindPassword();
        type(activity, R.id.et_phoneNum, phone);
        // The code request counts as finished once this phone's property is set. The code itself
        // is then read from the test server.
        tapAndWait(activity, R.id.bt_request_identify_code, () -> System.getProperty("fy.sms." + phone) != null);
        type(activity, R.id.et_identify_code, TestServer.smsCode(phone));
        tapAndWait(activity, R.id.bt_submit_phoneNum, () -> activity.getTopFragment() instanceof ResetPasswordFragment);
        assertTrue(activity.getTopFragment() instanceof ResetPasswordFragment);

        type(activity, R.id.et_reset_password, "newpass99");
        type(activity, R.id.et_confirm_password, "newpass99");
        // Saving the new password returns to the login screen, which is then used to sign in with
        // it.
        tapAndWait(activity, R.id.bt_confirm_password, () -> activity.getTopFragment() instanceof LoginFragment);
        assertTrue(activity.getTopFragment() instanceof LoginFragment);

        pause();
        type(activity, R.id.et_phoneNum, phone);
        type(activity, R.id.et_password, "newpass99");
        tapAndWait(activity, R.id.bt_login, UserSettings::hasToken);
        assertTrue(UserSettings.hasToken());
    }

    @Test
    public void anUnknownPhoneAndAWrongCodeAreRefused() throws Exception {
        ContainerActivity activity = openFindPassword();
        type(activity, R.id.et_phoneNum, "13900002021");
        tapAndWait(activity, R.id.bt_request_identify_code, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_such_account), ShadowToast.getTextOfLatestToast());

        String phone = "13900002022";
        registerOnServer(phone, "old-pass1");
        // A new activity opens the flow again, this time for a registered phone.
        activity = openFindPassword();
        type(activity, R.id.et_phoneNum, phone);
        tapAndWait(activity, R.id.bt_request_identify_code, () -> System.getProperty("fy.sms." + phone) != null);
        String code = TestServer.smsCode(phone);
        // Types whichever of 000000 and 000001 differs from the real code: a real 000000 gives
        // 000001 and anything else gives 000000, so the typed code is always wrong.
        type(activity, R.id.et_identify_code, code.equals("000000") ? "000001" : "000000");
        pause();
        tapAndWait(activity, R.id.bt_submit_phoneNum, () -> shownMessage() != null);
        assertEquals("验证码错误", shownMessage());
        assertFalse(activity.getTopFragment() instanceof ResetPasswordFragment);
    }
}
