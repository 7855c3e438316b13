/*
 * Backs the follow list: it fetches followed companies and followed topics with the same
 * signature-and-sort query, and removes a follow by id. Each success callback first checks that
 * the view is attached, then uses isSuccessStatus to choose a success or failure view method.
 * Network errors go to the inherited errorConsumer, and all three requests are registered in the
 * inherited compositeDisposable.
 */
package com.fy.information.mvp.model.mine

import com.fy.information.bean.BaseBean
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.bean.InformationBean
import com.fy.information.mvp.contract.mine.MineFollowListContract
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings
import io.reactivex.functions.Consumer

/**
 * 关注模型
 */

class MineFollowListModel(presenter: MineFollowListContract.Presenter) : BaseModel<MineFollowListContract.Presenter>(presenter),
        MineFollowListContract.Model {
    /**
     * refresh is never sent to the server. It is only passed through to the view together with the
     * returned data and page.
     */
    override fun getFollowCompanyList(sort: Long, refresh: Boolean) {
        // Here sort goes into the map as a Long, whereas MineCollectionModel converts it to a
        // String first.
        val call = apiService.getFollowCompanyList(mapOf(
                "sign" to UserSettings.getSignature(),
                "sort" to sort
        ))
        ApiRequest.Builder<BaseListBean<InformationBean.Company>>()
                .setCall(call)
                .setResponseType(BaseListBean<InformationBean.Company>().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setSuccessConsumer(Consumer {
                    if (isViewAttached) {
                        when {
                            // The failure branch passes the numeric status as well as the message,
                            // so the view receives the exact server status and not just its text.
                            isSuccessStatus(it.status) -> view.onGetFollowCompanyListSuc(it.data, it.page, refresh)
                            else -> view.onGetFollowCompanyListFail(it.status, it.message)
                        }
                    }
                })
                .setErrorConsumer(errorConsumer).build().execute()
    }

    /**
     * Same flow as getFollowCompanyList, but with Information2 items and the topic callbacks, so
     * refresh is again echoed back untouched.
     */
    override fun getFollowTopicList(sort: Long, refresh: Boolean) {
        val call = apiService.getFollowTopicList(mapOf(
                "sign" to UserSettings.getSignature(),
                "sort" to sort
        ))
        ApiRequest.Builder<BaseListBean<Information2>>()
                .setCall(call)
                .setResponseType(BaseListBean<Information2>().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setSuccessConsumer(Consumer {
                    if (isViewAttached) {
                        when {
                            isSuccessStatus(it.status) -> view.onGetFollowTopicListSuc(it.data, it.page, refresh)
                            else -> view.onGetFollowTopicListFail(it.status, it.message)
                        }
                    }
                })
                .setErrorConsumer(errorConsumer).build().execute()
    }

    override fun focusOff(id: String) {
        val call = apiService.focusOff(mapOf("sign" to UserSettings.getSignature(), "specialId" to id))
        ApiRequest.Builder<BaseBean>()
                .setCall(call)
                .setResponseType(BaseBean().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setSuccessConsumer(Consumer {
                    if (isViewAttached) {
                        when {
                            // Both outcomes call onFocusOffResponse, and the boolean carries
                            // success. The id is echoed back so the view knows which entry the
                            // reply concerns. For example, a failed status gives (false, message,
                            // id).
                            isSuccessStatus(it.status) -> view.onFocusOffResponse(true, it.message, id)
                            else -> view.onFocusOffResponse(false, it.message, id)
                        }
                    }
                })
                .setErrorConsumer(errorConsumer).build().execute()
    }
}
