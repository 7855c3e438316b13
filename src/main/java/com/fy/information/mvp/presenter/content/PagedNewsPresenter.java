/*
 * Loads one page of the goods list for a VideoContract view and passes the page index back with
 * each result. Failures are routed through onPagedError, which treats a failing first page
 * differently from later ones.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.news.VideoContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;

public class PagedNewsPresenter extends BasePresenter<VideoContract.View2> implements VideoContract.Model {

    public PagedNewsPresenter(VideoContract.View2 view) {
        super(view);
    }

    @Override
    public void loadVideos(Map params) {
        // Captured as a final local so the error path can compare it with FIRST_PAGE_INDEX. A
        // missing key or a non-Integer value throws at this line.
        final int pageIndex = (int) params.get("pageIndex");
        final Call<BaseListBean<GoodsBean>> call = getApiService().getGoodsList(params);
        new ApiRequest.Builder<BaseListBean<GoodsBean>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseListBean<GoodsBean>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseListBean<GoodsBean>>() {
                    @Override
                    public void accept(BaseListBean<GoodsBean> response) throws Exception {
                        if (getView() == null) return;
                        getView().showVideos(response, pageIndex);
                    }
                })
                .setOnError(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPagedError(pageIndex, (Throwable) o);
                    }
                })
                .build()
                .execute();
    }

    /**
     * With a view attached, a first-page failure calls showError2 and then showError, while any
     * other page calls only showError. With no view, nothing happens.
     */
    private void onPagedError(int pageIndex, Throwable t) throws Exception {
        if (getView() == null) return;
        if (pageIndex == AppConstants.FIRST_PAGE_INDEX) {
            getView().showError2(t);
        }
        getView().showError(t);
    }
}
