/*
 * Declares the risk-report roles on top of ArticleContract, so each one also carries the collect
 * and like actions. RiskModel, an ArticlePresenter, loads tags from a code, three string lists and
 * a source, or a detail from a code and a url. RiskInfoPresenter, an ArticleView, shows time-range
 * stats, a retail and market pie pair, tags, counted information and errors. RiskInfoView, an
 * ArticleErrorView, sets error items, the pair and visibility, and adds onFinish.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.Information;
import com.fy.information.bean.PieStatistics;
import com.fy.information.bean.TimeRangeStats;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

public interface ReportDetailContract {


    interface RiskInfoPresenter extends ArticleContract.ArticleView {
        void getReportCount(int type);

        void showReportItem(TimeRangeStats reportBean);

        void showReportPair(PieStatistics.StatisticsBlock retail, PieStatistics.StatisticsBlock market);

        void showReportMessage(String msg);

        void showReportDetail(String code, String title);

        /**
         * Takes the same code and three lists as loadReportTags, minus the source, as does
         * showReportErrorTags.
         */
        void showReportTags(String code, List<String> tags, List<String> tips, List<String> types);

        void showReportInformation(List<Information> list, long count);

        void showReportError(String message);

        void showReportErrorTags(String code, List<String> tags, List<String> tips, List<String> types);
    }

    interface RiskModel extends ArticleContract.ArticlePresenter {
        void loadReportTags(String code, List<String> tags, List<String> tips, List<String> types, String source);

        void loadReportDetail(String code, String url);
    }

    interface RiskInfoView extends ArticleContract.ArticleErrorView {
        void hideReportError();

        void setReportErrorItems(List<Information> list, boolean isFailure);

        void setReportErrorPair(PieStatistics.StatisticsBlock retail, PieStatistics.StatisticsBlock market);

        void setReportErrorVisible(boolean visible);

        void onFinish();
    }
}
