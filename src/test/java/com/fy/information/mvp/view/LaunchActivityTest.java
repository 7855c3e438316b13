/*
 * Checks where LaunchActivity sends the user next: each launch builds the activity, grants its
 * permissions through AppFlow, and reads the class of the next activity it starts. Without a
 * stored sign it goes to SplashActivity, with one to MainActivity; a launch screen destroyed early
 * starts nothing.
 */
package com.fy.information.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.fy.information.AppFlow;
import com.fy.information.TestServer;
import com.fy.information.utils.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void server() {
        TestServer.url();
    }

    private String launch() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppFlow.grantPermissions(activity);
        // Waits up to ten seconds for the next started intent.
        Intent next = AppFlow.nextStarted(activity, 10000);
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToTheIntroAndASignedDeviceToTheMainScreen() throws Exception {
        assertEquals(SplashActivity.class.getName(), launch());
        // The second launch runs in the same test, now with a sign stored.
        UserSettings.setSignature("stored-sign");
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void aSplashLeftBeforeItsTimeOpensNoScreenAfterIt() throws Exception {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        AppFlow.grantPermissions(launch.get());
        // Taken down right after setup, before its wait is over.
        launch.pause().stop().destroy();
        // 4.5 seconds must pass with no screen started.
        assertNull(AppFlow.nextStarted(launch.get(), 4500));
    }
}
