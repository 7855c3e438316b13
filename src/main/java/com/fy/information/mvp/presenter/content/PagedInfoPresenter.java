/*
 * Loads one page of InfoItemBean data from a caller-built map and tells the view which page the
 * result belongs to. The page index is read from the map before sending, and both callbacks
 * capture it. As a result, the success call and the error handling always refer to the page that
 * was requested, even when several requests overlap.
 */
package com.fy.information.mvp.presenter.content;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.news.ShopContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.model.base.BasePresenter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.Map;

import retrofit2.Call;

public class PagedInfoPresenter extends BasePresenter<ShopContract.View2> implements ShopContract.Model {
    public PagedInfoPresenter(ShopContract.View2 view) {
        super(view);
    }

    @Override
    public void loadPagedInfo(Map options) {
        // options must hold an Integer under pageIndex. A missing key makes the unboxing throw a
        // NullPointerException, and any other type throws a ClassCastException, in both cases
        // before a request is made. The local is effectively final, which lets the anonymous
        // callbacks capture it.
        int pageIndex = (Integer) options.get("pageIndex");
        Call<BaseListBean<InfoItemBean>> call = getApiService().getOrderList(options);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(new TypeToken<BaseListBean<InfoItemBean>>() {
                }.getType())
                .setListener(compositeDisposable)
                .setResponseCallback(new Consumer<BaseListBean<InfoItemBean>>() {
                    @Override
                    public void accept(final BaseListBean<InfoItemBean> bean) throws Exception {
                        if (getView() != null) {
                            // Passing pageIndex back tells the view which request this reply
                            // answers.
                            getView().showPagedInfo(bean, pageIndex);
                        }
                    }
                })
                .setOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (getView() != null) {
                            // Only a failure on the first page gets the extra error state
                            if (pageIndex == AppConstants.FIRST_PAGE_INDEX) {
                                getView().showFirstPageError(e);
                            }
                            // Every failure, first page or not, also reaches showError, after the
                            // first-page call when that applies.
                            getView().showError(e);
                        }
                    }
                })
                .build()
                .execute();
    }
}
