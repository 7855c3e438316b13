/*
 * Tests the mine tab of the main screen: the signed-in user's name and phone, sign-out, nickname
 * editing and the rows that open other screens. It also supplies `find`, `openMine`, `waitFor` and
 * `text`, which the clue tests import statically. Each test signs in with its own phone number,
 * opens the tab through `openMine`, then polls with `waitFor` until server replies have reached
 * the views.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.integral.IntegralShoppingmallFragment;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mine page, MainActivity's fourth tab, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * A depth-first search over the manager's fragments and their child managers. It returns the
     * first added fragment of the type, or null. A fragment's children are searched only while
     * that fragment is added.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Starts the program's main screen and opens the mine tab. */
    static MainActivity openMine() {
        // `setup` takes the activity through create, start and resume before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        // Child 3 of the bottom navigation is the mine tab.
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(0);
        return main;
    }

    /** Runs the main looper, letting requests finish, until the condition holds (or 5 s pass). */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds with 25 ms sleeps, about 5 s in all. It returns quietly on timeout, and
        // the caller's assertion reports the failure.
        for (int i = 0; i < 200; i++) {
            // The looper runs before each check, so a condition already met returns without
            // sleeping.
            Screen.run(0);
            if (done.getAsBoolean()) {
                break;
            }
            Thread.sleep(25);
        }
    }

    /**
     * Reads the text of a TextView in the fragment's view; this assumes the view is created and
     * the id is a TextView.
     */
    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theMinePageShowsTheSignedInUserAndLogOutClearsIt() throws Exception {
        String phone = "13900002030";
        SignedIn.as(phone);
        MainActivity main = openMine();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        // The expected name is 用户 plus the phone's last four digits, 2030 here.
        waitFor(() -> text(mine, R.id.tv_username).equals("用户2030"));
        assertEquals("用户2030", text(mine, R.id.tv_username));
        assertEquals(phone, text(mine, R.id.tv_user_phone));

        Screen.click(mine.getView().findViewById(R.id.item_settings));
        Screen.run(0);
        SettingsFragment settings = find(main.getSupportFragmentManager(), SettingsFragment.class);
        // `fl_exit` opens a bottom sheet; the exit button is inside it, hence `getLatestDialog`.
        Screen.click(settings.getView().findViewById(R.id.fl_exit));
        Screen.run(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screen.click(sheet.findViewById(R.id.tv_exit_login));
        // Sign-out is only seen by the mine page once its name changes back to the login prompt.
        waitFor(() -> text(mine, R.id.tv_username).equals(main.getString(R.string.plz_login)));

        // Signing out must drop the stored token as well as reset the page.
        assertFalse(UserSettings.hasToken());
        assertEquals(main.getString(R.string.plz_login), text(mine, R.id.tv_username));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.tv_user_phone).getVisibility());
    }

    @Test
    public void theNicknameIsEditedFromTheProfileAndShownOnTheMinePage() throws Exception {
        SignedIn.as("13900002031");
        MainActivity main = openMine();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        waitFor(() -> text(mine, R.id.tv_username).equals("用户2031"));
        // Tapping the user name opens the profile page.
        Screen.click(mine.getView().findViewById(R.id.tv_username));
        Screen.run(0);
        UserInfoFragment profile = find(main.getSupportFragmentManager(), UserInfoFragment.class);
        assertEquals("用户2031", text(profile, R.id.tv_nike_name));

        // The name row opens the nickname editor.
        Screen.click(profile.getView().findViewById(R.id.fl_user_name));
        Screen.run(0);
        UserInfoUpdateFragment update = find(main.getSupportFragmentManager(), UserInfoUpdateFragment.class);
        ((EditText) update.getView().findViewById(R.id.et_nickname)).setText("风控小王");
        Screen.click(update.getView().findViewById(R.id.tv_save));
        // Saving returns to the profile, which must show the new nickname after the server
        // answers.
        waitFor(() -> text(profile, R.id.tv_nike_name).equals("风控小王"));
        assertEquals("风控小王", text(profile, R.id.tv_nike_name));

        main.onBackPressed();
        Screen.run(0);
        // No wait is needed here: the mine page shows the new nickname as soon as back has run.
        assertEquals("风控小王", text(mine, R.id.tv_username));
    }

    @Test
    public void theSignInAndTaskCentreRowsOpenTheTaskCentre() throws Exception {
        SignedIn.as("13900002032");
        MainActivity main = openMine();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        // Both rows must open the same task centre.
        for (int row : new int[]{R.id.fl_sign_in, R.id.item_task_center}) {
            Screen.click(mine.getView().findViewById(row));
            Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineTaskCenterFragment.class) != null);
            assertNotNull(Screen.shown(main.getSupportFragmentManager(), MineTaskCenterFragment.class));
            main.onBackPressed();
            // Waits until the task centre is gone, so the next round's wait cannot pass on the
            // screen left from this one.
            Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), MineTaskCenterFragment.class) == null);
        }
    }

    @Test
    public void theShoppingMallRowOpensThePointsShop() throws Exception {
        SignedIn.as("13900002033");
        MainActivity main = openMine();
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        Screen.click(mine.getView().findViewById(R.id.item_shopping_mall));
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), IntegralShoppingmallFragment.class) != null);
        assertNotNull(Screen.shown(main.getSupportFragmentManager(), IntegralShoppingmallFragment.class));
    }
}
