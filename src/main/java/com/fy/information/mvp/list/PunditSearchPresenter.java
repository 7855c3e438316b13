/*
 * Handles an ArticleViewContract through three requests: a summary of relation groups, a search
 * that calls the collect endpoint and a history load that calls uncollect. The caller supplies
 * every parameter map and the mode for the last two calls. Those two always disable caching and
 * hand their EmptyResult replies to showFeed and showHistory. Replies are forwarded only while a
 * view is attached, and call failures go to the inherited errorConsumer.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.mvp.contract3.ArticleContract.ArticlePresenterContract;
import com.fy.information.mvp.contract3.ArticleContract.ArticleViewContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

public class PunditSearchPresenter extends BasePresenter<ArticleViewContract> implements ArticlePresenterContract {

    public PunditSearchPresenter(ArticleViewContract view) {
        super(view);
    }

    /**
     * The summary request sets no mode or cache flag, so both come from the builder's defaults.
     */
    @Override
    public void loadPunditSummary(Map parameters) {
        Call<RelationGroupBean> apiCall = getApiService().getRelationGroups(parameters);
        new ApiRequest.Builder()
                .setCall(apiCall)
                .setResponseType(RelationGroupBean.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<RelationGroupBean>() {
                    @Override
                    public void accept(RelationGroupBean o) throws Exception {
                        handleSummary(o);
                    }

                    // The whole RelationGroupBean is forwarded, status included.
                    public void handleSummary(RelationGroupBean relationGroupBean) {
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
    public void searchPundits(Map map, int mode) {
        // The request URL plus MapStringUtils.encodeMap(map) is handed to setUrl, giving each
        // distinct parameter set its own string.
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
                        handleResults(o);
                    }

                    // The reply is shown as the feed without any status check.
                    public void handleResults(EmptyResult response) throws Exception {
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
     * Same setup as searchPundits, but against the uncollect endpoint, with the reply going to
     * showHistory.
     */
    @Override
    public void loadPunditSearchHistory(Map map, int mode) {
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
