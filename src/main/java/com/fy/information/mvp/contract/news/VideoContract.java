/*
 * Has the same shape as GalleryContract: one raw-Map load, Model.loadVideos. Its
 * BaseListBean<GoodsBean> and int flag reach Presenter.onVideos and View2.showVideos, and
 * Throwable errors go through onError and showError2.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface VideoContract {

    interface View2 extends BaseContract.BaseView{

        void showVideos(BaseListBean<GoodsBean> newsVideos,int flag);

        void showVideoList(Map newsVideoMaps);

        void showError2(Throwable throwable);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onVideos(BaseListBean<GoodsBean> newsVideos,int flag);

        void onError(Throwable throwable);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadVideos(Map newsVideoMaps);

    }

}
