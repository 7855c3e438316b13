package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ChannelContract {
    interface ChannelViewContract extends BaseContract.BaseView {
        void loadChannel(long id, String userid);
    }

    /**
     * Besides the result callbacks, this side supplies the paging values through getPage and
     * getPageSize.
     */
    interface ChannelModelContract extends BaseContract.BaseErrorView {
        void showChannels(List<RiskEyeResponse.RiskEyeItem> list);

        int getPage();

        int getPageSize();

        void showEmpty();
    }

    interface ChannelPresenterContract extends BaseContract.BasePresenter {
        /**
         * Unlike the model's showChannels, this takes two boolean flags along with the list.
         */
        void showChannels(List<RiskEyeResponse.RiskEyeItem> list, boolean isSucc, boolean isRet);

        void showLoading();

        void hideLoading();
    }
}
