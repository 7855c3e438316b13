package com.fy.information.mvp.contract3;

import com.fy.information.bean.ExpressBean;
import com.fy.information.bean.PagedResponse;
import com.fy.information.mvp.contract.ArticleContract;

import java.util.List;

/**
 * The model side receives the PagedResponse page wrapper. The presenter side receives a plain List
 * of ExpressBean and a separate load-more flag.
 */
public interface SearchContract {
    interface SearchViewContract extends ArticleContract.ArticleView {
        void searchExpress(String key);

        void loadExpress(long total);
    }

    interface SearchModelContract extends ArticleContract.ArticleErrorView {
        void showExpress(PagedResponse.PageData<ExpressBean> page);

        void showLoading();

        void hideLoading();

        void showKeyword(String key);
    }

    interface SearchPresenterContract extends ArticleContract.ArticlePresenter {
        void showExpressList(List<ExpressBean> pageList);

        void showLoadMore(boolean b);

        void showEmpty();
    }

}
