/*
 * Presenter for a company screen that fetches two kinds of data through the API service.
 * loadCompany gets a RelationResult for the view's header, and refreshCompany gets an
 * InformationList for the view's items together with the request's sort value. Both wrap their
 * retrofit Call in an ApiRequest that shares the inherited compositeDisposable and errorConsumer,
 * and both deliver results only while a view is attached.
 */
package com.fy.information.mvp.model.home;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.InformationList;
import com.fy.information.bean.RelationResult;
import com.fy.information.mvp.contract.home.CompanyContract;
import com.fy.information.mvp.interact.InteractPresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

public class FeedPresenter extends InteractPresenter<CompanyContract.CompanyView> implements CompanyContract.CompanyPresenter {


    public FeedPresenter(CompanyContract.CompanyView mView) {
        super(mView);
    }

    @Override
    public void loadCompany(Map params, int mode) {
        // Relation data is requested with caching off, so only the caller's mode shapes how this
        // request runs.
        Call<RelationResult> call = getApiService().getCompanyRelation(params);

        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(call)
                .setCacheEnabled(false)
                .setResponseType(RelationResult.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The builder's Consumer is raw, so the result arrives as Object and is
                        // cast to the class passed to setResponseType.
                        onResult((RelationResult) o);
                    }

                    public void onResult(RelationResult bean) throws Exception {
                        // The view may detach while the call is in flight, so the header is
                        // updated only if a view remains.
                        if (getView() != null) {
                            getView().showCompanyHeader(bean);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void refreshCompany(final Map params, int mode) {
        // params must hold a String or nothing under "sort", or this cast throws. A missing or
        // empty sort enables caching: sort "" gives true, sort "12" gives false.
        String sort = (String) params.get("sort");
        boolean cacheEnable = TextUtils.isEmpty(sort);
        Call<InformationList> call = getApiService().getCompanyInformationList(params);

        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(call)
                .setCacheEnabled(cacheEnable)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(InformationList.class)
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((InformationList) o);
                    }

                    public void onResult(InformationList response) throws Exception {
                        Log.e("aaa","aaa");
                            if (getView() != null) {
                                getView().showCompanyItem(response, sort);
                            }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }


}
