package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Product contract: one single-instance result and one raw Map load.
 */
public interface ProductContract {

    interface View2 extends BaseContract.BaseView{

        /**
         * Single-instance wrapper, unlike ShopContract's list of the same InfoItemBean type.
         */
        void showProduct(BaseInstanceBean<InfoItemBean> infoItemContent);

        void showProductList(Map newsProductInfos);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onProduct(BaseInstanceBean<InfoItemBean> infoItemContent);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadProduct(Map newsProductInfos);

    }

}
