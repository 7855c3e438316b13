/*
 * Checks the new-user gift tasks page, reached by tapping the home page's floating gift window.
 * Direct server calls first prepare the account so that one task is done but unclaimed. The test
 * then taps the window, waits for the page's refresh to settle, and reads each task's status from
 * the row whose title matches. It claims the done task and checks the points gained, follows an
 * open task to the risk daily page and back, and opens the rules page. The test sets the static
 * main before shown is used.
 */
package com.fy.information.mvp.view.mine;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.home.RiskDailyFragment;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The new-user gift tasks, opened from the home page's gift window: claim a done task, do an open one, the rules. */
@RunWith(RobolectricTestRunner.class)
public class GiftForNewRegisterFragmentTest {

    private static MainActivity main;

    /**
     * Polls until a fragment of the type is shown in main's fragment manager, then returns it.
     */
    private static <T> T shown(Class<T> type) throws InterruptedException {
        Screen.waitFor(() -> Screen.shown(main.getSupportFragmentManager(), type) != null);
        return Screen.shown(main.getSupportFragmentManager(), type);
    }

    /** The task row whose title is the text. */
    private static View row(GiftForNewRegisterFragment gift, String title) {
        LinearLayout rows = gift.getView().findViewById(R.id.gift_tast_layout);
        // Rows are matched on their title text in layout order. The result is null when no title
        // matches, and status passes that null on.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            if (title.equals(((TextView) r.findViewById(R.id.tast_title)).getText().toString())) return r;
        }
        return null;
    }

    private static String status(GiftForNewRegisterFragment gift, String title) {
        View r = row(gift, title);
        return r == null ? null : ((TextView) r.findViewById(R.id.tast_status)).getText().toString();
    }

    @Test
    public void aDoneTaskIsClaimedAnOpenOneLeadsToItAndTheRulesOpen() throws Exception {
        SignedIn.as("13915000009");
        SignedIn.post("bonus/signIn", "{}");
        // 签到's new-user points buy a sticker, so 兑换一件商品 (the last row) is done
        SignedIn.post("bonus/activity_points", "{\"integralruleId\":\"newUser\",\"taskId\":\"7\"}");
        // The order below names an address, so one is saved first and its _id is read from the
        // address list.
        SignedIn.post("address/save", "{\"consignee\":\"王五\",\"phone\":\"13915000009\",\"provinceName\":\"江苏省\","
                + "\"detailAddress\":\"中山路1号\"}");
        String address = SignedIn.post("address/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("_id").getAsString();
        SignedIn.post("pointsRedeem/orderSubmit", "{\"addressId\":\"" + address + "\",\"goods\":[{\"goodsId\":\"g1004\"}]}");
        // The balance after the order, before anything is claimed, is the base for the later
        // plus-100 check.
        int points = SignedIn.post("bonus/index", "{}").getAsJsonObject("data").get("points").getAsInt();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(100);
        View window = main.findViewById(R.id.floatingWindowViewLayout);
        Screen.waitFor(() -> window.getVisibility() == View.VISIBLE);
        int[] at = new int[2];
        window.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // on the gift picture, not its close button
            MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 50 : 0), action,
                    at[0] + window.getWidth() - 10, at[1] + window.getHeight() - 10, 0);
            // Converts window coordinates to the view's own. A point 10 px inside the bottom-right
            // corner lands at width minus 10, height minus 10 in the view.
            e.offsetLocation(-at[0], -at[1]);
            window.dispatchTouchEvent(e);
        }
        GiftForNewRegisterFragment gift = shown(GiftForNewRegisterFragment.class);
        // the page's own pull-to-refresh (started as it opens) has ended, so its rows sit in place
        PtrFrameLayout refresh = gift.getView().findViewById(R.id.srl_item_refresh);
        Screen.run(200); // that refresh starts 100 ms after the page opens
        Screen.waitFor(() -> "领取".equals(status(gift, "兑换一件商品")) && !refresh.isRefreshing());
        assertEquals("已领取", status(gift, "完成一次签到"));
        assertEquals("去做任务", status(gift, "阅读一篇风险日报"));

        Screen.click(row(gift, "兑换一件商品").findViewById(R.id.tast_status));
        Screen.waitFor(() -> "已领取".equals(status(gift, "兑换一件商品")));
        assertEquals("已领取", status(gift, "兑换一件商品"));
        assertEquals(points + 100, SignedIn.post("bonus/index", "{}").getAsJsonObject("data").get("points").getAsInt());

        Screen.click(row(gift, "阅读一篇风险日报").findViewById(R.id.tast_status));
        shown(RiskDailyFragment.class);
        // Back returns from the risk daily page to the gift page, whose views are used again
        // below.
        main.onBackPressed();
        Screen.run(500);

        Screen.click(gift.getView().findViewById(R.id.activity_detail));
        GiftForRuleDetailFragment rules = shown(GiftForRuleDetailFragment.class);
        assertEquals(main.getString(R.string.gift_for_acitvity_rule_detail),
                ((TextView) rules.getView().findViewById(R.id.tv_title)).getText().toString());
    }
}
