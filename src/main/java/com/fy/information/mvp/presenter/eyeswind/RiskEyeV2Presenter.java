/*
 * Drives a cursor-paged risk search over a VideoPresenter model: setHolderState resets the cursor
 * and requests a first page, getHolderCount requests the next page from the last response's
 * timestamp, and showHolderPage merges each page into items and sends a copy to the view. A cursor
 * of 0 marks a first-page request, and searchType lets showError tag failures with an endpoint.
 */
package com.fy.information.mvp.presenter.eyeswind;

import android.text.TextUtils;
import android.util.Log;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.eyeswind.HolderListContract;
import com.fy.information.mvp.model.eyeswind.VideoPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class RiskEyeV2Presenter extends FeedPresenter implements HolderListContract.HolderListView {

    /**
     * Last dispatched action type; it stays 0 until a known type is dispatched, so showError then
     * reports untagged.
     */
    private int searchType;
    private boolean firstPage = true;

    /**
     * 0 for a first-page request, otherwise the timestamp from the previous response.
     */
    private long cursor;

    private List<Information2> items = new ArrayList<>();

    /**
     * Updated by each showHolderPage and read by getHolderCount to choose the next cursor.
     */
    boolean hasMore;
    long timestamp;

    public RiskEyeV2Presenter(HolderListContract.HolderListErrorView videoUI) {
        super(videoUI);
    }

    public HolderListContract.HolderListPresenter buildRequestModel() {
        return new VideoPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
        return buildRequestModel();
    }

    // Search types: 15 news, 47 special (two requests), 31 risk; the last one is remembered for error reporting
    private void dispatchSearch(long videoId, int actionType, boolean toAdd) {
        // toAdd is passed unchanged to the model; any other actionType sends nothing.
        if (actionType == 15) {
            ((HolderListContract.HolderListPresenter) model).loadHolderState(videoId, toAdd);
            searchType = 15;
        } else if (actionType == 47) {
            ((HolderListContract.HolderListPresenter) model).saveHolder(videoId, toAdd);
            ((HolderListContract.HolderListPresenter) model).removeHolder(videoId, toAdd);
            searchType = 47;
        } else if (actionType == 31) {
            ((HolderListContract.HolderListPresenter) model).updateHolder(videoId, toAdd);
            searchType = 31;
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (getView() == null) return;

        String alterEndpoint = null;
        if (searchType == 15) {
            alterEndpoint = "riskEye/v2/search_news";
        } else if (searchType == 47) {
            // two requests run for this type, so the failing one is told apart by the error message
            String message = throwable.getMessage();
            if (!TextUtils.isEmpty(message)) {
                // specialTopic/original_list is tested first; a message naming neither leaves the
                // tag null and falls through to the plain showError.
                if (message.contains("specialTopic/original_list")) {
                    alterEndpoint = "specialTopic/original_list";
                }else if (message.contains("riskEye/search_special")) {
                    alterEndpoint = "riskEye/search_special";
                }
            }
        } else if (searchType == 31) {
            alterEndpoint = "riskEye/search_risk";
        }

        // The flag tells the view whether the failure hit a first-page request.
        if (!TextUtils.isEmpty(alterEndpoint)) {
            ((HolderListContract.HolderListErrorView) getView()).showErrorWithTag(throwable, alterEndpoint, this.cursor==0);
        } else {
            ((HolderListContract.HolderListErrorView) getView()).showError(throwable);
        }
    }

    @Override
    public void showHolderPage(List<Information2> videos, boolean more,long timestamp) {
        // Stored before the view check, so paging still advances without a view.
        hasMore = more;
        this.timestamp = timestamp;
        if (getView() == null) return;

        if (videos == null || videos.size() == 0) {
            // Empty result: hideHolderError runs when nothing is cached or on a first request;
            // otherwise the indicator goes off only once no more pages exist.
            if (items.size() == 0 || cursor == 0) {
                ((HolderListContract.HolderListErrorView) getView()).hideHolderError();
            }else{
                if (!hasMore) {
                    ((HolderListContract.HolderListErrorView) getView()).setHolderErrorVisible(false);
                }
            }
        } else {
            // A first-page response replaces the cache rather than extending it.
            if (cursor == 0 ){
                items.clear();
            }
            // The view gets a copy, so later appends here leave its list unchanged.
            items .addAll(videos);
            ((HolderListContract.HolderListErrorView) getView()).showHolderErrorItems(copyList(items));
            // Last page: the indicator goes off, then back on if fewer than 10 items are cached in
            // total, e.g. 9 ends visible and 30 ends hidden.
            if (!hasMore) {
                ((HolderListContract.HolderListErrorView) getView()).setHolderErrorVisible(false);
                if (items.size() < 10) {
                    ((HolderListContract.HolderListErrorView) getView()).setHolderErrorVisible(true);
                }
            }
        }
    }

    @Override
    public void showHolders(List<Information2> videos) {
        if (getView() == null) return;

        ((HolderListContract.HolderListErrorView) getView()).appendHolderErrorItems(videos);
    }

    private List<Information2> copyList(List<Information2> srcList){
        return new ArrayList<>( srcList);
    }

    @Override
    public void showHolderMessage(String text) {
        if (getView() == null) return;

        ((HolderListContract.HolderListErrorView) getView()).showHolderErrorMessage(text);
    }

    @Override
    public long getHolderCount(int trackState) {
        Log.e("aaaaa",hasMore +"");
        // Pages forward only when items are cached and more exist, with toAdd false and the last
        // timestamp as the cursor; an empty cache returns 0 and sends nothing.
        if (!items.isEmpty()) {
            if (hasMore){
                this.cursor = timestamp;
                dispatchSearch(this.cursor,trackState,false);
            }
            return this.cursor;
        } else {
            return 0;
        }
    }

    @Override
    public void setHolderState(int actionType, boolean toAdd) {
        // items is not cleared here; a non-empty first-page response replaces it in showHolderPage
        // because cursor is 0.
        this.cursor = 0;
        dispatchSearch(this.cursor,actionType,toAdd);
    }

    @Override
    public void appendHolders(List<Information2> newList) {
       // Keeps the given list itself, so later merges write into the caller's list.
       this.items = newList;
    }

    @Override
    public long getHolderTotal() {
        return this.cursor;
    }

    @Override
    public void showHolderState(int trackState, String code,boolean state) {
        ((HolderListContract.HolderListPresenter) model).loadHolder(trackState, code,state);
    }

    @Override
    public void toggleHolder(int actionType, boolean toShow) {
        if (getView() == null) return;

        ((HolderListContract.HolderListErrorView) getView()).setHolderErrorState(actionType, toShow);
    }

    @Override
    public void showHolderError(String name) {
        ((HolderListContract.HolderListPresenter) model).loadHolderByName(name);
    }
}
