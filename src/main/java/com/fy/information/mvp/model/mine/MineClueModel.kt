/*
 * Sends clue data to the server in four ways. It submits a clue from a caller-built map, uploads
 * image files, uploads video files, and fetches one clue's detail by id. Each method builds a
 * Retrofit call and runs it through ApiRequest with the shared compositeDisposable and the
 * inherited errorConsumer. On a parsed response, each calls the matching view success or failure
 * method, but only while the view is attached. The video upload also wraps its multipart body in
 * ProgressRequestBody, which pushes progress to the view during the upload as an integer percent
 * and a formatted string.
 */
package com.fy.information.mvp.model.mine

import io.reactivex.functions.Consumer
import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.BaseResponse
import com.fy.information.bean.MineClueBean
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.api.HttpUploadHelper
import com.fy.information.mvp.contract.mine.MineClueContract
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.UserSettings
import com.fy.information.utils.upload.ProgressRequestBody
import com.fy.information.utils.upload.RetrofitCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import java.io.File
import java.text.NumberFormat

/**
 * description：Clue model
 */

class MineClueModel(presenter: MineClueContract.Presenter) :
    BaseModel<MineClueContract.Presenter>(presenter),
    MineClueContract.Model {

    /**
     * req goes to the server exactly as the caller built it; no "sign" entry is added here, so
     * every required key must already be in the map.
     */
    override fun addClue(req: MutableMap<String, Any?>) {
        val call: Call<BaseResponse> = apiService.addClue(req)
        ApiRequest.Builder<BaseResponse>()
            .setCall(call)
            .setResponseType(BaseResponse::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setOnSuccess(Consumer {
                if (isViewAttached) {
                    if (isSuccess(it.status)) {
                        view.onAddClueSuc(it)
                    } else {
                        view.onAddClueFail(it.status, it.message, 0)
                    }
                }
            })
            .setOnError(errorConsumer)
            .build()
            .execute()
    }

    override fun addClueImages(req: List<File?>) {
        // Both file-upload methods build their multipart body with
        // HttpUploadHelper.createMultiReq, and the list may hold null entries.
        val reqBody = HttpUploadHelper.createMultiReq(files = req)
        // The image upload gets no progress wrapper; only the result list of strings reaches the
        // view.
        val call: Call<BaseInstanceBean<List<String>>> = apiService.uploadClueImages(reqBody)
        ApiRequest.Builder<BaseInstanceBean<List<String>>>()
            .setCall(call)
            .setResponseType(BaseInstanceBean::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setOnSuccess(Consumer {
                if (isViewAttached) {
                    if (isSuccess(it.status)) {
                        view.onAddClueImagesSuc(it)
                    } else {
                        view.onAddClueImagesFail(it.status, it.message)
                    }
                }
            })
            .setOnError(errorConsumer)
            .build()
            .execute()
    }

    override fun addClueVideos(req: List<File?>) {
        val reqBody = HttpUploadHelper.createMultiReq(files = req)
        // The RetrofitCallback is used only for onLoading; its success and failure hooks do
        // nothing, because the result comes through ApiRequest below.
        val requestBody = ProgressRequestBody(reqBody, object : RetrofitCallback<Any>() {
            override fun onSuccess(call: Call<Any>?, response: Response<Any>?) {}

            override fun onLoading(total: Long, progress: Long) {
                // A new percent formatter is built on every progress tick. With at least two
                // fraction digits, 0.25 formats as 25.00% (the exact form depends on the locale).
                val nf = NumberFormat.getPercentInstance()
                nf.minimumFractionDigits = 2
                // MainScope runs the block on the main thread, so the view is updated there
                // whatever thread reports progress.
                MainScope().launch {
                    // The integer percent uses Long division, which truncates: with progress 1 and
                    // total 3, 100/3 gives 33. With progress 512 and total 2048, it gives 25, and
                    // the string shows 25.00%. A total of 0 makes this Long division throw
                    // ArithmeticException.
                    view.onUpdaloadVideoProgress(
                        (100 * progress / total).toInt(),
                        nf.format(progress.toDouble() / total.toDouble())
                    )
                }
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {}
        })
        // The progress-wrapped body, not the raw multipart body, is what gets sent, so progress
        // reflects the bytes actually written.
        val call: Call<BaseInstanceBean<List<String>>> = apiService.uploadClueVideos(requestBody)
        ApiRequest.Builder<BaseInstanceBean<List<String>>>()
            .setCall(call)
            .setResponseType(BaseInstanceBean::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setOnSuccess(Consumer {
                if (isViewAttached) {
                    if (isSuccess(it.status)) {
                        view.onAddClueVideosSuc(it)
                    } else {
                        view.onAddClueVideosFail(it.status, it.message)
                    }
                }
            })
            .setOnError(errorConsumer)
            .build()
            .execute()
    }

    /**
     * Only the clue id is sent; unlike the list and gift requests, no signature is added.
     */
    override fun getClueDetail(id: String) {
        val call: Call<BaseInstanceBean<MineClueBean>> = apiService.getClueDetail(
            mapOf(
                Pair("id", id)
            )
        )
        ApiRequest.Builder<BaseInstanceBean<MineClueBean>>()
            .setCall(call)
            .setResponseType(BaseInstanceBean::class.java)
            .setCompositeDisposable(compositeDisposable)
            .setOnSuccess(Consumer {
                if (isViewAttached) {
                    if (isSuccess(it.status)) {
                        // Only the inner data reaches the view, not the whole response wrapper.
                        view.onGetClueDetailSuc(it.data)
                    } else {
                        view.onGetClueDetailFail(it.status, it.message)
                    }
                }
            })
            .setOnError(errorConsumer)
            .build()
            .execute()
    }


}
