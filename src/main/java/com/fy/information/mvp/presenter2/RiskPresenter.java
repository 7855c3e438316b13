/*
 * Drives a risk report view through two flows. The first is a paged Information list keyed by
 * lastSort. showReportTags resets lastSort to 0 and requests a first page; showReportErrorTags
 * requests from the current lastSort. The model answers through showReportInformation, which
 * merges the page and then stores lastId as the next lastSort. The second flow is a self and
 * related statistics pair: showReportItem caches a TimeRangeStats, getReportCount changes
 * monthRange and redraws from that cache, and both pass through showReportPair. The pair's titles
 * come from string resources loaded at construction.
 */
package com.fy.information.mvp.presenter2;

import android.content.res.Resources;

import com.fy.information.R;
import com.fy.information.bean.Information;
import com.fy.information.bean.PieStatistics.StatisticsBlock;
import com.fy.information.bean.TimeRangeStats;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ReportDetailContract.RiskInfoPresenter;
import com.fy.information.mvp.contract.detail.ReportDetailContract.RiskInfoView;
import com.fy.information.mvp.contract.detail.ReportDetailContract.RiskModel;
import com.fy.information.mvp.interact.StockFilterPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;
import com.fy.information.mvp.view.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class RiskPresenter extends FeedPresenter implements RiskInfoPresenter {

    /**
     * Fetched once from the application context and used for the pair titles.
     */
    private Resources resources;

    /**
     * Null until showReportItem runs; getReportCount shows nothing until all three ranges are
     * present.
     */
    private TimeRangeStats statistics;

    // range in months: 3, 6 or 12
    private int monthRange = 3;

    private List<Information> items = new ArrayList<>();

    /**
     * 0 marks a first page; each response handled while a view is attached replaces it with
     * lastId.
     */
    private long lastSort;

    public RiskPresenter(RiskInfoView view) {
        super(view);
        resources = BaseApplication.appContext.getResources();
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    @Override
    public void showReportTags(String id, List<String> ids, List<String> tags, List<String> times) {
        if (model != null) {
            // Resetting here makes the response replace the held list rather than extend it.
            this.lastSort = 0L;
            ((RiskModel) model).loadReportTags(id, ids, tags, times, String.valueOf(this.lastSort));
        }
    }

    @Override
    public void showReportErrorTags(String id, List<String> ids, List<String> tags, List<String> times) {
        if (model != null) {
            ((RiskModel) model).loadReportTags(id, ids, tags, times, String.valueOf(this.lastSort));
        }
    }

    @Override
    public void showReportDetail(String title, String url) {
        if (model != null) {
            ((RiskModel) model).loadReportDetail(title , url);
        }
    }

    @Override
    public void showReportInformation(List<Information> informations, long lastId) {
        if (getView() != null) {
            boolean hasMore;
            // More pages are assumed only when the page is non-empty, its size is a multiple of
            // 10, and its last sort is nonzero. For example, 20 items with a last sort of 5 gives
            // true, while 15 items, or 10 items with a last sort of 0, gives false.
            if (informations != null && !informations.isEmpty() && informations.size() % 10 == 0
                    && informations.get(informations.size() - 1).getSort() != 0
                    ) {
                hasMore = true;
            } else hasMore = false;
            // The clear runs before the emptiness check, so an empty first page also empties the
            // held list.
            if (lastSort == 0) items.clear();
            if (informations != null && !informations.isEmpty()) {
                items.addAll(informations);
                ((RiskInfoView) getView()).setReportErrorItems(copyItems(items),  hasMore);
                if (!hasMore) {
                    // On the last page the flag is true for 3 or fewer held items and false from 4
                    // upward.
                    if (items.size() <= 3) {
                        ((RiskInfoView) getView()).setReportErrorVisible(true);
                    } else {
                        ((RiskInfoView) getView()).setReportErrorVisible(false);
                    }
                }
            } else {
                // For an empty page, hideReportError runs when nothing is held; after earlier
                // pages the flag is set to false.
                if (items.isEmpty()) ((RiskInfoView) getView()).hideReportError();
                else {
                    if (lastSort != 0) {
                        //自动置隐
                        ((RiskInfoView) getView()).setReportErrorVisible(false);
                    } else {
                        ((RiskInfoView) getView()).onFinish();
                    }
                }
            }
            // This is stored after the checks above, so they still see the cursor of the request
            // being answered.
            lastSort = lastId;
        }
    }

    /**
     * The view receives a separate list from the one that later pages are added to.
     */
    private List<Information> copyItems(List<Information> items) {
        List<Information> another = new ArrayList<>();
        another.addAll(items);
        return another;
    }

    @Override
    public void showReportPair(StatisticsBlock self, StatisticsBlock refer) {
        if (getView() != null) {
            // Counts start at 0, so a null block counts as empty.
            int selfAmount = 0;
            int referAmount = 0;
            if (self != null) {
                self.setStatisticsTitle(resources.getString(R.string.self_risk));
                selfAmount = self.getCount();
            }
            if (refer != null) {
                refer.setStatisticsTitle(resources.getString(R.string.relevent_risk));
                referAmount = refer.getCount();
            }
            // The view is hidden when both counts are 0; self 0 with refer 2 still shows the pair.
            if ((self == null && refer == null) || (selfAmount == 0 && referAmount == 0)) {
                ((RiskInfoView) getView()).hideReportError();
            } else {
                ((RiskInfoView) getView()).setReportErrorPair(self, refer);
            }
        }
    }

    @Override
    public void getReportCount(int monthRange) {
        // The range is stored before the cache check, so a later showReportItem uses it.
        this.monthRange = monthRange;
        if (statistics == null || statistics.getThreeMonths() == null
                || statistics.getSixMonths() == null || statistics.getYear() == null)
            return;
        switch (monthRange) {
            case 3:
                showReportPair(statistics.getThreeMonths().getSelf(), statistics.getThreeMonths().getRefer());
                break;
            case 6:
                showReportPair(statistics.getSixMonths().getSelf(), statistics.getSixMonths().getRefer());
                break;
            case 12:
                showReportPair(statistics.getYear().getSelf(), statistics.getYear().getRefer());
                break;
            // Any range other than 3, 6 or 12 falls back to three months.
            default:
                showReportPair(statistics.getThreeMonths().getSelf(), statistics.getThreeMonths().getRefer());
        }
    }

    @Override
    public void showReportMessage(String message) {
        if (getView() != null) {
            //自动置隐
            if (lastSort == 0) {
                ((RiskInfoView) getView()).hideReportError();
            } else {
                ((RiskInfoView) getView()).setReportErrorVisible(false);
            }
        }
    }

    @Override
    public void showReportError(String message) {
        if (getView() != null) {
            ((RiskInfoView) getView()).hideReportError();
        }
    }

    @Override
    public void showReportItem(TimeRangeStats statistics) {
        // The statistics are cached even when incomplete, but the pair is drawn only once all
        // three ranges exist.
        this.statistics = statistics;
        if (statistics == null || statistics.getThreeMonths() == null
                || statistics.getSixMonths() == null || statistics.getYear() == null)
            return;
        // Uses the same range-to-block choice as getReportCount, including the three-month
        // fallback.
        if (3 == monthRange) {
            showReportPair(statistics.getThreeMonths().getSelf(), statistics.getThreeMonths().getRefer());
        } else if (6 == monthRange) {
            showReportPair(statistics.getSixMonths().getSelf(), statistics.getSixMonths().getRefer());
        } else if (12 == monthRange) {
            showReportPair(statistics.getYear().getSelf(), statistics.getYear().getRefer());
        } else {
            showReportPair(statistics.getThreeMonths().getSelf(), statistics.getThreeMonths().getRefer());
        }
    }

    public RiskModel newModel() {
        return new StockFilterPresenter(this);
    }
}
