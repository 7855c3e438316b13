/*
 * Pages a list of Information2 items for an article list view. toggleManager clears the cursor and
 * the held list, then asks the model for a first page. The model answers through showManagerPage,
 * which merges the page into the held list and pushes a copy to the view. getManagerCount then
 * asks for the next page, using the time from the last response as the cursor. Because cursor,
 * lastTime, hasMore and items are shared across these calls, a page response must arrive before
 * getManagerCount can move forward.
 */
package com.fy.information.mvp.presenter2;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.ManagerContract;
import com.fy.information.mvp.model.freeoption.InfoListPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class ArticleListPresenter extends FeedPresenter implements ManagerContract.ArticleListPresenterApi {

    /**
     * Pages build up here; showManagers can replace this with the caller's own list.
     */
    private List<Information2> items = new ArrayList<>();

    /**
     * A cursor of 0 marks a first-page request, which makes showManagerPage replace the list
     * instead of appending to it.
     */
    private long cursor;

    private int requestType;

    /**
     * Time from the latest page, copied into cursor when the next page is requested.
     */
    long lastTime;

    boolean hasMore;

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public ArticleListPresenter(ManagerContract.ArticleListView view) {
        super(view);
    }

    public ManagerContract.ArticleListModel newModel() {
        return new InfoListPresenter(this);
    }

    /**
     * Maps each of the three request codes to one model call and records the code; any other code
     * sends no request and leaves requestType unchanged.
     */
    private void dispatchRequest(long cursor, int requestType, String queryType) {
        if (requestType == 15) {
            ((ManagerContract.ArticleListModel) model).loadManager(cursor, queryType);
            this.requestType = 15;
        } else if (requestType == 47) {
            ((ManagerContract.ArticleListModel) model).updateManager(cursor, queryType);
            this.requestType = 47;
        } else if (requestType == 31) {
            ((ManagerContract.ArticleListModel) model).saveManager(cursor, queryType);
            this.requestType = 31;
        }
    }

    @Override
    public void showManagerPage(List<Information2> items, boolean hasMore, long time) {
        this.hasMore = hasMore;
        this.lastTime = time;
        if (getView() != null) {
            // For an empty page, hideManagerError runs when nothing is held or this was a first
            // page; otherwise only setManagerErrorVisible(false) runs.
            if (items == null || items.size() == 0) {
                if (this.items.size() == 0 || cursor == 0) {
                    ((ManagerContract.ArticleListView) getView()).hideManagerError();
                } else {
                    ((ManagerContract.ArticleListView) getView()).setManagerErrorVisible(false);
                }
            } else {
                if (cursor == 0) this.items.clear();
                this.items.addAll(items);
                ((ManagerContract.ArticleListView) getView()).showManagerErrorItems(copyList(this.items));
                // On the last page the flag is set to false, then back to true if fewer than 10
                // items are held in total: 7 items ends true, 25 ends false.
                if (!hasMore) {
                    ((ManagerContract.ArticleListView) getView()).setManagerErrorVisible(false);
                    if (this.items.size() < 10) {
                        ((ManagerContract.ArticleListView) getView()).setManagerErrorVisible(true);
                    }
                }
            }
        }
    }

    /**
     * The view gets its own list, so later appends do not change what it already holds.
     */
    private List<Information2> copyList(List<Information2> items) {
        return new ArrayList<>(items);
    }

    @Override
    public void showManagerError(String error) {
        if (getView() != null) {
            ((ManagerContract.ArticleListView) getView()).showManagerErrorMessage(error);
        }
    }

    @Override
    public long getManagerCount(int requestType, String id) {
        // With nothing held, this returns 0 and sends no request; when hasMore is false, it
        // returns the current cursor without a request.
        if (!this.items.isEmpty()) {
            if (hasMore) {
                cursor = this.lastTime;
                dispatchRequest(cursor, requestType, id);
            }
            return cursor;
        }
        return 0L;
    }

    @Override
    public void toggleManager(int requestType, String actionType) {
        // The cursor is reset before dispatching, so the response is handled as a first page.
        cursor = 0L;
        this.items.clear();
        dispatchRequest(cursor, requestType, actionType);
    }

    @Override
    public void showManagers(List<Information2> items) {
        // The reference itself is stored, so later pages are appended to the caller's list.
        this.items = items;
    }

    @Override
    public long getManagerTotal() {
        return cursor;
    }
}
