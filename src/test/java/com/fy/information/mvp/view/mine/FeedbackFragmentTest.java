/*
 * Checks the feedback form reached from the mine page. A submission without a chosen problem type
 * is refused with a toast. Text sent with the first type is cleared, and the cleared form drops
 * its type too. tapRow sends a finger press and release to a list row, since the list reports row
 * taps from touch events, and openFeedback taps the mine page's feedback row and returns the
 * fragment shown.
 */
package com.fy.information.mvp.view.mine;

import static com.fy.information.mvp.view.mine.MineFragmentTest.find;
import static com.fy.information.mvp.view.mine.MineFragmentTest.openMine;
import static com.fy.information.mvp.view.mine.MineFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fy.information.Screen;
import com.fy.information.SignedIn;
import com.fy.information.R;
import com.fy.information.mvp.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened from the mine page's feedback row. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /** Taps the list's row as a finger would (the list reports row taps from its touch events). */
    static void tapRow(RecyclerView list, int position) {
        // Row bounds are relative to the list, so the centre point is already in the list's
        // coordinates. The up event 50 ms after the down makes a short tap.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screen.run(0);
    }

    private static FeedbackFragment openFeedback(MainActivity main) {
        MineFragment mine = find(main.getSupportFragmentManager(), MineFragment.class);
        Screen.click(mine.getView().findViewById(R.id.item_feedback));
        Screen.run(0);
        return find(main.getSupportFragmentManager(), FeedbackFragment.class);
    }

    @Test
    public void feedbackWithATypeAndTextIsSent() throws Exception {
        SignedIn.as("13900002050");
        MainActivity main = openMine();
        FeedbackFragment feedback = openFeedback(main);
        RecyclerView types = feedback.getView().findViewById(R.id.rv_feedback_type);
        // Waits for adapter items and laid-out rows, as tapRow needs a row view at position 0.
        waitFor(() -> types.getAdapter().getItemCount() > 0 && types.getChildCount() > 0);

        // without a type the form is refused
        ((EditText) feedback.getView().findViewById(R.id.tv_feedback_input)).setText("行情页打开很慢");
        Screen.click(feedback.getView().findViewById(R.id.tv_submit_feedback));
        Screen.run(0);
        assertEquals(main.getString(R.string.please_select_problem), ShadowToast.getTextOfLatestToast());

        // Chooses the first problem type while the text typed above is still in the field.
        tapRow(types, 0);
        Screen.click(feedback.getView().findViewById(R.id.tv_submit_feedback));
        Screen.run(2000);
        waitFor(() -> main.getString(R.string.feedback_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // A successful send empties the text field.
        assertTrue(((EditText) feedback.getView().findViewById(R.id.tv_feedback_input)).getText().length() == 0);

        // the sent form is cleared with its type: a second one needs a type again
        ((EditText) feedback.getView().findViewById(R.id.tv_feedback_input)).setText("还是很慢");
        Screen.click(feedback.getView().findViewById(R.id.tv_submit_feedback));
        Screen.run(0);
        assertEquals(main.getString(R.string.please_select_problem), ShadowToast.getTextOfLatestToast());
    }
}
