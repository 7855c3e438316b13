/*
 * Signs in, opens the main screen on tab 3 and opens the risk-push settings from the Mine page's
 * item. It then checks the major-risk switch against the server's important flag. The switch
 * starts on, and one tap turns it off both in the view and at the server. The clear dialog must
 * show three different row texts. importantAtServer sends a fresh request on each call, so every
 * check sees the server's current value.
 */
package com.fy.information.mvp.view.risk;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.eyeswind.EyesWindTopicFollowTest;
import com.fy.information.mvp.view.mine.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The risk-push settings as the Mine tab's item opens them, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RiskExpressSettingFragmentTest {

    private static boolean importantAtServer() throws Exception {
        return EyesWindTopicFollowTest.post("me/riskPushSettingInfo", "{}").getAsJsonObject("data")
                .get("important").getAsBoolean();
    }

    @Test
    public void theMajorRiskSwitchShowsAndSavesTheServersSetting() throws Exception {
        EyesWindTopicFollowTest.logIn("13900007003");
        MainActivity main = openTab(3);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Screen.click(find(main.getSupportFragmentManager(), MineFragment.class).getView().findViewById(R.id.item_hot_news_setting));
        // Waiting for the switch to be checked shows the settings screen has bound the server's
        // setting.
        waitFor(() -> ((CompoundButton) find(main.getSupportFragmentManager(), RiskExpressSettingFragment.class)
                .getView().findViewById(R.id.sb_major_risk)).isChecked());
        CompoundButton majorRisk = find(main.getSupportFragmentManager(), RiskExpressSettingFragment.class)
                .getView().findViewById(R.id.sb_major_risk);
        assertTrue(majorRisk.isChecked());

        Screen.click(majorRisk);
        // Saving is asynchronous, so the server is polled. Checked exceptions are wrapped so the
        // lambda compiles.
        waitFor(() -> {
            try {
                return !importantAtServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The view must still be off once the server confirms, so view and server agree.
        assertFalse(majorRisk.isChecked());
        assertFalse(importantAtServer());

        // the clear dialog's rows name the range each one clears
        Screen.click(find(main.getSupportFragmentManager(), RiskExpressSettingFragment.class).getView().findViewById(R.id.fl_info_manage));
        Dialog clear = ShadowDialog.getLatestDialog();
        // A set drops equal texts, so a size of 3 means the month, week and all rows each show a
        // different text.
        java.util.Set<String> rows = new java.util.HashSet<>();
        for (int row : new int[]{R.id.tv_clear_month, R.id.tv_clear_week, R.id.tv_clear_all}) {
            rows.add(((TextView) clear.findViewById(row)).getText().toString());
        }
        assertEquals(3, rows.size());
    }
}
