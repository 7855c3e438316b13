package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface ListContract {
    /**
     * The presenter of the sticky list: the screen asks it for a refresh or the next page.
     */
    interface ListViewContract extends BaseContract.BaseView {
        void refresh();

        int loadMore();

        int getIndex();

        /**
         * The model's result: the items of one page.
         */
        void handleItems(List<RiskEyeResponse.RiskEyeItem> list);
    }

    /**
     * The screen: onRequestFailed is told when there is no data, onLoadMoreEnd ends the load-more
     * footer.
     */
    interface ListModelContract extends BaseContract.BaseErrorView {
        void onListLoaded(List<RiskEyeResponse.RiskEyeItem> list, boolean refresh, boolean hasNext);

        void onLoadMoreEnd();

        void onRequestFailed();
    }

    interface ListPresenterContract extends BaseContract.BasePresenter {
        void loadArticles(long sort, String code);
    }
}
