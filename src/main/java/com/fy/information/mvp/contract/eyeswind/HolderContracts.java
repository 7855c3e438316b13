/*
 * Declares holder view, presenter and error-view roles that add no methods to the ones inherited
 * from BaseContract.
 */
package com.fy.information.mvp.contract.eyeswind;

import com.fy.information.mvp.contract.base.BaseContract;

public interface HolderContracts {

    interface HolderView extends BaseContract.BaseView {
    }

    interface HolderPresenter extends BaseContract.BasePresenter {
    }

    interface HolderErrorView extends BaseContract.BaseErrorView {
    }
}
