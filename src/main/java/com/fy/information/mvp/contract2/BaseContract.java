/*
 * Aliases the view, presenter and error-view roles of contract.base.BaseContract under this
 * package; none adds a method.
 */
package com.fy.information.mvp.contract2;

/**
 * 空的基础 MVP 契约。
 */
public interface BaseContract {

    /**
     * CommentContract.Presenter extends this view role.
     */
    interface BaseView extends com.fy.information.mvp.contract.base.BaseContract.BaseView {
    }

    interface BasePresenter extends com.fy.information.mvp.contract.base.BaseContract.BasePresenter {
    }

    interface BaseErrorView extends com.fy.information.mvp.contract.base.BaseContract.BaseErrorView {
    }
}
