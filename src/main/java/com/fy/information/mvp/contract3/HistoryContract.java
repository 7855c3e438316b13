package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface HistoryContract {
    /**
     * The presenter of the sticky feed: the screen asks it for a refresh or the next page.
     */
    interface HistoryViewContract extends BaseContract.BaseView {
        void refresh();

        int loadMore();

        int getIndex();

        /**
         * The model's result: the items of one page.
         */
        void handleItems(List<RiskEyeResponse.RiskEyeItem> list);
    }

    /**
     * The screen: hideRefresh is told when there is no data, onLoadComplete ends the load-more footer.
     */
    interface HistoryModelContract extends BaseContract.BaseErrorView {
        void showNews(List<RiskEyeResponse.RiskEyeItem> list, boolean isPull, boolean showFooterEnd);

        void onLoadComplete();

        void hideRefresh();
    }

    interface HistoryPresenterContract extends BaseContract.BasePresenter {
        void loadTypedArticles(long sort, String code);
    }
}
