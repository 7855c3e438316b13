/*
 * Declares three roles that add no methods, each set by its base: CategoryView is a view, FlowView
 * an error view and CategoryContract a presenter.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.mvp.contract.base.BaseContract;

public interface SpareContract {

    interface CategoryView extends BaseContract.BaseView {
    }

    interface FlowView extends BaseContract.BaseErrorView {
    }

    interface CategoryContract extends BaseContract.BasePresenter {
    }
}
