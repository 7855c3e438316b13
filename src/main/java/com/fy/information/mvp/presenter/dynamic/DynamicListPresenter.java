/*
 * Pages a dynamic news list for three channel types, keeping every loaded item in one accumulated
 * list and giving the view a fresh copy after each non-empty page. setNewsState starts over with
 * cursor 0, getNewsCount moves cursor to the latestTime of the last page and loads the next page,
 * and showNewsHolders merges each result. For channel 31 the merge adds a 今日新增 header, a 历史数据
 * header before the first item whose day flag is false, and placeholder rows when the today
 * section or the whole first page is empty.
 */
package com.fy.information.mvp.presenter.dynamic;

import android.text.TextUtils;

import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskBean2;
import com.fy.information.mvp.contract.dynamic.NewsListContract;
import com.fy.information.mvp.model.dynamic.ChannelArticlePresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class DynamicListPresenter extends FeedPresenter<
        NewsListContract.NewsListErrorView, NewsListContract.NewsListPresenter>
        implements NewsListContract.NewsListView {
    /**
     * Attachments passed to the channel-15 loader; appendNews replaces their contents.
     */
    List<ChannelResponse.Attachment> subjects = new ArrayList<>();
    boolean hasMore;
    long latestTime;
    /**
     * Zero means the first page; otherwise it holds the latestTime reported with the previous
     * page.
     */
    private long cursor;
    /**
     * Set by each load so that later result and error callbacks know which channel they belong to.
     */
    private int channelType;
    /**
     * For channel 31, true while the 历史数据 header still has to be placed; it is cleared once the
     * header is placed and set again on a fresh first page.
     */
    private boolean firstPage = true;

    public DynamicListPresenter(NewsListContract.NewsListErrorView view) {
        super(view);
    }

    @Override
    public NewsListContract.NewsListPresenter createModel() {
        return createDynamicListModel();
    }

    public NewsListContract.NewsListPresenter createDynamicListModel() {
        return new ChannelArticlePresenter(this);
    }


    /**
     * Only 15, 47 and 31 start a request; any other type just records the channel.
     */
    private void loadData(long cursor, int channelType, boolean refreshing) {
        this.channelType = channelType;
        if(channelType == 15){
            //面板列表
            model.loadNewsPage(cursor, subjects, refreshing);
        }else if(channelType == 47){
            //专题列表
            model.favoriteNews(cursor,refreshing);
        }else if(channelType == 31){
            //风险公告列表
            model.unfavoriteNews(cursor,refreshing);
        }


    }
    //之前状态List
    private List<Information2> items = new ArrayList<>();
    /**
     * hasMore and latestTime are recorded even when the view is gone, but the accumulated list
     * changes only while a view exists.
     */
    @Override
    public void showNewsHolders(List<Information2> items, boolean hasMore, long latestTime) {
        this.hasMore = hasMore;
        this.latestTime = latestTime;
        if (getView() != null) {
            //初始化风险公告，在首次加载时添加标题
            if(items != null && items.size()!=0){
                if(cursor == 0){
                    this.items.clear();
                    if(channelType == 31){
                        Information2 todayRisk = new Information2();
                        todayRisk.setSceneType(0);
                        todayRisk.setDynamicinformationTitle("今日新增");
                        this.items.add(todayRisk);
                        firstPage = true;
                    }
                }
                int positionOfHisData = -1;
                boolean occupancyAdded = false;
                // Example: incoming [A(day), B(hist), C(hist)] with cursor 0 gives
                // positionOfHisData 1 and the kept list [今日新增, A, 历史数据, B, C]. Incoming [B, C]
                // gives position 0 with only the 今日新增 row kept, so a placeholder goes in front:
                // [今日新增, placeholder, 历史数据, B, C]. If every item has its day flag set, firstPage
                // stays true and the next page is searched again.
                if(channelType == 31 && firstPage){
                    for(int i=0;i<items.size();i++){
                        if(!items.get(i).getDayFlag()){
                            positionOfHisData=i;
                            break;
                        }
                    }
                    if(positionOfHisData!= -1){
                        //通知里加入"历史数据"标题
                        Information2 hisRisk = new Information2();
                        hisRisk.setSceneType(0);
                        hisRisk.setDynamicinformationTitle("历史数据");

                        items.add(positionOfHisData,hisRisk);
                        // A later page that starts with history data already has more than one
                        // kept row, so it gets the header but no placeholder.
                        if(positionOfHisData==0){//第一个数是历史数据
                            if(this.items.size()==1){
                                //没有今日风险通知,增加占位
                                Information2 occupancy = new Information2();
                                occupancy.setSceneType(1);
                                items.add(positionOfHisData,occupancy);
                                occupancyAdded = true;
                            }
                        }
                        firstPage = false;
                    }
                }
                this.items.addAll(items);


                // The inserted header, and the placeholder in front of it if one was added, are then
                // removed again from the caller's list.
                if(positionOfHisData!=-1){
                    //从传入的list中移除插入的标题和占位
                    items.remove(positionOfHisData);
                    if(occupancyAdded){
                        //第一个数是历史数据
                        items.remove(positionOfHisData);
                    }

                }

                // A copy is passed so that later clear or addAll calls on this.items cannot change
                // the list the view already holds.
                getView().showNewsHolderError(copyList(this.items));
                if (!hasMore) {
                    getView().setNewsErrorVisible(false);
                    // The count includes header and placeholder rows: 7 kept rows set visibility
                    // to true, while 12 leave it false.
                    if(this.items.size()<10){//出现展示个数不足10个显示没有更多数据
                        getView().setNewsErrorVisible(true);
                    }

                }

            } else {
                // An empty first page of channel 31 still shows both headers, each followed by the
                // same placeholder object, which is added twice.
                if(channelType == 31 && cursor == 0){
                    //首次加载数据为空，需要显示今日新增和历史数据
                    this.items.clear();
                    Information2 todayRisk = new Information2();
                    todayRisk.setSceneType(0);
                    todayRisk.setDynamicinformationTitle("今日新增");
                    this.items.add(todayRisk);
                    Information2 occupancy = new Information2();
                    occupancy.setSceneType(1);
                    this.items.add(occupancy);

                    Information2 hisRisk = new Information2();
                    hisRisk.setSceneType(0);
                    hisRisk.setDynamicinformationTitle("历史数据");
                    this.items.add(hisRisk);
                    this.items.add(occupancy);
                    getView().showNewsHolderError(copyList(this.items));
                    getView().setNewsErrorVisible(true);
                }
                // This also runs after the block above, so an empty first page always ends with
                // hideNewsError.
                if(this.items.size()==0||cursor ==0){
                    getView().hideNewsError();
                }

            }
        }
    }

    private List<Information2> copyList(List<Information2>items){
        return new ArrayList<>(items);
    }


    @Override
    public void showNewsMessage(String message) {
        if (getView() != null) {
            getView().showNewsErrorMessage(message);
        }
    }

    /**
     * The tag names the list that failed, and the third argument reports whether it was the first
     * page; any other channel type falls back to the untagged call.
     */
    @Override
    public void showError(Throwable error) {
        if (getView() != null) {
            String tag="";
            if (channelType == 47) {
                tag = "dynamic/specialList";
            }
            else if (channelType == 31) {
                tag = "dynamic/riskList";
            } else if (channelType == 15) {
                tag="dynamic/panel";
            }

            if(!TextUtils.isEmpty(tag)){
                getView().showErrorWithTag(error,tag,cursor==0);
            }else{
                getView().showError(error);
            }

        }
    }

    @Override
    public long getNewsCount(int channelType) {

        // Returns 0 without loading when nothing has been accumulated; with hasMore false it
        // returns the unchanged cursor and loads nothing.
        if (!items.isEmpty()) {
            if (hasMore) {
                cursor = latestTime;
                loadData(cursor, channelType, false);
            }
            return cursor;
        }
        return 0;
    }

    @Override
    public void setNewsState(int channelType, boolean refreshing) {
        // Resetting to 0 makes showNewsHolders clear the accumulated list when the result arrives.
        cursor = 0;
        loadData(cursor, channelType, refreshing);
    }

    @Override
    public void hideNewsLoading() {
        model.loadNewsList();
    }

    @Override
    public void showNewsDetail(RiskBean2 bean) {
        if (getView() != null) {
            getView().showNewsError(bean);
        }
    }

    @Override
    public void showNews(List<ChannelResponse.Attachment> attachments) {
        if (getView() != null) {
            getView().appendNewsError(attachments);
        }
    }

    @Override
    public void appendNewsHolders(List<Information2> items) {
        // Keeps the caller's list itself, so later merges add to that same list.
        this.items=items;
    }

    @Override
    public long getNewsTotal() {
        return cursor;
    }

    @Override
    public void refreshNews() {
        model.loadMoreNews();
    }

    @Override
    public void appendNews(List<ChannelResponse.Attachment> list) {
        subjects.clear();
        subjects.addAll(list);
    }

    @Override
    public void setNewsLoading(boolean loading) {
        if (model != null) {
            model.setNewsRefreshing(loading);
        }
    }

    @Override
    public void showNewsHolderItems(List<Information2> holders) {
        if (getView() != null) {
            getView().appendNewsHolderError(holders);
        }
    }
}
