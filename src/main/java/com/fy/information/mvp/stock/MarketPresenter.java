/*
 * Sends chart parameters to an ArticlePresenter model and passes the ChartSeries response to a
 * ChartCallback view, skipping each forward when its target is null.
 */
package com.fy.information.mvp.stock;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ChartContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.info.ArticlePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class MarketPresenter extends BasePresenter implements ChartContract.ChartView {

    public MarketPresenter(ChartContract.ChartCallback callback) {
        super(callback);
    }

    @Override
    public void showChartParams(Map params) {
        if (model != null) {
            ((ChartContract.ChartPresenter) model).loadChart(params);
        }
    }

    @Override
    public void showChart(ApiResponse<ApiResponse.ChartSeries> result) {
        if (getView() != null)
            ((ChartContract.ChartCallback) getView()).onChartLoaded(result);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * Creates the model with this presenter as its ChartView; showChartParams casts model to this
     * type.
     */
    public ChartContract.ChartPresenter newModel() {
        return new ArticlePresenter(this);
    }
}
