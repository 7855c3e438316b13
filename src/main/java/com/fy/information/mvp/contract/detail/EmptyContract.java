/*
 * Declares view, presenter and error-view roles that add no methods to the ones inherited from
 * BaseContract.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.mvp.contract.base.BaseContract;

public interface EmptyContract {

    interface EmptyView extends BaseContract.BaseView {
    }

    interface EmptyPresenter extends BaseContract.BasePresenter {
    }

    interface EmptyErrorView extends BaseContract.BaseErrorView {
    }
}
