/*
 * Declares the largest of these contracts, for a column screen fed by one argument-free load and
 * seven Map loads. Model.loadColumn takes nothing, while loadColumnRefresh through loadColumnExtra
 * each take a raw Map. These match in count View2's showColumnRefresh, showColumnData,
 * showColumnMore, showColumnSort, showColumnFilter, showColumnTag and showColumnExtra. Results of
 * types PrizeStatus, PointsInfo, SignInInfo, MissionBean, BannerBean and UserInfoResponse reach
 * both Presenter's on callbacks and View2's show methods.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

import javax.annotation.Nullable;

public interface ColumnContract {

    interface View2 extends BaseContract.BaseView{

        void showColumnSection(BaseInstanceBean<PrizeStatus> prizeStatusBaseBeans);

        void showColumnHeader(PointsInfo pointsInfo);

        void showColumnFooter(SignInInfo signInInfo);

        void showColumnBanner(MissionBean missionBean);

        void showColumnRefresh(Map infoRefreshMaps);

        /**
         * The int is a plain position passed alongside the BannerBean; Presenter.onColumnItem
         * takes the same pair.
         */
        void showColumnItem(BannerBean sampleMap,int position);

        /**
         * Header show, hide and update all take a PointsInfo, so the chosen method, not the data,
         * decides what happens to the header.
         */
        void hideColumnHeader(PointsInfo pointsInfo);

        void updateColumnHeader(PointsInfo pointsInfo);

        void showColumnMore(Map infoMoreMaps);

        void showColumnSort(Map infoSortMaps);

        void showColumnFilter(Map infoFilterMaps);

        void showColumnTag(Map infoTagMaps);

        void showColumnExtra(Map infoMaps);

        void showColumnComments(UserInfoResponse userInfoResponse);

        void showColumnError(Throwable throwable);

        void showColumnData(Map infoItemMaps);

        /**
         * Takes no payload, and the empty state has no Presenter counterpart.
         */
        void showColumnEmpty();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onColumnSection(BaseInstanceBean<PrizeStatus> prizeStatusBaseBeans);

        void onColumnHeader(PointsInfo pointsInfo);

        void onColumnFooter(SignInInfo signInInfo);

        void onColumnBanner(MissionBean sampleBeans);

        void onColumnItem(BannerBean signInInfo,int position);

        void onColumnHeaderHide(PointsInfo pointsInfo);

        void onColumnComments(UserInfoResponse userInfoRequest);

        void onColumnHeaderUpdate(PointsInfo pointsInfo);

        void onColumnError(@Nullable Throwable throwable);

    }

    interface Model extends BaseContract.BasePresenter{

        void loadColumn();

        void loadColumnRefresh(Map infoRefreshMaps);

        void loadColumnItems(Map infoItemMaps);

        void loadColumnMore(Map infoMoreMaps);

        void loadColumnSort(Map infoSortMaps);

        void loadColumnFilter(Map infoFilterMaps);

        void loadColumnTag(Map infoTagMaps);

        void loadColumnExtra(Map infoMaps);

    }

}
