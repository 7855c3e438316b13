/*
 * Keeps a paged list of Information items for a view and asks a PunditFilterPresenter model for
 * pages keyed by sort value. showInformationPage resets the cursor and clears the list.
 * getInformationId uses the last item's sort value as the cursor for the next page.
 * showInformations then merges each returned page into items, sends the view a fresh copy and
 * reports when the list has ended. Since showInformations reads sortCursor to choose between
 * replacing and appending, a page request must set it before its result arrives.
 */
package com.fy.information.mvp.presenter3;

import com.fy.information.bean.Information;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract2.InformationContract;
import com.fy.information.mvp.presenter.info2.PunditFilterPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class ArticleListPresenter extends FeedPresenter implements InformationContract.InformationView {

    /**
     * Holds items gathered across pages; the view gets copies of it. appendInformations replaces
     * it with the caller's list.
     */
    private List<Information> items;
    /**
     * Sort value of the latest page request. A value of 0 marks a first page.
     */
    private long sortCursor;

    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    public ArticleListPresenter(InformationContract.InformationCallback viewCallback) {
        super(viewCallback);
        items = new ArrayList<>();
    }

    // Picks the model load call that belongs to the given request type
    private void dispatchRequest(long sortValue, int requestTypeKey, int data) {
        // Codes 15, 31, 47, 63, 79 and 127 each select one model call, and any other code makes no
        // call. Only code 15 also passes data.
        if (requestTypeKey == 15) {
            ((InformationContract.InformationPresenter) model).loadInformationPage(sortValue, data);
            return;
        }
        if (requestTypeKey == 31) {
            ((InformationContract.InformationPresenter) model).loadInformation(sortValue);
            return;
        }
        if (requestTypeKey == 47) {
            ((InformationContract.InformationPresenter) model).likeInformation(sortValue);
            return;
        }
        if (requestTypeKey == 63) {
            ((InformationContract.InformationPresenter) model).shareInformation(sortValue);
            return;
        }
        if (requestTypeKey == 79) {
            ((InformationContract.InformationPresenter) model).collectInformation(sortValue);
        } else if (requestTypeKey == 127) {
            ((InformationContract.InformationPresenter) model).readInformation(sortValue);
        }
    }

    @Override
    public void showInformations(List<Information> infoList) {
        List<Information> itemCopy;
        if (getView() != null) {
            // A null or empty page ends loading. If nothing is held, or the request was a first
            // page, the view gets onInformationEmpty. Otherwise it gets onInformationDone(false).
            // Example: 20 items held, cursor 5000, empty page → onInformationDone(false).
            if (infoList == null || infoList.size() == 0) {
                if (items.size() == 0 || sortCursor == 0) {
                    ((InformationContract.InformationCallback) getView()).onInformationEmpty();
                    return;
                } else {
                    ((InformationContract.InformationCallback) getView()).onInformationDone(false);
                    return;
                }
            }
            // A first-page result replaces what is held, so a reload after paging does not keep
            // old items ahead of new ones.
            if (sortCursor == 0) {
                items.clear();
            }
            items.addAll(infoList);
            // The copy lets items change later without altering the list the view received.
            // Example: a first page of 7 entries yields onInformations with 7 items, then
            // onInformationDone(true); a later page of 10 yields no done call.
            itemCopy = copyItems(items);
            ((InformationContract.InformationCallback) getView()).onInformations(itemCopy);
            // fewer than 10 entries ends the list
            if (infoList.size() < 10) {
                ((InformationContract.InformationCallback) getView()).onInformationDone(sortCursor == 0);
            }
        }
    }

    /**
     * Shallow copy: a new list holding the same Information objects.
     */
    private List<Information> copyItems(List<Information> infoList) {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(infoList);
        return arrayList;
    }

    @Override
    public void showInformationTitle(String err) {
        if (getView() != null) {
            ((InformationContract.InformationCallback) getView()).onInformationError(err);
        }
    }

    /**
     * The last held item's sort value becomes the cursor, is used for the request and is returned.
     * With no items, nothing is requested, 0 is returned and sortCursor keeps its old value.
     */
    @Override
    public long getInformationId(int requestCode, int titleId) {
        if (!items.isEmpty()) {
            List<Information> list = items;
            sortCursor = list.get(list.size() - 1).getSort();
            dispatchRequest(sortCursor, requestCode, titleId);
            return sortCursor;
        }
        return 0;
    }

    /**
     * Cursor 0 and an empty list make the next showInformations treat its result as a first page.
     */
    @Override
    public void showInformationPage(int requestCode, int titleId) {
        sortCursor = 0L;
        items.clear();
        dispatchRequest(sortCursor, requestCode, titleId);
    }

    /**
     * Stores the given list itself rather than a copy, so later pages are added into the caller's
     * list.
     */
    @Override
    public void appendInformations(List<Information> infoList) {
        items = infoList;
    }

    /**
     * Returns the current cursor, not an item count.
     */
    @Override
    public long getInformationTotal() {
        return sortCursor;
    }

    /**
     * Builds a new PunditFilterPresenter around this presenter.
     */
    public InformationContract.InformationPresenter buildModel() {
        return new PunditFilterPresenter(this);
    }
}
