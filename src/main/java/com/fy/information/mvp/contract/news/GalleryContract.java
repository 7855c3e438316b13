/*
 * Loads a goods list from one raw Map through Model.loadGallery. The BaseListBean<GoodsBean>
 * arrives with an int flag at both Presenter.onGallery and View2.showGallery, and errors travel as
 * a Throwable.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface GalleryContract {

    interface View2 extends BaseContract.BaseView{

        void showGallery(BaseListBean<GoodsBean> newsGalleries,int flag);

        void showGalleryList(Map newsGalleryMaps);

        void showGalleryError(Throwable throwable);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onGallery(BaseListBean<GoodsBean> newsGalleries,int flag);

        void onGalleryError(Throwable throwable);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadGallery(Map newsGalleryMaps);

    }

}
