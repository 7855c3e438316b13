/*
 * Bridges an order screen and an AddressListPresenter model. The screen's fetchPoints, postOrder
 * and fetchGoodsInfo each start one model load. The model's replies come back through
 * showAddressPage, showInfoItems and showAddress, which hand the response bean unchanged to the
 * screen's showPoints, showSubmitResult and showAddress. Replies are dropped while getView()
 * returns null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.Address;
import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.AddressContract;
import com.fy.information.mvp.presenter.content.AddressListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ProfileOrderPresenter extends BasePresenter implements AddressContract.View2 {

    public ProfileOrderPresenter(AddressContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public AddressContract.Model newModel() {
        return new AddressListPresenter(this);
    }

    /**
     * The submit result reaches the screen as the same BaseInstanceBean it arrived in, and nothing
     * in it is inspected here.
     */
    @Override
    public void showInfoItems(BaseInstanceBean<InfoItemBean> responseBean) {
        if (getView() != null)
            ((AddressContract.Presenter) getView()).showSubmitResult(responseBean);
    }

    /**
     * The address-page bean is shown on the screen as points data through showPoints.
     */
    @Override
    public void showAddressPage(BaseInstanceBean<AddressPageBean> responseBean) {
        if (getView() != null)
            ((AddressContract.Presenter) getView()).showPoints(responseBean);
    }

    @Override
    public void showAddress(BaseListBean<Address> responseBean) {
        if (getView() != null)
            ((AddressContract.Presenter) getView()).showAddress(responseBean);
    }

    /**
     * Points, order submit and address list each call their own model method. All three are skipped while the
     * model is null.
     */
    @Override
    public void fetchPoints(Map tags) {
        if (model != null)
            ((AddressContract.Model) model).loadAddressPage(tags);
    }

    @Override
    public void postOrder(Map tags) {
        // Submitting an order is carried out by the model's paged-list load, using the same tag
        // map.
        if (model != null)
            ((AddressContract.Model) model).loadPagedList(tags);
    }

    @Override
    public void fetchGoodsInfo(Map tags) {
        if (model != null)
            ((AddressContract.Model) model).loadAddresses(tags);
    }
}
