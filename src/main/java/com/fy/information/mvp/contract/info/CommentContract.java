package com.fy.information.mvp.contract.info;

import com.fy.information.mvp.contract.base.BaseContract;

/**
 * The information page's contract: View is the page (InformationFragment), Presenter its presenter
 * (presenter3/CommentPresenter), which also serves as the view of its model (info2/PunditDetailPresenter).
 */
public interface CommentContract {

    interface View extends BaseContract.ErrorView {
    }

    interface Presenter extends com.fy.information.mvp.contract2.BaseContract.BaseView {
    }
}
