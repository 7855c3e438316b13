/*
 * Defines roles for handling single entries of an adapter-backed list. Each call names the entry
 * by its BaseQuickAdapter and position. The presenter loads or reacts to clicks, checks, long
 * clicks and child clicks using a raw map. The callback returns EmptyResult values for the item,
 * extra, footer and status, and the view has matching bind methods. Headers travel as
 * CommonInformationBean without an adapter.
 */
package com.fy.information.mvp.contract.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.bean.CommonInformationBean;
import com.fy.information.bean.EmptyResult;
import com.fy.information.mvp.contract.base.BaseContract.BaseErrorView;
import com.fy.information.mvp.contract.base.BaseContract.BasePresenter;
import com.fy.information.mvp.contract.base.BaseContract.BaseView;

import java.util.Map;

/**
 * 列表项处理 MVP 契约。
 */
public interface ListItemContract {

    interface ListItemView extends BaseView {
        /**
         * Receives the adapter and position, so an implementation can update that one row instead
         * of the whole list.
         */
        void bindItem(EmptyResult item, BaseQuickAdapter adapter, int pos);
        void showItemAt(Map params, int pos);
        void showItemHeader(CommonInformationBean header);
        void showItemExtra(Map params, BaseQuickAdapter adapter, int pos);
        void bindItemExtra(EmptyResult extra, BaseQuickAdapter adapter, int pos);
        void showItemFooter(Map params, BaseQuickAdapter adapter, int pos);
        void bindItemFooter(EmptyResult footer, BaseQuickAdapter adapter, int pos);
        void showItemAction(Map params, BaseQuickAdapter adapter, int pos);
        void showItemStatus(Map params, BaseQuickAdapter adapter, int pos);
        void bindItemStatus(EmptyResult status, BaseQuickAdapter adapter, int pos);
    }

    interface ListItemPresenter extends BasePresenter {
        void loadItem(Map params, int pos);
        /**
         * The four interaction methods share one signature and differ only by name, so the caller
         * chooses the gesture by which method it calls.
         */
        void clickItem(Map params, BaseQuickAdapter adapter, int pos);
        void checkItem(Map params, BaseQuickAdapter adapter, int pos);
        void longClickItem(Map params, BaseQuickAdapter adapter, int pos);
        void childClickItem(Map params, BaseQuickAdapter adapter, int pos);
    }

    interface ListItemCallback extends BaseErrorView {
        /**
         * Results come back with the same adapter and position that were passed in, so a reply can
         * reach the row that started it.
         */
        void onItemBound(EmptyResult item, BaseQuickAdapter adapter, int pos);
        void onItemHeader(CommonInformationBean header);
        void onItemExtra(EmptyResult extra, BaseQuickAdapter adapter, int pos);
        void onItemFooter(EmptyResult footer, BaseQuickAdapter adapter, int pos);
        void onItemStatus(EmptyResult status, BaseQuickAdapter adapter, int pos);
    }
}
