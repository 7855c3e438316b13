/*
 * Declares the share roles: one side is asked for free options or an info list by an int cache
 * mode and gets the result as an ItemListBean, while the screen side takes hot searches and a
 * CompanyBean history.
 */
package com.fy.information.mvp.listcontract;

import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ShareContract {
    interface ShareViewContract extends BaseContract.BaseView {
        void loadFreeOptions();

        void loadInfoList(int cacheMode);

        void showItemList(ItemListBean result);
    }

    /**
     * Stored search history and the hot list arrive apart.
     */
    interface ShareModelContract extends BaseContract.BaseErrorView {
        void showHotSearch(ItemListBean result);

        void showHistory(List<CompanyBean> companies);
    }

    interface SharePresenterContract extends BaseContract.BasePresenter {
        void loadInfoList(int cacheMode);
    }
}
