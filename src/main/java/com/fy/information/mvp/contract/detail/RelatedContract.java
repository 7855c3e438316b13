/*
 * Defines the related-stock roles around FreeOptionStockItem values. The presenter loads by
 * keyword. The view both answers queries for items and accepts single added items. The callback
 * reports a changed list together with one item, a prompt string, or a reset.
 */
package com.fy.information.mvp.contract.detail;

import com.fy.information.bean.FreeOptionStockBean;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.List;

/**
 * 相关股票 MVP 契约。
 */
public interface RelatedContract {

    interface RelatedView extends BaseView {
        /**
         * The view is queried here as well as told what to show: it returns the items matching a
         * keyword.
         */
        List<FreeOptionStockBean.FreeOptionStockItem> getRelated(String keyword);
        void addItem(FreeOptionStockBean.FreeOptionStockItem item);
        void showEmptyMessage(String msg);
        void showRelated(String category);
    }

    interface RelatedPresenter extends BasePresenter {
        void loadRelated(String keyword);
    }

    interface RelatedCallback extends BaseErrorView {
        /**
         * Passes the whole list together with the single item involved, so an implementation can
         * handle both in one call.
         */
        void onRelatedChanged(List<FreeOptionStockBean.FreeOptionStockItem> list, FreeOptionStockBean.FreeOptionStockItem item);
        void onPrompt(String msg);
        void onReset();
    }
}
