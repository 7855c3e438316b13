/*
 * Pages research items for a reference list view. showResearchByName clears the cursor and the
 * held list, then requests a first page. The model answers through showResearchPage, which merges
 * the page and shows a copy. getResearchCount requests the next page with the last response's time
 * as cursor. All requests go through requestAction, and items, cursor, lastTime and hasMore are
 * shared between these calls.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ResearchContract.ReferListModel;
import com.fy.information.mvp.contract.detail.ResearchContract.ReferListPresenterApi;
import com.fy.information.mvp.contract.detail.ResearchContract.ReferListView;
import com.fy.information.mvp.model.freeoption.ThirtyDayPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReferListPresenter extends FeedPresenter implements
        ReferListPresenterApi {

    /**
     * Holds the items gathered across pages; showResearch can swap in the caller's list.
     */
    private List<Information2> items = new ArrayList<>();

    /**
     * 0 marks a first-page request, so the next response replaces the held items.
     */
    private long cursor;

    private int requestType;

    /**
     * Time returned with the latest page, used as the cursor for the next request.
     */
    long lastTime;

    boolean hasMore;

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public ReferListPresenter(ReferListView view) {
        super(view);
    }

    public ReferListModel newModel() {
        return new ThirtyDayPresenter(this);
    }

    /**
     * Always calls loadResearch and records the same request code.
     */
    private void requestAction(long cursor, String actionType) {
        ((ReferListModel) this.model).loadResearch(cursor, actionType);
        this.requestType = 31;
    }

    @Override
    public void showResearchPage(List<Information2> items, boolean hasMore, long time) {
        this.hasMore = hasMore;
        this.lastTime = time;
        if (getView() != null) {
            if (items == null || items.size() == 0) {
                // For an empty page, hideResearchError runs when nothing is held or the cursor is
                // 0; otherwise setResearchErrorVisible(false) runs.
                if (this.items.size() == 0 || cursor == 0) {
                    ((ReferListView) getView()).hideResearchError();
                } else {
                    ((ReferListView) getView()).setResearchErrorVisible(false);
                }
            } else {
                if (cursor == 0) this.items.clear();
                this.items.addAll(items);
                ((ReferListView) getView()).showResearchErrorItems(copyList(this.items));
                // On the last page the flag ends true only when fewer than 10 items are held: 4
                // items gives true, 12 gives false.
                if (!hasMore) {
                    ((ReferListView) getView()).setResearchErrorVisible(false);
                    if (this.items.size() < 10) {
                        ((ReferListView) getView()).setResearchErrorVisible(true);
                    }
                }
            }
        }
    }

    /**
     * The copy keeps the view's list apart from the one that later pages append to.
     */
    private List<Information2> copyList(List<Information2> items) {
        return new ArrayList<>(items);
    }

    @Override
    public void showResearchMessage(String error) {
        if (getView() != null) {
            ((ReferListView) getView()).showResearchErrorMessage(error);
        }
    }

    @Override
    public long getResearchCount(String id) {
        // Returns 0 with no request when nothing is held, and the unchanged cursor when hasMore is
        // false.
        if (!this.items.isEmpty()) {
            if (hasMore) {
                cursor = this.lastTime;
                requestAction(cursor, id);
            }
            return cursor;
        }
        return 0L;
    }

    @Override
    public void showResearchByName(String name) {
        // Resetting first makes the response count as a first page.
        cursor = 0L;
        this.items.clear();
        requestAction(cursor, name);
    }

    @Override
    public void showResearch(List<Information2> items) {
        // The reference itself is kept, so later pages append to the caller's list.
        this.items = items;
    }

    @Override
    public long getResearchTotal() {
        return cursor;
    }

}
