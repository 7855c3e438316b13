/*
 * Declares the valuation screen's roles. The presenter loads from a raw map, and the callback and
 * view share the ApiResponse of PrizeData type, so a loaded result can go from callback to view
 * unchanged.
 */
package com.fy.information.mvp.contract.analysis;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.Map;

public interface ValuationContract {

    interface ValuationView extends BaseView {
        void showValuationParams(Map params);

        void showValuation(ApiResponse<ApiResponse.PrizeData> response);
    }

    interface ValuationPresenter extends BasePresenter {
        void loadValuation(Map params);
    }

    interface ValuationCallback extends BaseErrorView {
        void onValuationLoaded(ApiResponse<ApiResponse.PrizeData> response);
    }
}
