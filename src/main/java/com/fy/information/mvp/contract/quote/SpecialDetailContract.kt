/*
 * The presenter fetches a topic's detail and toggles following. The model answers with
 * onSpecialDetail or onSpecialDetailError for the detail, and with onSpecialFocusOn or
 * onSpecialFocusOff for following. The presenter maps these to the view's showSpecialDetail,
 * showSpecialDropOff and showSpecialFocusState.
 */
package com.fy.information.mvp.contract.quote

import com.fy.information.bean.BaseInstanceBean
import com.fy.information.bean.EmptyInfo
import com.fy.information.bean.InfoDetail
import com.fy.information.mvp.contract.base.BaseContract

/**
 * Topic detail (detail/special) and follow / unfollow (specialTopic/special_focus POST / DELETE).
 */
interface SpecialDetailContract {

    interface View : BaseContract.View {
        /**
         * infoDetail may be null, and status is passed through so the view can decide what to
         * show.
         */
        fun showSpecialDetail(infoDetail: InfoDetail?, status: String)

        fun showSpecialFocusState(isFocus: Boolean)

        /** The topic was taken down (status 1004). */
        fun showSpecialDropOff()
    }

    interface Presenter : BaseContract.Presenter {
        fun fetchSpecialDetail(specialId: String)

        /** hasFollow: the current state; true unfollows, false follows. */
        fun changeFollow(hasFollow: Boolean, specialId: String)

        fun onSpecialDetail(bean: BaseInstanceBean<InfoDetail>)

        fun onSpecialDetailError()

        /**
         * The callback chosen, not the EmptyInfo payload, tells the presenter the new follow
         * state.
         */
        fun onSpecialFocusOn(info: EmptyInfo)

        fun onSpecialFocusOff(info: EmptyInfo)
    }

    interface Model : BaseContract.Model {
        fun getSpecialDetail(specialID: String)

        fun specialFocusOn(specialID: String)

        fun specialFocusOff(specialID: String)
    }
}
