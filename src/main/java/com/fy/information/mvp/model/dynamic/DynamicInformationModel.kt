/*
 * Requests one page of day news filtered by a list of type strings and hands the items to the
 * presenter's view. A sort of 0 marks the first page, and that choice sets three things: the
 * request mode, whether the sort field is sent at all, and the value passed to setCacheEnabled.
 * The request runs through the ApiRequest builder, tied to the inherited compositeDisposable, and
 * failures go to the shared errorConsumer.
 */
package com.fy.information.mvp.model.dynamic

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.Information2
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.contract.dynamic.DynamicInformationContract
import com.fy.information.mvp.model.base.BaseModel
import com.fy.information.utils.AppInfoUtils
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Consumer
import java.util.Arrays

class DynamicInformationModel(presenter: DynamicInformationContract.Presenter)
    : BaseModel<DynamicInformationContract.Presenter>(presenter), DynamicInformationContract.Model {

    override fun loadDayNewsList(sort: Long, types: ArrayList<String>, autoRefresh: Boolean) {
        // Nothing is requested when no view is attached, so no result is ever thrown away.
        if (view == null) return
        val refresh = sort == 0L
        // 0 for an automatic refresh of the first page, 1 otherwise
        val mode: Int
        // Example: sort 0 with autoRefresh true gives mode 0, while sort 0 with autoRefresh false
        // gives mode 1, as does any nonzero sort.
        if (autoRefresh && refresh) {
            mode = 0
        } else {
            mode = 1
        }
        val map = hashMapOf<String, Any>()
        map["sign"] = AppInfoUtils.getSign()
        map["types"] = types
        // The first page omits sort entirely rather than sending 0.
        if (sort != 0L) {
            map["sort"] = sort
        }
        val apiService = getApiService()
        val call = apiService.getDayNewsList(map)
        // The URL given to the builder is the request URL plus "_sign_", the sign, and the types
        // in bracket form; types ["a","b"] append "[a, b]".
        ApiRequest.Builder<BaseListBean<Information2>>()
                .setCall(call)
                .setMode(mode)
                .setCacheEnabled(refresh)
                .setResponseType(object : TypeToken<BaseListBean<Information2>>() {}.type)
                .setCompositeDisposable(compositeDisposable)
                .setUrl(call.request().url().toString() + "_sign_"
                        + AppInfoUtils.getSign() + Arrays.toString(types.toTypedArray())
                )
                .setOnSuccess(Consumer<BaseListBean<Information2>> {
                    // The view is read again here because it may have detached while the request
                    // was running.
                    view?.let { view ->
                        if (isSuccess(it.status)) {
                            // miniSort is passed on with the hasNextPage flag, which serves as the
                            // sort for requesting the following page.
                            view.setInformationList(it.data, it.page.isHasNextPage, it.page.miniSort)
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }
}
