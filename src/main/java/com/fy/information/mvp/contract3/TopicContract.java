package com.fy.information.mvp.contract3;

import com.fy.information.bean.InformationPage;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface TopicContract {
    /**
     * The presenter; the screen also holds it as its BasePresenter (createPresenter).
     */
    interface TopicViewContract extends BaseContract.BaseView, BaseContract.BasePresenter {
        void loadSearchResults(Map params, int mode);

        /**
         * Takes a String sort, while the matching request used an int mode.
         */
        void showSearchResults(InformationPage page, String sort);
    }

    interface TopicModelContract extends BaseContract.BaseErrorView {
        void showRisks(InformationPage page, String sort);
    }

    interface TopicPresenterContract extends BaseContract.BasePresenter {
        void loadSearchResults(Map params, int mode);
    }

}
