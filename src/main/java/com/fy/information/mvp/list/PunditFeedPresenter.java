/*
 * Serves a ReadViewContract with three requests: relation groups from getRelationGroups, and
 * EmptyResult replies from the collect and uncollect endpoints routed to showFeed and showHistory.
 * The caller builds every parameter map and chooses the mode for the two EmptyResult calls, which
 * always run with caching off. Each callback forwards the reply only while a view is attached, and
 * failures of any call go to the inherited errorConsumer.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract3.ReadContract.ReadPresenterContract;
import com.fy.information.mvp.contract3.ReadContract.ReadViewContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

public class PunditFeedPresenter extends BasePresenter<ReadViewContract> implements ReadPresenterContract {

    public PunditFeedPresenter(ReadViewContract view) {
        super(view);
    }


    /**
     * Neither mode nor cache flag is set, so the builder's defaults decide both; the map is sent
     * exactly as given.
     */
    @Override
    public void loadPunditStats(Map map) {
        Call<RelationGroupBean> apiCall = getApiService().getRelationGroups(map);
        new ApiRequest.Builder()
                .setCall(apiCall)
                .setResponseType(RelationGroupBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<RelationGroupBean>() {
                    @Override
                    public void accept(RelationGroupBean o) throws Exception {
                        handleStats(o);
                    }

                    // Returns the whole RelationGroupBean to the view, status included, without
                    // inspecting it.
                    public void handleStats(RelationGroupBean relationGroupBean) {
                        if (getView() != null) {
                            getView().showRelationGroups(relationGroupBean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadPunditFeed(Map map, int mode) {
        // The builder receives the request URL with MapStringUtils.encodeMap(map) appended, so two
        // calls with different maps produce different strings.
        Call apiCall = getApiService().collect(map);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setUrl(apiCall.request().url() + MapStringUtils.encodeMap(map))
                .setResponseType(EmptyResult.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult o) throws Exception {
                        handleFeed(o);
                    }

                    // The reply is forwarded without looking at any status field.
                    public void handleFeed(EmptyResult response) throws Exception {
                        if (getView() != null) {
                            getView().showFeed(response);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();

    }

    /**
     * Mirrors loadPunditFeed against the uncollect endpoint; its reply goes to showHistory instead
     * of showFeed.
     */
    @Override
    public void loadPunditHistory(Map map, int mode) {
        Call apiCall = getApiService().uncollect(map);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(apiCall)
                .setCacheEnabled(false)
                .setUrl(apiCall.request().url() + MapStringUtils.encodeMap(map))
                .setResponseType(EmptyResult.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<EmptyResult>() {
                    @Override
                    public void accept(EmptyResult o) throws Exception {
                        handleHistory(o);
                    }

                    public void handleHistory(EmptyResult response) throws Exception {
                        if (getView() != null) {
                            getView().showHistory(response);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }
}
