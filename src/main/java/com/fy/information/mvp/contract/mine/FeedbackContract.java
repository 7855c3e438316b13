package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.SubscribeInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Feedback contract: typed results for the feedback info and item, plus Map-driven loads.
 */
public interface FeedbackContract {

    interface View2 extends BaseContract.BaseView{

        void showFeedbackList(Map mineFeedbackMaps);

        void showFeedback(SubscribeInfo infoItemContent);

        void showFeedbackItem(BaseBean mineFeedbackItems);

        /**
         * No payload for the empty state.
         */
        void showFeedbackEmpty();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onFeedback(SubscribeInfo infoItemContent);

        void onFeedbackItem(BaseBean mineFeedbackItems);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Takes no arguments, unlike loadFeedbackItems.
         */
        void loadFeedbackTypes();

        void loadFeedbackItems(Map mineFeedbackMaps);

    }

}
