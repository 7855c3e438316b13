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
         * Uses a plain List. The empty case has its own method, showAddressEmpty.
         */
        void showAddressList(List<Address> addressList);

        void showAddressEmpty();

        void showAddressMessage(String message);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onAddressList(List<Address> addressList);

        void onAddressError(String message);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Takes no arguments; the result arrives through onAddressList or onAddressError.
         */
        void loadAddressList();

    }

}
