/*
 * Pages through dividend sections for a code in blocks of 10: getDividendCountBy asks the
 * ResearchPresenter model for page pageNum, showDividend appends each result to pageItems and
 * tells the view whether more remain, and pageNum advances only when another full page is
 * expected.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.DividendContract;
import com.fy.information.mvp.model.freeoption.ResearchPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public class F10ListPresenter extends BasePresenter implements DividendContract.DividendView {

    public F10ListPresenter(DividendContract.DividendErrorView listUI) {
        super(listUI);
    }

    public DividendContract.DividendPresenter buildRequestModel() {
        return new ResearchPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    /**
     * Next page to request, starting at 1; it is recomputed from the cached item count, not
     * incremented.
     */
    private int pageNum = 1;


    /**
     * All sections received so far; the same list is passed to the view on every update.
     */
    private List<F10OverviewBean.F10Section> pageItems = new LinkedList<>();


    @Override
    public int getDividendCountBy(String code) {
        ((DividendContract.DividendPresenter) model).loadDividend(code,this.pageNum);
        return this.pageNum;
    }

    @Override
    public void showDividend(List<F10OverviewBean.F10Section> fundItems) {

        if (getView() == null)return;

        if (fundItems != null && fundItems.size() != 0) {
            pageItems.addAll(fundItems);
        }

        boolean hasMore = false;
        // On page 1 more exist when the page held at least 10 items; on later pages when the
        // cached total is a multiple of 10, e.g. 20 after two full pages.
        if(this.pageNum == 1){
            if (fundItems != null && fundItems.size() != 0) {
                if (fundItems.size()>= 10) {
                    hasMore = true;
                }
            }
            ((DividendContract.DividendErrorView) getView()).setDividendErrorItems(pageItems,hasMore);

        }else{
            if (fundItems != null && fundItems.size() != 0) {
                if ((pageItems.size() % 10) == 0) {
                    hasMore = true;
                }
            }
            ((DividendContract.DividendErrorView) getView()).setDividendErrorItems(pageItems,hasMore);
        }

        if (hasMore) {
            // With 20 cached items the next request is page 20/10+1 = 3.
            this.pageNum = (pageItems.size() / 10) + 1;
        }
    }

    @Override
    public void showDividendError(String newsTitle) {
        if (getView() == null)return;

        ((DividendContract.DividendErrorView) getView()).showDividendErrorMessage(newsTitle);
        ((DividendContract.DividendErrorView) getView()).hideDividendError();
    }

    @Override
    public int getDividendCount() {
        return this.pageNum;
    }
}
