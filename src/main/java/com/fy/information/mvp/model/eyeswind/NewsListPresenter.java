/*
 * Presenter for a HolderDetailView that runs list and follow-state requests and hands the results
 * back to that view. Each method builds a parameter map that carries the user signature from
 * UserSettings, picks an ApiService call, and runs it through ApiRequest.Builder. Each request is
 * registered with the inherited compositeDisposable, and transport failures go to the inherited
 * errorConsumer. Every response callback first checks getView() again, because the view can be
 * null by the time the response arrives. List results reach the view through showDetailPage,
 * together with a has-next-page flag and the miniSort value to send back when asking for the next
 * page.
 */
package com.fy.information.mvp.model.eyeswind;

import android.util.Log;
import android.widget.Toast;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.EmptyInfo;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationListBean;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.eyeswind.HolderDetailContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.MapStringUtils;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * mvp网络请求
 *
 */
public class NewsListPresenter extends InteractPresenter<HolderDetailContract.HolderDetailView>
        implements HolderDetailContract.HolderDetailPresenter {

    public NewsListPresenter(HolderDetailContract.HolderDetailView holderView) {
        super(holderView);
    }

    /**
     * Fetches grouped information for the key userName and flattens the risk, special and news
     * groups into one list for the view. A miniSort of 0 marks the first page, so no sort
     * parameter is sent; any other value is sent as a string.
     */
    @Override
    public void removeDetail(long miniSort, String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("key", userName);
        if (miniSort != 0) params.put("sort", String.valueOf(miniSort));
        Call<InformationListBean> call = getApiService().getInformationGroups(params);
        // The request URL with the encoded parameters appended is given to setUrl, so requests
        // with different key or sort values get different URLs.
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                //风险 专题 新闻
                .setResponseType(InformationListBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<InformationListBean>() {
                    @Override
                    public void accept(InformationListBean data) throws Exception {
                        Log.e("aaa", "aaa");
                        if (getView() == null) {
                            return;
                        }
                        // Only a successful status produces output; on a failed status the view is
                        // told nothing.
                        if (isSuccess(data.getStatus())) {
                            List<Information2> infoList = new ArrayList<>();
                            List<Information2> risk = data.getData().getRiskDataList();
                            List<Information2> special = data.getData().getSpecialDataList();
                            List<Information2> news = data.getData().getNewsDataList();
                            // Each non-empty group is preceded by a header item with scene type 0
                            // and the group title; a null or empty group adds neither the header
                            // nor any items. For example, 2 risk items, no special items and 3
                            // news items give 7 entries: the risk header, 2 risk items, the news
                            // header and 3 news items.
                            if (risk != null && risk.size() > 0) {
                                Information2 riskInfo = new Information2();
                                riskInfo.setSceneType(0);
                                riskInfo.setTitle("风险");
                                infoList.add(riskInfo);
                                infoList.addAll(risk);
                            }
                            if (special != null && special.size() > 0) {
                                Information2 specialInfo = new Information2();
                                specialInfo.setSceneType(0);
                                specialInfo.setTitle("专题");
                                infoList.add(specialInfo);
                                infoList.addAll(special);
                            }
                            if (news != null && news.size() > 0) {
                                Information2 newsInfo = new Information2();
                                newsInfo.setSceneType(0);
                                newsInfo.setTitle("新闻");
                                infoList.add(newsInfo);
                                infoList.addAll(news);
                            }
                            // The grouped result is shown as a single page: hasNextPage is false
                            // and the miniSort passed is 0.
                            getView().showDetailPage(infoList, false, 0L);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();

    }
    //设置数据类型
    public List<Information2> applySceneType(List<Information2> information2List, int sceneType) {
        // Overwrites the scene type of every element in place and returns the same list instance,
        // not a copy; a null list throws NullPointerException.
        for (int i = 0; i < information2List.size(); i++) {
            information2List.get(i).setSceneType(sceneType);
        }
        return information2List;
    }
    /**
     * Toggles the follow state of the special whose id is passed as userName and sent as
     * specialId. When isFollowing is true it calls updateSpecialOff, otherwise updateSpecialOn.
     * Unlike the other requests here, no mode or cache flag is set, so ApiRequest's defaults
     * apply.
     */
    @Override
    public void loadDetail(int theme, String userName, boolean isFollowing) {
        Map<String, String> params = new HashMap<>();
        params.put("specialId", userName);
        params.put("sign", UserSettings.getSignature());
        Call<EmptyInfo> call = isFollowing ? getApiService().updateSpecialOff(params) :
                getApiService().updateSpecialOn(params);
        new ApiRequest.Builder().setCall(call)
                .setResponseType(EmptyInfo.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<EmptyInfo>() {
                    @Override
                    public void accept(EmptyInfo data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        // The view is updated only when the status is successful and the message
                        // is exactly "success!". Any other response shows the server message as a
                        // long toast through the application context. setDetailState receives
                        // theme and isFollowing exactly as they were passed in.
                        if (isSuccess(data.getStatus()) && data.getMessage().equals("success!")) {
                            getView().setDetailState(theme, isFollowing);
                        } else {
                            Toast.makeText(BaseApplication.appContext, data.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Searches risk-eye news for the key userName one page at a time. The view is checked before
     * the request as well as in the callback, so nothing is sent while no view is attached. Here
     * sort is stored as a Long rather than as a string.
     */
    @Override
    public void loadDetailByName(long miniSort, String userName) {
        if (getView() == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("key", userName);
        if (miniSort != 0) params.put("sort", miniSort);
        Call<BaseListBean<Information2>> call = getApiService().searchRiskEyeNews(params);
        // Unlike the sibling methods, the URL given to setUrl is the bare request URL followed by
        // "_sign_" and the signature, not the encoded parameter map.
        String callUrl = call.request().url().toString();
        new ApiRequest.Builder().setCall(call)
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setCacheEnabled(false)
                .setUrl(callUrl.concat("_sign_")
                        .concat(UserSettings.getSignature()))
                .setResponseCallback(new Consumer<BaseListBean<Information2>>() {
                    @Override
                    public void accept(BaseListBean<Information2> data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        // On success the page's next-page flag and miniSort are passed on so the
                        // caller can ask for the following page; on a failed status the server
                        // message is shown instead.
                        if (isSuccess(data.getStatus())) {
                            List<Information2> dataList = data.getData();
                            getView().showDetailPage(dataList, data.getPage().isHasNextPage(),
                                    data.getPage().getMiniSort());
                        } else {
                            getView().showDetailMessage(data.getMessage());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Same paging contract as loadDetailByName, using searchRisk. It has no view check
     * before the request and shows nothing on a failed status.
     */
    @Override
    public void updateDetail(long miniSort, String userName) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("key", userName);
        if (miniSort != 0) params.put("sort", String.valueOf(miniSort));
        Call<BaseListBean<Information2>> call = getApiService().searchRisk(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseListBean<Information2>>() {
                    @Override
                    public void accept(BaseListBean<Information2> data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus())) {
                            List<Information2> dataList = data.getData();
                            getView().showDetailPage(dataList, data.getPage().isHasNextPage(),
                                    data.getPage().getMiniSort());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Loads the general information list, paged only by miniSort; no key is sent. The Call is raw
     * here, so only the TypeToken and the Consumer state the BaseListBean<Information2> shape.
     */
    @Override
    public void loadDetailById(long miniSort) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        if (miniSort != 0) params.put("sort", String.valueOf(miniSort));
        Call call = getApiService().getInformationList(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseListBean<Information2>>() {
                    @Override
                    public void accept(BaseListBean<Information2> data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        // A failed status is dropped without telling the view.
                        if (isSuccess(data.getStatus())) {
                            List<Information2> dataList = data.getData();
                            getView().showDetailPage(dataList, data.getPage().isHasNextPage(),
                                    data.getPage().getMiniSort());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    /**
     * Fetches the information list for the key userName through getKeyInformationList. Unlike the
     * other paged methods here, sort is always sent, so a miniSort of 0 goes out as sort=0.
     */
    @Override
    public void saveDetail(long miniSort, String userName) {
        Map<String, String> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("key", userName);
        params.put("sort", String.valueOf(miniSort));
        Call<BaseListBean<Information2>> call = getApiService().getKeyInformationList(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(new TypeToken<BaseListBean<Information2>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseListBean<Information2>>() {
                    @Override
                    public void accept(BaseListBean<Information2> data) throws Exception {
                        if (getView() == null) {
                            return;
                        }
                        if (isSuccess(data.getStatus())) {
                            com.socks.library.KLog.e("accept");
                            List<Information2> dataList = data.getData();
                            getView().showDetailPage(dataList, data.getPage().isHasNextPage(),
                                    data.getPage().getMiniSort());
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
