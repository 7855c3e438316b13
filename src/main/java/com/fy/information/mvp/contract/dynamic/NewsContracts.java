/*
 * Declares news view, presenter and error-view roles that add no methods to the ones inherited
 * from BaseContract.
 */
package com.fy.information.mvp.contract.dynamic;

import com.fy.information.mvp.contract.base.BaseContract;

public interface NewsContracts {

    interface NewsView extends BaseContract.BaseView {
    }

    interface NewsPresenter extends BaseContract.BasePresenter {
    }

    interface NewsErrorView extends BaseContract.BaseErrorView {
    }
}
