/*
 * Requests order detail for a screen. fetchOrderDetail passes its tag map to a CategoryPresenter
 * model's loadCategories. The model's result comes back through showCategories, which hands the
 * bean to the screen's showOrderDetail. The request is skipped while model is null, and the result
 * is dropped while getView() returns null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ProductContract;
import com.fy.information.mvp.presenter.content.CategoryPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class ProfileSettingsPresenter extends BasePresenter implements ProductContract.View2 {

    public ProfileSettingsPresenter(ProductContract.Presenter view) {
        super(view);
    }

    @Override
    public BaseContract.BaseModel createModel() {
        return newModel();
    }

    public ProductContract.Model newModel() {
        return new CategoryPresenter(this);
    }

    @Override
    public void showCategories(BaseInstanceBean<InfoItemBean> responseBean) {
        if (getView() != null)
            ((ProductContract.Presenter) getView()).showOrderDetail(responseBean);
    }

    @Override
    public void fetchOrderDetail(Map tags) {
        if (model != null)
            ((ProductContract.Model) model).loadCategories(tags);
    }
}
