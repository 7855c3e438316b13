/*
 * Runs stock search and follow actions against a search model built by createDetailModel.
 * Information and risk searches share one paging state: searchInformation and searchRisk clear
 * items and reset offset, the load-more calls reuse offset, and showSearchResults appends each
 * page and moves offset to its minimum sort. Outgoing follow calls map addStock to
 * loadFollowDetail and deleteStock to loadFollowList. The incoming showFollowDetail and
 * showFollowList reach the view as onAddStockSuccess and onDeleteStockSuccess.
 */
package com.fy.information.mvp.presenter.stock;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.PagedResponse.PageData;
import com.fy.information.bean.StockFilterBean.StockFilterItem;
import com.fy.information.bean.StockItem;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.FreeStockDao;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.listcontract.DetailContract.DetailModelContract;
import com.fy.information.mvp.listcontract.DetailContract.DetailPresenterContract;
import com.fy.information.mvp.listcontract.DetailContract.DetailViewContract;
import com.fy.information.mvp.search.SearchPresenter;
import com.fy.information.mvp.presenter.FeedPresenter;

import java.util.ArrayList;
import java.util.List;

public class FreeStockPresenter extends FeedPresenter
        implements DetailViewContract{

    /**
     * Paging cursor: 0 asks for the first page, and after each non-empty page it becomes that
     * page's minimum sort.
     */
    private long offset;
    /**
     * Everything loaded for the current search; whether it is empty decides between an
     * empty-result reply and an end-of-list reply.
     */
    private List<Information> items;
    private FreeStockDao freeStockDao;

    public FreeStockPresenter(DetailModelContract view) {
        super(view);
        offset = 0;
        items = new ArrayList<>();
        freeStockDao = DbManager.getInstance()
                .getDaoSession()
                .getFreeStockDao();
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return createDetailModel();
    }

    /**
     * Only the code reaches the model; market is not used.
     */
    @Override
    public void searchStock(String code, int market) {
        ((DetailPresenterContract) model).loadSuggestions(code);
    }

    @Override
    public void searchInformation(String stockCode, int isKeyword) {
        // Resetting before the request makes the reply count as the first page.
        offset = 0;
        items.clear();
        ((DetailPresenterContract) model).searchByType(stockCode, isKeyword, offset);
    }

    @Override
    public void searchRisk(String stockCode, int market) {
        offset = 0;
        items.clear();
        ((DetailPresenterContract) model).searchRisk(stockCode, offset);
    }

    /**
     * market is passed where searchInformation passes isKeyword.
     */
    @Override
    public void loadMoreInformation(String stockCode, int market) {
        ((DetailPresenterContract) model).searchByType(stockCode, market, offset);
    }

    /**
     * Continues from the shared offset, so it belongs after a searchRisk for the same stock; the
     * offset holds no stock code of its own.
     */
    @Override
    public void loadMoreRisk(String stockCode, int market) {
        ((DetailPresenterContract) model).searchRisk(stockCode, offset);
    }

    @Override
    public void deleteStock(String listUrl) {
        ((DetailPresenterContract) model).loadFollowList(listUrl);
    }

    @Override
    public void addStock(String url) {
        ((DetailPresenterContract) model).loadFollowDetail(url);
    }

    @Override
    public void showFollowDetail(BaseInstanceBean<StockItem> baseInstanceBean) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).onAddStockSuccess(baseInstanceBean);
        }
    }

    @Override
    public void showFollowList(BaseListBean<StockItem> baseListBean) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).onDeleteStockSuccess(baseListBean);
        }
    }

    @Override
    public void showSearchResults(PageData<Information> searchResult, String code) {
        if(getView()!=null) {
            // A null page, a null list and an empty list are all treated as no data.
            if(searchResult==null||searchResult.getDataList()==null||searchResult.getDataList().isEmpty()) {
                if(items.isEmpty()) {
                    ((DetailModelContract) getView()).onEmptyResult(code);
                } else {
                    ((DetailModelContract) getView()).finishLoadMore(false);
                }
            } else {
                // The view gets the whole accumulated list. The first-page check runs before
                // offset moves on, so only a reply to a fresh search can call
                // finishLoadMore(true): a first page of 7 items does, a first page of 10 does not.
                items.addAll(searchResult.getDataList());
                ((DetailModelContract) getView()).onInformationLoaded(items, code);
                //如果首页返回结果少于10条，更新hasMore
                if(offset==0&&items.size()<10) {
                    ((DetailModelContract) getView()).finishLoadMore(true);
                }
                //更新offset
                offset = searchResult.getMinSort();
            }
        }
    }

    @Override
    public void showError(String code) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).showMessage(code);
        }
    }

    /**
     * The items parameter hides the field of the same name, so the paging list is untouched.
     */
    @Override
    public void showSuggestions(List<StockFilterItem> items, String json) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).onStockLoaded(items);
        }
    }

    @Override
    public void onFollowListLoaded(String code) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).showMessage(code);
        }
    }

    public DetailPresenterContract createDetailModel() {
        return new SearchPresenter(this);
    }
}
