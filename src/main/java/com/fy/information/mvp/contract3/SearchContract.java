package com.fy.information.mvp.contract3;

import com.fy.information.bean.ExpressBean;
import com.fy.information.bean.PagedResponse;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

/**
 * Risk express list: RiskExpressFragment → PagedListPresenter → RiskItemPresenter. The presenter
 * receives the PagedResponse page wrapper. The view receives a plain List of ExpressBean and a
 * separate load-more flag.
 */
public interface SearchContract {
    /** The presenter: asked by the view, answered by the model. */
    interface SearchViewContract extends ArticleContract.ArticleView {
        void loadRiskItem(String id);

        void loadMore();

        void refresh();

        void showRiskList(PagedResponse.PageData<ExpressBean> page);
    }

    /** The view. */
    interface SearchModelContract extends ArticleContract.ArticleErrorView {
        void showExpressList(List<ExpressBean> pageList);

        void finishLoadMore(boolean b);

        void showEmptyView();
    }

    /** The model. */
    interface SearchPresenterContract extends ArticleContract.ArticlePresenter {
        void loadRiskList(long sort);

        void loadRiskItem(String id);
    }

}
