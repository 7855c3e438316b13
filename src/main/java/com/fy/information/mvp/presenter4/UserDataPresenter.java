package com.fy.information.mvp.presenter4;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.CollectContract;
import com.fy.information.mvp.model.mine.MarketPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

/**
 * Connects a MarketPresenter model to the CollectContract.Presenter view. View callbacks are
 * dropped when no view is attached. Map requests are dropped when no model exists.
 */
public class UserDataPresenter extends BasePresenter implements CollectContract.View2 {

    public UserDataPresenter(CollectContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public CollectContract.Model newModel() {
        return new MarketPresenter(this);
    }

    @Override
    public void onDataLoaded(PointsInfo sInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onDataLoaded(sInfo);
    }

    @Override
    public void onDataSaved(PointsInfo sInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onDataSaved(sInfo);
    }

    @Override
    public void onDataUpdated(PointsInfo sInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onDataUpdated(sInfo);
    }

    @Override
    public void onBeanLoaded(UserInfoResponse responseBean) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onBeanLoaded(responseBean);
    }

    @Override
    public void onItemLoaded(BannerBean data, int index) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onItemLoaded(data, index);
    }

    @Override
    public void onSListLoaded(BaseInstanceBean<PrizeStatus> responseBean) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onSListLoaded(responseBean);
    }

    /**
     * hasNext is passed through as given. The saved and updated variants do the same.
     */
    @Override
    public void onTLoaded(JpushJumpFragmentRecognizer item, boolean hasNext) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onTLoaded(item, hasNext);
    }

    @Override
    public void onTSaved(JpushJumpFragmentRecognizer item, boolean hasNext) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onTSaved(item, hasNext);
    }

    @Override
    public void onTUpdated(JpushJumpFragmentRecognizer item, boolean hasNext) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onTUpdated(item, hasNext);
    }

    @Override
    public void onDhLoaded(SignInInfo gameInfo) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onDhLoaded(gameInfo);
    }

    @Override
    public void onError(Throwable error) {
        if (getView() != null)
            ((CollectContract.Presenter) getView()).onError(error);
    }

    @Override
    public void onMapLoaded(Map tags) {
        // Map callbacks map to model calls by position, not by name: loaded, saved, updated,
        // deleted, refreshed and cleared call loadCollectItems, loadOrderDetail, loadDetail,
        // loadSummary, loadGameDetail and loadCategories.
        if (model != null)
            ((CollectContract.Model) model).loadCollectItems(tags);
    }

    @Override
    public void onMapSaved(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadOrderDetail(tags);
    }

    @Override
    public void onMapUpdated(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadDetail(tags);
    }

    @Override
    public void onMapDeleted(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadSummary(tags);
    }

    @Override
    public void onMapRefreshed(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadGameDetail(tags);
    }

    @Override
    public void onMapCleared(Map tags) {
        if (model != null)
            ((CollectContract.Model) model).loadCategories(tags);
    }

    @Override
    public void onMapLoaded(Map tags, boolean clear) {
        // The overloads with a clear flag pass it on unchanged: loaded, saved and updated go to
        // loadRecords, loadHistory and loadStatistics.
        if (model != null)
            ((CollectContract.Model) model).loadRecords(tags, clear);
    }

    @Override
    public void onMapSaved(Map tags, boolean clear) {
        if (model != null)
            ((CollectContract.Model) model).loadHistory(tags, clear);
    }

    @Override
    public void onMapUpdated(Map tags, boolean clear) {
        if (model != null)
            ((CollectContract.Model) model).loadStatistics(tags, clear);
    }

    @Override
    public void showCollectEmpty() {
        // Despite the name, this asks the model to load again. Nothing is shown on the view.
        if (model != null)
            ((CollectContract.Model) model).loadCollect();
    }
}
