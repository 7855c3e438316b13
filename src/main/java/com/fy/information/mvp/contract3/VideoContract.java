package com.fy.information.mvp.contract3;

import com.fy.information.bean.PunishmentInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface VideoContract {
    interface VideoViewContract extends BaseContract.BaseView {
        void loadVideos(Map params, int pageType);

        void showPunishment(PunishmentInfo information);
    }

    /**
     * Accepts loadVideos and receives showPunishment. The presenter side only receives
     * showPunishment.
     */
    interface VideoModelContract extends BaseContract.BaseErrorView {
        void loadVideos(Map params, int pageType);

        void showPunishment(PunishmentInfo information);
    }

    interface VideoPresenterContract extends BaseContract.BasePresenter {
        void loadVideos(Map params, int pageType);
    }

}
