/*
 * Exercises the settings rows of a signed-in user under Robolectric. Each test signs in a
 * different phone, so server state left by one test does not touch another. openSettings builds a
 * fresh MainActivity into the static main field, which shown and the tests then read, so every
 * test calls it first. Results are checked against outside evidence: server replies, the WebView's
 * last loaded URL, the started dial intent, files on disk, DownloadManager requests and toasts.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.LoginFragmentTest.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.information.AppFlow;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.TestServer;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.Md5Utils;
import com.fy.information.widgets.CleanDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings rows of a signed-in user (mine page → 设置): about and the legal pages, clear cache, update check, change password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    /**
     * Set by openSettings for the current test and read by shown and by each getString call; it
     * holds the previous test's activity, or null, until openSettings runs.
     */
    private static MainActivity main;

    /** Signs the phone in, starts the program and opens settings once the mine page shows the user. */
    private static SettingsFragment openSettings(String phone) throws Exception {
        SignedIn.as(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        MineFragment mine = Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
        // The mine page shows 用户 followed by the phone's characters from index 7, so an
        // eleven-digit phone ending 0006 gives 用户0006; waiting for it makes sure the sign-in has
        // loaded before settings open.
        Screen.waitFor(() -> ("用户" + phone.substring(7)).equals(text(mine, R.id.tv_username)));
        Screen.click(mine.getView().findViewById(R.id.item_settings));
        Screen.run(300);
        return Screen.shown(main.getSupportFragmentManager(), SettingsFragment.class);
    }

    /**
     * Polls until a fragment of this type is shown, then looks it up again and returns it; an
     * interrupted wait throws.
     */
    private static <T> T shown(Class<T> type) throws InterruptedException {
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), type) != null);
        return Screen.shown(main.getSupportFragmentManager(), type);
    }

    /**
     * Reads the text of a TextView inside the fragment's view; a wrong id or a view that is not a
     * TextView fails with an exception.
     */
    private static String text(android.support.v4.app.Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aboutUsOpensTheDisclaimerThePrivacyPageAndTheHotline() throws Exception {
        SettingsFragment settings = openSettings("13915000006");
        Screen.click(settings.getView().findViewById(R.id.fl_about_us));
        AboutUsFragment about = shown(AboutUsFragment.class);

        Screen.click(about.getView().findViewById(R.id.fl_disclaimer));
        StatementDetailFragment statement = shown(StatementDetailFragment.class);
        // The statement arrives from the server, so the test waits for non-empty text before
        // comparing it with the content of a fresh statement request.
        Screen.waitFor(() -> text(statement, R.id.tv_statement).length() > 0);
        assertEquals(main.getString(R.string.risk_duty_statement), text(statement, R.id.tv_title));
        assertEquals(SignedIn.post("statement", "{\"type\":\"disclaimer\"}").getAsJsonObject("data").get("content").getAsString(),
                text(statement, R.id.tv_statement));
        // Going back and running for 500 ms returns to the about page, whose views the next click
        // uses.
        main.onBackPressed();
        Screen.run(500);

        Screen.click(about.getView().findViewById(R.id.fl_privacy_agreement));
        H5DetailFragment page = shown(H5DetailFragment.class);
        Screen.run(100);
        assertEquals(main.getString(R.string.privacy_aggreement), text(page, R.id.tv_title));
        assertEquals(AppConstants.privacyAgreementUrl,
                shadowOf((WebView) page.getView().findViewById(R.id.wv_details)).getLastLoadedUrl());
        main.onBackPressed();
        Screen.run(500);

        Screen.click(about.getView().findViewById(R.id.fl_hot_line));
        // The hotline row starts a dial intent rather than a fragment, so the shadow's next
        // started activity is checked.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.hot_line_format_num), dial.getData().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheFoldersButKeepsTheAdvertisements() throws Exception {
        SettingsFragment settings = openSettings("13915000007");
        // One file goes in the photo folder and one in the advertisement folder, each three bytes
        // long, so clearing can be seen to remove one and keep the other.
        File photo = new File(AppConstants.photoDir, "old_crop.jpeg");
        File ad = new File(AppConstants.advertisementDir, "ad_cached.png");
        for (File f : new File[]{photo, ad}) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        Screen.click(settings.getView().findViewById(R.id.fl_clean));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CleanDialog);

        Screen.click(dialog.findViewById(R.id.clean_ok));
        // The checks follow the click with no wait, so they rely on the dialog closing and the
        // files being deleted during the click itself.
        assertFalse(dialog.isShowing());
        assertFalse(photo.exists());
        assertTrue(ad.exists());
        assertEquals(main.getString(R.string.clear_risk_push), ShadowToast.getTextOfLatestToast());
    }

    /** The app as an older version (0.9, code 9) than the server's newest. */
    public static void installOlderApp(Context app) {
        // Registers a package info under the app's own package name and application info in
        // Robolectric's package manager, so later version lookups for this package see code 9.
        PackageInfo older = new PackageInfo();
        older.packageName = app.getPackageName();
        older.versionName = "0.9";
        older.versionCode = 9;
        older.applicationInfo = app.getApplicationInfo();
        shadowOf(app.getPackageManager()).installPackage(older);
    }

    @Test
    public void anOlderAppIsOfferedTheServersUpdateAndItsDownloadStarts() throws Exception {
        SettingsFragment settings = openSettings("13915000008");
        // the app as built is the server's newest version
        Screen.click(settings.getView().findViewById(R.id.fl_check_update));
        // Before installOlderApp runs, the built app is the server's newest, so the check ends
        // with the newest-version toast and no dialog.
        Screen.waitFor(() -> main.getString(R.string.newest_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.newest_version), ShadowToast.getTextOfLatestToast());

        installOlderApp(main);
        Screen.click(settings.getView().findViewById(R.id.fl_check_update));
        // The update offer is recognised by its update-now button rather than by its dialog class.
        Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_immediately) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());

        Screen.click(offer.findViewById(R.id.tv_update_immediately));
        AppFlow.grantPermissions(main);
        Screen.run(10);
        // Asking the server for version 9's update returns the download URL the app received,
        // which must point at the test server.
        String url = SignedIn.post("update", "{\"version\":9}").getAsJsonObject("data").get("downLoadUrl").getAsString();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request reached DownloadManager, so the update was queued once.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(main.getString(R.string.start_download), ShadowToast.getTextOfLatestToast());
        assertTrue(url.startsWith(TestServer.url()));
    }

    @Test
    public void theSignedInUserChangesThePasswordAndAMismatchedConfirmationIsRefused() throws Exception {
        String phone = "13915000005";
        // The account is registered on the server with a known old password before the app signs
        // in.
        LoginFragmentTest.registerOnServer(phone, "oldpass11");
        SettingsFragment settings = openSettings(phone);
        Screen.click(settings.getView().findViewById(R.id.fl_change_password));
        FindPasswordFragment find = shown(FindPasswordFragment.class);
        assertEquals(main.getString(R.string.change_password), text(find, R.id.tv_title));
        assertEquals(phone, text(find, R.id.et_phoneNum));

        Screen.click(find.getView().findViewById(R.id.bt_request_identify_code));
        // The fy.sms. property for this phone marks the code as sent; TestServer.smsCode then
        // supplies the code to type.
        Screen.waitFor(() -> System.getProperty("fy.sms." + phone) != null);
        ((EditText) find.getView().findViewById(R.id.et_identify_code)).setText(TestServer.smsCode(phone));
        Screen.click(find.getView().findViewById(R.id.bt_submit_phoneNum));
        ResetPasswordFragment reset = shown(ResetPasswordFragment.class);

        ((EditText) reset.getView().findViewById(R.id.et_reset_password)).setText("newpass22");
        ((EditText) reset.getView().findViewById(R.id.et_confirm_password)).setText("newpass23");
        Screen.click(reset.getView().findViewById(R.id.bt_confirm_password));
        // A confirmation that differs in its last character is refused with a message, and the
        // reset page stays open.
        assertEquals(main.getString(R.string.password_not_confirm), shownMessage());

        ((EditText) reset.getView().findViewById(R.id.et_confirm_password)).setText("newpass22");
        Screen.click(reset.getView().findViewById(R.id.bt_confirm_password));
        // After a matching confirmation the reset page closes and settings show again.
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), ResetPasswordFragment.class) == null);
        assertTrue(Screen.shown(main.getSupportFragmentManager(), SettingsFragment.class) != null);
        // Logs in with the new password hashed by Md5Utils.md5Salted with an empty salt; status 1
        // shows the change reached the server.
        String login = "{\"phone\":\"" + phone + "\",\"password\":\"" + Md5Utils.md5Salted("newpass22", "") + "\"}";
        assertEquals("1", SignedIn.post("me/login", login).get("status").getAsString());
    }

    @Test
    public void aboutUsOpensTheCopyrightPage() throws Exception {
        SettingsFragment settings = openSettings("13915000009");
        Screen.click(settings.getView().findViewById(R.id.fl_about_us));
        AboutUsFragment about = shown(AboutUsFragment.class);
        Screen.click(about.getView().findViewById(R.id.fl_copyright));
        H5DetailFragment page = shown(H5DetailFragment.class);
        Screen.run(100);
        assertEquals(main.getString(R.string.copyright), text(page, R.id.tv_title));
        assertEquals(AppConstants.softwareCopyrightUrl,
                shadowOf((WebView) page.getView().findViewById(R.id.wv_details)).getLastLoadedUrl());
    }

    @Test
    public void cancellingClearCacheKeepsTheCache() throws Exception {
        SettingsFragment settings = openSettings("13915000010");
        File photo = new File(AppConstants.photoDir, "kept_crop.jpeg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        Screen.click(settings.getView().findViewById(R.id.fl_clean));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CleanDialog);

        Screen.click(dialog.findViewById(R.id.clean_cancel));
        // Cancelling closes the dialog and leaves the photo file in place.
        assertFalse(dialog.isShowing());
        assertTrue(photo.exists());
    }

    @Test
    public void feedbackOpensFromSettings() throws Exception {
        SettingsFragment settings = openSettings("13915000011");
        Screen.click(settings.getView().findViewById(R.id.fl_feedback));
        // Only that the feedback fragment appears is checked.
        assertNotNull(shown(FeedbackFragment.class));
    }
}
