/*
 * Connects an advertisement error view to an interactor from the interact package, and
 * getAdvertisement returns whatever that interactor's getAdvertisement returns.
 */
package com.fy.information.mvp.presenter;

import com.fy.information.bean.Advertisement;
import com.fy.information.mvp.contract.AdvertisementContract;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class AdvertisementPresenter extends BasePresenter<
        AdvertisementContract.AdvertisementErrorView, AdvertisementContract.AdvertisementPresenter>
        implements AdvertisementContract.AdvertisementView {
    public AdvertisementPresenter(AdvertisementContract.AdvertisementErrorView view) {
        super(view);
    }

    @Override
    public Advertisement getAdvertisement() {
        return model.getAdvertisement();
    }

    @Override
    public AdvertisementContract.AdvertisementPresenter createModel() {
        return createAdvertisementModel();
    }

    public AdvertisementContract.AdvertisementPresenter createAdvertisementModel() {
        // The fully qualified name is required because the interactor has the same simple name as
        // this class; it is constructed with this presenter.
        return new com.fy.information.mvp.interact.AdvertisementPresenter(this);
    }
}
