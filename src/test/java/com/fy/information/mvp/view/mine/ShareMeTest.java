/*
 * Checks that the mine tab's share item opens a share sheet, that every platform row in it has a
 * label, and that choosing a platform closes it. Nobody signs in through SignedIn here; only a
 * signature is stored before the activity starts. shareSheet scans every dialog shown so far and
 * returns the one still showing that has the tv_wx_frend row.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Share the app" of the Mine tab: ShareUtils.loadShareMe asks the server (me/share) and shows the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareMeTest {

    private static Dialog shareSheet() {
        // Closed dialogs stay in the shown list, so isShowing picks the live sheet; null means the
        // sheet has not appeared yet.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_wx_frend) != null) return d;
        }
        return null;
    }

    @Test
    public void theShareItemOfTheMineTabShowsTheServersShareSheet() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        Screen.click(((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(3));
        Screen.run(0);

        // The share item is looked up by a literal resource id rather than an R constant.
        Screen.click(main.findViewById(2131296598));
        waitFor(() -> shareSheet() != null);
        Dialog sheet = shareSheet();
        assertNotNull(sheet);
        for (int row : new int[]{R.id.tv_wx_frend, R.id.tv_wx_circle, R.id.tv_qq_circle, R.id.tv_zqone_circle, R.id.tv_sina}) {
            assertTrue(((TextView) sheet.findViewById(row)).getText().length() > 0); // each platform is named
        }
        // Choosing a platform must dismiss the sheet.
        Screen.click(sheet.findViewById(R.id.tv_wx_frend));
        assertTrue(!sheet.isShowing());
    }
}
