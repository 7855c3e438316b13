/*
 * Declares the trend screen's roles. The presenter loads and saves from raw maps. The callback
 * reports a Question response and an AnswerResult detail, each typed like the matching view
 * method. The view also takes params and filter maps directly.
 */
package com.fy.information.mvp.contract.analysis;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.Map;

public interface TrendContract {

    interface TrendView extends BaseView {
        void showTrendParams(Map params);

        void showTrend(ApiResponse<ApiResponse.Question> response);

        void showTrendFilter(Map filter);

        void showTrendDetail(ApiResponse<ApiResponse.AnswerResult> response);
    }

    interface TrendPresenter extends BasePresenter {
        void loadTrend(Map params);

        /**
         * Like loadTrend, saving takes an untyped map, so the compiler does not check its keys or
         * values.
         */
        void saveTrend(Map params);
    }

    interface TrendCallback extends BaseErrorView {
        void onTrendLoaded(ApiResponse<ApiResponse.Question> response);

        void onTrendDetail(ApiResponse<ApiResponse.AnswerResult> response);
    }
}
