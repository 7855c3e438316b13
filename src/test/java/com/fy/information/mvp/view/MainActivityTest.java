/*
 * Checks MainActivity's four bottom tabs: after setup the home fragment is visible, and after each
 * tab click only that tab's fragment is unhidden. find walks the activity's fragments depth first,
 * descending into the child fragment manager of each added fragment, so a tab's fragment is found
 * even when it sits inside another.
 */
package com.fy.information.mvp.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.mvp.view.dynamic.DynamicFragment;
import com.fy.information.mvp.view.eyeswind.EyesWindFragment;
import com.fy.information.mvp.view.home.HomePageFragment;
import com.fy.information.mvp.view.mine.MineFragment;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            // Fragments that are not added are skipped in the descent.
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void theBottomTabsShowHomeFirstAndSwitchToEachTab() {
        // A stored sign, as on a device already past the intro.
        UserSettings.setSignature("a-sign");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        FragmentManager fm = main.getSupportFragmentManager();
        assertFalse(find(fm, HomePageFragment.class).isHidden());

        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        Class<?>[] screens = {HomePageFragment.class, EyesWindFragment.class, DynamicFragment.class, MineFragment.class};
        // Starting at 3 and ending at 0 means every tab is both shown and hidden at least once,
        // ending back on home.
        for (int tab : new int[]{3, 1, 2, 0}) {
            Screen.click(tabs.getChildAt(tab));
            Screen.run(0);
            for (int i = 0; i < screens.length; i++) {
                // screens is in tab order, so after clicking tab 1 only EyesWindFragment may be
                // shown and the other three must be hidden.
                assertTrue(screens[i].getSimpleName(), find(fm, screens[i]).isHidden() == (i != tab));
            }
        }
    }
}
