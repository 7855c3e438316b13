/*
 * Drives the avatar change end to end: a signed-in user opens the Mine tab, then the profile, and
 * taps the avatar frame. The test acts as both the gallery and the cropper by answering their
 * started-for-result intents with JPEG files it writes itself. nextForResult skips permission
 * requests, so the asserts see the pick first and the crop second. The test then polls the
 * server's headImage through avatar() until the upload lands, leaves the profile, and checks that
 * the app's stored head-image URL equals the server's.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.fy.information.AppFlow;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The profile's avatar: gallery pick, crop, upload (mine page → UserInfoFragment). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    /**
     * Writes a decodable 40×40 single-colour JPEG at quality 90. mkdirs is needed because the
     * cropper's output path may point into a folder that does not exist yet.
     */
    private static void writeJpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The signed-in user's avatar as the server holds it. */
    private static String avatar() {
        try {
            com.google.gson.JsonElement e = SignedIn.post("me/userInfo", "{}").getAsJsonObject("data").get("headImage");
            // A JSON null means no avatar yet. Returning null lets the wait below keep polling
            // until one appears.
            return e.isJsonNull() ? null : e.getAsString();
        } catch (Exception e) {
            // The exception is rethrown unchecked so the helper can be called inside waitFor
            // lambdas, which cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** The next screen the activity started for a result, past the system's permission requests. */
    private static ShadowActivity.IntentForResult nextForResult(ShadowActivity shadow) {
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        // Permission requests also queue as started-for-result intents, so without this loop the
        // gallery assertion would see a permission request instead. The method returns null once
        // the queue is empty.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
            next = shadow.getNextStartedActivityForResult();
        }
        return next;
    }

    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatarOnTheServer() throws Exception {
        SignedIn.as("13915000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        // The fourth child of the bottom bar is tapped; the next lines expect MineFragment to be
        // shown after it.
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(100);
        MineFragment mine = Screen.shown(main.getSupportFragmentManager(), MineFragment.class);
        // Waiting for the username shows that the profile's server load has finished before the
        // avatar is tapped.
        Screen.waitFor(() -> "用户0001".equals(MineFragmentTest.text(mine, R.id.tv_username)));
        Screen.click(mine.getView().findViewById(R.id.iv_user_image));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), UserInfoFragment.class) != null);
        UserInfoFragment profile = Screen.shown(main.getSupportFragmentManager(), UserInfoFragment.class);
        Screen.run(500);

        Screen.click(profile.getView().findViewById(R.id.fl_user_image));
        // Grants the permissions the tap asked for, so the app goes on to start the gallery pick.
        AppFlow.grantPermissions(main);
        Screen.run(10);
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = nextForResult(shadow);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(main.getFilesDir(), "gallery.jpg"); // a picture the gallery holds
        writeJpeg(picked);
        // Answers the pick with a file URI, as a gallery would, which makes the app start the
        // cropper next.
        shadow.receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screen.run(10);

        // the system cropper writes its output where it was told, then answers
        ShadowActivity.IntentForResult crop = nextForResult(shadow);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop intent's EXTRA_OUTPUT holds the location where the app will read the result.
        // The file is written there before answering, because the answer intent carries no data.
        Uri output = crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(output.getPath()));
        shadow.receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent());
        // The upload runs asynchronously, so the test polls the server instead of sleeping a fixed
        // time.
        Screen.waitFor(() -> avatar() != null);

        String url = avatar();
        assertNotNull(url);
        Screen.run(100);
        main.onBackPressed();
        Screen.run(100);
        // The locally stored URL must match what the server holds once the profile is left.
        assertEquals(url, com.fy.information.utils.UserSettings.getHeadImgUrl());
    }
}
