/*
 * Sits between a column view and a content.DetailPresenter model and keeps no state of its own.
 * Despite their show/hide/update names, the methods split by argument: those taking a Map, or
 * nothing, call the model, and those taking a bean or a Throwable call the view callback. Each
 * forwarding call is skipped silently when the model or the view reference it needs is null.
 */
package com.fy.information.mvp.presenter.misc;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ColumnContract;
import com.fy.information.mvp.presenter.content.DetailPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

/**
 * Forwards every column request to its model (content.DetailPresenter) and passes each result back to the view. Each
 * load method maps to one model call and each show method to one view callback.
 */
public class ArticlePresenter extends BasePresenter implements ColumnContract.View2 {
    /**
     * Delegates to buildModel, so the model class is chosen in that one place.
     */
    @Override
    public BaseContract.Model createModel() {
        return buildModel();
    }

    /**
     * Result methods cast getView() to ColumnContract.Presenter, so the view reference must
     * implement that interface or those casts fail.
     */
    public ArticlePresenter(ColumnContract.Presenter viewCallback) {
        super(viewCallback);
    }

    /**
     * Starts the column load with no parameters, unlike every other model call here.
     */
    @Override
    public void showColumnEmpty() {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumn();
        }
    }

    /**
     * The map goes to loadColumnItems as is; this presenter neither reads nor changes its entries.
     */
    @Override
    public void showColumnData(Map map) {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumnItems(map);
        }
    }

    @Override
    public void showColumnBanner(MissionBean missionBean) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnBanner(missionBean);
        }
    }

    @Override
    public void showColumnItem(BannerBean bannerBean, int i) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnItem(bannerBean, i);
        }
    }

    @Override
    public void showColumnComments(UserInfoResponse userInfoResponse) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnComments(userInfoResponse);
        }
    }

    @Override
    public void showColumnHeader(PointsInfo pointsInfo) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnHeader(pointsInfo);
        }
    }

    @Override
    public void showColumnFooter(SignInInfo signInInfo) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnFooter(signInInfo);
        }
    }

    @Override
    public void showColumnSection(BaseInstanceBean<PrizeStatus> baseInstanceBean) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnSection(baseInstanceBean);
        }
    }

    /**
     * Each call creates a new DetailPresenter and gives it this presenter as its
     * ColumnContract.View2.
     */
    public ColumnContract.Model buildModel() {
        return new DetailPresenter(this);
    }

    @Override
    public void showColumnMore(Map map) {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumnMore(map);
        }
    }

    /**
     * The raw Throwable reaches onColumnError with no mapping to a message.
     */
    @Override
    public void showColumnError(Throwable th) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnError(th);
        }
    }

    /**
     * Hiding and updating the header both take a PointsInfo but go to their own callbacks,
     * onColumnHeaderHide and onColumnHeaderUpdate, not onColumnHeader.
     */
    @Override
    public void hideColumnHeader(PointsInfo pointsInfo) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnHeaderHide(pointsInfo);
        }
    }

    /**
     * Refresh, sort, filter, tag and extra each pass the map unchanged to their own model load
     * method.
     */
    @Override
    public void showColumnRefresh(Map map) {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumnRefresh(map);
        }
    }

    @Override
    public void updateColumnHeader(PointsInfo pointsInfo) {
        if (getView() != null) {
            ((ColumnContract.Presenter) getView()).onColumnHeaderUpdate(pointsInfo);
        }
    }

    @Override
    public void showColumnSort(Map map) {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumnSort(map);
        }
    }

    @Override
    public void showColumnFilter(Map map) {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumnFilter(map);
        }
    }

    @Override
    public void showColumnTag(Map map) {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumnTag(map);
        }
    }

    @Override
    public void showColumnExtra(Map map) {
        if (model != null) {
            ((ColumnContract.Model) model).loadColumnExtra(map);
        }
    }
}
