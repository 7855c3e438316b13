/*
 * Tests the task centre when the program opens it directly in ContainerActivity, on accounts new
 * to the server. `open` builds the activity and polls until the points text and the daily missions
 * page have loaded. The first open of a day signs the user in and shows a reward dialog, which
 * `signInDialog` finds among all shown dialogs. The tests cover sign-in, claiming a mission, the
 * shop entry and the folded calendar.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.adapter.CommMissionAdapter;
import com.fy.information.mvp.view.integral.IntegralShoppingmallFragment;
import com.fy.information.widgets.IntegralCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The task centre as the program opens it: ContainerActivity with "tofragment" = 9. */
@RunWith(RobolectricTestRunner.class)
public class MineTaskCenterFragmentTest {

    private static ContainerActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 9);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        // Reads the fragment's `tvIntegral` field directly; the field is fetched once and polled
        // below.
        TextView points = taskCentre(activity).tvIntegral;
        // More than 12 items on page 0 marks the daily missions as loaded.
        Screen.waitFor(() -> points.getText().length() > 0 && dailyRows(activity) != null
                && dailyRows(activity).getAdapter().getItemCount() > 12);
        return activity;
    }

    /** Page 0 of the missions pager (the first page the pager attaches). */
    private static RecyclerView dailyRows(ContainerActivity activity) {
        ViewPager pager = activity.findViewById(R.id.vp_task);
        // Returns null until the pager has attached a page; page 0's `rv_task` holds the daily
        // missions.
        return pager.getChildCount() == 0 ? null : pager.getChildAt(0).findViewById(R.id.rv_task);
    }

    private static MineTaskCenterFragment taskCentre(ContainerActivity activity) {
        return Screen.shown(activity.getSupportFragmentManager(), MineTaskCenterFragment.class);
    }

    /** The sign-in reward dialog last shown, or null. */
    private static Dialog signInDialog() {
        // Keeps the last shown dialog that has a `tv_points_add` view, so a later sign-in dialog
        // wins over an earlier one.
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.findViewById(R.id.tv_points_add) != null) found = shown;
        }
        return found;
    }

    private static String points(ContainerActivity activity) {
        return taskCentre(activity).tvIntegral.getText().toString();
    }

    private static String streak(ContainerActivity activity) {
        return taskCentre(activity).tvSigninDays.getText().toString();
    }

    @Test
    public void theTaskCentreSignsInOnceADayAndShowsTheStreak() throws Exception {
        SignedIn.as("13906012001");
        // The first open of the day signs in: +5 points in the dialog, 5 in total and a streak of
        // 1 day.
        ContainerActivity first = open();
        Dialog signedDialog = signInDialog();
        assertTrue(signedDialog.isShowing());
        assertEquals("+5", ((TextView) signedDialog.findViewById(R.id.tv_points_add)).getText().toString());
        assertEquals("我的积分：5", points(first));
        assertEquals("已连续签到1天", streak(first));

        // the same day again: the server answers 1008, no reward, no dialog, the same streak
        signedDialog.dismiss();
        ContainerActivity second = open();
        // No new reward dialog is shown on the second open, so the latest match is still the
        // first, dismissed dialog.
        assertEquals(signedDialog, signInDialog());
        assertEquals("我的积分：5", points(second));
        assertEquals("已连续签到1天", streak(second));
        // A direct sign-in on the same day gets status 1008 from the server.
        assertEquals("1008", SignedIn.post("bonus/signIn", "{}").get("status").getAsString());
    }

    @Test
    public void aClaimedMissionAddsItsPoints() throws Exception {
        SignedIn.as("13906012002");
        ContainerActivity activity = open();
        // The dialog is dismissed first, because it would cover the rows.
        signInDialog().dismiss();
        RecyclerView rows = dailyRows(activity);
        List<JpushJumpFragmentRecognizer.MissionBean> data = ((CommMissionAdapter) rows.getAdapter()).getData();
        int signInMission = -1;
        // Keeps the last row that is a type-1 mission, not a points row and not a tag.
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isIntegral() && !data.get(i).isShowTag() && data.get(i).getMissionType() == 1) signInMission = i;
        }
        // The row must exist, and row 0 does not count.
        assertTrue(signInMission > 0);
        Screen.tapChild(rows, signInMission, R.id.tv_getreward);
        // 5 from sign-in plus 10 from the claimed mission gives 15.
        Screen.waitFor(() -> points(activity).equals("我的积分：15"));
        assertEquals("我的积分：15", points(activity));
        // The server's own total must match the screen.
        assertEquals(15, SignedIn.post("bonus/index", "{}").getAsJsonObject("data").get("points").getAsInt());
    }

    @Test
    public void theShopEntryOpensThePointsShop() throws Exception {
        SignedIn.as("13906012003");
        ContainerActivity activity = open();
        signInDialog().dismiss();
        Screen.click(activity.findViewById(R.id.fl_shopping_mall));
        Screen.waitFor(() -> Screen.shown(activity.getSupportFragmentManager(), IntegralShoppingmallFragment.class) != null);
        assertNotNull(Screen.shown(activity.getSupportFragmentManager(), IntegralShoppingmallFragment.class));
    }

    @Test
    public void theMissionsShowUnderTheFoldedCalendarWhichItsArrowUnfolds() throws Exception {
        SignedIn.as("13906012004");
        ContainerActivity activity = open();
        signInDialog().dismiss();
        View calendar = activity.findViewById(R.id.icv_integral);
        // The calendar starts folded.
        assertEquals(View.GONE, calendar.getVisibility());
        Rect seen = new Rect();
        // A non-empty visible rectangle shows the missions pager on screen without scrolling.
        assertTrue(activity.findViewById(R.id.vp_task).getGlobalVisibleRect(seen)); // the missions, without scrolling

        Screen.click(activity.findViewById(R.id.iv_calendar_show));
        assertTrue(calendar.isShown());
        // today's signed-in cell stands under today's weekday name (日 一 ... 六)
        List<?> cells = ((BaseQuickAdapter) ((RecyclerView) ((ViewGroup) calendar).getChildAt(0)).getAdapter()).getData();
        Screen.waitFor(() -> todayCell(cells) >= 0);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus 1 gives columns 0 to 6 under
        // 日 to 六. For a Wednesday, 4 − 1 = 3, and a today cell at index 17 gives 17 % 7 = 3.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1, todayCell(cells) % 7);
    }

    /**
     * Returns the index of the first cell marked as today, or −1 while none is, which the wait
     * above polls for.
     */
    private static int todayCell(List<?> cells) {
        for (int i = 0; i < cells.size(); i++) {
            if (((IntegralCalendarView.DayCell) cells.get(i)).isToday()) return i;
        }
        return -1;
    }
}
