/*
 * Groups the model, view and presenter interfaces for loading one entry's HTML content by id.
 * Results flow back through the presenter's success or error method to the view.
 */
package com.fy.information.mvp.contract.home

import com.fy.information.bean.RiskDailyEntity
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 描述: 舆情日报
 */
class RiskPreviewContract {
    interface Model : BaseContract.Model {
        fun loadHtmlContentById(id: String)
    }

    interface View : BaseContract.View {
        fun showRiskDailyContent(entity: RiskDailyEntity)
        fun showRiskDailyError()
    }

    interface Presenter : BaseContract.Presenter {
        fun getHtmlContentById(id: String)

        /**
         * Unlike the success path, the entity may be null here.
         */
        fun riskDailyHtmlContentError(entity: RiskDailyEntity?)

        fun riskDailyHtmlContentResponse(entity: RiskDailyEntity)
    }
}
