/*
 * Opens ContainerActivity with tofragment 3, which hosts RiskFragment, and checks the board
 * against server data. The first test expects ten rows with titles, then taps a section and
 * expects three rows of one risk type. It then leaves with back and runs the full teardown. The
 * second test opens the filter popup from the filter button and picks one condition in the first
 * section. After confirming, it checks that the RiskFilterView holds that choice and that the list
 * narrows the same way. shown reads the adapter's data, so counts include rows that are not laid
 * out.
 */
package com.fy.information.mvp.view.risk;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.FeedFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.Screen;
import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.ConditionSelectView;
import com.fy.information.widgets.RiskFilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The risk board as the game page's jumpToRiskBoard opens it: ContainerActivity with "tofragment" = 3. */
@RunWith(RobolectricTestRunner.class)
public class RiskFragmentTest {

    private static List<?> shown(RiskFragment risk) {
        RecyclerView list = risk.getView().findViewById(R.id.rv_new_risk);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    @Test
    public void theRiskBoardShowsTheServersListAndASectionNarrowsIt() throws Exception {
        UserSettings.setSignature("a-sign");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 3);
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // destroy at the end.
        ActivityController<ContainerActivity> board = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        ContainerActivity activity = board.get();
        Screen.run(0);
        RiskFragment risk = find(activity.getSupportFragmentManager(), RiskFragment.class);
        waitFor(() -> !shown(risk).isEmpty());
        // The first load must bring exactly ten rows.
        assertEquals(10, shown(risk).size());
        assertTrue(((TextView) risk.getView().findViewById(R.id.tv_tittle)).getText().length() > 0);
        assertTrue(shown(risk).stream().allMatch(i -> !((Information) i).getTitle().isEmpty()));

        // the administrative-penalty section narrows the board to those risks
        com.fy.information.Screen.run(1000); // the first load's refresh settles
        Screen.click(risk.getView().findViewById(R.id.tv_administrative_sanction));
        // Polls until the section's answer replaces the list: three rows, every one with risk type
        // 处罚.
        waitFor(() -> shown(risk).size() == 3);
        assertEquals(3, shown(risk).size());
        assertTrue(shown(risk).stream().allMatch(i -> "处罚".equals(((Information) i).getRiskType())));

        // back leaves the board: its cleanup runs while its views are still bound
        activity.onBackPressed();
        // Back on the board finishes the whole activity rather than popping a fragment.
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so the fragment's teardown executes; any exception thrown
        // there fails the test.
        board.pause().stop().destroy();
    }

    @Test
    public void theFilterButtonOpensTheConditionPanelAndItsChoiceIsTheBoardsFilter() throws Exception {
        UserSettings.setSignature("a-sign");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class).putExtra("tofragment", 3);
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        Screen.run(0);
        RiskFragment risk = find(activity.getSupportFragmentManager(), RiskFragment.class);
        waitFor(() -> !shown(risk).isEmpty());
        Screen.run(1000);

        Screen.click(risk.getView().findViewById(R.id.rl_filter));
        // The panel is a PopupWindow, found through the application shadow as the most recent one
        // shown.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        RecyclerView sections = panel.getContentView().findViewById(R.id.rv_condition_type);
        // Lets the panel's nested lists lay out, so getChildCount sees their rows.
        Screen.run(0);
        List<String> titles = new ArrayList<>();
        ConditionSelectView fine = null;
        // Walks every section row, collecting its title and looking for the condition view with
        // the target text. If several match, the last one wins. If none does, fine stays null and
        // the click below fails.
        for (int i = 0; i < sections.getChildCount(); i++) {
            titles.add(((TextView) sections.getChildAt(i).findViewById(R.id.tv_tittle)).getText().toString());
            RecyclerView shifts = sections.getChildAt(i).findViewById(R.id.rv_search_condition);
            for (int j = 0; j < shifts.getChildCount(); j++) {
                if ("罚款".contentEquals(((TextView) shifts.getChildAt(j)).getText())) fine = (ConditionSelectView) shifts.getChildAt(j);
            }
        }
        assertEquals(Arrays.asList("行政处罚", "监管处罚", "法律诉讼"), titles);
        Screen.click(fine);
        assertTrue(fine.isSelected());
        // Confirm must close the panel and hand the choice to the filter view. getConditions(0)
        // returns the first section's picks.
        Screen.click(panel.getContentView().findViewById(R.id.tv_ensure));
        assertFalse(panel.isShowing());
        assertEquals(Collections.singletonList("罚款"), ((RiskFilterView) risk.getView().findViewById(R.id.rfv_riskfilter)).getConditions(0));
        // Both the count and the type are polled together, since the narrowed request runs only
        // after the panel closes.
        waitFor(() -> shown(risk).size() == 3 && shown(risk).stream().allMatch(i -> "处罚".equals(((Information) i).getRiskType())));
        assertEquals(3, shown(risk).size());
    }
}
