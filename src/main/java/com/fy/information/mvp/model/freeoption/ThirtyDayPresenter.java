/*
 * Requests one page of Information2 items for a cid from the risk-tracking endpoint with the
 * thirty flag set to true. A successful page goes to showResearchPage together with the
 * hasNextPage flag and the minimum sort for the next request. The request runs network-only with
 * caching off, keeps no handle, and a non-success reply is dropped without notifying the view.
 */
package com.fy.information.mvp.model.freeoption;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.ResearchContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ThirtyDayPresenter extends InteractPresenter<ResearchContract.ReferListPresenterApi> implements ResearchContract.ReferListModel {

    public ThirtyDayPresenter(ResearchContract.ReferListPresenterApi view) {
        super(view);
    }

    @Override
    public void loadResearch(long sort, String cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // sort 0 means the first page and is omitted; any other value is sent as a string, so 1520
        // becomes "1520".
        if(sort != 0){
            params.put("sort", String.valueOf(sort));
        }
        params.put("cid", cid);
        // thirty is added after cid and, like every parameter including sign, is encoded into the
        // setUrl key appended to the request URL.
        params.put("thirty",true);
        Call<BaseListBean<Information2>> call =  getApiService().getRiskTracking(params);
        new ApiRequest.Builder<BaseListBean<Information2>>()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setResponseCallback(t -> {
                    // View and status are tested together, and there is no early return before the
                    // request, so the request is sent even with no view attached and only its
                    // result is skipped.
                    if (getView() != null && isSuccess(t.getStatus())) {
                        final List<Information2> data = t.getData();
                        getView().showResearchPage(data, t.getPage().isHasNextPage(), t.getPage().getMiniSort());
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
