/*
 * The presenter asks the model for the activity task list and to claim points for one task. The
 * model answers through onActivityTaskSuccess, onPointsSuccess or onPointsFail. The presenter
 * passes each answer on to the view's list, success or failure method.
 */
package com.fy.information.mvp.contract.mine

import com.fy.information.bean.ActivityTask
import com.fy.information.bean.BaseListBean
import com.fy.information.mvp.contract.base.BaseContract

/**
 * 新人注册有礼：活动任务列表与领取积分
 */
interface GiftForNewRegisterContract {
    interface View : BaseContract.View {
        fun showAcitvityTaskList(activityTasts: List<ActivityTask>)

        fun onActivityPotiontsGetSuccess(msg: String)

        fun onActivityPotiontsGetFail(msg: String)

        fun showLoadComplete()
    }

    interface Presenter : BaseContract.Presenter {
        /**
         * integralruleId may be null when listing tasks, but claiming points needs a non-null one.
         */
        fun getActivityTaskList(integralruleId: String?)

        fun getActivityPoints(integralruleId: String, missionType: String)

        fun onActivityTaskSuccess(bean: BaseListBean<ActivityTask>)

        fun onPointsSuccess(msg: String)

        fun onPointsFail(msg: String)
    }

    interface Model : BaseContract.Model {
        fun onActivityTask(integralruleId: String?)

        fun onActivityPoints(integralruleId: String, missionType: String)
    }
}
