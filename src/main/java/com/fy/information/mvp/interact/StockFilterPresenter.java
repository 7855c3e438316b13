/*
 * Issues two kinds of risk report requests for a company id, a filtered information list and
 * time-range statistics. Results go to the ReportDetailContract.RiskInfoPresenter it was built
 * with, which acts as its view. Each kind keeps one live disposable: a new call disposes the
 * previous one, then stores the new one and registers it through compositeDisposable.addListener,
 * so an older request of the same kind stops before its successor starts. Both success handlers
 * use isSuccess to choose between showing the data and showing the server's message.
 */
package com.fy.information.mvp.interact;

import android.text.TextUtils;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InformationList2;
import com.fy.information.bean.InformationPageList;
import com.fy.information.bean.TimeRangeStats;
import com.fy.information.mvp.contract.detail.ReportDetailContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.UserSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class StockFilterPresenter extends InteractPresenter<ReportDetailContract.RiskInfoPresenter> implements ReportDetailContract.RiskModel {
    private io.reactivex.disposables.Disposable subscription, detailSubscription;

    public StockFilterPresenter(ReportDetailContract.RiskInfoPresenter view) {
        super(view);
    }

    @Override
    public void loadReportTags(String userKey, List<String> penalty, List<String> supervise,
                               List<String> risk, String sort) {
        Map<String, Object> param = new HashMap<>();
        param.put("sign", UserSettings.getSign());
        param.put("cid", userKey);
        // Only non-empty lists are added, and the penalty list is sent under the key "punish". For
        // example, penalty [x], supervise empty and risk null give {punish: [x]}. With all three
        // empty, an empty map is still sent.
        Map<String, List<String>> condition = new HashMap<>();
        if (supervise != null && !supervise.isEmpty()) {
            condition.put("supervise", supervise);
        }
        if (penalty != null && !penalty.isEmpty()) {
            condition.put("punish", penalty);
        }
        if (risk != null && !risk.isEmpty()) {
            condition.put("risk", risk);
        }
        param.put("condition", condition);

        // "0" means the default order, so no sort is sent
        if (!TextUtils.isEmpty(sort) && !sort.equals("0")) {
            param.put("sort", sort);
        }
        Call call = getApiService().getRiskInformationList(param);
        // Only set after an earlier list request; that earlier subscription is disposed before the
        // field is overwritten below.
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = new ApiRequest.Builder().setCall(call).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(InformationPageList.class)
                .setCompositeDisposable(compositeDisposable).setCacheEnabled(false)
                .setOnSuccess((io.reactivex.functions.Consumer<InformationPageList>) this::onStocksLoaded)
                .setOnError(errorConsumer)
                .build()
                .execute();
        compositeDisposable.addListener(subscription);
    }

    private void onStocksLoaded(InformationPageList page) throws Exception {
        if (getView() != null) {
            if (isSuccess(page.getStatus())) {
                // Besides the items, the view gets the mini sort taken from the page part of the
                // response.
                getView().showReportInformation(page.getData(), page.getPage().getMiniSort());
            } else {
                getView().showReportMessage(page.getMessage());
            }
        }
    }

    @Override
    public void loadReportDetail(String id, String type) {
        Map<String, Object> param = new HashMap<>();
        param.put("sign", UserSettings.getSign());
        param.put("cid", id);
        Call call = getApiService().getTimeRangeStats(param);
        // This follows the list request's pattern with its own field, so a detail request never
        // cancels a list request, nor the other way round.
        if (detailSubscription != null) {
            detailSubscription.dispose();
        }
        detailSubscription = new ApiRequest.Builder().setCall(call).setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(BaseInstanceBean.class)
                .setCompositeDisposable(compositeDisposable).setCacheEnabled(false)
                .setOnSuccess((io.reactivex.functions.Consumer<BaseInstanceBean>) this::onDetailLoaded)
                .setOnError(errorConsumer)
                .build()
                .execute();
        compositeDisposable.addListener(detailSubscription);
    }

    private void onDetailLoaded(BaseInstanceBean infoBean) throws Exception {
        com.socks.library.KLog.e("aaa", "aaaa");
        if (getView() != null) {
            // On success the data is cast to TimeRangeStats for the view; otherwise the server's
            // message is shown through showReportError.
            if (isSuccess(infoBean.getStatus())) {
                getView().showReportItem((TimeRangeStats) infoBean.getData());
            } else {
                getView().showReportError(infoBean.getMessage());
            }
        }
    }
}
