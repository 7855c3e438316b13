/*
 * Connects a FavoriteContract view to a PunditDetailPresenter model built by createModel.
 * loadFavorites forwards only the map, with no action argument, and showFavorites returns the
 * response and favorite id to the view. Both paths do nothing when their target is null.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.FavoriteContract;
import com.fy.information.mvp.list.PunditDetailPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class MapListPresenter extends BasePresenter implements FavoriteContract.FavoriteViewContract {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public MapListPresenter(FavoriteContract.FavoriteModelContract listView) {
        super(listView);
    }

    @Override
    public void showFavorites(RiskEyeResponse response, long favoriteId) {
        if (getView()!=null){
            ((FavoriteContract.FavoriteModelContract) getView()).showFavorites(response, favoriteId);
        }
    }

    @Override
    public void loadFavorites(Map map) {
        if (model!=null){
            ((FavoriteContract.FavoritePresenterContract) model).loadFavorites(map);
        }
    }

    /**
     * The model gets this object as its callback, so its results come back through showFavorites.
     */
    public FavoriteContract.FavoritePresenterContract newModel() {
        return new PunditDetailPresenter(this);
    }
}
