/*
 * Connects a CommentContract view to a PunditPagePresenter model built by createModel.
 * loadComments sends the map and action down to the model, and showComments passes the response
 * and comment id back to the view unchanged. Both paths return silently when their target is null.
 */
package com.fy.information.mvp.presenter.list;

import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.CommentContract;
import com.fy.information.mvp.list.PunditPagePresenter;
import com.fy.information.mvp.presenter.base.BasePresenter;

import java.util.Map;

public class MapDataPresenter extends BasePresenter implements CommentContract.CommentViewContract {
    @Override
    public BaseContract.Model createModel() {
        return newModel();
    }

    public MapDataPresenter(CommentContract.CommentModelContract listView) {
        super(listView);
    }

    @Override
    public void showComments(RiskEyeResponse response, long commentId) {
        if (getView()!=null){
            ((CommentContract.CommentModelContract) getView()).showComments(response, commentId);
        }
    }

    @Override
    public void loadComments(Map map, int action) {
        if (model!=null){
            ((CommentContract.CommentPresenterContract) model).loadComments(map, action);
        }
    }

    /**
     * The model gets this object as its callback, so its results come back through showComments.
     */
    public CommentContract.CommentPresenterContract newModel() {
        return new PunditPagePresenter(this);
    }
}
