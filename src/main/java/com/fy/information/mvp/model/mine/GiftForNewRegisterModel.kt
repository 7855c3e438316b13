/*
 * Sends two signed requests for the new-register gift screen. One posts activity points for a rule
 * and mission type. The other fetches the activity task list for a rule. Each builds a Retrofit
 * call from a parameter map that carries the UserSettings signature, then runs it through
 * ApiRequest with the shared compositeDisposable. The parsed response reaches the view only while
 * it is attached, and transport errors go to the inherited errorConsumer.
 */
package com.fy.information.mvp.model.mine

import io.reactivex.functions.Consumer
import com.fy.information.bean.ActivityTask
import com.fy.information.bean.BaseListBean
import com.fy.information.bean.BaseResponse
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.contract.mine.GiftForNewRegisterContract
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings
import retrofit2.Call

/**
 * description：gift for new register model implementation
 */

class GiftForNewRegisterModel(presenter: GiftForNewRegisterContract.Presenter) :
    BaseModel<GiftForNewRegisterContract.Presenter>(presenter),
    GiftForNewRegisterContract.Model {

    /* activity points */
    override fun onActivityPoints(integralruleId: String, missionType: String) {
        // The map keys "sign", "integralruleId" and "missionType" are sent exactly as written, so
        // they must match the names the server expects.
        val call: Call<BaseResponse> = apiService.addActivityPoints(
            mapOf(
                Pair("sign", UserSettings.getSignature()),
                Pair("integralruleId", integralruleId),
                Pair("missionType", missionType)
            )
        )
        // The response is parsed as a plain BaseResponse, so only its status and message are used
        // below.
        ApiRequest.Builder<BaseResponse>()
            .setCall(call)
            .setResponseType(BaseResponse::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setOnSuccess(Consumer {
                if (isViewAttached) {
                    if (isSuccess(it.status)) {
                        view.onPointsSuccess(it.message)
                    } else {
                        // The server's message is passed through unchanged, on failure as well as
                        // on success.
                        view.onPointsFail(it.message)
                    }
                }
            })
            .setOnError(errorConsumer)
            .build()
            .execute()
    }

    /* activity task */
    override fun onActivityTask(integralruleId: String?) {
        // This method calls release on the shared compositeDisposable before the new call is
        // registered with it; onActivityPoints does not.
        compositeDisposable.release()
        // integralruleId is nullable and goes into the map as is, so a null id is sent as a null
        // value.
        val call: Call<BaseListBean<ActivityTask>> = apiService.getActivityTask(
            mapOf(
                Pair("sign", UserSettings.getSignature()),
                Pair("integralruleId", integralruleId)
            )
        )
        ApiRequest.Builder<BaseListBean<ActivityTask>>()
            .setCall(call)
            .setResponseType(BaseListBean::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setOnSuccess(Consumer {
                if (isViewAttached) {
                    // A non-success status produces no view callback at all, unlike
                    // onActivityPoints, which reports failures.
                    if (isSuccess(it.status)) {
                        view.onActivityTaskSuccess(it)
                    }
                }
            })
            .setOnError(errorConsumer)
            .build()
            .execute()
    }

}
