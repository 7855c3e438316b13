/*
 * Passes valuation requests from a ValuationCallback view to a BannerPresenter model and hands the
 * loaded PrizeData response back to the view, skipping either call when its target is null.
 */
package com.fy.information.mvp.stock;

import com.fy.information.bean.ApiResponse;
import com.fy.information.mvp.contract.analysis.ValuationContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.presenter.info.BannerPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class FundPresenter extends BasePresenter implements ValuationContract.ValuationView {


    public FundPresenter(ValuationContract.ValuationCallback callback) {
        super(callback);
    }

    @Override
    public void showValuationParams(Map params) {
        if (model != null) {
            ((ValuationContract.ValuationPresenter) model).loadValuation(params);
        }
    }

    @Override
    public void showValuation(ApiResponse<ApiResponse.PrizeData> result) {
        if (getView() != null)
            ((ValuationContract.ValuationCallback) getView()).onValuationLoaded(result);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * The cast in showValuationParams relies on model being the object built here, created with
     * this presenter as its view.
     */
    public ValuationContract.ValuationPresenter newModel() {
        return new BannerPresenter(this);
    }

}
