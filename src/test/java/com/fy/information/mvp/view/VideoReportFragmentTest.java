/*
 * Reports a home-feed video through VideoReportFragment while signed in. A TestScheduler stands in
 * as RxJava's computation scheduler so the screen's five-second window moves only when the test
 * advances it, and the handler is removed in finally so later tests get the default scheduler. The
 * test opens the row's more sheet, picks report and waits for the reason list from the server. It
 * then commits three times: with no reason, again inside the window, and after six seconds with a
 * reason and a note, which succeeds and closes the screen.
 */
package com.fy.information.mvp.view;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.homeFeed;
import static com.fy.information.FeedFlow.row;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** A home-feed video is reported from its author row's "more" sheet (ShareUtils' report entry). */
@RunWith(RobolectricTestRunner.class)
public class VideoReportFragmentTest {

    @Test
    public void aVideoIsReportedWithTheReasonsTheServerOffers() throws Exception {
        // the screen ignores a second commit within five seconds (throttleFirst on the computation
        // scheduler); the test drives that clock
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler asked for during the test is this one clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            reportFromTheFeed(clock);
        } finally {
            // Null removes the handler, so later calls get the default scheduler again.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    private static void reportFromTheFeed(TestScheduler clock) throws Exception {
        SignedIn.as("13916000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeFeed(main);
        // The sheet is opened from the more button of the feed row that row finds for that key.
        Screen.click(row(list, "risk_video_author").itemView.findViewById(R.id.iv_more));
        Dialog sheet = null;
        // The last showing dialog with a report entry is taken as the sheet.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_report) != null) sheet = d;
        }
        assertNotNull(sheet);
        Screen.click(sheet.findViewById(R.id.tv_report));
        // More than two list rows means the reasons have been bound, not just the fragment
        // created.
        waitFor(() -> {
            VideoReportFragment f = find(main.getSupportFragmentManager(), VideoReportFragment.class);
            return f != null && f.getView() != null
                    && ((ListView) f.getView().findViewById(R.id.lv_types)).getChildCount() > 2;
        });
        VideoReportFragment report = find(main.getSupportFragmentManager(), VideoReportFragment.class);
        ListView types = report.getView().findViewById(R.id.lv_types);
        // The server replacement offers five reasons.
        assertEquals(5, types.getAdapter().getCount());

        // no reason chosen: the screen asks for one and sends nothing
        Screen.click(report.getView().findViewById(R.id.tv_commit));
        // Runs the pending work so the toast asking for a reason is shown.
        Screen.run(0);
        assertEquals(main.getString(R.string.video_msg_choose_reason), ShadowToast.getTextOfLatestToast());

        // a reason and a note, after the five seconds in which a second tap is ignored: the server
        // takes the report and the screen closes
        ShadowToast.reset();
        // This tap falls inside the five-second window, so it is dropped.
        Screen.click(report.getView().findViewById(R.id.tv_commit));
        Screen.run(0);
        // After ShadowToast.reset, zero means this tap produced no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
        // Six seconds pass the five-second window, so the next commit goes through.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        // Row 2 is the third reason; checking its box chooses it.
        Screen.click(((CheckBox) types.getChildAt(2).findViewById(R.id.cb_select_type)));
        ((EditText) report.getView().findViewById(R.id.et_input)).setText("  假的  ");
        Screen.click(report.getView().findViewById(R.id.tv_commit));
        // The success toast comes after the server's reply.
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The screen closes once the server has taken the report.
        waitFor(() -> find(main.getSupportFragmentManager(), VideoReportFragment.class) == null);
        assertNull(find(main.getSupportFragmentManager(), VideoReportFragment.class));
    }
}
