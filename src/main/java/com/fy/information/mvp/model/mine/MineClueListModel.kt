/*
 * Loads the user's clue list with one signed request ordered by a sort value. The whole
 * BaseListBean is parsed, and its data and page are handed to the view. The caller's refresh flag
 * is never sent to the server; it is only returned to the view with the result.
 */
package com.fy.information.mvp.model.mine

import io.reactivex.functions.Consumer
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.contract.mine.MineClueListContract
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings
import retrofit2.Call

/**
 * description：My clue list model
 */

class MineClueListModel(presenter: MineClueListContract.Presenter) :
    BaseModel<MineClueListContract.Presenter>(presenter),
    MineClueListContract.Model {

    /**
     * sort is a Long placed straight into the request map, and refresh is only forwarded to
     * onGetClueListSuc.
     */
    override fun getClueList(sort: Long, refresh: Boolean) {
        val call: Call<BaseListBean<MineClueBean>> = apiService.getMineClueList(
            mapOf(
                Pair("sign", UserSettings.getSignature()),
                Pair("sort", sort)
            )
        )
        ApiRequest.Builder<BaseListBean<MineClueBean>>()
            .setCall(call)
            .setResponseType(BaseListBean::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setOnSuccess(Consumer {
                if (isViewAttached) {
                    if (isSuccess(it.status)) {
                        // refresh is passed back unchanged, so the view gets the same flag the
                        // caller supplied for this request.
                        view.onGetClueListSuc(it.data, it.page, refresh)
                    } else {
                        // On failure, the raw status goes to the view together with the message,
                        // so the view can tell error codes apart.
                        view.onGetClueListFail(it.status, it.message)
                    }
                }
            })
            .setOnError(errorConsumer)
            .build()
            .execute()
    }


}
