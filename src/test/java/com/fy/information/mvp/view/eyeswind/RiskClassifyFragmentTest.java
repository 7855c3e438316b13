/*
 * Robolectric tests of the risk class filter dialog, opened from the EyesWind tab's risk list and
 * from a stock page's risk list. withText searches a view tree depth-first for a TextView with the
 * exact text, and chip climbs from that text to the view directly inside the WordWrapView.
 * openList waits for the list and the class view before clicking its filter icon, and dialog waits
 * until the shown RiskClassifyFragment holds its chips. Each test clicks a chip, then tv_ensure,
 * and waits for the list to reach the expected size or risk type. The second test reopens the
 * dialog and clicks the same chip again to drop the choice.
 */
package com.fy.information.mvp.view.eyeswind;

import static com.fy.information.FeedFlow.find;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.openTab;
import static com.fy.information.mvp.view.eyeswind.EyesWindFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.freeoption.FreeOptionStockReviewFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.RiskClassifyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The risk class filter of the EyesWind tab's and the stock page's risk lists: their filter icon opens RiskClassifyFragment (the filter dialog). */
@RunWith(RobolectricTestRunner.class)
public class RiskClassifyFragmentTest {

    /**
     * Depth-first, with children in index order; returns the first match or null. Text is compared
     * through toString, so styled text matches by its characters alone.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The chip of a sub type: the row view the dialog's list put the sub type's text in. */
    private static View chip(RiskClassifyFragment dialog, String subType) {
        // Throws if no TextView has the sub type's text, since the null text is dereferenced, or
        // if no WordWrapView is above it.
        View text = withText(dialog.getView(), subType);
        while (!(text.getParent() instanceof com.fy.information.widgets.WordWrapView)) text = (View) text.getParent();
        return text;
    }

    /**
     * Waits for rows and a visible RiskClassifyView, whose filter icon is clicked; returns the
     * unfiltered list so callers can watch it change.
     */
    private static RiskResultFragment openList(MainActivity main) throws InterruptedException {
        EyesWindRiskFragment risk = find(main.getSupportFragmentManager(), EyesWindRiskFragment.class);
        RiskResultFragment all = find(risk.getChildFragmentManager(), RiskResultFragment.class);
        RiskClassifyView classes = risk.getView().findViewById(R.id.risk_classify_view);
        Screen.waitFor(() -> !shown(all, R.id.rv_risk).isEmpty() && classes.getVisibility() == View.VISIBLE);
        Screen.click(classes.getMFilter());
        return all;
    }

    /**
     * Waits for a shown dialog that already holds the 合同纠纷 chip, so chip() has the sub types to
     * search.
     */
    private static RiskClassifyFragment dialog(FragmentManager fm) throws InterruptedException {
        Screen.waitFor(() -> Screen.shown(fm, RiskClassifyFragment.class) != null
                && withText(Screen.shown(fm, RiskClassifyFragment.class).getView(), "合同纠纷") != null);
        return Screen.shown(fm, RiskClassifyFragment.class);
    }

    /**
     * Choosing 合同纠纷 leaves 3 rows, all of risk type 诉讼, and tv_ensure closes the dialog.
     */
    @Test
    public void aSubTypeChosenInTheFilterNarrowsTheRiskList() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(1);
        RiskResultFragment all = openList(main);
        RiskClassifyFragment dialog = dialog(main.getSupportFragmentManager());

        Screen.click(chip(dialog, "合同纠纷"));
        Screen.click(dialog.getView().findViewById(R.id.tv_ensure));
        Screen.waitFor(() -> shown(all, R.id.rv_risk).size() == 3);
        List<Information2> risks = shown(all, R.id.rv_risk);
        assertEquals(3, risks.size());
        assertTrue(risks.stream().allMatch(i -> "诉讼".equals(i.getRiskType())));
        // Null means no RiskClassifyFragment is shown any more.
        assertNull(Screen.shown(main.getSupportFragmentManager(), RiskClassifyFragment.class));
    }

    /**
     * 罚款 narrows the list to 3 rows; reopening and clicking 罚款 again brings back all 10, at least
     * one of them not 处罚.
     */
    @Test
    public void tappingAChosenSubTypeAgainDropsItAndTheWholeListComesBack() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = openTab(1);
        RiskResultFragment all = openList(main);
        RiskClassifyFragment dialog = dialog(main.getSupportFragmentManager());
        Screen.click(chip(dialog, "罚款"));
        Screen.click(dialog.getView().findViewById(R.id.tv_ensure));
        Screen.waitFor(() -> shown(all, R.id.rv_risk).size() == 3);

        // the dialog opens again with the choice made; a second tap on it drops it
        EyesWindRiskFragment risk = find(main.getSupportFragmentManager(), EyesWindRiskFragment.class);
        Screen.click(((RiskClassifyView) risk.getView().findViewById(R.id.risk_classify_view)).getMFilter());
        RiskClassifyFragment again = dialog(main.getSupportFragmentManager());
        assertNotNull(again);
        Screen.click(chip(again, "罚款"));
        Screen.click(again.getView().findViewById(R.id.tv_ensure));
        Screen.waitFor(() -> shown(all, R.id.rv_risk).size() == 10);
        assertEquals(10, shown(all, R.id.rv_risk).size());
        assertTrue(shown(all, R.id.rv_risk).stream().anyMatch(i -> !"处罚".equals(i.getRiskType())));
    }

    /**
     * Opens the stock page for fy0001 through mainFragment, not through a tab, and filters that
     * page's own risk list by 罚款 through cl_do_filter.
     */
    @Test
    public void theStockPagesRiskListFiltersThroughItsFilterButton() throws Exception {
        UserSettings.setSignature("a-sign");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.run(0);
        main.mainFragment.start(FreeOptionStockSwitchFragment.newInstance("fy0001"));
        FragmentManager fm = main.getSupportFragmentManager();
        Screen.waitFor(() -> find(find(fm, FreeOptionStockReviewFragment.class).getChildFragmentManager(), RiskResultFragment.class)
                .getView().findViewById(R.id.rl_filter).getVisibility() == View.VISIBLE);
        RiskResultFragment self = find(find(fm, FreeOptionStockReviewFragment.class).getChildFragmentManager(), RiskResultFragment.class);
        Screen.waitFor(() -> !shown(self, R.id.rv_risk).isEmpty());
        // The list starts with a row that is not 处罚, so the later all-处罚 check shows that the
        // filter changed the list.
        assertTrue(shown(self, R.id.rv_risk).stream().anyMatch(i -> !"处罚".equals(i.getRiskType())));

        // the finger swipes the stock's header away, up to the risk tabs
        ((android.support.design.widget.AppBarLayout) find(fm, FreeOptionStockReviewFragment.class).getView()
                .findViewById(R.id.abl_reputaion)).setExpanded(false, false);
        // The app bar was collapsed with no animation; a short run follows before cl_do_filter is
        // clicked.
        Screen.run(100);
        Screen.click(self.getView().findViewById(R.id.cl_do_filter));
        Screen.waitFor(() -> withText(Screen.shown(fm, RiskClassifyFragment.class).getView(), "罚款") != null);
        RiskClassifyFragment dialog = Screen.shown(fm, RiskClassifyFragment.class);
        Screen.click(chip(dialog, "罚款"));
        Screen.click(dialog.getView().findViewById(R.id.tv_ensure));
        // An empty list also satisfies allMatch, so the next line checks separately that rows are
        // left.
        Screen.waitFor(() -> shown(self, R.id.rv_risk).stream().allMatch(i -> "处罚".equals(i.getRiskType())));
        assertFalse(shown(self, R.id.rv_risk).isEmpty());
        assertTrue(shown(self, R.id.rv_risk).stream().allMatch(i -> "处罚".equals(i.getRiskType())));
    }
}
