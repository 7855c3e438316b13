/*
 * Builds a growing feed from paged replies, keeping items whose isStick is true at the front of
 * everything loaded so far. refresh clears the state and requests from cursor 0, and loadMore
 * requests from the sort value of the item at index. handleItems merges each reply, moves index to
 * the last held item and tells the view whether another page may exist.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.RiskEyeResponse.RiskEyeItem;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.HistoryContract.HistoryModelContract;
import com.fy.information.mvp.contract3.HistoryContract.HistoryPresenterContract;
import com.fy.information.mvp.contract3.HistoryContract.HistoryViewContract;
import com.fy.information.mvp.list.TypedArticlePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StickyFeedPresenter extends BasePresenter
        implements HistoryViewContract{

    private List<RiskEyeItem> items = new ArrayList<>();
    private List<RiskEyeItem> stickyItems = new ArrayList<>();
    private int index;

    public StickyFeedPresenter(HistoryModelContract view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createHistoryModel();
    }

    @Override
    public void handleItems(List<RiskEyeItem> riskEyeItems) {
        if(getView()!=null) {
            // Cleared on every call so that only this reply's stuck items are inserted.
            stickyItems.clear();
            if(riskEyeItems==null||riskEyeItems.isEmpty()) {
                // index is 0 right after refresh or with a single held item, so an empty reply
                // then hides the refresh indicator; at any other index it ends loading.
                if(index==0) {
                    ((HistoryModelContract) getView()).hideRefresh();
                } else {
                    ((HistoryModelContract) getView()).onLoadComplete();
                }
            } else {
                // Removing through the iterator edits the caller's list, which must therefore be
                // modifiable.
                Iterator<RiskEyeItem> iterator = riskEyeItems.iterator();
                while (iterator.hasNext()) {
                    RiskEyeItem item = iterator.next();
                    if(item.isStick()) {
                        iterator.remove();
                        stickyItems.add(item);
                    }
                }
                // Stuck items go ahead of earlier pages too: held [a, b] plus reply [s, c] with s
                // stuck yields [s, a, b, c].
                items.addAll(0, stickyItems);
                items.addAll(riskEyeItems);
                // The more flag sent to the view is true when the held count is a multiple of ten,
                // for example 20 but not 23.
                index = items.size()-1;
                ((HistoryModelContract) getView()).showNews(items, items.size()%10==0, index==0);
            }
        }
    }

    @Override
    public void refresh() {
        index = 0;
        items.clear();
        ((HistoryPresenterContract) model).loadTypedArticles(0L, String.valueOf(4));
    }

    @Override
    public int getIndex() {
        return index;
    }

    /**
     * Needs at least one held item, since items.get(index) throws on an empty list; it returns the
     * index from before the reply arrives.
     */
    @Override
    public int loadMore() {
        ((HistoryPresenterContract) model).loadTypedArticles(items.get(index).getSort(), String.valueOf(4));
        return index;
    }

    public HistoryPresenterContract createHistoryModel() {
        return new TypedArticlePresenter(this);
    }
}
