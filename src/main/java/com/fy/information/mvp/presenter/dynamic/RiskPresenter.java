/*
 * Connects a news error view to a ChannelBasePresenter interactor and adds no behaviour beyond
 * supplying that model.
 */
package com.fy.information.mvp.presenter.dynamic;

import com.fy.information.mvp.contract.dynamic.NewsContracts;
import com.fy.information.mvp.model.dynamic.ChannelBasePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

public class RiskPresenter extends BasePresenter<
        NewsContracts.NewsErrorView, NewsContracts.NewsPresenter>
        implements NewsContracts.NewsView {
    public RiskPresenter(NewsContracts.NewsErrorView view) {
        super(view);
    }

    @Override
    public NewsContracts.NewsPresenter createModel() {
        return createRiskModel();
    }

    public NewsContracts.NewsPresenter createRiskModel() {
        // The interactor is constructed with this presenter, which implements the news view
        // contract.
        return new ChannelBasePresenter(this);
    }
}
