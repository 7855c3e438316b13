/*
 * Loads paged order data for a screen through a PagedInfoPresenter model. getOrders starts the
 * load, showPagedInfo forwards each page together with its what value, and showFirstPageError
 * forwards a failure as onLoadError.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ShopContract;
import com.fy.information.mvp.presenter.content.PagedInfoPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ProfileUserInfoPresenter extends BasePresenter implements ShopContract.View2 {
    
    public ProfileUserInfoPresenter(ShopContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public ShopContract.Model newModel() {
        return new PagedInfoPresenter(this);
    }

    @Override
    public void getOrders(Map tags) {
        if (model != null)
            ((ShopContract.Model) model).loadPagedInfo(tags);
    }

    /**
     * what is passed through untouched, so its meaning is settled between the model and the
     * screen, not here.
     */
    @Override
    public void showPagedInfo(BaseListBean<InfoItemBean> data, int what) {
        if (getView() != null)
            ((ShopContract.Presenter) getView()).onOrdersLoaded(data, what);
    }

    /**
     * The Throwable is handed over as is, and only while getView() is non-null.
     */
    @Override
    public void showFirstPageError(Throwable error) {
        if (getView() != null)
            ((ShopContract.Presenter) getView()).onLoadError(error);
    }
}
