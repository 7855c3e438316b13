/*
 * Groups the index screen's view, presenter and callback roles. The presenter loads, details and
 * saves from raw parameter maps. The callback reports a series, a detail or a summary, each typed
 * exactly like the matching view method, so results can go straight to the view.
 */
package com.fy.information.mvp.contract.analysis;

import com.fy.information.bean.ApiResponse;
import com.fy.information.bean.IndexSummary;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.Map;

public interface IndexContract {

    interface IndexView extends BaseView {
        void showIndexParams(Map params);

        void showIndex(ApiResponse<ApiResponse.IndexSeries> response);

        /**
         * Filter and sort reach the view as raw maps and have no counterpart in the callback, so
         * whatever sets them sits outside this callback.
         */
        void showIndexFilter(Map filter);

        void showIndexDetail(ApiResponse<ApiResponse.IndexDetail> response);

        void showIndexSort(Map sort);

        void showIndexSummary(IndexSummary summary);
    }

    interface IndexPresenter extends BasePresenter {
        void loadIndex(Map params);

        void loadIndexDetail(Map params);

        /**
         * Saving has no result method in the callback.
         */
        void saveIndex(Map params);
    }

    interface IndexCallback extends BaseErrorView {
        void onIndexLoaded(ApiResponse<ApiResponse.IndexSeries> response);

        void onIndexDetail(ApiResponse<ApiResponse.IndexDetail> response);

        void onIndexSummary(IndexSummary summary);
    }
}
