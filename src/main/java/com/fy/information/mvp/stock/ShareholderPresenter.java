/*
 * Links a TrendCallback view with a VideoPresenter model. showTrendParams asks the model to load,
 * and showTrendFilter asks it to save. showTrend and showTrendDetail carry Question and
 * AnswerResult responses back to the view. Each call is dropped when its target is null.
 */
package com.fy.information.mvp.stock;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.TrendContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.info.VideoPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ShareholderPresenter extends BasePresenter implements TrendContract.TrendView {


    public ShareholderPresenter(TrendContract.TrendCallback callback) {
        super(callback);
    }

    @Override
    public void showTrendParams(Map params) {
        if (model != null) {
            ((TrendContract.TrendPresenter) model).loadTrend(params);
        }
    }

    @Override
    public void showTrend(ApiResponse<ApiResponse.Question> result) {
        if (getView() != null)
            ((TrendContract.TrendCallback) getView()).onTrendLoaded(result);
    }

    /**
     * Forwards to the model's saveTrend rather than loadTrend.
     */
    @Override
    public void showTrendFilter(Map params) {
        if (model != null) {
            ((TrendContract.TrendPresenter) model).saveTrend(params);
        }
    }

    @Override
    public void showTrendDetail(ApiResponse<ApiResponse.AnswerResult> result) {
        // Extra results go to onTrendDetail, apart from the main results in showTrend.
        if (getView() != null)
            ((TrendContract.TrendCallback) getView()).onTrendDetail(result);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * Built with this presenter as its view; both request methods cast model to this type.
     */
    public TrendContract.TrendPresenter newModel() {
        return new VideoPresenter(this);
    }

}
