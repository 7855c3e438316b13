/*
 * Connects a VideoContract view to a PunditMessagePresenter model. createModel builds that model
 * around this object, loadVideos passes its map and action down to it, and showPunishment hands
 * the model's result back to the view. Each direction checks for null first, so a call is dropped
 * when the model or view is absent.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.PunishmentInfo;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.VideoContract;
import com.fy.information.mvp.list.PunditMessagePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class DetailPresenter extends BasePresenter implements VideoContract.VideoViewContract {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public DetailPresenter(VideoContract.VideoModelContract listView) {
        super(listView);
    }

    /**
     * A new model is made on each call and is bound to this object, which receives the model's
     * results.
     */
    public VideoContract.VideoPresenterContract newModel() {
        return new PunditMessagePresenter(this);
    }

    @Override
    public void loadVideos(Map map, int action) {
        if (model!=null){
            ((VideoContract.VideoPresenterContract) model).loadVideos(map, action);
        }
    }

    @Override
    public void showPunishment(PunishmentInfo info) {
        if (getView()!=null){
            ((VideoContract.VideoModelContract) getView()).showPunishment(info);
        }
    }
}
