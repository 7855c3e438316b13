/*
 * Pairs Model.loadPhone(String) with a String result: Presenter.onPhone carries it, and View2 has
 * showPhone and showPhoneError for it.
 */
package com.fy.information.mvp.contract.mine;

import com.fy.information.mvp.contract.base.BaseContract;

public interface PhoneContract {

    interface View2 extends BaseContract.BaseView{

        void showPhone(String infoItemCategories);

        void showPhoneError(String infoItemCategories);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onPhone(String infoItemCategories);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadPhone(String userField);

    }

}
