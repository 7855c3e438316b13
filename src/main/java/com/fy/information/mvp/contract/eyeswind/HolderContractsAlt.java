/*
 * Declares a second set of holder view, presenter and error-view roles that add no methods to the
 * ones inherited from BaseContract.
 */
package com.fy.information.mvp.contract.eyeswind;

import com.fy.information.mvp.contract.base.BaseContract;

public interface HolderContractsAlt {

    interface HolderAltView extends BaseContract.BaseView {
    }

    interface HolderAltPresenter extends BaseContract.BasePresenter {
    }

    interface HolderAltErrorView extends BaseContract.BaseErrorView {
    }
}
