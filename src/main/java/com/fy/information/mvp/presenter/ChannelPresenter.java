/*
 * Relays stock and channel requests from a media view to a FreeStockDetailPresenter interactor and
 * passes the interactor's results back to the view. The four request methods forward to model only
 * while it is non-null. The four result methods reach the view only while getView() returns
 * non-null, so a call arriving after either is gone is dropped without effect. Map arguments and
 * channel types are passed through unchanged.
 */
package com.fy.information.mvp.presenter;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.contract3.MediaContract;
import com.fy.information.mvp.interact.FreeStockDetailPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ChannelPresenter extends BasePresenter<
        MediaContract.MediaModelContract, MediaContract.MediaPresenterContract>
        implements MediaContract.MediaViewContract {
    public ChannelPresenter(MediaContract.MediaModelContract view) {
        super(view);
    }

    @Override
    public MediaContract.MediaPresenterContract createModel() {
        return createChannelModel();
    }

    public MediaContract.MediaPresenterContract createChannelModel() {
        // The interactor is constructed with this presenter, which implements the media view
        // contract whose result methods follow.
        return new FreeStockDetailPresenter(this);
    }

    @Override
    public void loadHotSearch(Map formData, int channelType) {
        if (model != null) {
            model.loadStockDetails(formData,channelType);
        }
    }

    /**
     * 展示资讯
     */
    @Override
    public void showItemList(ItemListBean bean) {
        if (getView() != null) {
            getView().showHotSearchResult(bean);
        }
    }

    @Override
    public void searchStock(Map data, int channelType) {
        if(model!=null){
            model.loadStockDetailsPaged(data,channelType);
        }
    }

    @Override
    public void showStockFilter(StockFilterBean stockFilterBean) {
        if (getView() != null) {
            getView().showSearchResult(stockFilterBean);
        }
    }

    @Override
    public void addStock(Map data) {
        if (model != null) {
            model.loadFreeStockList(data);
        }
    }

    @Override
    public void showStock(BaseInstanceBean<StockItem> response) {
        if (getView() != null) {
            getView().onAddStockSuccess(response);
        }
    }

    @Override
    public void deleteStock(Map map) {
        if (model != null) {
            model.deleteFreeStock(map);
        }
    }

    @Override
    public void showStockList(BaseListBean<StockItem> response) {
        if (getView() != null) {
            getView().onDeleteStockSuccess(response);
        }
    }


}
