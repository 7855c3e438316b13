/*
 * Loads one GoodsDetailBean wrapped in BaseInstanceBean from a raw Map. Model.loadImages takes the
 * Map, and Presenter.onImages and View2.showImages take the result. No error method is declared
 * beyond the base types.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.GoodsDetailBean;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface ImageContract {

    interface View2 extends BaseContract.BaseView{

        void showImages(BaseInstanceBean<GoodsDetailBean> newsImages);

        void showImageList(Map newsImageMaps);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onImages(BaseInstanceBean<GoodsDetailBean> newsImages);


    }

    interface Model extends BaseContract.BasePresenter{

        void loadImages(Map newsImageMaps);

    }

}
