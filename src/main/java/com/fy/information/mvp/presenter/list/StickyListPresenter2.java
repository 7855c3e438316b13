/*
 * Accumulates paged article replies into one list, pulling items whose isStick is true to the
 * front of all items held so far. refresh empties the list and asks from cursor 0, loadMore
 * continues from the item at index, and handleItems merges each reply. After each merge,
 * handleItems points index at the last held item and reports whether more pages may follow.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.RiskEyeResponse.RiskEyeItem;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.ListContract.ListModelContract;
import com.fy.information.mvp.contract3.ListContract.ListPresenterContract;
import com.fy.information.mvp.contract3.ListContract.ListViewContract;
import com.fy.information.mvp.list.ArticleListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickyListPresenter2 extends BasePresenter
        implements ListViewContract{

    private List<RiskEyeItem> items = new ArrayList<>();
    private List<RiskEyeItem> stickyItems = new ArrayList<>();
    private int index;

    public StickyListPresenter2(ListModelContract view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createListModel();
    }

    @Override
    public void handleItems(List<RiskEyeItem> riskEyeItems) {
        if(getView()!=null) {
            // Reset on each reply so earlier stuck items are not inserted a second time.
            stickyItems.clear();
            if(riskEyeItems==null||riskEyeItems.isEmpty()) {
                // With index 0 (just refreshed, or one item held) an empty reply is reported as a
                // failed request; otherwise it marks the end of loading.
                if(index==0) {
                    ((ListModelContract) getView()).onRequestFailed();
                } else {
                    ((ListModelContract) getView()).onLoadMoreEnd();
                }
            } else {
                // The reply list is edited in place, so the model must deliver a modifiable list.
                Iterator<RiskEyeItem> iterator = riskEyeItems.iterator();
                while (iterator.hasNext()) {
                    RiskEyeItem item = iterator.next();
                    if(item.isStick()) {
                        iterator.remove();
                        stickyItems.add(item);
                    }
                }
                // Stuck items are placed before earlier pages: held [a, b] plus reply [s, c] with
                // s stuck gives [s, a, b, c].
                items.addAll(0, stickyItems);
                items.addAll(riskEyeItems);
                // The more flag sent to the view is true only for held counts that are multiples
                // of ten, for example 30 but not 31.
                index = items.size()-1;
                ((ListModelContract) getView()).onListLoaded(items, items.size()%10==0, index==0);
            }
        }
    }

    @Override
    public void refresh() {
        index = 0;
        items.clear();
        ((ListPresenterContract) model).loadArticles(0, String.valueOf(2));
    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Requires a non-empty list, since items.get(index) throws otherwise; the returned index is
     * the one before the reply.
     */
    @Override
    public int loadMore() {
        //用当前最后一条的sort获取下一页数据
        ((ListPresenterContract) model).loadArticles(items.get(index).getSort(), String.valueOf(2));
        return index;
    }

    public ListPresenterContract createListModel() {
        return new ArticleListPresenter(this);
    }
}
