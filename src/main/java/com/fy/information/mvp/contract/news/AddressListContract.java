package com.fy.information.mvp.contract.news;

import com.fy.information.bean.Address;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

/**
 * Address list contract with a typed List rather than a raw Map.
 */
public interface AddressListContract {

    interface View2 extends BaseContract.BaseView{

        /**
         * Uses a plain List; an empty list is the empty case.
         */
        void showAddressList(List<Address> addressList);

        void loadAddresses();

        void showFailure(String message);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void showAddressList(List<Address> addressList);

        void onAddressError(String message);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Takes no arguments; the result arrives through showAddressList or showFailure.
         */
        void loadDefaultAddress();

    }

}
