/*
 * Fetches video report types and submits video reports through the base model's apiService,
 * passing each result to the presenter's view. Both requests run through ApiRequest with the
 * shared compositeDisposable. Callbacks reach the view only while isViewAttached is true. A status
 * accepted by isSuccess goes to the success method; any other status goes, with its message, to
 * the failure method. Request errors go to errorConsumer.
 */
package com.fy.information.mvp.interact

import com.fy.information.bean.BaseResponse
import com.fy.information.bean.BaseResult
import com.fy.information.bean.VideoReportBean
import com.fy.information.mvp.contract.VideoReportContract
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.utils.UserSettings
import io.reactivex.functions.Consumer
import retrofit2.Call

class VideoReportModel(presenter: VideoReportContract.Presenter) : BaseModel<VideoReportContract.Presenter>(presenter), VideoReportContract.Model {
    override fun getVideoReportType() {
        // The type lookup sends no parameters.
        val call = apiService.getVideoReportType(emptyMap())
        ApiRequest.Builder<BaseResult<VideoReportBean>>()
                .setCall(call)
                .setResponseType(BaseResult<VideoReportBean>().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(Consumer { t: BaseResult<VideoReportBean> ->
                    if (isViewAttached) {
                        if (isSuccess(t.status)) {
                            view.onGetVideoReportTypeSuc(t.data)
                        } else {
                            view.onGetVideoReportTypeFail(t.status, t.message)
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute()
    }

    override fun commitVideoReport(req: MutableMap<String, Any?>) {
        // This writes into the caller's own map, so the caller sees the added "sign" entry, and
        // any earlier value under that key is replaced.
        req["sign"] = UserSettings.getSignature()
        val call: Call<BaseResponse> = apiService.commitVideoReport(req)
        ApiRequest.Builder<BaseResponse>()
                .setCall(call)
                .setResponseType(BaseResponse().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(Consumer { t: BaseResponse ->
                    if (isViewAttached) {
                        if (isSuccess(t.status)) {
                            view.onCommitVideoReportSuc(t)
                        } else {
                            view.onCommitVideoReportFail(t.status, t.message)
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute()
    }
}
