package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface HistoryContract {
    interface HistoryViewContract extends BaseContract.BaseView {
        void loadHistory(long id, String userid);
    }

    /**
     * Besides the result callbacks, this side supplies the paging values through getPage and
     * getPageSize.
     */
    interface HistoryModelContract extends BaseContract.BaseErrorView {
        void showHistory(List<RiskEyeResponse.RiskEyeItem> list);

        int getPage();

        int getPageSize();

        void showEmpty();
    }

    interface HistoryPresenterContract extends BaseContract.BasePresenter {
        /**
         * Unlike the model's showHistory, this takes two boolean flags along with the list.
         */
        void showHistory(List<RiskEyeResponse.RiskEyeItem> list, boolean isSucc, boolean isRet);

        void showLoading();

        void hideLoading();
    }
}
