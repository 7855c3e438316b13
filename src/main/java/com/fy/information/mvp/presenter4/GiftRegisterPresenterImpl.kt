/*
 * Passes the task-list and points requests to GiftForNewRegisterModel and the model's answers to
 * the view. Each view call goes through view.get(), so it is skipped when that returns null.
 */
package com.fy.information.mvp.presenter4

import com.fy.information.bean.ActivityTask
import com.fy.information.bean.BaseListBean
import com.fy.information.mvp.contract.mine.GiftForNewRegisterContract
import com.fy.information.mvp.model.mine.GiftForNewRegisterModel
import com.fy.information.mvp.presenter.base.BasePresenter

class GiftRegisterPresenterImpl(view: GiftForNewRegisterContract.View) :
    BasePresenter<GiftForNewRegisterContract.View, GiftForNewRegisterContract.Model>(view),
    GiftForNewRegisterContract.Presenter {

    /**
     * The model receives this presenter as the one to report back to.
     */
    override fun createModle(): GiftForNewRegisterContract.Model = GiftForNewRegisterModel(this)

    override fun getActivityTaskList(integralruleId: String?) {
        model?.onActivityTask(integralruleId)
    }

    override fun getActivityPoints(integralruleId: String, missionType: String) {
        model?.onActivityPoints(integralruleId, missionType)
    }

    override fun onActivityTaskSuccess(bean: BaseListBean<ActivityTask>) {
        // The loading state ends before the list is shown.
        view.get()?.showLoadComplete()
        // Null data is shown as an empty list.
        view.get()?.showAcitvityTaskList(bean.data ?: emptyList())
    }

    override fun onPointsSuccess(msg: String) {
        view.get()?.onActivityPotiontsGetSuccess(msg)
    }

    override fun onPointsFail(msg: String) {
        view.get()?.onActivityPotiontsGetFail(msg)
    }
}
