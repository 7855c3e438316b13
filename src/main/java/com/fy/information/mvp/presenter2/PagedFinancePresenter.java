/*
 * Pages finance items for a code in blocks of 10 through a DividendPresenter model:
 * getFinanceCountBy requests page pageNum, showFinance appends each page to pageItems and tells
 * the view whether more remain, and pageNum moves only when another full page is expected.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.FinanceBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.FinanceContract;
import com.fy.information.mvp.model.freeoption.DividendPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public class PagedFinancePresenter extends BasePresenter implements FinanceContract.FinanceView {

    public PagedFinancePresenter(FinanceContract.FinanceErrorView financeUI) {
        super(financeUI);
    }

    public FinanceContract.FinancePresenter buildRequestModel() {
        return new DividendPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    /**
     * Page to request next, starting at 1 and derived from the cached count rather than
     * incremented.
     */
    private int pageNum = 1;


    /**
     * Every item received so far, handed whole to the view on each update.
     */
    private List<FinanceBean.FinanceItem> pageItems = new LinkedList<>();


    @Override
    public int getFinanceCountBy(String code) {
        ((FinanceContract.FinancePresenter) model).loadFinance(code,this.pageNum);
        return this.pageNum;
    }

    @Override
    public void showFinance(List<FinanceBean.FinanceItem> fundItems) {

        if (getView() == null)return;

        if (fundItems != null && fundItems.size() != 0) {
            pageItems.addAll(fundItems);
        }

        boolean hasMore = false;
        // Page 1 has more when it returned at least 10 items; later pages have more when the
        // running total is a multiple of 10, e.g. 30 after three full pages.
        if(this.pageNum == 1){
            if ( fundItems != null && fundItems.size() != 0) {
                if (fundItems.size() >= 10) {
                    hasMore = true;
                }
            }
            ((FinanceContract.FinanceErrorView) getView()).setFinanceErrorItems(pageItems,hasMore);

        }else{

            if (fundItems != null && fundItems.size() != 0) {
                if ((pageItems.size() % 10) == 0) {
                    hasMore = true;
                }
            }
            ((FinanceContract.FinanceErrorView) getView()).setFinanceErrorItems(pageItems,hasMore);
        }

        if (hasMore) {
            // For 30 cached items the next page is 30/10+1 = 4.
            this.pageNum = (pageItems.size() / 10) + 1;
        }
    }

    @Override
    public void showFinanceError(String newsTitle) {
        // The message is shown first, then hideFinanceError is called on the same view.
        if (getView() == null)return;

        ((FinanceContract.FinanceErrorView) getView()).showFinanceErrorMessage(newsTitle);
        ((FinanceContract.FinanceErrorView) getView()).hideFinanceError();
    }

    @Override
    public int getFinanceCount() {
        return this.pageNum;
    }
}
