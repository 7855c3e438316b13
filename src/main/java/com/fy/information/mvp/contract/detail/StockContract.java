/*
 * Defines the stock-detail roles. The presenter is driven by stock codes, a filter map and article
 * ids. The callback reports load start and end, quota, risk stats, information lists, more pages
 * and risk levels. The view has show methods for each of these. The view also exposes two long
 * time values, which any role holding it can read.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.RiskClassify;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskNumResult;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.List;
import java.util.Map;

/**
 * 个股详情 MVP 契约。
 */
public interface StockContract {

    interface StockView extends BaseView {
        void showQuota(StockQuotaBean.StockQuota quota);
        void showStockInfo(RiskNumResult.RiskNumStats info);
        void showTitle(String title);
        void showInfoList(List<Information2> list);
        /**
         * Takes the list, a refresh flag that tells replacing apart from appending, and a long
         * total count.
         */
        void showPage(List<Information2> list, boolean refresh, long total);
        void hideLoading();
        void showError(String msg);
        void appendInfo(List<Information2> list);
        void showCode(String code);
        void showRiskLevels(List<RiskClassify> list);
        void showLoading();
        void showMessage(String msg);
        void showTip(String tip);
        void showEmpty();
        void showWarning(String msg);
        void showRetry();
        void showNotice(String msg);
        void showSubtitle(String subtitle);
        /**
         * These two getters read values back from the view.
         */
        long getCacheTime();
        long getUpdateTime();
    }

    interface StockPresenter extends BasePresenter {
        void refresh();
        void loadStock(String code);
        /**
         * The only typed map in these contracts: the keys are strings and the values are untyped
         * objects.
         */
        void submitFilter(Map<String, Object> params);
        void openDetail(String articleId);
        void follow(String code);
        void unfollow(String code);
        void share(String code);
    }

    interface StockCallback extends BaseErrorView {
        void onLoadStart();
        void onLoadEnd();
        void onQuota(StockQuotaBean.StockQuota quota);
        void onStockInfo(RiskNumResult.RiskNumStats info);
        /**
         * Reports a key with an ascending flag, for example a sort field and its direction.
         */
        void onResult(String key, boolean ascending);
        void onInfo(List<Information2> info);
        void onRefresh(boolean success);
        void onRetry();
        /**
         * onMore and onHasMore are separate calls, so the items and the more flag for a page
         * arrive separately.
         */
        void onMore(List<Information2> list);
        void onHasMore(boolean hasMore);
        void onRisk(List<RiskClassify> levels);
        void onEmpty();
        void onFinish();
        void onNext(String key);
        void onOther(String key);
        void onReset();
    }
}
