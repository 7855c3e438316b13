package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ListContract {
    interface ListViewContract extends BaseContract.BaseView {
        void loadList(long id, String userid);
    }

    /**
     * Besides the result callbacks, this side supplies the paging values through getPage and
     * getPageSize.
     */
    interface ListModelContract extends BaseContract.BaseErrorView {
        void showItems(List<RiskEyeResponse.RiskEyeItem> list);

        int getPage();

        int getPageSize();

        void showEmpty();
    }

    interface ListPresenterContract extends BaseContract.BasePresenter {
        /**
         * Unlike the model's showItems, this takes two boolean flags along with the list.
         */
        void showItems(List<RiskEyeResponse.RiskEyeItem> list, boolean isSucc, boolean isRet);

        void showLoading();

        void hideLoading();
    }
}
