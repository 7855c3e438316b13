/*
 * Keeps a channel list where items flagged as sticky sit in front of the normal items. refresh
 * resets the list and asks the PunditListPresenter model for cursor 0 with the argument "3".
 * loadMore uses the sort of the item at index as the cursor. showItems pulls the sticky items out
 * of each result, puts them at the head of the accumulated list, and appends the rest. It then
 * sets index to the last position and gives the whole list to the view.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.ChannelContract;
import com.fy.information.mvp.list.PunditListPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list presenter provides list features which contains sticky top-items and normal items below.
 */

public class StickyListPresenter extends BasePresenter implements ChannelContract.ChannelViewContract {
    /**
     * After each non-empty result this is the position of the last item. It is 0 after refresh, so
     * loadMore reads the cursor from the tail of the list.
     */
    private int index;
    /**
     * Holds the sticky items of the latest result only. It is cleared on every showItems call.
     */
    private List<RiskEyeResponse.RiskEyeItem> stickItems=new ArrayList<>();
    private List<RiskEyeResponse.RiskEyeItem> items=new ArrayList<>();

    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public StickyListPresenter(ChannelContract.ChannelModelContract modelContract) {
        super(modelContract);
    }

    public ChannelContract.ChannelPresenterContract newModel() {
        return new PunditListPresenter(this);
    }

    @Override
    public int loadMore() {
        ((ChannelContract.ChannelPresenterContract) model).loadPunditList(items.get(index).getSort(), String.valueOf(3));
        return index;
    }

    @Override
    public void refresh() {
        index=0;
        items.clear();
        ((ChannelContract.ChannelPresenterContract) model).loadPunditList(0l, String.valueOf(3));
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void showItems(List<RiskEyeResponse.RiskEyeItem> list) {
        if (getView()!=null){
            stickItems.clear();
            // An empty result at index 0 calls showLoading. At any other index it reports a failed
            // load-more.
            if (list==null||list.isEmpty()){
                if (index==0){
                    ((ChannelContract.ChannelModelContract) getView()).showLoading();
                }else{
                    ((ChannelContract.ChannelModelContract) getView()).onLoadMoreFailed();
                }
            }else{
                //get sticky items
                for (Iterator<RiskEyeResponse.RiskEyeItem> iterator=list.iterator();iterator.hasNext();){
                    RiskEyeResponse.RiskEyeItem item=iterator.next();
                    if (item.isStick()){
                        // Removing through the iterator changes the caller's list, so afterwards
                        // it holds only the non-sticky items appended below.
                        iterator.remove();
                        stickItems.add(item);
                    }
                }

                // Sticky items of each page are inserted at position 0, so sticky items from a
                // later page go ahead of everything already loaded.
                items.addAll(0, stickItems);
                items.addAll(list);

                // For example, 2 sticky and 8 normal items make 10 items: index is 9, the more
                // flag is true because 10 % 10 == 0, and the last flag is false.
                index=items.size()-1;
                ((ChannelContract.ChannelModelContract) getView()).showDayNews(items, items.size()%10==0, index==0);
            }
        }
    }
}
