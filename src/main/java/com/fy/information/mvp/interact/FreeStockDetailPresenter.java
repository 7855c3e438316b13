/*
 * Drives a stock detail screen through four ApiRequest calls: top search items, a paged stock
 * filter list, adding a stock to the watch list and deleting one. Each call shows a status "1"
 * result on the attached MediaViewContract. Adding and deleting also post sticky CompanyResult
 * events (codes 4 and 5) and keep the FreeStockDao table in step. The added item is saved when its
 * response arrives, while the deleted one is removed locally as soon as the request is started.
 * Only the paged request keeps its disposable in a field.
 */
package com.fy.information.mvp.interact;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.event.CompanyResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.FreeStockDao;
import com.fy.information.mvp.contract3.MediaContract;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.interact.base.BasePresenter;
import com.fy.information.utils.MapStringUtils;

import java.util.Map;


import retrofit2.Call;

public class FreeStockDetailPresenter extends BasePresenter<MediaContract.MediaViewContract> implements MediaContract.MediaPresenterContract {
    /**
     * Disposable of the latest paged request. It is null until the first one; before a newer page
     * request it is passed to compositeDisposable.removeListener.
     */
    private io.reactivex.disposables.Disposable subscription;
    private FreeStockDao dao;

    public FreeStockDetailPresenter(MediaContract.MediaViewContract view) {
        super(view);
        // The dao comes from the shared DbManager session when the presenter is built, so add and
        // delete can change the local watch list.
        dao = DbManager.getInstance().getDaoSession().getFreeStockDao();
    }

    @Override
    public void loadStockDetails(Map params, int mode) {

        // Caching is on and the mode comes from the caller. The URL given to setUrl is the request
        // URL followed by MapStringUtils.encodeMap(params), so calls with different params produce
        // different URL strings.
        Call call = getApiService().getTopSearch(params);
        new ApiRequest.Builder()
                .setMode(mode)
                .setCall(call)
                .setCacheEnabled(true)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(ItemListBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ItemListBean) o);
                    }

                    public void handleResponse(ItemListBean stockNewsFlashBeanResponse) throws Exception {
                        // Responses other than status "1", and any response arriving with no view
                        // attached, are dropped without a message.
                        if (stockNewsFlashBeanResponse != null && stockNewsFlashBeanResponse.getStatus().equals("1")) {
                            if (getView() != null) {
                                getView().showItemList(stockNewsFlashBeanResponse);
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadStockDetailsPaged(Map params, int mode) {
        // Before the field is overwritten, the older paged request is handed to
        // compositeDisposable.removeListener, so the field only ever holds the newest one.
        if (subscription != null) {
            compositeDisposable.removeListener(subscription);
        }

        // Unlike the top search, paged results are fetched with caching off, under the same URL
        // scheme.
        Call call = getApiService().getStockDetailsPaged(params);
        subscription = new ApiRequest.Builder()
                .setMode(mode)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(StockFilterBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((StockFilterBean) o);
                    }

                    public void handleResponse(StockFilterBean stockListBean) throws Exception {
                        if (stockListBean != null && stockListBean.getStatus().equals("1")) {
                            if (getView() != null) {
                                getView().showStockFilter(stockListBean);
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void loadFreeStockList(Map params) {
        // Adding always goes to the network with caching off, ignoring any caller mode.
        Call call = getApiService().addFreeStock(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(BaseInstanceBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseInstanceBean<StockItem>) o);
                    }

                    public void handleResponse(BaseInstanceBean<StockItem> itemInstanceBeanResponse) throws Exception {
                        // Three effects run only when the status is "1" and a view is attached:
                        // the sticky CompanyResult(4) carrying the new item, the view update and
                        // the dao save. If the view has detached, the local table is not updated
                        // either.
                        if (itemInstanceBeanResponse != null && itemInstanceBeanResponse.getStatus().equals("1")) {
                            if (getView() != null) {
                                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CompanyResult(4, itemInstanceBeanResponse.getData()));
                                getView().showStock(itemInstanceBeanResponse);
                                dao.save(itemInstanceBeanResponse.getData());
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
    }

    @Override
    public void deleteFreeStock(Map params) {
        Call call = getApiService().deleteFreeStock(params);
        new ApiRequest.Builder()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url() + MapStringUtils.encodeMap(params))
                .setResponseType(BaseListBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(new io.reactivex.functions.Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseListBean<StockItem>) o);
                    }

                    public void handleResponse(BaseListBean<StockItem> itemListBeanResponse) throws Exception {
                        // Unlike adding, the sticky CompanyResult(5) with the returned list is
                        // posted even when no view is attached; only showStockList needs the view.
                        if (itemListBeanResponse != null && itemListBeanResponse.getStatus().equals("1")) {
                            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new CompanyResult(5, itemListBeanResponse.getData()));
                            if (getView() != null) {
                                getView().showStockList(itemListBeanResponse);
                            }
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute();
        // the local copy is removed right away, without waiting for the server
        StockItem localStock = dao.queryBuilder()
                .where(FreeStockDao.Properties.Cid.eq(String.valueOf(params.get("cid"))))
                .unique();
        // unique() gives null when no row has that cid, and then nothing is deleted. A missing
        // "cid" key is turned into the text "null" by String.valueOf before the query.
        if (localStock != null) {
            dao.delete(localStock);
        }
    }
}
