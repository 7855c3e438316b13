package com.fy.information.mvp.contract.news;

import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.IntegralRecord;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

/**
 * Rank screen contract. Items come with an int, and the header comes in a single-instance wrapper.
 */
public interface RankContract {

    interface View2 extends BaseContract.BaseView{

        /**
         * platform is a plain int with no range enforced here. onRankItems takes the same pair.
         */
        void showRankItems(BaseListBean<IntegralRecord> integralRecords,int platform);

        void showRankHeader(BaseInstanceBean<AddressPageBean> addressBeans);

        void showRankList(Map newsRankInfos);

        void showRankMore(Map newsRankMoreInfos);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onRankItems(BaseListBean<IntegralRecord> integralRecords,int platform);

        void onRankHeader(BaseInstanceBean<AddressPageBean> addressBeans);

    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * Each raw Map load has a matching View2 method: showRankList and showRankMore.
         */
        void loadRank(Map newsRankMaps);

        void loadMoreRank(Map newsRankMoreMaps);

    }

}
