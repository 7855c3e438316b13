/*
 * Loads addresses, points and info items, with each request taking a raw Map. View2 has three Map
 * requests (fetchPoints, postOrder, fetchGoodsInfo), matching Model's three Map loads in count.
 * Its three show methods take the payload types BaseListBean<Address>,
 * BaseInstanceBean<InfoItemBean> and BaseInstanceBean<AddressPageBean>, the same types as
 * Presenter's showAddress, showSubmitResult and showPoints.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.Address;
import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface AddressContract {

    interface View2 extends BaseContract.BaseView{

        void showAddress(BaseListBean<Address> newsAddressBeans);

        void fetchPoints(Map newsAddressItemMaps);

        void postOrder(Map newsAddressRefreshMaps);

        void fetchGoodsInfo(Map newsAddressMoreMaps);

        void showInfoItems(BaseInstanceBean<InfoItemBean> newsAddressContents);

        /**
         * Same wrapper type as RankContract.View2.showCategories.
         */
        void showAddressPage(BaseInstanceBean<AddressPageBean> infoAddressContents);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void showAddress(BaseListBean<Address> newsAddressBeans);

        void showSubmitResult(BaseInstanceBean<InfoItemBean> newsAddressContents);

        void showPoints(BaseInstanceBean<AddressPageBean> addressBeans);
    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * The Map is a raw type, so the compiler checks neither its key nor its value types.
         */
        void loadAddressPage(Map newsAddressMaps);

        void loadPagedList(Map newsAddressItemMaps);

        void loadAddresses(Map newsAddressRefreshMaps);

    }
}
