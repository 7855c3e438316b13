/*
 * Checks the risk info page opened from the review page and the pages that lead on from it.
 * riskInfo waits for the review page, taps its risk link, starts the page's refresh by hand and
 * waits until its list has data. The period test drives the SpinnerViewPop popup, read through
 * Robolectric's latest PopupWindow, and checks the stock's own block for six months. One test
 * checks RiskPresenter alone against a dynamic proxy of its view; the others start the penalties
 * page or the dynamic risk list and count their rows.
 */
package com.fy.information.mvp.view.freeoption;

import static com.fy.information.mvp.view.freeoption.StockPageTest.find;
import static com.fy.information.mvp.view.freeoption.StockPageTest.openStock;
import static com.fy.information.mvp.view.freeoption.StockPageTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.Screen;
import com.fy.information.bean.PieStatistics;
import com.fy.information.bean.TimeRangeStats;
import com.fy.information.mvp.contract.detail.ReportDetailContract;
import com.fy.information.mvp.presenter2.RiskPresenter;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.widgets.SpinnerViewPop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The stock's risk info page (statistics with the 3/6/12-month switch) and its dynamic risk list. */
@RunWith(RobolectricTestRunner.class)
public class RiskInfoTest {

    /**
     * Data size of a BaseQuickAdapter list in the fragment's view; 0 while the fragment, its view
     * or its adapter is missing, or when the id is not a RecyclerView.
     */
    private static int items(Fragment f, int listId) {
        View list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
        if (!(list instanceof RecyclerView) || ((RecyclerView) list).getAdapter() == null) {
            return 0;
        }
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter()).getData().size();
    }

    /** Opens fy0001's stock page, taps its risk count and waits for the statistics. */
    private static Fragment riskInfo(FragmentManager fm) throws Exception {
        waitFor(() -> find(fm, FreeOptionStockReviewFragment.class) != null
                && find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.iv_free_option).getVisibility() == View.VISIBLE);
        Screen.click(find(fm, FreeOptionStockReviewFragment.class).getView().findViewById(R.id.to_risklist));
        waitFor(() -> find(fm, FreeOptionRiskInfoFragment.class) != null && find(fm, FreeOptionRiskInfoFragment.class).getView() != null);
        FreeOptionRiskInfoFragment info = (FreeOptionRiskInfoFragment) find(fm, FreeOptionRiskInfoFragment.class);
        // The page's refresh is started by hand, and the wait then needs at least one statistics
        // item in rv_item_list.
        info.onRefreshData(); // what the page's pull-to-refresh header starts
        waitFor(() -> items(info, R.id.rv_item_list) > 0);
        return info;
    }

    /**
     * Clicks the spinner and reads the labels of the popup it opened, each turned to text with
     * String.valueOf; every call opens the popup again, so it is the latest popup window.
     */
    private static List<String> popupChoices(SpinnerViewPop spinner) {
        Screen.click(spinner);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return names;
    }

    @Test
    public void choosingSixMonthsShowsThatPeriodAndOffersTheOtherTwo() throws Exception {
        MainActivity main = openStock("fy0001");
        Fragment info = riskInfo(main.getSupportFragmentManager());
        SpinnerViewPop spinner = info.getView().findViewById(R.id.spinnerView_pop);
        // Three months is the default, and the popup offers only the two periods not chosen.
        assertEquals("近三个月", spinner.getText());
        assertEquals(List.of("近六个月", "近十二个月"), popupChoices(spinner));

        // The popup from the last popupChoices call is still the latest, so its first row, 近六个月,
        // is the one tapped.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screen.tapItem(list, 0);
        Screen.run(10);
        assertEquals("近六个月", spinner.getText());
        assertEquals(List.of("近三个月", "近十二个月"), popupChoices(spinner));
        // fy0001's own risks of the last six months: one 处罚, one 业绩预警 (data/articles.json)
        PieStatistics.StatisticsBlock self = (PieStatistics.StatisticsBlock)
                ((BaseQuickAdapter<?, ?>) ((RecyclerView) info.getView().findViewById(R.id.rv_item_list)).getAdapter()).getData().get(0);
        assertEquals(2, self.getCount());
    }

    @Test
    public void eachPeriodShowsItsOwnBlocksAndAnyOtherFallsBackToThreeMonths() {
        List<Integer> shown = new ArrayList<>();
        // A dynamic proxy stands in for the view: every method returns null, and only
        // setReportErrorPair calls are recorded, by the count of the block passed first.
        ReportDetailContract.RiskInfoView view = (ReportDetailContract.RiskInfoView) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ReportDetailContract.RiskInfoView.class}, (p, m, args) -> {
                    if (m.getName().equals("setReportErrorPair")) {
                        shown.add(((PieStatistics.StatisticsBlock) args[0]).getCount());
                    }
                    return null;
                });
        TimeRangeStats stats = new TimeRangeStats();
        stats.setThreeMonths(pie(3));
        stats.setSixMonths(pie(6));
        stats.setYear(pie(12));
        RiskPresenter presenter = new RiskPresenter(view);
        // showReportItem shows the three-month block first; then 12 and 6 pick the year and six
        // months, and 5, which matches no period, falls back to three months, giving 3, 12, 6, 3.
        presenter.showReportItem(stats);
        presenter.getReportCount(12);
        presenter.getReportCount(6);
        presenter.getReportCount(5);
        assertEquals(List.of(3, 12, 6, 3), shown);
    }

    /**
     * Only the self block's count tells the periods apart; the refer block is left empty.
     */
    private static PieStatistics pie(int selfCount) {
        PieStatistics pie = new PieStatistics();
        PieStatistics.StatisticsBlock self = new PieStatistics.StatisticsBlock();
        self.setCount(selfCount);
        pie.setSelf(self);
        pie.setRefer(new PieStatistics.StatisticsBlock());
        return pie;
    }

    @Test
    public void thePenaltiesListShowsOnlyTheStocksPenalties() throws Exception {
        // built as its host, RiskInfoPagerAdapter, builds its second page: newInstance(cid, 15) and the
        // host's go-to-top listener
        MainActivity main = openStock("fy0003");
        FreeOptionRiskInfoFragment page = FreeOptionRiskInfoFragment.newInstance("fy0003", 15);
        // Both listener callbacks are empty, as the test only reads the page's list.
        page.setScrollStateListener(new com.fy.information.mvp.view.base.listener.ViewListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        });
        main.mainFragment.start(page);
        FragmentManager fm = main.getSupportFragmentManager();
        waitFor(() -> find(fm, FreeOptionRiskInfoFragment.class) != null && find(fm, FreeOptionRiskInfoFragment.class).getView() != null);
        FreeOptionRiskInfoFragment penalties = (FreeOptionRiskInfoFragment) find(fm, FreeOptionRiskInfoFragment.class);
        penalties.onRefreshData();
        waitFor(() -> items(penalties, R.id.rv_item_list) > 0);
        // fy0003 has a penalty (r01) and a lawsuit (r07)
        List<?> shown = ((BaseQuickAdapter<?, ?>) ((RecyclerView) penalties.getView().findViewById(R.id.rv_item_list)).getAdapter()).getData();
        // The page built with 15 lists a single row, the penalty, leaving the lawsuit out.
        assertEquals(1, shown.size());
        assertEquals("南川能源收到证监局行政处罚决定书", ((com.fy.information.bean.Information) shown.get(0)).getTitle());
    }

    @Test
    public void theDynamicRiskListShowsTheStocksRisks() throws Exception {
        MainActivity main = openStock("fy0001");
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment info = riskInfo(fm);
        Screen.click(info.getView().findViewById(R.id.to_risklist_layout));
        waitFor(() -> find(fm, FreeOptionRiskListFragment.class) != null && find(fm, FreeOptionRiskListFragment.class).getView() != null);
        FreeOptionRiskListFragment list = (FreeOptionRiskListFragment) find(fm, FreeOptionRiskListFragment.class);
        // Like the other pages, the list's refresh is started by hand before its rows are counted.
        list.onRefreshData();
        waitFor(() -> items(list, R.id.rv_item_list) > 0);
        // fy0001's risk articles: r05 and r11
        assertEquals(2, items(list, R.id.rv_item_list));
    }
}
