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

/**
 * Pages search results with a sort cursor, offset, and collects them in items. Stock, suggestion
 * and follow requests go to a SearchPresenter.
 */
public class FreeStockPresenter extends FeedPresenter
        implements DetailViewContract{

    /**
     * 0 means first page. After each non-empty page it becomes that page's minimum sort.
     */
    private long offset;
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
     * market is ignored; only code is sent.
     */
    @Override
    public void loadSuggestions(String code, int market) {
        ((DetailPresenterContract) model).loadSuggestions(code);
    }

    @Override
    public void searchByTypeFromStart(String stockCode, int isKeyword) {
        // Reset before the request so the reply is handled as a first page.
        offset = 0;
        items.clear();
        ((DetailPresenterContract) model).searchByType(stockCode, isKeyword, offset);
    }

    @Override
    public void searchRiskFromStart(String stockCode, int market) {
        offset = 0;
        items.clear();
        ((DetailPresenterContract) model).searchRisk(stockCode, offset);
    }

    /**
     * market is passed where searchByTypeFromStart passes isKeyword.
     */
    @Override
    public void searchByTypeNext(String stockCode, int market) {
        ((DetailPresenterContract) model).searchByType(stockCode, market, offset);
    }

    /**
     * market is ignored; offset from the last page is the cursor.
     */
    @Override
    public void searchRiskNext(String stockCode, int market) {
        ((DetailPresenterContract) model).searchRisk(stockCode, offset);
    }

    @Override
    public void loadFollowList(String listUrl) {
        ((DetailPresenterContract) model).loadFollowList(listUrl);
    }

    @Override
    public void loadFollowDetail(String url) {
        ((DetailPresenterContract) model).loadFollowDetail(url);
    }

    @Override
    public void onStockInstance(BaseInstanceBean<StockItem> baseInstanceBean) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).showStockInstance(baseInstanceBean);
        }
    }

    @Override
    public void onStockList(BaseListBean<StockItem> baseListBean) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).showStockList(baseListBean);
        }
    }

    @Override
    public void onSearchResult(PageData<Information> searchResult, String code) {
        if(getView()!=null) {
            // With nothing collected this shows empty; otherwise it ends paging.
            if(searchResult==null||searchResult.getDataList()==null||searchResult.getDataList().isEmpty()) {
                if(items.isEmpty()) {
                    ((DetailModelContract) getView()).showEmpty();
                } else {
                    ((DetailModelContract) getView()).setHasMore(false);
                }
            } else {
                // The whole collected list is shown again on every page. offset is updated only
                // after the first-page check below, so offset==0 still means this was the first
                // page.
                items.addAll(searchResult.getDataList());
                ((DetailModelContract) getView()).showResults(items, code);
                //如果首页返回结果少于10条，更新hasMore
                if(offset==0&&items.size()<10) {
                    ((DetailModelContract) getView()).setHasMore(true);
                }
                //更新offset
                offset = searchResult.getMinSort();
            }
        }
    }

    @Override
    public void onSuggestionsLoaded(String code) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).showMessage(code);
        }
    }

    /**
     * This items parameter hides the field, and json is not used.
     */
    @Override
    public void onStockFilters(List<StockFilterItem> items, String json) {
        if(getView()!=null) {
            ((DetailModelContract) getView()).showStockFilters(items);
        }
    }

    /**
     * The follow-list reply goes to showMessage, just like suggestions.
     */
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
