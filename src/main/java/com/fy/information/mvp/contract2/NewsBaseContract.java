package com.fy.information.mvp.contract2;

/**
 * 空的基础 MVP 契约。
 */
public interface NewsBaseContract {

    /**
     * Empty interfaces that only extend the BaseContract types. Their parents are written fully
     * qualified instead of imported.
     */
    interface NewsBaseView extends com.fy.information.mvp.contract.base.BaseContract.BaseView {
    }

    interface NewsBasePresenter extends com.fy.information.mvp.contract.base.BaseContract.BasePresenter {
    }

    interface NewsBaseCallback extends com.fy.information.mvp.contract.base.BaseContract.BaseErrorView {
    }
}
