/*
 * Extends the Article roles rather than the base ones, so each company implementation must also
 * satisfy ArticleView, ArticlePresenter or ArticleErrorView. Loading and refreshing take a raw map
 * with a position. The callback supplies a header result and keyed list items.
 */
package com.fy.information.mvp.contract.home;

import com.fy.information.bean.InformationList;
import com.fy.information.bean.RelationResult;
import com.fy.information.mvp.contract.ArticleContract.ArticleErrorView;
import com.fy.information.mvp.contract.ArticleContract.ArticlePresenter;
import com.fy.information.mvp.contract.ArticleContract.ArticleView;

import java.util.Map;

/**
 * 公司 MVP 契约。
 */
public interface CompanyContract {

    interface CompanyView extends ArticleView {
        void showCompanyDetail(Map params, int pos);
        void showCompanyHeader(RelationResult result);
        void showCompanyItem(InformationList item, String key);
        void showCompanyList(Map params, int pos);
    }

    interface CompanyPresenter extends ArticlePresenter {
        /**
         * loadCompany and refreshCompany take the same map and position arguments, so a caller
         * picks between them by method, not by argument.
         */
        void loadCompany(Map params, int pos);
        void refreshCompany(Map params, int pos);
    }

    interface CompanyCallback extends ArticleErrorView {
        void onCompanyHeader(RelationResult result);
        void onCompanyItem(InformationList item, String key);
    }
}
