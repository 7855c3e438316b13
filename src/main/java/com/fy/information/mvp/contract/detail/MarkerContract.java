/*
 * Declares marker view, presenter and error-view roles that add no methods to the ones inherited
 * from BaseContract.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.mvp.contract.base.BaseContract;

public interface MarkerContract {

    interface MarkerView extends BaseContract.BaseView {
    }

    interface MarkerPresenter extends BaseContract.BasePresenter {
    }

    interface MarkerErrorView extends BaseContract.BaseErrorView {
    }
}
