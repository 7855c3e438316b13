/*
 * Defines the detail page's roles on top of the Article roles. The presenter loads by id, by code
 * or by page, and submits or updates raw maps, some at a position. The callback reports list data,
 * items, more pages, a header and companies. The view has matching show methods plus state hooks
 * for empty, loading, error, retry, done and saved.
 */
package com.fy.information.mvp.contract.home;

import com.fy.information.bean.InformationBean;
import com.fy.information.bean.AckBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskCalendarResult;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.CompanyBean;
import com.fy.information.mvp.contract.ArticleContract.ArticleErrorView;
import com.fy.information.mvp.contract.ArticleContract.ArticlePresenter;
import com.fy.information.mvp.contract.ArticleContract.ArticleView;

import java.util.List;
import java.util.Map;

/**
 * 详情页 MVP 契约。
 */
public interface DetailContract {

    interface DetailView extends ArticleView {
        void showDetailParams(Map params);
        void showDetailParamAt(Map params, int pos);
        void showDetailList(BaseListBean<Information2> list);
        /**
         * Adds a long total to the page list, so the view can tell how much remains.
         */
        void showDetailListPage(BaseListBean<Information2> list, long total);
        void showDetailItem(BannerBean banner, int pos);
        void showDetailHeader(AckBean ack);
        void showDetailSummary(ItemListBean summary);
        void showDetailInfo(RiskCalendarResult info);
        /**
         * The company types differ: the view takes InformationBean.Company values here, while
         * onDetailNews carries CompanyBean values.
         */
        void showDetailCompanies(List<InformationBean.Company> companies);
        void showDetailCompany(BannerNewsResult company);
        /**
         * Pairs a page position with a boolean for whether dragging is allowed.
         */
        void showDetailPage(int pos, boolean draggable);
        void showDetailTitle(String title);
        void showDetailTip(String msg);
        void showDetailFilter(Map params);
        void hideDetail();
        void showDetailEmpty();
        void showDetailLoading();
        void showDetailError();
        void showDetailRetry();
        void showDetailDone();
        void showDetailSaved();
    }

    interface DetailPresenter extends ArticlePresenter {
        void loadDetail();
        void loadDetailById(long id);
        void loadDetailByCode(String code);
        /**
         * Takes an id with page and size as ints and a refresh flag. For example, page 2 with size
         * 20 asks for the second block of twenty.
         */
        void loadDetailPage(long id, int page, int size, boolean refresh);
        void submitDetail(Map params);
        void submitDetailAt(Map params, int pos);
        /**
         * Unlike submitDetailAt, this method's name points to changing an existing entry at the
         * position.
         */
        void updateDetail(Map params, int pos);
        void refreshDetail();
        void followDetail(String code);
        void collectDetail();
        void closeDetail();
    }

    /**
     * The callback splits list data three ways: a full BaseListBean, a plain item list, and
     * appended items. A separate boolean call says whether more follow.
     */
    interface DetailCallback extends ArticleErrorView {
        void onDetailStart();
        void onDetailToggle(boolean visible);
        void onDetailList(BaseListBean<Information2> list);
        void onDetailItems(List<Information2> items);
        void onDetailMore(List<Information2> items);
        void onDetailHasMore(boolean hasMore);
        /**
         * Pairs a banner item with its position, like showDetailItem on the view.
         */
        void onDetailItem(BannerBean item, int pos);
        void onDetailHeader(AckBean header);
        void onDetailNews(List<CompanyBean> news);
        void onDetailCompany(BannerNewsResult company);
        void onFinish();
        void onStockFollowed();
    }
}
