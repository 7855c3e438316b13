/*
 * Passes view requests to SpecialDetailModel and the model's answers back to the view. The follow
 * state shown comes from which callback the model calls, not from the EmptyInfo it carries.
 */
package com.fy.information.mvp.presenter.detail

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.EmptyInfo
import com.fy.information.bean.InfoDetail
import com.fy.information.mvp.contract.quote.SpecialDetailContract
import com.fy.information.mvp.model.detail.SpecialDetailModel
import com.fy.information.mvp.presenter.base.BasePresenter

/**
 * 专题详情 Presenter
 */
class SpecialDetailPresenter(view: SpecialDetailContract.View) : BasePresenter<SpecialDetailContract.View, SpecialDetailContract.Model>(view), SpecialDetailContract.Presenter {

    override fun createModle(): SpecialDetailContract.Model = SpecialDetailModel(this)

    override fun fetchSpecialDetail(specialId: String) {
        // If there is no model, nothing is fetched.
        model?.getSpecialDetail(specialId)
    }

    override fun changeFollow(hasFollow: Boolean, specialId: String) {
        // For example, hasFollow true calls specialFocusOff. Its answer comes back through
        // onSpecialFocusOff and shows the not-following state.
        if (hasFollow) model?.specialFocusOff(specialId) else model?.specialFocusOn(specialId)
    }

    override fun onSpecialDetail(bean: BaseInstanceBean<InfoDetail>) {
        // Data may be null; the status is passed unchanged for the view to interpret.
        getView()?.showSpecialDetail(bean.data, bean.status)
    }

    override fun onSpecialDetailError() {
        // Every detail error reported here is shown as the topic having been taken down.
        getView()?.showSpecialDropOff()
    }

    override fun onSpecialFocusOn(info: EmptyInfo) {
        getView()?.showSpecialFocusState(true)
    }

    override fun onSpecialFocusOff(info: EmptyInfo) {
        getView()?.showSpecialFocusState(false)
    }
}
