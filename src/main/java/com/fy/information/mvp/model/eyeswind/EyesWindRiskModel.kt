/*
 * Fetches the list of risk classifications, which takes no parameters, and passes the data list to
 * the view once the call succeeds. Errors are handled by the errorConsumer inherited from
 * BaseModel.
 */
package com.fy.information.mvp.model.eyeswind

import com.fy.information.bean.BaseListBean
import com.fy.information.bean.RiskClassify
import com.fy.information.mvp.api.ApiRequest
import com.fy.information.mvp.contract.eyeswind.EyesWindRiskContract
import com.fy.information.mvp.model.base.BaseModel
import io.reactivex.functions.Consumer

class EyesWindRiskModel(presenter: EyesWindRiskContract.Presenter)
    : BaseModel<EyesWindRiskContract.Presenter>(presenter), EyesWindRiskContract.Model {
    override fun getRiskTypes() {
        val call = getApiService().riskTypes
        // The response type comes from the javaClass of an empty bean, so at runtime it carries
        // only BaseListBean without its generic argument.
        ApiRequest.Builder<BaseListBean<RiskClassify>>()
                .setCall(call)
                .setResponseType(BaseListBean<RiskClassify>().javaClass)
                .setCompositeDisposable(compositeDisposable)
                .setOnSuccess(Consumer<BaseListBean<RiskClassify>> {
                    // Unlike the other requests, status is not checked, so data is forwarded
                    // whatever status it carries.
                    if (isViewAttached) {
                        view!!.onRiskTypesResponse(it.data)
                    }
                })
                .setOnError(errorConsumer)
                .build()
                .execute()
    }
}
