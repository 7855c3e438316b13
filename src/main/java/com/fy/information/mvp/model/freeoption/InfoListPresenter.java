/*
 * Fetches pages of Information2 items for one cid from three endpoints: loadManager uses the
 * announcement list, updateManager the research list and saveManager the news list. A successful
 * page from any of them goes to the same showManagerPage callback with the hasNextPage flag and
 * the minimum sort value. The caller pages by passing that sort back in. Zero means the first
 * page, and then no sort parameter is sent. All three requests run network-only with caching off,
 * and none keeps a handle to cancel an earlier request.
 */
package com.fy.information.mvp.model.freeoption;

import android.util.Log;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information2;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.ManagerContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class InfoListPresenter extends InteractPresenter<ManagerContract.ArticleListPresenterApi> implements ManagerContract.ArticleListModel {

    public InfoListPresenter(ManagerContract.ArticleListPresenterApi view) {
        super(view);
    }

    @Override
    public void loadManager(long sort, String cid) {
        // Returns before building the request if no view is attached; saveManager has no such
        // early check and relies only on the test in its callback.
        if (getView() == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        // sort 0 marks the first page, so the parameter is left out; for example, sort 1520 adds
        // sort=1520 as a long, while saveManager adds the same value as a string.
        if(sort != 0){
            params.put("sort", sort);
        }
        params.put("cid", cid);
        Call<BaseListBean<Information2>> call =  getApiService().getAnnouncementListV2(params);
        // The request URL, read from the Call before execution, is joined with "_sign_" and the
        // signature to form the key given to setUrl.
        String url = call.request().url().toString();
        new ApiRequest.Builder<BaseListBean<Information2>>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setUrl(url.concat("_sign_").concat(UserSettings.getSignature()))
                .setResponseCallback(t -> {
                    Log.e("aaa", "aaa");
                    if (getView() != null) {
                        // A non-success status shows the server message through showManagerError
                        // instead of a page.
                        if (isSuccess(t.getStatus())) {
                            final List<Information2> data = t.getData();
                            getView().showManagerPage(data, t.getPage().isHasNextPage(), t.getPage().getMiniSort());
                        } else {
                            getView().showManagerError(t.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void updateManager(long sort, String cid) {
        if (getView() == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if(sort != 0){
            params.put("sort", sort);
        }
        params.put("cid", cid);
        // Same flow as loadManager against the research-list endpoint; results go to the same view
        // callbacks as announcements.
        Call<BaseListBean<Information2>> call =  getApiService().getResearchListV2(params);
        String url = call.request().url().toString();
        new ApiRequest.Builder<BaseListBean<Information2>>()
                .setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setCacheEnabled(false)
                .setUrl(url.concat("_sign_").concat(UserSettings.getSignature()))
                .setResponseCallback(t -> {
                    if (getView() != null) {
                        if (isSuccess(t.getStatus())) {
                            final List<Information2> data = t.getData();
                            getView().showManagerPage(data, t.getPage().isHasNextPage(), t.getPage().getMiniSort());
                        } else {
                            getView().showManagerError(t.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void saveManager(long sort, String cid) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if(sort != 0){
            // Here sort goes in as a string, and the whole params map, signature included, is
            // encoded and appended to the request URL to form the setUrl key.
            params.put("sort", String.valueOf(sort));
        }
        params.put("cid", cid);
        Call<BaseListBean<Information2>> call =  getApiService().getNewsListV2(params);
        new ApiRequest.Builder<BaseListBean<Information2>>()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setResponseCallback(t -> {
                    // A failure status is dropped without notice here, unlike loadManager and
                    // updateManager, which report it through showManagerError.
                    if (getView() != null && isSuccess(t.getStatus())) {
                        final List<Information2> data = t.getData();
                        getView().showManagerPage(data, t.getPage().isHasNextPage(), t.getPage().getMiniSort());
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
