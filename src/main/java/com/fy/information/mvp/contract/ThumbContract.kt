package com.fy.information.mvp.contract

import com.fy.information.bean.ActionParam
import com.fy.information.mvp.contract.base.BaseContract

/**
 * Collect and thumbs-up for the Kotlin screens: the view shows the outcome, the presenter picks the
 * request from the current state, the model sends it.
 */
interface ThumbContract {

    interface View : BaseContract.View {
        fun showCollectionMessage()

        fun showUnCollectionMessage()

        fun showThumbUpSuccessMessage()

        fun showCancelThumbUpSuccessMessage()
    }

    interface Presenter : BaseContract.Presenter {
        /** isCollected: the current state; true uncollects, false collects. */
        fun showArticleState(isCollected: Boolean, param: ActionParam)

        /** isThumbsUp: the current state; true cancels the thumbs-up, false gives one. */
        fun showLikeState(isThumbsUp: Boolean, param: ActionParam)

        fun onCollectResult(collected: Boolean)

        fun onThumbsUpResult(thumbsUp: Boolean)
    }

    interface Model : BaseContract.Model {
        fun collect(param: ActionParam)

        fun uncollect(param: ActionParam)

        fun thumbsUp(param: ActionParam)

        fun cancelThumbsUp(param: ActionParam)
    }
}
