package com.fy.information.mvp.contract3;

import com.fy.information.bean.RiskStatisticsBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.List;

/**
 * Risk statistics: RiskStatisticsFragment → SortPresenter → SortedListPresenter.
 */
public interface TagContract {
    /** The presenter: asked by the view, answered by the model. */
    interface TagViewContract extends BaseContract.BaseView {
        void loadSorted();

        void sortByTotal();

        void sortBySelf();

        void sortByRefer();

        void showStatistics(List<RiskStatisticsBean.RiskStatisticsItem> list);
    }

    /** The view. */
    interface TagModelContract extends BaseContract.BaseErrorView {
        void showData(List<RiskStatisticsBean.RiskStatisticsItem> list);

        void hideList();
    }

    /** The model. */
    interface TagPresenterContract extends BaseContract.BasePresenter {
        void loadSortedList(int sort);
    }
}
