/*
 * Loads the HTML content of a risk daily entry by passing the given id to the model, and sends the
 * model's result back to the view. createModle builds the model with this presenter, so the model
 * reports back through the two callbacks: success shows the entity, and failure shows the daily
 * error state.
 */
package com.fy.information.mvp.presenter.home

import com.fy.information.bean.RiskDailyEntity
import com.fy.information.mvp.contract.home.RiskPreviewContract
import com.fy.information.mvp.model.home.RiskPreviewModel
import com.fy.information.mvp.presenter.base.BasePresenter

class DailyPreviewPresenter(view : RiskPreviewContract.View): BasePresenter<RiskPreviewContract.View, RiskPreviewContract.Model>(view),RiskPreviewContract.Presenter{

    override fun getHtmlContentById(id: String) {
        (model as RiskPreviewContract.Model).loadHtmlContentById(id)
    }

    override fun createModle(): RiskPreviewContract.Model { return RiskPreviewModel(this)}

    override fun riskDailyHtmlContentError(entity: RiskDailyEntity?) {
        (getView() as RiskPreviewContract.View).showRiskDailyError()
    }

    override fun riskDailyHtmlContentResponse(entity: RiskDailyEntity) {
        (getView() as RiskPreviewContract.View).showRiskDailyContent(entity)
    }

}
