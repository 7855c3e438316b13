/*
 * Declares the three notice roles with no methods of their own, so each carries only what its
 * BaseContract parent defines.
 */
package com.fy.information.mvp.listcontract;

import com.fy.information.mvp.contract.base.BaseContract;

public interface NoticeContract {
    interface NoticeViewContract extends BaseContract.BaseView {

    }

    interface NoticeModelContract extends BaseContract.BaseErrorView {

    }

    interface NoticePresenterContract extends BaseContract.BasePresenter {

    }

}
