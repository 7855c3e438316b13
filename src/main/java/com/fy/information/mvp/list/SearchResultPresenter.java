/*
 * Runs a search described by a caller-supplied parameter map and passes the InformationPage
 * response to the view, together with the sort value from that map. Whether a sort is present
 * decides caching: unsorted searches are cached under a key built from the request URL plus the
 * encoded map, while sorted ones are built with caching disabled. The caller's mode goes straight
 * to ApiRequest.
 */
package com.fy.information.mvp.list;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.InformationPage;
import com.fy.information.mvp.contract3.TopicContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

/**
 * Presenter for search result.
 */
public class SearchResultPresenter extends BasePresenter<TopicContract.TopicViewContract> implements TopicContract.TopicPresenterContract{
    public SearchResultPresenter(TopicContract.TopicViewContract view) {
        super(view);
    }

    @Override
    public void loadSearchResults(Map task, int mode) {
        // The map must hold a String, or nothing, under sort; any other type fails this cast with
        // a ClassCastException before a request is built.
        final String sort = (String) task.get("sort");
        // A null or empty sort counts as the default ordering and is the only case cached, so a
        // request with any non-empty sort is built with caching disabled.
        boolean shouldCache = TextUtils.isEmpty(sort);
        if (shouldCache) {
            // Cancel pending requests
            compositeDisposable.release();
        }
        Call call = getApiService().getInformationPage(task);

        new ApiRequest.Builder().setMode(mode)
                .setCall(call)
                .setCacheEnabled(shouldCache)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(task))
                .setResponseType(InformationPage.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer() {
                    @Override
                    public void accept(Object whatever) throws Exception {
                        handleResult((InformationPage) whatever);
                    }

                    public void handleResult(InformationPage response) {
                        if (getView() != null) {
                            // sort is captured as a final local so the callback can hand it back,
                            // letting the view tell which ordering the results belong to.
                            getView().showSearchResults(response, sort);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }
}
