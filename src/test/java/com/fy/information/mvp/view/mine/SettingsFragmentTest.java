/*
 * Checks the risk push switch in settings against the server. openSettings reuses
 * MineFragmentTest's helpers to reach the page. pushSettings queries the server directly with the
 * stored token, so the assertions read the saved state rather than the switch. The test waits for
 * the sticky ErrorCodeResult that marks the first save before it toggles, so the later change is
 * not mixed up with that first write.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.MineFragmentTest.find;
import static com.fy.information.mvp.view.mine.MineFragmentTest.openMine;
import static com.fy.information.mvp.view.mine.MineFragmentTest.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.TestServer;
import com.fy.information.event.ErrorCodeResult;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Settings, opened from the mine page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** The signed-in user's risk-push settings as the server holds them. */
    private static JSONObject pushSettings() {
        // Sends an empty JSON body with the token header; any network or JSON failure is rethrown
        // as an unchecked IllegalStateException, so callers need not handle checked exceptions.
        try {
            Request request = new Request.Builder().url(TestServer.url() + "me/riskPushSettingInfo")
                    .header("token", UserSettings.getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build();
            return new JSONObject(new OkHttpClient().newCall(request).execute().body().string()).getJSONObject("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static SettingsFragment openSettings(MainActivity main) {
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        Screen.click(mine.getView().findViewById(R.id.item_settings));
        // Running pending work with no delay lets the fragment transaction commit before the
        // settings fragment is looked up.
        Screen.run(0);
        return find(main.getSupportFragmentManager(), SettingsFragment.class);
    }

    @Test
    public void theRiskPushSwitchShowsAndChangesTheServersSetting() throws Exception {
        SignedIn.as("13900002040");
        SettingsFragment settings = openSettings(openMine());
        CompoundButton push = settings.getView().findViewById(R.id.sbt_news_notify);
        // the loaded state turns the switch on, and its listener saves it back (a sticky event when saved)
        waitFor(() -> EventBus.getDefault().getStickyEvent(ErrorCodeResult.class) != null);
        assertTrue(push.isChecked());

        Screen.click(push);
        // optBoolean defaults to true, so a reply that lacks the field keeps the wait going
        // instead of passing early.
        waitFor(() -> !pushSettings().optBoolean("newInfoTips", true));
        assertFalse(pushSettings().getBoolean("newInfoTips"));
        // The test requires hotInfo to stay true, so the switch must change newInfoTips alone.
        assertTrue(pushSettings().getBoolean("hotInfo"));
    }
}
