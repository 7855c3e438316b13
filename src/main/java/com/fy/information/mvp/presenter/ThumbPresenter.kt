/*
 * Turns the view's current state into the opposite model request, and turns the model's result
 * into the matching view message. For example, isCollected true sends uncollect. On success the
 * model calls onCollectResult(false), which shows the uncollection message.
 */
package com.fy.information.mvp.presenter

import com.fy.information.bean.ActionParam
import com.fy.information.mvp.contract.ThumbContract
import com.fy.information.mvp.presenter.base.BasePresenter

/**
 * Presenter base of the Kotlin screens that collect and thumb up (model: a ThumbModel).
 */
abstract class ThumbPresenter<V : ThumbContract.View, M : ThumbContract.Model>(view: V) : BasePresenter<V, M>(view), ThumbContract.Presenter {

    override fun showArticleState(isCollected: Boolean, param: ActionParam) {
        // If there is no model, nothing is sent.
        if (isCollected) model?.uncollect(param) else model?.collect(param)
    }

    override fun showLikeState(isThumbsUp: Boolean, param: ActionParam) {
        if (isThumbsUp) model?.cancelThumbsUp(param) else model?.thumbsUp(param)
    }

    override fun onCollectResult(collected: Boolean) {
        // Without an attached view, the result is dropped.
        if (collected) getView()?.showCollectionMessage() else getView()?.showUnCollectionMessage()
    }

    override fun onThumbsUpResult(thumbsUp: Boolean) {
        if (thumbsUp) getView()?.showThumbUpSuccessMessage() else getView()?.showCancelThumbUpSuccessMessage()
    }
}
