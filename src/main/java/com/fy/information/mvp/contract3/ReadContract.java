package com.fy.information.mvp.contract3;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface ReadContract {
    interface ReadViewContract extends BaseContract.BaseView {
        void loadRead(Map params);

        void loadReadList(Map params, int pageType);

        void loadMoreReadList(Map params, int pageType);
    }

    /**
     * Each request here also appears on the view side. The three show methods match the presenter
     * side one to one.
     */
    interface ReadModelContract extends BaseContract.BaseErrorView {
        void loadRead(Map params);

        void showReadResult(EmptyResult result);

        void loadReadList(Map params, int pageType);

        void loadMoreReadList(Map params, int pageType);

        void showRelationGroups(RelationGroupBean result);

        /**
         * Shares EmptyResult with showReadResult, so the method called, not the payload type,
         * tells the two results apart.
         */
        void showMoreReadResult(EmptyResult result);
    }

    interface ReadPresenterContract extends BaseContract.BasePresenter {
        void showReadResult(EmptyResult result);

        void showRelationGroups(RelationGroupBean result);

        void showMoreReadResult(EmptyResult result);
    }

}
