package com.fy.information.mvp.listcontract;

import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ShareContract {
    interface ShareViewContract extends BaseContract.BaseView {
        void loadShare(int total);
    }

    /**
     * Reports the count apart from the result list and has its own empty callback.
     */
    interface ShareModelContract extends BaseContract.BaseErrorView {
        void showShares(ItemListBean result);

        void showShareCount(int count);

        void showEmpty();
    }

    interface SharePresenterContract extends BaseContract.BasePresenter {
        void showShares(ItemListBean result);

        /**
         * Only the presenter side receives companies, as a List of CompanyBean.
         */
        void showCompanies(List<CompanyBean> companies);
    }
}
