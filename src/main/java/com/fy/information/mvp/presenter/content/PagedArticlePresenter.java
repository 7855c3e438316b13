/*
 * Loads one page of goods search results for a GalleryContract view. loadGallery reads pageIndex
 * from the caller's params, sends the params to searchGoods, and returns the page together with
 * its index to showGallery. Errors are handled here instead of by the inherited errorConsumer, so
 * a failing first page can be told apart from a later one.
 */
package com.fy.information.mvp.presenter.content;

import io.reactivex.functions.Consumer;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.news.GalleryContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.mvp.api.ApiRequest;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import retrofit2.Call;

public class PagedArticlePresenter extends BasePresenter<GalleryContract.View2> implements GalleryContract.Model {

    public PagedArticlePresenter(GalleryContract.View2 view) {
        super(view);
    }

    @Override
    public void loadGallery(Map params) {
        // Read before the call so both callbacks can capture it. A missing or non-Integer
        // pageIndex throws at this line.
        final int pageIndex = (int) params.get("pageIndex");
        final Call<BaseListBean<GoodsBean>> call = getApiService().searchGoods(params);
        new ApiRequest.Builder<BaseListBean<GoodsBean>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseListBean<GoodsBean>>() {
                }.getType())
                .setDisposable(compositeDisposable)
                .setOnSuccess(new Consumer<BaseListBean<GoodsBean>>() {
                    @Override
                    public void accept(BaseListBean<GoodsBean> response) throws Exception {
                        if (getView() == null) return;
                        getView().showGallery(response, pageIndex);
                    }
                })
                .setOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Both error paths need the view, so a failure that arrives after the view
                        // is detached is dropped entirely.
                        if (getView() == null) return;
                        // Only a failure on the first page triggers showGalleryError. For any
                        // other page, such as the one after FIRST_PAGE_INDEX, the view gets only
                        // the generic showError below.
                        if (pageIndex == AppConstants.FIRST_PAGE_INDEX) {
                            getView().showGalleryError(throwable);
                        }
                        getView().showError(throwable);
                    }
                })
                .build()
                .execute();
    }

}
