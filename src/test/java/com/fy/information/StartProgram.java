package com.fy.information;


import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.information.mvp.view.LaunchActivity;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.SplashActivity;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The program's start (README: mvn -q test -Dtest=StartProgram): runs the launcher activity under
 * Robolectric against the server replacement, grants what it asks for as a user would, follows the
 * screens the app opens and prints each, then the texts the first tab shows. It launches twice: the
 * second time the stored sign skips the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement: " + TestServer.url());
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== launch " + launch);
            Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            System.out.println("screen: LaunchActivity");
            AppFlow.grantPermissions(screen);
            while (!(screen instanceof MainActivity)) {
                if (screen instanceof SplashActivity) {
                    // the intro fetches the sign; the user then swipes to the last page and taps it
                    for (int i = 0; i < 200 && !UserSettings.hasSignature(); i++) {
                        Screen.run(0);
                        Thread.sleep(25);
                    }
                    System.out.println("sign stored: " + UserSettings.hasSignature());
                    ViewPager pager = screen.findViewById(R.id.viewpager);
                    pager.setCurrentItem(2, false);
                    Screen.run(0);
                    Screen.click(pager.getChildAt(pager.getChildCount() - 1));
                }
                Intent next = AppFlow.nextStarted(screen, 15000);
                if (next == null) {
                    System.out.println("no next screen from " + screen.getClass().getSimpleName());
                    return;
                }
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("screen: " + type.getSimpleName());
            }
            for (int i = 0; i < 80; i++) {
                Screen.run(0);
                Thread.sleep(25);
            }
            Set<String> texts = new LinkedHashSet<>();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("first tab shows: " + texts);
        }
    }

    private static void collectTexts(View view, Set<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
