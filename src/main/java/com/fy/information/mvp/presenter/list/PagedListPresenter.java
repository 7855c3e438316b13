/*
 * Builds a growing list of ExpressBean items page by page. refresh resets the state and asks the
 * RiskItemPresenter model for the first page with cursor 0. Later pages use the sort value of the
 * last item held as the cursor. showRiskList appends each page and always gives the view the whole
 * accumulated list. The page counter decides whether an empty result means an empty screen or the
 * end of loading more.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.ExpressBean;
import com.fy.information.bean.PagedResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.SearchContract;
import com.fy.information.mvp.list.RiskItemPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list presenter that loads its items page by page.
 */

public class PagedListPresenter extends FeedPresenter implements SearchContract.SearchViewContract {
    /**
     * 1 means no page with a following page has arrived yet. It is raised only when a response
     * reports another page.
     */
    private int page=1;
    /**
     * All items received since the last refresh, in arrival order. The sort of the last item is
     * the cursor for the next page.
     */
    private List<ExpressBean> items=new ArrayList<>();

    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public PagedListPresenter(SearchContract.SearchModelContract listView) {
        super(listView);
    }

    public SearchContract.SearchPresenterContract newModel() {
        return new RiskItemPresenter(this);
    }

    @Override
    public void loadRiskItem(String id) {
        ((SearchContract.SearchPresenterContract) model).loadRiskItem(id);
    }

    @Override
    public void loadMore() {
        // Does nothing until a page has set page above 1. For example, after a first page of 10
        // items with another page to come, page is 2 and the request uses the 10th item's sort.
        if (page!=1&&items.size()>0){
            ((SearchContract.SearchPresenterContract) model).loadRiskList(items.get(items.size()-1).sort);
        }
    }

    @Override
    public void refresh() {
        // Both are reset before the request so that the first response is treated as page 1 and is
        // not appended to old items.
        page=1;
        items.clear();
        ((SearchContract.SearchPresenterContract) model).loadRiskList(0l);
    }

    @Override
    public void showRiskList(PagedResponse.PageData<ExpressBean> data) {
        if (getView()!=null){
            if (data==null||data.getDataList()==null||data.getDataList().isEmpty()){
                // An empty first page shows the empty view. An empty later page only ends loading
                // more with false.
                if (page==1){
                    ((SearchContract.SearchModelContract) getView()).showEmptyView();
                }else{
                    ((SearchContract.SearchModelContract) getView()).finishLoadMore(false);
                }
            }else{
                // Items are appended, so showExpressList always receives every item since the last
                // refresh.
                items.addAll(data.getDataList());
                ((SearchContract.SearchModelContract) getView()).showExpressList(items);

                if (!data.isHasNextPage()){
                    // With no next page, page is left unchanged, so loadMore keeps sending the
                    // same last item's cursor if it is called again.
                    if (page==1){
                        ((SearchContract.SearchModelContract) getView()).finishLoadMore(true);
                    }else{
                        ((SearchContract.SearchModelContract) getView()).finishLoadMore(false);
                    }
                }else{
                    // Only a response that reports another page moves the counter, which is what
                    // enables loadMore.
                    page+=1;
                }
            }
        }
    }
}
