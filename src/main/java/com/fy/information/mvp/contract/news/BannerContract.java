package com.fy.information.mvp.contract.news;

import com.fy.information.bean.SimpleResult;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Banner contract: one typed result plus one raw Map load.
 */
public interface BannerContract {

    interface View2 extends BaseContract.BaseView{

        void showBannerInfo(SimpleResult bannerInfos);

        void showBannerList(Map bannerInfoMaps);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onBannerInfo(SimpleResult bannerInfos);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Pairs with showBannerList, which takes the same raw Map.
         */
        void loadBanners(Map bannerInfoMaps);

    }

}
