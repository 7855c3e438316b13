/*
 * Adapts Retrofit's Callback so that subclasses get a success hook, a progress hook fed by
 * ProgressRequestBody, and a single onFailure for both transport errors and HTTP errors.
 */
package com.fy.information.utils.upload

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class RetrofitCallback<T>: Callback<T> {
    /**
     * 进度回调
     *
     * @param total 总长度
     * @param progress 已写入的字节数
     */
    abstract fun onLoading(total:Long, progress: Long)


    override fun onResponse(call: Call<T>, response: Response<T>) {
        if(response.isSuccessful){
            onSuccess(call, response)
        }else{
            // A response that is not successful is turned into a Throwable that carries the HTTP
            // message.
            onFailure(call, Throwable(response.message()))
        }
    }

    abstract fun onSuccess(call: Call<T>?, response: Response<T>?)

}
