package com.fy.information.mvp.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fy.information.AppFlow;
import com.fy.information.TestServer;
import com.fy.information.utils.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void server() {
        TestServer.url();
    }

    private String launch() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppFlow.grantPermissions(activity);
        Intent next = AppFlow.nextStarted(activity, 10000);
        return next.getComponent().getClassName();
    }

    @Test
    public void firstRunGoesToTheIntroAndASignedDeviceToTheMainScreen() throws Exception {
        assertEquals(SplashActivity.class.getName(), launch());
        UserSettings.setSignature("stored-sign");
        assertEquals(MainActivity.class.getName(), launch());
    }
}
