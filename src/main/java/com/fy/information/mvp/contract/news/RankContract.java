package com.fy.information.mvp.contract.news;

import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.IntegralRecord;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Points history contract (IntegralDetailFragment → FeedPresenter → ListPresenter). View2 is the
 * presenter, Presenter the screen. The int of the records is the page index they were asked for.
 */
public interface RankContract {

    interface View2 extends BaseContract.BaseView{

        void loadPoints(Map params);

        void loadRecords(Map params);

        void showCategories(BaseInstanceBean<AddressPageBean> points);

        void showPagedList(BaseListBean<IntegralRecord> integralRecords, int pageIndex);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onPointsLoaded(BaseInstanceBean<AddressPageBean> points);

        void onRecordsLoaded(BaseListBean<IntegralRecord> integralRecords, int pageIndex);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadCategories(Map params);

        void loadPagedList(Map params);

    }

}
