package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Shop contract: paged list results, a Map-driven load, and a separate error path.
 */
public interface ShopContract {

    interface View2 extends BaseContract.BaseView{

        /**
         * page is a plain int. onShopItems takes the same pair, so both ends must agree on its
         * meaning.
         */
        void showShopItems(BaseListBean<InfoItemBean> infoItemBeans,int page);

        void showShopList(Map newsShopMaps);

        void showShopError(Throwable throwable);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onShopItems(BaseListBean<InfoItemBean> infoItemBeans,int page);

        /**
         * Receives the raw Throwable, mirrored by View2.showShopError.
         */
        void onShopError(Throwable throwable);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadShop(Map newsShopMaps);
    }

}
