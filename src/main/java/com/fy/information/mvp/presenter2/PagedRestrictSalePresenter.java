/*
 * Pages RestrictSaleBean shareholder items for a code in blocks of 10 through a
 * ManagementPresenter model: getShareholderCountBy requests page pageNum, showShareholders appends
 * each page to pageItems and updates the view, and pageNum advances only when another full page is
 * expected.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.RestrictSaleBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ShareholderContract;
import com.fy.information.mvp.model.freeoption.ManagementPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public class PagedRestrictSalePresenter extends BasePresenter implements ShareholderContract.ShareholderView {

    public PagedRestrictSalePresenter(ShareholderContract.ShareholderErrorView shareholderUI) {
        super(shareholderUI);
    }

    public ShareholderContract.ShareholderPresenter buildRequestModel() {
        return new ManagementPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
        return buildRequestModel();
    }

    /**
     * Next page to request, from 1; it is set from the cached count, not incremented.
     */
    private int pageNum = 1;


    /**
     * All items received so far; the view always gets this whole list.
     */
    private List<RestrictSaleBean.ShareholderItem> pageItems = new LinkedList<>();

    @Override
    public int getShareholderCountBy(String code) {
        ((ShareholderContract.ShareholderPresenter) model).loadShareholders(code, this.pageNum);
        return this.pageNum;
    }

    @Override
    public void showShareholders(List<RestrictSaleBean.ShareholderItem> fundItems) {

        if (getView() == null) return;

        if (fundItems != null && fundItems.size() != 0) {
            pageItems.addAll(fundItems);
        }

        boolean hasMore = false;
        // Page 1 has more when it returned at least 10 items.
        if (this.pageNum == 1) {
            if (fundItems != null && fundItems.size() != 0) {
                if (fundItems.size() >= 10) {
                    hasMore = true;
                }
            }

            ((ShareholderContract.ShareholderErrorView) getView()).setShareholderErrorItems(pageItems, hasMore);

        } else {

            if (fundItems != null && fundItems.size() != 0) {
                // Later pages test the size of the page just received, not the total: a full page
                // of 10 gives true and a page of 4 gives false.
                if ((fundItems.size() % 10) == 0) {
                    hasMore = true;
                }
            }
            ((ShareholderContract.ShareholderErrorView) getView()).setShareholderErrorItems(pageItems, hasMore);
        }

        if (hasMore) {
            // With 20 cached items after two full pages the next page is 20/10+1 = 3.
            this.pageNum = (pageItems.size() / 10) + 1;
        }
    }

    @Override
    public void showShareholderError(String newsTitle) {
        if (getView() == null) return;

        ((ShareholderContract.ShareholderErrorView) getView()).showShareholderErrorMessage(newsTitle);
        ((ShareholderContract.ShareholderErrorView) getView()).hideShareholderError();
    }

    @Override
    public int getShareholderCount() {
        return this.pageNum;
    }
}
