package com.fy.information.mvp.contract3;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Risk news detail: RiskNewsDetailFragment → TypedMapPresenter → PunditFeedPresenter.
 */
public interface ReadContract {
    /** The presenter: asked by the view, answered by the model. */
    interface ReadViewContract extends BaseContract.BaseView {
        void loadPunditStats(Map params);

        void loadPunditFeed(Map params, int pageType);

        void loadPunditHistory(Map params, int pageType);

        void showRelationGroups(RelationGroupBean result);

        /**
         * Shares EmptyResult with showHistory, so the method called, not the payload type,
         * tells the two results apart.
         */
        void showFeed(EmptyResult result);

        void showHistory(EmptyResult result);
    }

    /** The view. */
    interface ReadModelContract extends BaseContract.BaseErrorView {
        void onDetailLoaded(RelationGroupBean result);

        void onCollectSuccess(EmptyResult result);

        void onCancelCollectSuccess(EmptyResult result);
    }

    /** The model. */
    interface ReadPresenterContract extends BaseContract.BasePresenter {
        void loadPunditStats(Map params);

        void loadPunditFeed(Map params, int pageType);

        void loadPunditHistory(Map params, int pageType);
    }

}
