/*
 * Keeps a news card list in two parts. loadedItems grows by paging with a cursor through
 * showCouponList. newerItems collects cards found above the first known card by a refresh through
 * showCoupons. mergedItems joins them, newer first, and that list is what the view shows. refresh
 * pages from the cursor until something is loaded and then switches to refreshCoupons.
 * getCouponCount fetches the next page while hasNextPage is true.
 */
package com.fy.information.mvp.presenter4;

import android.text.TextUtils;

import com.fy.information.bean.BaseBean;
import com.fy.information.bean.RiskNewsBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.CouponContract;
import com.fy.information.mvp.model.mine.ListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.LinkedList;
import java.util.List;

public class NewsListPresenter extends BasePresenter implements CouponContract.View2 {
    /**
     * The starting point for the next page, taken from the page info's getMiniSort. It is 0 until
     * the first page reports another page.
     */
    private long cursor=0;
    private boolean hasNextPage=true;
    private List<RiskNewsBean.CardItem> loadedItems=new LinkedList<>();
    /**
     * Cards found by refreshes, newest batch first, kept apart from paged cards so that paging
     * only ever appends to loadedItems.
     */
    private LinkedList<RiskNewsBean.CardItem> newerItems=new LinkedList<>();

    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public NewsListPresenter(CouponContract.Presenter presenter) {
        super(presenter);
    }

    public CouponContract.Model newModel() {
        return new ListPresenter(this);
    }

    @Override
    public void showCoupons(List<RiskNewsBean.CardItem> list) {
        if (getView()!=null){
            RiskNewsBean.CardItem top;
            // The newest known card is the first of newerItems, or the first of loadedItems when
            // no refresh has added any. So a refresh result expects at least one card to be loaded
            // already, which refresh ensures by only calling refreshCoupons then.
            if (newerItems.isEmpty()) {
                top = loadedItems.get(0);
            }else{
                top = newerItems.get(0);
            }

            if (list==null||list.isEmpty()){
                ((CouponContract.Presenter) getView()).hideRefresh();
            }else{
                int index;
                // The scan stops at the first card whose non-empty id equals the top card's id.
                // Cards with an empty id never match. If nothing matches, index ends at
                // list.size() and the whole list is kept.
                for (index = 0; index < list.size(); index++) {
                    RiskNewsBean.CardItem item = list.get(index);
                    if (!TextUtils.isEmpty(item.getId())){
                        if (item.getId().equals(top.getId())){
                            break;
                        }
                    }
                }

                // For example, with the top id "c" and incoming ids a, b, c, d, index is 2 and
                // only a and b are kept as new.
                list=list.subList(0, index);
                ((CouponContract.Presenter) getView()).onCoupons(list);
                // Inserting at 0 puts this batch ahead of earlier refresh batches, which keeps the
                // newest cards first.
                newerItems.addAll(0, list);
                ((CouponContract.Presenter) getView()).showNewsList(mergedItems(), hasNextPage);
            }
        }
    }

    @Override
    public void showCouponTip(String type) {
        ((CouponContract.Model) model).queryCoupon(type);
    }

    @Override
    public void refresh() {
        // Before any page is loaded, a refresh loads from the cursor instead, which is 0 at the
        // start.
        if (!loadedItems.isEmpty()){
            ((CouponContract.Model) model).refreshCoupons();
        } else {
            ((CouponContract.Model) model).loadCoupons(cursor);
        }
    }

    @Override
    public void showCouponHint(String message) {
        if (getView()!=null) {
            ((CouponContract.Presenter) getView()).hideRefresh();
        }
    }

    @Override
    public void showCouponList(List<RiskNewsBean.CardItem> items, BaseBean.Page info) {
        if (getView()!=null){
            if (items==null||items.isEmpty()){
                // An empty page reports onCouponReset when cards are already held, and
                // onCouponDone when none are.
                if (!loadedItems.isEmpty()){
                    ((CouponContract.Presenter) getView()).onCouponReset();
                }else{
                    ((CouponContract.Presenter) getView()).onCouponDone();
                }
            }else{
                ((CouponContract.Presenter) getView()).onCoupons(items);
                loadedItems.addAll(items);
                hasNextPage = info.isHasNextPage();
                // The cursor moves only while another page exists. On the last page it keeps the
                // previous value.
                if (hasNextPage) {
                    cursor = info.getMiniSort();
                }
                ((CouponContract.Presenter) getView()).showNewsList(mergedItems(), hasNextPage);
            }
        }
    }

    /**
     * Builds a new list on each call, so the view never holds the presenter's own lists.
     */
    private List<RiskNewsBean.CardItem> mergedItems(){
        List<RiskNewsBean.CardItem> items = new LinkedList<>();
        items.addAll(newerItems);
        items.addAll(loadedItems);
        return items;
    }

    @Override
    public void showCouponMessage(String message) {
        if (getView()!=null){
            ((CouponContract.Presenter) getView()).onLoadMoreFailed(message, cursor);
        }
    }

    @Override
    public long getCouponTotal() {
        return cursor;
    }

    /**
     * This triggers the next page load while hasNextPage is true and returns the cursor used for
     * that request. It does not return a count.
     */
    @Override
    public long getCouponCount() {
        if (hasNextPage) {
            ((CouponContract.Model) model).loadCoupons(cursor);
        }
        return cursor;
    }
}
