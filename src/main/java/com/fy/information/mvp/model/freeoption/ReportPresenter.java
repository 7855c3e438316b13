/*
 * Presenter for a CapitalContract view that loads pages of the user's stock list and runs two
 * other requests. One of them also broadcasts a successful result on the EventBus; the other hands
 * its EmptyResult straight to the view. The caller builds every parameter map, which is passed
 * unchanged to the API and also encoded into the URL given to ApiRequest. None of these methods
 * checks the view before sending, and the view gets each response whatever its status.
 */
package com.fy.information.mvp.model.freeoption;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.CompanyResult;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.CapitalContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

/**
 * mvp网络请求
 *
 */
public class ReportPresenter extends BasePresenter<CapitalContract.FreeOptionPresenter>
        implements CapitalContract.StatisticsModel {

    public ReportPresenter(CapitalContract.FreeOptionPresenter capitalView) {
        super(capitalView);
    }

    /**
     * params must hold an Integer under "pageIndex"; a missing key makes the unboxing throw
     * NullPointerException, and a non-Integer value throws ClassCastException. Caching is enabled
     * only for the page whose index equals AppConstants.currentTab. For example, with currentTab
     * 1, page 1 is cacheable and page 2 is not. The ApiRequest mode is chosen by the caller.
     */
    @Override
    public void loadCapitalPage(Map params, int mode) {
        int pageIndex = (Integer) params.get("pageIndex");
        boolean isFirstPage = pageIndex == AppConstants.currentTab;
        Call<StockItemListBean> call = getApiService().getSelfStockList(params);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(call)
                .setCacheEnabled(isFirstPage)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(StockItemListBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<StockItemListBean>() {
                    @Override
                    public void accept(StockItemListBean data) throws Exception {
                        // The pageIndex read before the request is passed along so the view knows
                        // which page the items belong to.
                        if (getView() != null) {
                            getView().showCapitalItems(data, pageIndex);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }

    /**
     * Sends the caller's params to deleteSelfStocks, network-only and uncached.
     */
    @Override
    public void loadCapital(Map params) {
        Call<BaseListBean<StockItem>> call = getApiService().deleteSelfStocks(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(BaseListBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseListBean<StockItem>>() {
                    @Override
                    public void accept(BaseListBean<StockItem> data) throws Exception {
                        // Only a successful status posts a sticky CompanyResult with code 5 and
                        // the returned list, so subscribers that register later still receive it.
                        // The view is given the response whatever its status.
                        if (isSuccess(data.getStatus())) {
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CompanyResult(5, data.getData()));
                        }
                        if (getView() != null) {
                            getView().showCapitalList(data);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Sends the caller's params to getCapitalResult, network-only and uncached. The EmptyResult is
     * forwarded to showCapital without a status check.
     */
    @Override
    public void updateCapital(Map params) {
        Call<EmptyResult> call = getApiService().getCapitalResult(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(EmptyResult.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult data) throws Exception {
                        if (getView() != null) {
                            getView().showCapital(data);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
