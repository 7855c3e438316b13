package com.fy.information.mvp.contract.news;

import com.fy.information.bean.Address;
import com.fy.information.mvp.contract.base.BaseContract;

/**
 * Address edit contract: save and delete, with loading feedback.
 */
public interface AddressEditContract {

    interface View2 extends BaseContract.BaseView{

        void showAddressEdit(Address address);

        void showAddressDeleted(Address address);

        /**
         * Paired with hideSaveLoading; a show with no matching hide leaves the loading state up.
         */
        void showSaveLoading();

        void hideSaveLoading();

        void showEditMessage(String message);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onEditStart();

        void onEditDone();

        void onAddressEditError(String message);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Both save and delete take the whole Address, not an id.
         */
        void saveAddress(Address address);

        void deleteAddress(Address address);

    }

}
