/*
 * Declares the advertisement screen's three roles as nested interfaces. The view and the presenter
 * each expose getAdvertisement, and the error view adds nothing to BaseErrorView.
 */
package com.fy.information.mvp.contract;

import com.fy.information.bean.Advertisement;
import com.fy.information.mvp.contract.base.BaseContract;

public interface AdvertisementContract {


    interface AdvertisementView extends BaseContract.BaseView {
        Advertisement getAdvertisement();
    }


    interface AdvertisementErrorView extends BaseContract.BaseErrorView {
    }

    interface AdvertisementPresenter extends BaseContract.BasePresenter {
        Advertisement getAdvertisement();
    }
}
