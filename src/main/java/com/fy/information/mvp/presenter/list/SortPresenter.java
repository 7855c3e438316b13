/*
 * Shows a list of statistic items ordered by one of three counts (total, self or refer) chosen
 * through sortMode. Switching to a new mode re-sorts the cached list in place and redisplays it.
 * When nothing is cached, it asks the model for a list sorted by that mode, and the model's reply
 * arrives in showStatistics, which caches and shows it. The comparator reads sortMode on every
 * comparison, so the mode must be set before any sort.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.RiskStatisticsBean.RiskStatisticsItem;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.TagContract.TagModelContract;
import com.fy.information.mvp.contract3.TagContract.TagPresenterContract;
import com.fy.information.mvp.contract3.TagContract.TagViewContract;
import com.fy.information.mvp.list.SortedListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortPresenter extends BasePresenter
    implements TagViewContract {

    /**
     * Mode codes compared against sortMode and sent to loadSortedList as they are.
     */
    private int totalSort = 1;
    private int selfSort = 2;
    private int referSort = 3;

    /**
     * Starts at the total mode, so sortByTotal does nothing until another mode has been picked.
     */
    private int sortMode = totalSort;

    private Comparator<RiskStatisticsItem> comparator = new SortComparator();
    private List<RiskStatisticsItem> items;


    public SortPresenter(TagModelContract view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createTagModel();
    }

    @Override
    public void sortByTotal() {
        if(sortMode!=totalSort) {
            sortMode = totalSort;
            // With no cached items the ordering is left to the model, and the result comes back
            // through showStatistics.
            if(items==null||items.isEmpty()) {
                ((TagPresenterContract) model).loadSortedList(sortMode);
            } else {
                // Sorts the cached list itself, which is the list showStatistics received, so the
                // caller's list is reordered too.
                Collections.sort(items, comparator);
                ((TagModelContract) getView()).showData(items);
            }
        }
    }

    @Override
    public void sortBySelf() {
        if(sortMode!=selfSort) {
            sortMode = selfSort;
            if (items == null || items.isEmpty()) {
                ((TagPresenterContract) model).loadSortedList(sortMode);
            } else {
                Collections.sort(items, comparator);
                ((TagModelContract) getView()).showData(items);
            }
        }
    }

    @Override
    public void sortByRefer() {
        if(sortMode!=referSort) {
            sortMode = referSort;
            if (items == null || items.isEmpty()) {
                ((TagPresenterContract) model).loadSortedList(sortMode);
            } else {
                Collections.sort(items, comparator);
                ((TagModelContract) getView()).showData(items);
            }
        }
    }


    /**
     * Asks again with the current mode; unlike the view callbacks, the model is not null-checked
     * here.
     */
    @Override
    public void loadSorted() {
        ((TagPresenterContract) model).loadSortedList(sortMode);
    }

    @Override
    public void showStatistics(List<RiskStatisticsItem> riskStatisticsItems) {
        if(getView()!=null) {
            // An empty or null reply hides the list but keeps the previous cache, so a later mode
            // switch re-sorts the old items.
            if (riskStatisticsItems == null || riskStatisticsItems.isEmpty()) {
                ((TagModelContract) getView()).hideList();
            } else {
                items = riskStatisticsItems;
                ((TagModelContract) getView()).showData(items);
            }
        }
    }

    class SortComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareItems((RiskStatisticsItem) o1, (RiskStatisticsItem) o2);
        }

        /**
         * Sorts in ascending order by the chosen count: totals 7 and 3 give 4, so the item with 3
         * comes first. An unknown mode returns 0, and because Collections.sort is stable the order
         * then stays unchanged.
         */
        public int compareItems(RiskStatisticsItem riskStatisticsItem, RiskStatisticsItem riskStatisticsItem2) {
            if (sortMode == totalSort) {
                return riskStatisticsItem.getTotal()-riskStatisticsItem2.getTotal();
            } else if (sortMode == selfSort) {
                return riskStatisticsItem.getSelf() - riskStatisticsItem2.getSelf();
            } else if (sortMode == referSort) {
                return riskStatisticsItem.getRefer() - riskStatisticsItem2.getRefer();
            }
            return 0;
        }
    }

    public TagPresenterContract createTagModel() {
        return new SortedListPresenter(this);
    }
}
