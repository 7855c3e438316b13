/*
 * Declares empty view, presenter and model roles for the gift description detail page, each
 * extending BaseContract.
 */
package com.fy.information.mvp.contract.mine

import com.fy.information.mvp.contract.base.BaseContract

/**
 * 礼品说明详情
 */
interface GiftForRuleDeailContract {
    interface View : BaseContract.View {

    }
    interface Presenter : BaseContract.Presenter {

    }

    interface Model : BaseContract.Model {


    }
}
