package com.fy.information.mvp.contract.risk;

import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.ArticleContract;

import java.util.Map;

/**
 * Risk report detail as its screen sees it: RiskReportDetailFragment → ChannelListPresenter
 * (→ PunditSearchPresenter). The presenter and model sides are {@link ArticleContract}.
 */
public interface RiskSpecialDetailContract {
    /** The view; its callbacks are ArticleContract.ArticleModelContract's. */
    interface RiskSpecialDetailViewContract extends ArticleContract.ArticleModelContract {
    }

    /** What the view asks of its presenter. */
    interface Presenter extends BaseContract.Presenter {
        void loadDetail(Map params);

        void addCollection(Map params, int disposeIndex);

        void cancelCollection(Map params, int disposeIndex);
    }
}
