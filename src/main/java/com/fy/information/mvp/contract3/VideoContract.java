package com.fy.information.mvp.contract3;

import com.fy.information.bean.PunishmentInfo;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface VideoContract {
    /**
     * The presenter; the screen also holds it as its BasePresenter (createPresenter).
     */
    interface VideoViewContract extends BaseContract.BaseView, BaseContract.BasePresenter {
        void loadVideos(Map params, int pageType);

        void showPunishment(PunishmentInfo information);
    }

    /**
     * The screen receives showPunishment. The model side only accepts loadVideos.
     */
    interface VideoModelContract extends BaseContract.BaseErrorView {
        void showPunishment(PunishmentInfo information);
    }

    interface VideoPresenterContract extends BaseContract.BasePresenter {
        void loadVideos(Map params, int pageType);
    }

}
