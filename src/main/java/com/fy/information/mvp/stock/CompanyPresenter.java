/*
 * Bridges an index screen's IndexCallback view and a CommentPresenter model. Three request methods
 * forward parameter maps to the model as loadIndex, loadIndexDetail and saveIndex calls. Three
 * result methods hand series, detail and summary data to the view. Each call is skipped when its
 * target is null.
 */
package com.fy.information.mvp.stock;

import com.fy.information.bean.ApiResponse;
import com.fy.information.bean.IndexSummary;
import com.fy.information.mvp.contract.analysis.IndexContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.info.CommentPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class CompanyPresenter extends BasePresenter implements IndexContract.IndexView {

    public CompanyPresenter(IndexContract.IndexCallback callback) {
        super(callback);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * The casts to IndexContract.IndexPresenter in the request methods rely on model being the
     * object built here.
     */
    public IndexContract.IndexPresenter newModel() {
        return new CommentPresenter(this);
    }

    @Override
    public void showIndexParams(Map params) {
        if (model != null) {
            ((IndexContract.IndexPresenter) model).loadIndex(params);
        }
    }

    @Override
    public void showIndex(ApiResponse<ApiResponse.IndexSeries> result) {
        if (getView() != null)
            ((IndexContract.IndexCallback) getView()).onIndexLoaded(result);
    }

    @Override
    public void showIndexFilter(Map params) {
        if (model != null) {
            ((IndexContract.IndexPresenter) model).loadIndexDetail(params);
        }
    }

    @Override
    public void showIndexDetail(ApiResponse<ApiResponse.IndexDetail> result) {
        // Detail results arrive apart from the series in showIndex.
        if (getView() != null)
            ((IndexContract.IndexCallback) getView()).onIndexDetail(result);
    }


    /**
     * Unlike the other two requests, this one calls the model's saveIndex rather than a load
     * method.
     */
    @Override
    public void showIndexSort(Map params) {
        if (model != null) {
            ((IndexContract.IndexPresenter) model).saveIndex(params);
        }
    }

    /**
     * Summary data goes to its own view callback, separate from the series and detail results.
     */
    @Override
    public void showIndexSummary(IndexSummary data) {
        if (getView() != null)
            ((IndexContract.IndexCallback) getView()).onIndexSummary(data);
    }

}
