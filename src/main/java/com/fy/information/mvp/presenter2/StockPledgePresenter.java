/*
 * Pages stock pledge records for a code in blocks of 10 through a FinancePresenter model:
 * getPledgeCountBy requests page pageNum, showPledge appends each page to pageItems and updates
 * the view, and pageNum advances only when another full page is expected.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.F10OverviewBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.PledgeContract;
import com.fy.information.mvp.model.freeoption.FinancePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public class StockPledgePresenter extends BasePresenter implements PledgeContract.PledgeView {

    public StockPledgePresenter(PledgeContract.PledgeErrorView pledgeUI) {
        super(pledgeUI);
    }

    public PledgeContract.PledgePresenter buildRequestModel() {
        return new FinancePresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
       return buildRequestModel();
    }

    /**
     * Next page to request, from 1; it is derived from the cached count rather than incremented.
     */
    private int pageNum = 1;


    /**
     * Every record received so far, passed whole to the view each time.
     */
    private List<F10OverviewBean.StockPledge> pageItems = new LinkedList<>();


    @Override
    public int getPledgeCountBy(String code) {
        ((PledgeContract.PledgePresenter) model).loadPledge(code,this.pageNum);
        return this.pageNum;
    }

    @Override
    public void showPledge(List<F10OverviewBean.StockPledge> fundItems) {

        if (getView() == null)return;

        if (fundItems != null && fundItems.size() != 0) {
            pageItems.addAll(fundItems);
        }

        boolean hasMore = false;
        // Page 1 has more when it returned at least 10 records.
        if(this.pageNum == 1){
            if ( fundItems != null && fundItems.size() != 0) {
                if (fundItems.size() >= 10) {
                    hasMore = true;
                }
            }
            ((PledgeContract.PledgeErrorView) getView()).setPledgeErrorItems(pageItems,hasMore);

        }else{

            if (fundItems != null && fundItems.size() != 0) {
                // Later pages check the size of the page just received: 10 or 20 records give
                // true, 7 gives false.
                if ((fundItems.size() % 10) == 0) {
                    hasMore = true;
                }
            }
            ((PledgeContract.PledgeErrorView) getView()).setPledgeErrorItems(pageItems,hasMore);
        }

        if (hasMore) {
            // After two full pages, 20 cached records make the next page 20/10+1 = 3.
            this.pageNum = (pageItems.size() / 10) + 1;
        }
    }

    @Override
    public void showPledgeError(String newsTitle) {
        if (getView() == null)return;

        ((PledgeContract.PledgeErrorView) getView()).showPledgeErrorMessage(newsTitle);
        ((PledgeContract.PledgeErrorView) getView()).hidePledgeError();
    }

    @Override
    public int getPledgeCount() {
        return this.pageNum;
    }
}
