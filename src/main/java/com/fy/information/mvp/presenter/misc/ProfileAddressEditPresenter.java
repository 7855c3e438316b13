/*
 * Relays address saves and deletes between an address-edit screen and an AddressEditPresenter
 * model. The screen calls saveAddress or deleteAddress, and the model reports back through
 * onAddressSaved, onAddressDeleted or showFailure. Each of those callbacks is passed on to the
 * screen, and is dropped while getView() returns null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.Address;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.AddressEditContract;
import com.fy.information.mvp.presenter.content.AddressEditPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class ProfileAddressEditPresenter extends BasePresenter implements AddressEditContract.View2 {

    public ProfileAddressEditPresenter(AddressEditContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    /**
     * The model is built with this presenter as its callback target, so its results come back
     * through the methods below.
     */
    public AddressEditContract.Model newModel() {
        return new AddressEditPresenter(this);
    }

    /**
     * The cast assumes the inherited model field holds the object that newModel built.
     */
    @Override
    public void saveAddress(Address address) {
        ((AddressEditContract.Model) model).saveAddress(address);
    }

    @Override
    public void deleteAddress(Address address) {
        ((AddressEditContract.Model) model).deleteAddress(address);
    }

    @Override
    public void showFailure(String msg) {
        if (getView() != null)
            ((AddressEditContract.Presenter) getView()).onAddressEditError(msg);
    }

    @Override
    public void onAddressSaved() {
        if (getView() != null)
            ((AddressEditContract.Presenter) getView()).onSaveSuccess();
    }

    @Override
    public void onAddressDeleted() {
        if (getView() != null)
            ((AddressEditContract.Presenter) getView()).onDeleteSuccess();
    }

}
