/*
 * Serves a stock list view from two sources, the server and a local database table. loadRankMap
 * fetches the list and hands it to showRankItem. setRankItems sends a delete request for the given
 * items' cids; on a success status it broadcasts the returned list as a sticky event and then
 * updates the view. loadRank reads the local table and appendRankItems replaces its contents, both
 * through the DAO. Network callbacks test for a view first because the reply may arrive after it
 * has detached, and both requests report errors through the base class's errorConsumer.
 */
package com.fy.information.mvp.model.freeoption;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.event.CompanyResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.FreeStockDao;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.contract.detail.RankContract;
import com.fy.information.mvp.model.base.BasePresenter;
import com.fy.information.utils.UserSettings;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class FreeStockPresenter extends BasePresenter<RankContract.DetailPresenterApi> implements RankContract.DetailModel {
    /**
     * DAO taken once at construction from the DbManager singleton's session; loadRank and
     * appendRankItems both work on it.
     */
    private FreeStockDao freeStockDao;

    public FreeStockPresenter(RankContract.DetailPresenterApi view) {
        super(view);
        freeStockDao = DbManager.getInstance().getDaoSession().getFreeStockDao();
    }

    @Override
    public void loadRankMap(Map map) {
        // The caller's map goes to the endpoint unchanged; nothing, not even the signature, is
        // added here.
        Call<StockItemListBean> call = getApiService().getSelfStockList(map);
        new ApiRequest.Builder<StockItemListBean>()
                .setCall(call)
                .setResponseType(StockItemListBean.class)
                .setCompositeDisposable(compositeDisposable)
                .setResponseCallback(t -> {
                    if (getView() != null) {
                        getView().showRankItem(t);
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public void setRankItems(List<StockItem> rankItems) {
        // Only the cid of each item is sent; an empty input list sends an empty cids list, and the
        // request still goes out.
        final List<String> cids = new ArrayList<>();
        for (StockItem item : rankItems) {
            cids.add(item.getCid());
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("cids", cids);
        Call<BaseListBean<StockItem>> call = getApiService().deleteSelfStocks(params);
        new ApiRequest.Builder<BaseListBean<StockItem>>()
                .setCall(call)
                .setResponseType(new TypeToken<BaseListBean<StockItem>>() {
                }.getType())
                .setCompositeDisposable(compositeDisposable)
                .setResponseCallback(t -> {
                    // Only success statuses post the event and update the view; a failure status
                    // is dropped without notice.
                    if(isSuccess(t.getStatus())){
                        // This runs before the view check, so a CompanyResult with code 5 goes to
                        // postSticky on every success, even with no view attached.
                        EventBus.getDefault().postSticky(new CompanyResult(5, t.getData()));
                        if (getView() != null) {
                            getView().showRankPage(t);
                        }
                    }
                })
                .setOnError(errorConsumer)
                .build().execute();
    }

    @Override
    public List<StockItem> loadRank() {
        return freeStockDao.loadAll();
    }

    @Override
    public void appendRankItems(List<StockItem> rankItems) {
        // The table is emptied before the new rows are written, so afterwards it holds exactly the
        // given list, and an empty input leaves it empty.
        freeStockDao.deleteAll();
        for (StockItem item:rankItems) {
            // With a null id, greenDAO's save inserts instead of updating, so every item becomes a
            // fresh row in the just-emptied table.
            item.setId(null);
            freeStockDao.save(item);
        }
    }
}
