package com.fy.information.mvp.contract3;

import com.fy.information.bean.InformationPageList;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface TopicContract {
    interface TopicViewContract extends BaseContract.BaseView {
        void loadTopics(Map params, int pageType);
    }

    interface TopicModelContract extends BaseContract.BaseErrorView {
        void loadTopics(Map params, int pageType);

        /**
         * Takes a String type, while the matching request used an int pageType.
         */
        void showTopic(InformationPageList page, String type);
    }

    interface TopicPresenterContract extends BaseContract.BasePresenter {
        void showTopic(InformationPageList page, String type);
    }

}
