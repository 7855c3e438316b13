package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.FavoriteContract;
import com.fy.information.mvp.list.PunditDetailPresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

/**
 * Pass-through presenter. Results reach the view only while one is attached, and requests reach
 * the model only when it exists.
 */
public class MapListPresenter extends BasePresenter implements FavoriteContract.FavoriteViewContract {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public MapListPresenter(FavoriteContract.FavoriteModelContract listView) {
        super(listView);
    }

    @Override
    public void showFavorite(RiskEyeResponse response, long favoriteId) {
        if (getView()!=null){
            ((FavoriteContract.FavoriteModelContract) getView()).showFavorite(response, favoriteId);
        }
    }

    @Override
    public void loadPunditDetail(Map map) {
        // When there is no model, the request is dropped without telling the view.
        if (model!=null){
            ((FavoriteContract.FavoritePresenterContract) model).loadPunditDetail(map);
        }
    }

    public FavoriteContract.FavoritePresenterContract newModel() {
        return new PunditDetailPresenter(this);
    }
}
