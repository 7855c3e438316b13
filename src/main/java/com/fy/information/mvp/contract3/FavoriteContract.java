package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface FavoriteContract {
    interface FavoriteViewContract extends BaseContract.BaseView {
        void loadFavorites(Map params);

        void showFavorites(RiskEyeResponse response, long type);
    }

    interface FavoriteModelContract extends BaseContract.BaseErrorView {
        /**
         * Loading takes only the parameter map, with no page type. The result callback adds a long
         * type.
         */
        void loadFavorites(Map params);

        void showFavorites(RiskEyeResponse response, long type);
    }

    interface FavoritePresenterContract extends BaseContract.BasePresenter {
        void loadFavorites(Map params);
    }

}
