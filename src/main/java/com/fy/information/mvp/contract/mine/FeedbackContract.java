/*
 * Ties a settings load and save together across View2, Presenter and Model. View2.saveSubscribes
 * and Model.updateSettings take the same raw Map. The SubscribeInfo and BaseBean results appear
 * both on View2 (showFeedback, showFeedbackItem) and on Presenter (onSubscribeLoaded,
 * onLoadFailed).
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.SubscribeInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface FeedbackContract {

    interface View2 extends BaseContract.BaseView{

        void saveSubscribes(Map mineFeedbackMaps);

        void showFeedback(SubscribeInfo infoItemContent);

        void showFeedbackItem(BaseBean mineFeedbackItems);

        /**
         * No payload: the signature is added by the model.
         */
        void loadSubscribes();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onSubscribeLoaded(SubscribeInfo infoItemContent);

        /**
         * A failure arrives as a BaseBean, not as a Throwable or a message String.
         */
        void onLoadFailed(BaseBean mineFeedbackItems);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Takes no arguments, unlike updateSettings.
         */
        void loadSettings();

        void updateSettings(Map mineFeedbackMaps);

    }

}
