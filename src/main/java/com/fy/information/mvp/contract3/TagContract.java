package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskStatisticsBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

public interface TagContract {
    interface TagViewContract extends BaseContract.BaseView {
        void loadTags(int type);
    }

    /**
     * Has separate callbacks for empty, retry and hiding refresh. The presenter side only shows
     * tags and loading.
     */
    interface TagModelContract extends BaseContract.BaseErrorView {
        void showTags(List<RiskStatisticsBean.RiskStatisticsItem> list);

        void showLoading();

        void showEmpty();

        void showRetry();

        void hideRefresh();
    }

    interface TagPresenterContract extends BaseContract.BasePresenter {
        void showTags(List<RiskStatisticsBean.RiskStatisticsItem> list);

        void showLoading();
    }
}
