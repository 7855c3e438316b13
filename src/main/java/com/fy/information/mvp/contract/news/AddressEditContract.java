/*
 * Saves and deletes one Address. View2 and Model both declare saveAddress(Address) and
 * deleteAddress(Address). View2's onAddressSaved, onAddressDeleted and showFailure have Presenter
 * counterparts in onSaveSuccess, onDeleteSuccess and onAddressEditError.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.Address;
import com.fy.information.mvp.contract.base.BaseContract;

public interface AddressEditContract {

    interface View2 extends BaseContract.BaseView{

        void saveAddress(Address address);

        void deleteAddress(Address address);

        void onAddressSaved();

        void onAddressDeleted();

        void showFailure(String message);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onSaveSuccess();

        void onDeleteSuccess();

        void onAddressEditError(String message);

    }

    interface Model extends BaseContract.BasePresenter{

        void saveAddress(Address address);

        void deleteAddress(Address address);

    }

}
