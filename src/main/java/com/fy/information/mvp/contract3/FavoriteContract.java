/*
 * Declares the favorites roles: a load call takes only a raw parameter map, with no page type, and
 * the reply returns through showFavorites as a RiskEyeResponse.
 */
package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface FavoriteContract {
    /**
     * Declares both the load request and the showFavorites callback that the model side also
     * declares.
     */
    interface FavoriteViewContract extends BaseContract.BaseView {
        void loadFavorites(Map params);

        void showFavorites(RiskEyeResponse response, long type);
    }

    interface FavoriteModelContract extends BaseContract.BaseErrorView {
        /**
         * The result callback adds a long type to the response.
         */
        void showFavorites(RiskEyeResponse response, long type);
    }

    interface FavoritePresenterContract extends BaseContract.BasePresenter {
        void loadFavorites(Map params);
    }

}
