/*
 * Sends self-stock add and delete requests and news or original detail requests through
 * ApiRequest. Each request is registered with the inherited compositeDisposable, and transport
 * failures go to errorConsumer. Detail results reach the view only while it is attached.
 * Self-stock results act only once isSuccess accepts the status: they are then also posted as
 * sticky CompanyResult events, so other EventBus subscribers learn about the change.
 */
package com.fy.information.mvp.model.detail

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.InfoDetail
import com.fy.information.bean.StockItem
import com.fy.information.event.CompanyResult
import com.fy.information.mvp.contract.quote.InfoDetailContract
import com.fy.information.mvp.model.ThumbModel
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.utils.AppInfoUtils
import com.fy.information.utils.MapStringUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class InfoDetailModel(presenter: InfoDetailContract.Presenter) : ThumbModel<InfoDetailContract.Presenter>(presenter), InfoDetailContract.Model {

    /**
     * Builds a fresh params map on each call with the current sign and the given cid. The same map
     * feeds both the API call and the URL string, so any key added here changes the request and
     * the URL together.
     */
    override fun addSelfStock(cid: String) {
        val params = HashMap<String, String>()
        params["sign"] = AppInfoUtils.getSign()
        params["cid"] = cid
        val call = apiService.addSelfStock(params)
        // Adding and removing self-stocks uses mode 1 with caching off. The URL is built from the
        // request plus the encoded params, sign included. Adding answers the one item added.
        ApiRequest.Builder<BaseInstanceBean<StockItem>>()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url().toString() + MapStringUtils.encodeMap(params))
                .setResponseType(BaseInstanceBean<StockItem>().javaClass)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<BaseInstanceBean<StockItem>> {
                    handleSelfStockResult(it)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }

    /**
     * Follows the same steps as addSelfStock with the same params. The response is typed as a list
     * bean and is handled by handleDeleteSelfStockResult.
     */
    override fun deleteSelfStock(cid: String) {
        val params = HashMap<String, String>()
        params["sign"] = AppInfoUtils.getSign()
        params["cid"] = cid
        val call = apiService.deleteSelfStock(params)
        // Removing answers the remaining list.
        ApiRequest.Builder<BaseListBean<StockItem>>()
                .setMode(ApiRequest.MODE_NETWORK_ONLY)
                .setCall(call)
                .setCacheEnabled(false)
                .setUrl(call.request().url().toString() + MapStringUtils.encodeMap(params))
                .setResponseType(BaseListBean<StockItem>().javaClass)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<BaseListBean<StockItem>> {
                    handleDeleteSelfStockResult(it)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }


    /**
     * The caller supplies the whole query map, and no sign is added here, so the map must already
     * carry whatever the endpoint needs. Unlike the self-stock calls, no mode, cache flag or URL
     * is set, so the builder's own defaults apply.
     */
    override fun getNewsDetail(map: Map<String, String>) {
        val call = apiService.getNewsDetail(map)
        ApiRequest.Builder<BaseInstanceBean<InfoDetail>>()
                .setCall(call)
                .setResponseType(BaseInstanceBean<InfoDetail>().javaClass)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<BaseInstanceBean<InfoDetail>> {
                    handleNewsDetailResult(it)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }


    /**
     * Same flow as getNewsDetail against the original-detail endpoint, ending in
     * handleOriginalDetailResult.
     */
    override fun getOriginalDetail(map: Map<String, String>) {
        val call = apiService.getOriginalDetail(map)
        ApiRequest.Builder<BaseInstanceBean<InfoDetail>>()
                .setCall(call)
                .setResponseType(BaseInstanceBean<InfoDetail>().javaClass)
                .setListener(compositeDisposable)
                .setOnSuccess(Consumer<BaseInstanceBean<InfoDetail>> {
                    handleOriginalDetailResult(it)
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }

    /**
     * 处理新闻详情
     */
    private fun handleNewsDetailResult(t: BaseInstanceBean<InfoDetail>) {
        // There is no status check here, so every parsed response reaches the view, failed
        // statuses included, and the view must decide what a failure means.
        if (isViewAttached) {
            view.onGetNewsDetailResponse(t)
        }
    }


    /**
     * 处理原创详情
     */
    private fun handleOriginalDetailResult(t: BaseInstanceBean<InfoDetail>) {
        if (isViewAttached) {
            view.onGetOriginalDetailResponse(t)
        }
    }


    private fun handleSelfStockResult(t: BaseInstanceBean<StockItem>) {
        // A failed status produces neither an event nor a view call. Transport errors never arrive
        // here because they go to errorConsumer.
        if (isSuccess(t.status)) {
            // The event is sent before the view check, so it goes out even when no view is
            // attached. Adding sends 4 and deleting sends 5.
            EventBus.getDefault().postSticky(CompanyResult(4, t.data))
            // This handler tests view for null rather than isViewAttached, unlike the detail
            // handlers in this class.
            if (view != null) {
                view!!.onAddResponse(t)
            }
        }
    }

    private fun handleDeleteSelfStockResult(t: BaseListBean<StockItem>) {
        if (isSuccess(t.status)) {
            // The event carries the remaining list returned by the server, not the single removed
            // item.
            EventBus.getDefault().postSticky(CompanyResult(5, t.data))
            if (view != null) {
                view!!.onDeleteResponse(t)
            }
        }
    }

}
