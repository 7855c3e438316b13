package com.fy.information.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.fy.information.Screen;
import com.fy.information.AppFlow;
import com.fy.information.R;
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
        for (int i = 0; i < 200 && !UserSettings.hasSignature(); i++) {
            Screen.run(0);
            Thread.sleep(25);
        }
        assertTrue(UserSettings.hasSignature());

        ViewPager pager = splash.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false);
        Screen.run(0);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Intent next = AppFlow.nextStarted(splash, 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
