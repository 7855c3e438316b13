/*
 * Pages forecast items for a code in blocks of 10 through a ShareholderPresenter model, with
 * getForecastCountBy choosing loadForecast or updateForecast by isConsensus. showForecast appends
 * each page to pageItems and updates the view, and pageNum advances only when another full page is
 * expected.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.ForecastBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ForecastContract;
import com.fy.information.mvp.model.freeoption.ShareholderPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public class PagedForecastPresenter extends BasePresenter implements ForecastContract.ForecastView {

    public PagedForecastPresenter(ForecastContract.ForecastErrorView forecastUI) {
        super(forecastUI);
    }

    public ForecastContract.ForecastPresenter buildRequestModel() {
        return new ShareholderPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    /**
     * Page to request next, starting at 1 and recomputed from the cached count.
     */
    private int pageNum = 1;

    private List<ForecastBean.ForecastItem> pageItems = new LinkedList<>();

    @Override
    public int getForecastCountBy(String code, boolean isConsensus) {
        // Both branches send the same code and page; only the model method differs.
        if (isConsensus) {
            ((ForecastContract.ForecastPresenter) model).loadForecast(code, this.pageNum);
        }else{
            ((ForecastContract.ForecastPresenter) model).updateForecast(code, this.pageNum);
        }
        return this.pageNum;
    }

    @Override
    public void showForecast(List<ForecastBean.ForecastItem> fundItems) {
        if (getView() == null)return;

        if (fundItems != null && fundItems.size() != 0) {
            pageItems.addAll(fundItems);
        }

        boolean hasMore = false;
        // Page 1 always reports no more pages, so hasMore stays false and pageNum remains 1
        // afterwards however many items arrive.
        if(this.pageNum == 1){
            ((ForecastContract.ForecastErrorView) getView()).setForecastErrorItems(pageItems,false);
        }else{
            // Later pages report more when the cached total is a multiple of 10, e.g. 20 gives
            // true and the next page becomes 20/10+1 = 3.
            if (fundItems != null && fundItems.size() != 0) {
                if ((pageItems.size() %10) == 0) {
                    hasMore = true;
                }
            }
            ((ForecastContract.ForecastErrorView) getView()).setForecastErrorItems(pageItems,hasMore);
        }

        if (hasMore) {
            this.pageNum = (pageItems.size() / 10) + 1;
        }
    }

    @Override
    public void showForecastState(String newsTitle) {
        if (getView() == null)return;

        ((ForecastContract.ForecastErrorView) getView()).showForecastErrorMessage(newsTitle);
        ((ForecastContract.ForecastErrorView) getView()).hideForecastError();
    }

    @Override
    public int getForecastCount() {
        return this.pageNum;
    }
}
