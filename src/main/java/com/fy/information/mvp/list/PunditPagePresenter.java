/*
 * Loads pages of a risk-eye list for a CommentViewContract and hands each reply to showComments
 * along with the page's sort value, so the view can tell a first page from a later one.
 */
package com.fy.information.mvp.list;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract3.CommentContract.CommentPresenterContract;
import com.fy.information.mvp.contract3.CommentContract.CommentViewContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;

import retrofit2.Call;

public class PunditPagePresenter extends BasePresenter<CommentViewContract> implements CommentPresenterContract {

    public PunditPagePresenter(CommentViewContract view) {
        super(view);
    }

    @Override
    public void loadComments(Map map, int mode) {
        // The cast unboxes the map's sort entry, so the map must hold a Long there. A missing
        // entry throws NullPointerException and an Integer throws ClassCastException.
        final long sort = (long) map.get("sort");
        // only the first page (sort == 0) is cached
        boolean cacheEnabled = sort == 0;

        // The request URL with the encoded map appended is handed to the builder, so a first page
        // requested with different other parameters gives a different string.
        Call apiCall = getApiService().getRiskEyeList(map);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(apiCall)
                .setCacheEnabled(cacheEnabled)
                .setUrl(apiCall.request().url() + MapStringUtils.encodeMap(map))
                .setResponseType(RiskEyeResponse.class)
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<RiskEyeResponse>() {
                    @Override
                    public void accept(RiskEyeResponse o) throws Exception {
                        handleResponse(o);
                    }

                    public void handleResponse(RiskEyeResponse response) {
                        if (getView() != null) {
                            getView().showComments(response, sort);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

}
