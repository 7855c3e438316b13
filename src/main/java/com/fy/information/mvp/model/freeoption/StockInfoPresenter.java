/*
 * Loads and changes data for one stock's detail screen and passes each result to the attached
 * StockView. Each public method builds a Retrofit call. Most send the stored signature as "sign"
 * and the stock code as "cid". The call runs through ApiRequest.Builder in network-only mode, its
 * subscription is registered in compositeDisposable, and network failures go to the shared
 * errorConsumer. The methods share no state beyond the view and compositeDisposable, so they can
 * be called in any order. follow and unfollow also post sticky CompanyResult events on the default
 * EventBus so other subscribers learn of the change.
 */
package com.fy.information.mvp.model.freeoption;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskClassify;
import com.fy.information.bean.RiskNumResult;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.event.CompanyResult;
import com.fy.information.mvp.contract.detail.StockContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class StockInfoPresenter extends BasePresenter<StockContract.StockView> implements StockContract.StockPresenter {

    public StockInfoPresenter(StockContract.StockView view) {
        super(view);
    }

    @Override
    public void loadStock(String code) {
        // Without a view nothing is sent at all. The callback checks the view again because
        // getView() is looked up afresh when the response arrives.
        if (getView() == null) {
            return;
        }

        // loadStock, follow, unfollow, share and openDetail all send this same two-entry map: the
        // signature under "sign" and the stock code under "cid".
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        Call<StockQuotaBean> quotaCall = getApiService().getStockQuota(params);
        new ApiRequest.Builder()
                .setCall(quotaCall).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(StockQuotaBean.class).setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new io.reactivex.functions.Consumer<StockQuotaBean>() {
                    @Override
                    public void accept(StockQuotaBean bean) throws Exception {
                        onQuotaLoaded(bean);
                    }

                    private void onQuotaLoaded(StockQuotaBean bean) throws Exception {
                        if (getView() != null) {
                            // A success status shows the quote data. Any other status passes the
                            // server's message to showError. If the view is gone by then, the
                            // result is dropped.
                            if (isSuccess(bean.getStatus())) {
                                getView().showQuota(bean.getData());
                            } else {
                                getView().showError(bean.getMessage());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void openDetail(String code) {
        // Unlike loadStock, this method sends the request even when no view is attached; the view
        // is only checked once the response is handled.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        Call<BaseListBean<Information2>> listCall = getApiService().getStockInformation(params);
        // This is the only request in this class with caching enabled. It also passes a URL string
        // made of the call's request URL followed by MapStringUtils.encodeMap of the same
        // parameters.
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(listCall)
                .setCacheEnabled(true)
                .setUrl(listCall.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType()).setListener(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer<BaseListBean<Information2>>() {
                    @Override
                    public void accept(BaseListBean<Information2> page) throws Exception {
                        onDetailLoaded(page);
                    }

                    private void onDetailLoaded(BaseListBean<Information2> page) throws Exception {
                        // Only a successful, non-null, non-empty list reaches the view. A failure
                        // status, null data or an empty list is dropped silently, so the view
                        // keeps whatever it already shows.
                        if (isSuccess(page.getStatus()) && page.getData() != null && page.getData().size() > 0) {
                            if (getView() != null)
                                getView().showInfoList(page.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void submitFilter(Map<String, Object> params) {
        // Nothing is added to the caller's map, so no signature is inserted here and the map is
        // sent exactly as given.
        Call<BaseListBean<Information2>> listCall = getApiService().filterInformation(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(listCall)
                .setCacheEnabled(false)
                .setUrl(listCall.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer<BaseListBean<Information2>>() {
                    @Override
                    public void accept(BaseListBean<Information2> page) throws Exception {
                        onFilterLoaded(page);
                    }

                    private void onFilterLoaded(BaseListBean<Information2> page) throws Exception {
                            if (getView() != null && isSuccess(page.getStatus())) {
                                // The view receives the items together with the next-page flag and
                                // the miniSort value from the response's paging info. A failure
                                // status is dropped without notifying the view.
                                getView().showPage(page.getData(), page.getPage().isHasNextPage(), page.getPage().getMiniSort());
                        }

                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void follow(String code) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        Call<BaseInstanceBean<StockItem>> followCall = getApiService().followStock(params);
        new ApiRequest.Builder()
                .setCall(followCall).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseInstanceBean.class).setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new io.reactivex.functions.Consumer<BaseInstanceBean<StockItem>>() {
                    @Override
                    public void accept(BaseInstanceBean<StockItem> result) throws Exception {
                        onFollowResult(result);
                    }

                    private void onFollowResult(BaseInstanceBean<StockItem> result) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(result.getStatus())) {
                                // The sticky post, tagged 4, carries the returned StockItem, so a
                                // subscriber that registers later still receives the most recent
                                // one. The event is posted before the view is updated. A failure
                                // status only shows the server message as a warning.
                                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CompanyResult(4, result.getData()));
                                getView().showLoading();
                            }  else {
                                getView().showWarning(result.getMessage());
                            }
                        }

                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void unfollow(String code) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        // The response is a list bean, and its response type is given as the raw
        // BaseListBean.class.
        Call<BaseListBean<StockItem>> unfollowCall = getApiService().unfollowStock(params);
        new ApiRequest.Builder()
                .setCall(unfollowCall).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseListBean.class).setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new io.reactivex.functions.Consumer<BaseListBean<StockItem>>() {
                    @Override
                    public void accept(BaseListBean<StockItem> stockItemBaseListBean) throws Exception {
                        onUnfollowResult(stockItemBaseListBean);
                    }

                    private void onUnfollowResult(BaseListBean<StockItem> result) throws Exception {
                        if (getView() != null) {
                            if (isSuccess(result.getStatus())) {
                                // The event is tagged 5 and carries the returned list data. It is
                                // posted only on success and only while a view is attached; after
                                // posting, the view switches to its empty state.
                                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CompanyResult(5, result.getData()));
                                getView().showEmpty();
                            }  else {
                                getView().showWarning(result.getMessage());
                            }
                        }

                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void share(String code) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cid", code);
        // share requests the risk number for the code. A success status passes the data to
        // showStockInfo, and any other status is dropped.
        Call<RiskNumResult> riskCall = getApiService().getRiskNum(params);
        new ApiRequest.Builder()
                .setCall(riskCall).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(RiskNumResult.class).setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new io.reactivex.functions.Consumer<RiskNumResult>() {
                    @Override
                    public void accept(RiskNumResult risk) throws Exception {
                        onRiskLoaded(risk);
                    }

                    private void onRiskLoaded(RiskNumResult risk) throws Exception {
                        if (getView() != null && isSuccess(risk.getStatus())) {
                            getView().showStockInfo(risk.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void refresh() {
        // This request has no parameters and no signature, and it is sent without first checking
        // for a view.
        Call<BaseListBean<RiskClassify>> riskCall = getApiService().getRiskClassify();
        new ApiRequest.Builder()
                .setCall(riskCall).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<RiskClassify>>(){}.getType())
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setOnSuccess(new io.reactivex.functions.Consumer<BaseListBean<RiskClassify>>() {
                    @Override
                    public void accept(BaseListBean<RiskClassify> page) throws Exception {
                        onRefreshLoaded(page);
                    }

                    private void onRefreshLoaded(BaseListBean<RiskClassify> page) throws Exception {
                        // No status check is made here, so the data is passed to showRiskLevels
                        // whenever a view is attached, even if the server reported a failure.
                        if (getView() != null) {
                            getView().showRiskLevels(page.getData());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
