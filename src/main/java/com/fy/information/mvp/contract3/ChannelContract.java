package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ChannelContract {
    /**
     * The presenter of the sticky list: the screen asks it for a refresh or the next page.
     */
    interface ChannelViewContract extends BaseContract.Presenter {
        void refresh();

        int loadMore();

        int getIndex();

        /**
         * The model's result: the items of one page.
         */
        void showItems(List<RiskEyeResponse.RiskEyeItem> list);
    }

    /**
     * The screen: showLoading shows the empty state, onLoadMoreFailed ends the load-more footer.
     */
    interface ChannelModelContract extends BaseContract.BaseErrorView {
        void showDayNews(List<RiskEyeResponse.RiskEyeItem> list, boolean isUpdated, boolean isLoadMoreEnd);

        void showLoading();

        void onLoadMoreFailed();
    }

    interface ChannelPresenterContract extends BaseContract.BasePresenter {
        void loadPunditList(long sort, String type);
    }
}
