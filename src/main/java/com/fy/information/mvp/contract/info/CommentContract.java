package com.fy.information.mvp.contract.info;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * The information page's contract: View is the page (InformationFragment), Presenter its presenter
 * (presenter3/CommentPresenter). Neither asks more than the base contract.
 */
public interface CommentContract {

    interface View extends BaseContract.BaseView {
    }

    interface Presenter extends BaseContract.Presenter {
    }
}
