/*
 * Drives a cursor-paged news search over a NewsListPresenter model: toggleDetail resets state and
 * requests a first page, getDetailCount requests the next page from the last response's timestamp,
 * and showDetailPage merges each page into items and pushes a copy to the view. A cursor of 0
 * marks a first-page request, and searchType lets showError tag failures with an endpoint.
 */
package com.fy.information.mvp.presenter.eyeswind;

import android.text.TextUtils;

import com.fy.information.bean.Information2;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.eyeswind.HolderDetailContract;
import com.fy.information.mvp.model.eyeswind.NewsListPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class RiskEyeNewsPresenter extends FeedPresenter implements HolderDetailContract.HolderDetailView {

    /**
     * Last dispatched action type; it remains 0 until a known type is dispatched, which leaves
     * showError untagged.
     */
    private int searchType;
    private boolean firstPage = true;

    /**
     * 0 for a first-page request, otherwise the timestamp taken from the previous response.
     */
    private long cursor;

    private List<Information2> items = new ArrayList<>();

    /**
     * Set from each response in showDetailPage and read by getDetailCount to pick the next cursor.
     */
    boolean hasMore;
    long timestamp;

    public RiskEyeNewsPresenter(HolderDetailContract.HolderDetailErrorView videoUI) {
        super(videoUI);
    }

    public HolderDetailContract.HolderDetailPresenter buildRequestModel() {
        return new NewsListPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createModel() {
        return buildRequestModel();
    }

    // Search types: 15 news, 47 special, 31 risk, 63 all; the last one is remembered for error reporting
    private void dispatchSearch(long videoId, int actionType, String catId) {
        // Any other actionType sends nothing and keeps the previous searchType.
        if (actionType == 15) {
            ((HolderDetailContract.HolderDetailPresenter) model).loadDetailByName(videoId, catId);
            searchType = 15;
        } else if (actionType == 47) {
            ((HolderDetailContract.HolderDetailPresenter) model).saveDetail(videoId, catId);
            searchType = 47;
        } else if (actionType == 31) {
            ((HolderDetailContract.HolderDetailPresenter) model).updateDetail(videoId, catId);
            searchType = 31;
        } else if (actionType == 63) {
            ((HolderDetailContract.HolderDetailPresenter) model).removeDetail(videoId, catId);
            searchType = 63;
        }
    }

    @Override
    public void showError(Throwable throwable) {
        String alterEndpoint = null;
        if (searchType == 15) {
            alterEndpoint = "riskEye/search_news";
        } else if (searchType == 47) {
            alterEndpoint = "riskEye/search_special";
        } else if (searchType == 31) {
            alterEndpoint = "riskEye/search_risk";
        } else if (searchType == 63) {
            alterEndpoint = "riskEye/search_all";
        }

        if (getView() == null) return;
        // The flag tells the view whether the failed request was a first page.
        if (!TextUtils.isEmpty(alterEndpoint)) {
            ((HolderDetailContract.HolderDetailErrorView) getView()).showErrorWithTag(throwable, alterEndpoint,this.cursor == 0);
        } else {
            ((HolderDetailContract.HolderDetailErrorView) getView()).showError(throwable);
        }
    }

    @Override
    public void showDetailPage(List<Information2> videos, boolean more,long timestamp) {
        // Stored before the view check, so paging still advances with no view attached.
        hasMore = more;
        this.timestamp = timestamp;
        if (getView() == null) return;
        if (videos == null || videos.size() == 0) {
            // Empty result: hideDetailError runs when nothing is cached or on a first request;
            // otherwise the indicator is switched off only when no more pages exist.
            if (items.size() == 0 || cursor == 0 ) {
                ((HolderDetailContract.HolderDetailErrorView) getView()).hideDetailError();
            }else{
                if (!hasMore) {
                    ((HolderDetailContract.HolderDetailErrorView) getView()).setDetailErrorVisible(false);
                }
            }


        } else {
            // A first-page response replaces the cache, so a refresh returning 10 items leaves
            // exactly 10.
            if (cursor == 0 ){
                items.clear();
            }
            // The view gets a copy, so later appends here do not change the list it holds.
            items .addAll(videos);
            ((HolderDetailContract.HolderDetailErrorView) getView()).showDetailErrorItems(copyList(items));

            // On the last page the indicator goes off, then back on when fewer than 10 items are
            // cached: 7 items ends visible, 25 ends hidden.
            if (!hasMore) {
                ((HolderDetailContract.HolderDetailErrorView) getView()).setDetailErrorVisible(false);
                if (items.size() < 10) {
                    ((HolderDetailContract.HolderDetailErrorView) getView()).setDetailErrorVisible(true);
                }
            }
        }
    }

    @Override
    public void showDetails(List<Information2> videos) {
        if (getView() == null) return;
        ((HolderDetailContract.HolderDetailErrorView) getView()).appendDetailErrorItems(videos);
    }

    private List<Information2> copyList(List<Information2> srcList){
        return new ArrayList<>(srcList);
    }

    @Override
    public void showDetailMessage(String text) {
        if (getView() == null) return;
        ((HolderDetailContract.HolderDetailErrorView) getView()).showDetailErrorMessage(text);
    }

    @Override
    public long getDetailCount(int trackState, String code) {
        // Pages forward only when items are cached and more exist, using the last timestamp as the
        // new cursor; an empty cache returns 0 without a request.
        if (!items.isEmpty()) {
            if (hasMore){
                this.cursor = timestamp;
                dispatchSearch(this.cursor,trackState,code);
            }
            return this.cursor;
        } else {
            return 0;
        }
    }

    @Override
    public void showDetailState(int trackState, String code,boolean state) {
        ((HolderDetailContract.HolderDetailPresenter) model).loadDetail(trackState, code,state);
    }

    @Override
    public void setDetailState(int actionType, boolean toShow) {
        if (getView() == null) return;
        ((HolderDetailContract.HolderDetailErrorView) getView()).setDetailErrorState(actionType, toShow);
    }

    @Override
    public void appendDetails(List<Information2> newList) {
        // Keeps the given list itself, so later merges write into the caller's list.
        this.items = newList;
    }

    @Override
    public void toggleDetail(int actionType, String catId) {
        // A cursor of 0 and an empty cache make the next response count as a first page.
        this.cursor = 0;
        items.clear();
        dispatchSearch(this.cursor,actionType,catId);
    }

    @Override
    public long getDetailTotal() {
        return this.cursor;
    }
}
