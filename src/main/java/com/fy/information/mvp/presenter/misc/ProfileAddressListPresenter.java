/*
 * Loads addresses for a list screen. loadAddresses asks an AddressLoadPresenter model to load, and
 * the model answers through showAddressList or showFailure. Those forward the list or the message
 * to the screen when getView() is non-null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.Address;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.AddressListContract;
import com.fy.information.mvp.presenter.content.AddressLoadPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.List;

public class ProfileAddressListPresenter extends BasePresenter implements AddressListContract.View2 {

    public ProfileAddressListPresenter(AddressListContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * The model gets this presenter so that it can call showAddressList and showFailure back.
     */
    public AddressListContract.Model newModel() {
        return new AddressLoadPresenter(this);
    }

    /**
     * The screen's load request is served by the model's loadDefaultAddress call.
     */
    @Override
    public void loadAddresses() {
        ((AddressListContract.Model) model).loadDefaultAddress();
    }

    @Override
    public void showAddressList(List<Address> addresses) {
        if (getView() != null) {
            ((AddressListContract.Presenter) getView()).showAddressList(addresses);
        }
    }

    @Override
    public void showFailure(String msg) {
        if(getView()!=null){
            ((AddressListContract.Presenter) getView()).onAddressError(msg);
        }
    }
}
