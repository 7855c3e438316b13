/*
 * Requests goodwill statistics for one company by sending the user signature and the cid to the
 * model. When the reply carries data, it shows net assets, total assets and the full record. When
 * data is null, it shows an empty content state. Nothing is shown while the view is detached.
 */
package com.fy.information.mvp.presenter.home

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.CompanyAssets
import com.fy.information.mvp.contract.home.StockReputationContract
import com.fy.information.mvp.model.home.StockReputationModel
import com.fy.information.mvp.presenter.base.BasePresenter
import com.fy.information.utils.UserSettings

class StockReputationPresenter(view : StockReputationContract.View): BasePresenter<StockReputationContract.View, StockReputationContract.Model>(view),StockReputationContract.Presenter{
    override fun getSingleGoodWillStatistics(cid: String) {
        (model as StockReputationContract.Model?)?.getSingleGoodWillStatistics(mapOf("sign" to UserSettings.getSignature(),"cid" to cid))
    }


    override fun onGetSingleGoodWillStatisticsResponse(bean: BaseInstanceBean<CompanyAssets>) {
        if (isViewAttached) {
            // A null data payload is treated as having no statistics for this company.
            if (bean.data != null) {
                val data = bean.data
                (getView() as StockReputationContract.View).showNetAssetStatistics(data.netAssets)
                (getView() as StockReputationContract.View).showTotalAssetStatistics(data.totalAssets)
                (getView() as StockReputationContract.View).showBaseStatistics(data)
            } else {
                (getView() as StockReputationContract.View).showContentEmpty()
            }
        }
    }

    override fun createModle(): StockReputationContract.Model { return StockReputationModel(this)}
}
