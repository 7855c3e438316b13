/*
 * Loads a page of RiskEyeResponse data through getRiskEyePage and hands it, together with the
 * request's sort value, to the FavoriteViewContract so the view can tell which page the reply
 * belongs to.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract3.FavoriteContract.FavoritePresenterContract;
import com.fy.information.mvp.contract3.FavoriteContract.FavoriteViewContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;

import java.util.Map;

import retrofit2.Call;

public class PunditDetailPresenter extends BasePresenter<FavoriteViewContract>
        implements FavoritePresenterContract {

    public PunditDetailPresenter(FavoriteViewContract view) {
        super(view);
    }


    @Override
    public void loadFavorites(Map parameters) {
        // The sort entry must be a Long or absent. Absent gives null, which is passed on to
        // showFavorites unchanged, and another boxed type such as Integer throws
        // ClassCastException here.
        final Long sort = (Long) parameters.get("sort");

        Call<RiskEyeResponse> apiCall = getApiService().getRiskEyePage(parameters);
        new ApiRequest.Builder()
                .setCall(apiCall)
                .setResponseType(RiskEyeResponse.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<RiskEyeResponse>() {
                    @Override
                    public void accept(RiskEyeResponse o) throws Exception {
                        handleResponse(o);
                    }

                    public void handleResponse(RiskEyeResponse response) throws Exception {
                        if (getView() != null) {
                            getView().showFavorites(response, sort);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();

    }

}
