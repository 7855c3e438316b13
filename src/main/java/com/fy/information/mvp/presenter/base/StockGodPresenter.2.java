package com.fy.information.mvp.presenter.base;

import com.fy.information.bean.StockGodNotification;
import com.fy.information.mvp.contract.base.BaseContracts;

public class StockGodPresenter extends BasePresenter<
        BaseContracts.BaseErrorContract, BaseContracts.BasePresenterContract>
        implements BaseContracts.BaseViewContract {
    public StockGodPresenter(BaseContracts.BaseErrorContract view) {
        super(view);
    }

    @Override
    public BaseContracts.BasePresenterContract createModel() {
        return createStockGodModel();
    }

    public BaseContracts.BasePresenterContract createStockGodModel() {
        // The model receives this presenter from inside the base constructor, before construction
        // finishes.
        return new com.fy.information.mvp.interact.base.StockGodPresenter(this);
    }

    @Override
    public void loadStockGod() {
        // model is not null-checked; this must not be called after onComplete.
        model.loadStockGod();
    }

    @Override
    public void showStockGod(StockGodNotification data) {
        if (getView() != null) {
            getView().showStockGod(data);
        }
    }
}
