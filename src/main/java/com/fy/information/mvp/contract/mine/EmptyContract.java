/*
 * Groups empty Presenter, View2 and Model interfaces that add nothing to the three base contract
 * types.
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.mvp.contract.base.BaseContract;

public interface EmptyContract {

    interface Presenter extends BaseContract.BaseErrorView{

    }

    interface View2 extends BaseContract.BaseView{

    }

    interface Model extends BaseContract.BasePresenter{

    }

}
