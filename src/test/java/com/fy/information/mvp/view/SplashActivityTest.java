/*
 * Opens SplashActivity with no stored sign and polls the main looper, about five seconds at most,
 * until a sign is stored. It then moves its pager to the last page, checks the start button
 * appears there, taps it and expects MainActivity to start next.
 */
package com.fy.information.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fy.information.Screen;
import com.fy.information.AppFlow;
import com.fy.information.R;
import com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void theIntroFetchesAndStoresTheSignThenItsLastPageOpensTheMainScreen() throws Exception {
        UserSettings.clearSignature();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 200 rounds of 25 ms give about five seconds.
        for (int i = 0; i < 200 && !UserSettings.hasSignature(); i++) {
            Screen.run(0);
            Thread.sleep(25);
        }
        assertTrue(UserSettings.hasSignature());

        ViewPager pager = splash.findViewById(R.id.viewpager);
        View start = splash.findViewById(R.id.iv_start);
        // The start button stays hidden until the last page.
        assertEquals(View.GONE, start.getVisibility());
        // Item 2 is the third page; false jumps there without the scroll animation.
        pager.setCurrentItem(2, false);
        Screen.run(0);
        assertEquals(View.VISIBLE, start.getVisibility());
        EyesWindFragmentTest.tap(splash.getWindow().getDecorView(), start); // the start button lies over the last page
        // The main screen must start within two seconds of the tap.
        Intent next = AppFlow.nextStarted(splash, 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
