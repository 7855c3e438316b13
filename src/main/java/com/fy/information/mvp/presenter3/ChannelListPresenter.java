/*
 * Holds a paged Information list for a view and requests pages from a PunditCategoryPresenter
 * model by sort cursor. showListPage starts from cursor 0 with an empty list, and getListId
 * continues from the last item's sort value. showList merges each page into items, sends the view
 * a copy and signals the end of the list. The shared sortCursor decides whether a result replaces
 * items or is appended, so it has to be set by the request before the result comes in.
 */
package com.fy.information.mvp.presenter3;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract2.InformationListContract;
import com.fy.information.mvp.presenter.info2.PunditCategoryPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChannelListPresenter extends FeedPresenter implements InformationListContract.InformationListView {

    /**
     * Items gathered over all pages; the view only sees copies, though appendList swaps in the
     * caller's own list.
     */
    private List<Information> items;
    /**
     * Sort value last requested; 0 means the next result is a first page.
     */
    private long sortCursor;

    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public ChannelListPresenter(InformationListContract.InformationListCallback viewCallback) {
        super(viewCallback);
        items = new ArrayList<>();
    }

    // Picks the model load call that belongs to the given request type
    private void dispatchRequest(long sortValue, int requestCode) {
        // Six codes (15, 31, 47, 63, 79, 127) each choose one model method, all given only the
        // sort value. Any other code makes no call.
        if (requestCode == 15) {
            ((InformationListContract.InformationListPresenter) model).loadList(sortValue);
            return;
        }
        if (requestCode == 31) {
            ((InformationListContract.InformationListPresenter) model).likeList(sortValue);
            return;
        }
        if (requestCode == 47) {
            ((InformationListContract.InformationListPresenter) model).shareList(sortValue);
            return;
        }
        if (requestCode == 63) {
            ((InformationListContract.InformationListPresenter) model).collectList(sortValue);
        } else if (requestCode == 79) {
            ((InformationListContract.InformationListPresenter) model).readList(sortValue);
        } else if (requestCode == 127) {
            ((InformationListContract.InformationListPresenter) model).dismissList(sortValue);
        }
    }

    @Override
    public void showList(List<Information> infoList) {
        List<Information> itemCopy;
        if (getView() != null) {
            // A null or empty page stops loading. With no items held, or on a first-page request,
            // the view gets onListEmpty; otherwise it gets onListDone(false). Example: 30 items
            // held, cursor 800 → onListDone(false).
            if (infoList == null || infoList.size() == 0) {
                if (items.size() == 0 || sortCursor == 0) {
                    ((InformationListContract.InformationListCallback) getView()).onListEmpty();
                    return;
                } else {
                    ((InformationListContract.InformationListCallback) getView()).onListDone(false);
                    return;
                }
            }
            // On a first page the held list is cleared first, so a fresh load never keeps stale
            // items.
            if (sortCursor == 0) {
                items.clear();
            }
            items.addAll(infoList);
            // The view receives a copy, so later changes to items do not reach it. Example: a
            // first page of 4 gives onList with 4 items, then onListDone(true); a later page of 10
            // gives no done call.
            itemCopy = copyItems(items);
            ((InformationListContract.InformationListCallback) getView()).onList(itemCopy);
            // fewer than 10 entries ends the list
            if (infoList.size() < 10) {
                ((InformationListContract.InformationListCallback) getView()).onListDone(sortCursor == 0);
            }
        }
    }

    /**
     * New list with the same Information objects, a shallow copy.
     */
    private List<Information> copyItems(List<Information> infoList) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(infoList);
        return arrayList;
    }

    @Override
    public void showListTitle(String err) {
        if (getView() != null) {
            ((InformationListContract.InformationListCallback) getView()).onListError(err);
        }
    }

    /**
     * Takes the last item's sort value as the cursor, requests the next page with it and returns
     * it. An empty list gives 0 with no request and leaves sortCursor unchanged.
     */
    @Override
    public long getListId(int requestCode) {
        if (!items.isEmpty()) {
            List<Information> list = items;
            sortCursor = list.get(list.size() - 1).getSort();
            dispatchRequest(sortCursor, requestCode);
            return sortCursor;
        }
        return 0;
    }

    /**
     * Resetting both cursor and list makes the coming result a first page.
     */
    @Override
    public void showListPage(int requestCode) {
        sortCursor = 0L;
        items.clear();
        dispatchRequest(sortCursor, requestCode);
    }

    /**
     * Keeps the passed list itself, not a copy.
     */
    @Override
    public void appendList(List<Information> infoList) {
        items = infoList;
    }

    /**
     * Returns the cursor, not a count of items.
     */
    @Override
    public long getListTotal() {
        return sortCursor;
    }

    /**
     * Creates a new PunditCategoryPresenter around this presenter.
     */
    public InformationListContract.InformationListPresenter buildModel() {
        return new PunditCategoryPresenter(this);
    }
}
