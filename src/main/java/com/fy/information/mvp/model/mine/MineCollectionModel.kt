/*
 * Fetches the collection list in an order given by the caller, and reports a play of a video by
 * id. specialContentList first releases the shared compositeDisposable, then registers its own
 * request there. On a success status it forwards the whole list response to the view, along with
 * the sort value. startPlayVideoById sends a network-only, uncached request whose outcome only
 * goes to the two logging consumers in this package.
 */
package com.fy.information.mvp.model.mine

import com.fy.information.bean.BaseBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.EmptyResult
import com.fy.information.bean.Information2
import com.fy.information.mvp.contract.mine.MineCollectionContract
import com.fy.information.mvp.model.ThumbModel
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.utils.UserSettings
import io.reactivex.functions.Consumer

class MineCollectionModel(presenter: MineCollectionContract.Presenter) : ThumbModel<MineCollectionContract.Presenter>(presenter),
    MineCollectionContract.Model {

    override fun specialContentList(sort: Long) {
        // This runs before the new request is added to the same compositeDisposable, so the
        // release cannot touch the request issued below.
        compositeDisposable.release()
        val call = apiService.getCollectListV3(mapOf(
            "sign" to UserSettings.getSignature(),
            "sort" to sort.toString()
        ))
        ApiRequest.Builder<BaseListBean<Information2>>()
            .setCall(call)
            .setResponseType(BaseListBean<Information2>().javaClass)
            .setCompositeDisposable(compositeDisposable)
            .setSuccessConsumer(Consumer {
                if (isViewAttached) {
                    when {
                        // A non-success status matches no branch, so the view hears nothing. The
                        // sort value is passed back unchanged alongside the full response,
                        // including its status and page fields.
                        isSuccessStatus(it.status) -> view.onContentListResponse(it, sort)
                    }
                }
            })
            .setErrorConsumer(errorConsumer).build().execute()
    }

    override fun startPlayVideoById(id: String?) {
        val map = HashMap<String, Any>()
        val call = apiService.startPlayVideoById(id)
        // Success and error both skip the view entirely, so reporting a play never changes the UI
        // from here.
        ApiRequest.Builder<BaseBean>()
            .setCall(call)
            .setMode(ApiRequest.MODE_NETWORK_ONLY)
            .setResponseType(EmptyResult::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setCacheEnabled(false)
            .setResponseType(BaseBean::class.java)
            .setSuccessConsumer(IncreaseViewCountConsumer)
            .setErrorConsumer(ViewCountErrorConsumer)
            .build()
            .execute()
    }
}
