/*
 * Serves a screen that shows user info, a red-dot state and game banners. View.requestGame takes
 * the same raw Map as Model.loadGameInfo. View's showUserInfo, showRedDot and showBanner take the
 * same payload types as Presenter's showUserInfo, showRedDot and onGameResult.
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.bean.RedDotResult;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface OrderContract {
    /**
     * Named View rather than View2 as in the other contracts here, so implementers refer to it as
     * OrderContract.View.
     */
    interface View extends BaseContract.BaseView {
        void requestGame(Map orderDatas);

        /**
         * position is a plain int. onGameResult takes the same pair.
         */
        void showBanner(BannerBean orderBean, int position);

        void refresh();

        void loadUserInfo();

        void clearCache();

        void showOrderEmpty();

        void showUserInfo(MineUserInfoBean.MineUserInfo mineUserInfo);

        void showRedDot(RedDotResult.RedDotData data);

        void showMessage(String errorMsg);
    }

    interface Presenter extends BaseContract.BaseErrorView {
        void showUserInfo(MineUserInfoBean.MineUserInfo headerInfo);

        void onGameResult(BannerBean listData, int position);

        void showRedDot(RedDotResult.RedDotData redDotData);

        /**
         * User-info failures arrive as a plain String message, the same type View.showMessage
         * takes.
         */
        void showUserInfoMessage(String errorMsg);
    }

    interface Model extends BaseContract.BasePresenter {
        /**
         * Only loadGameInfo takes a Map.
         */
        void loadUserInfo();

        void loadGameInfo(Map orderParams);

        void loadAccountInfo();

        void requestSign();
    }
}
