package com.fy.information.mvp.contract3;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.risk.RiskSpecialDetailContract;

import java.util.Map;

/**
 * Risk report detail: RiskReportDetailFragment → ChannelListPresenter → PunditSearchPresenter.
 * The screen names the first two roles through {@link RiskSpecialDetailContract}.
 */
public interface ArticleContract {
    /** The presenter: asked by the view, answered by the model. */
    interface ArticleViewContract extends RiskSpecialDetailContract.Presenter {
        void showRelationGroups(RelationGroupBean result);

        /**
         * Shares EmptyResult with showHistory, so the method called, not the payload type,
         * tells the two results apart.
         */
        void showFeed(EmptyResult result);

        void showHistory(EmptyResult result);
    }

    /** The view. */
    interface ArticleModelContract extends BaseContract.BaseErrorView {
        void showDetail(RelationGroupBean result);

        void onCollectResult(EmptyResult result);

        void onCancelCollectResult(EmptyResult result);
    }

    /** The model. */
    interface ArticlePresenterContract extends BaseContract.BasePresenter {
        void loadPunditSummary(Map params);

        void searchPundits(Map params, int pageType);

        void loadPunditSearchHistory(Map params, int pageType);
    }

}
