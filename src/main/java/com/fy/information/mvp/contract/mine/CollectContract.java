package com.fy.information.mvp.contract.mine;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Collect screen contract. Most list methods come in two forms: a plain version and a Flag version
 * that adds boolean isRefresh.
 */
public interface CollectContract {

    interface View2 extends BaseContract.BaseView{

        void showCollectSection(BaseInstanceBean<PrizeStatus> prizeStatusBaseBeans);

        void showCollectHeader(PointsInfo pointsInfo);

        void showCollectFooter(SignInInfo signInInfo);

        void showCollectList(Map collectInfoRefreshMaps);

        /**
         * Same Map as showCollectList plus isRefresh, so one method can serve both a first load
         * and a refresh.
         */
        void showCollectListFlag(Map collectInfoRefreshMaps,boolean isRefresh);

        void showCollectRefresh(Map collectInfoRefreshMaps);

        void showCollectRefreshFlag(Map collectInfoRefreshMaps,boolean isRefresh);

        /**
         * position is a plain int. onCollectItem takes the same pair.
         */
        void showCollectItem(BannerBean sampleMap,int position);

        void hideCollectHeader(PointsInfo pointsInfo);

        void updateCollectHeader(PointsInfo pointsInfo);

        void showCollectMore(Map infoMoreMaps);

        void showCollectMoreFlag(Map collectInfoRefreshMaps,boolean isRefresh);

        void showCollectSort(Map infoSortMaps);

        void showCollectFilter(Map infoFilterMaps);

        void showCollectTag(Map infoTagMaps);

        void showCollectUser(UserInfoResponse userInfoResponse);

        void showCollectError(Throwable throwable);

        /**
         * Three methods share the JpushJumpFragmentRecognizer and isFollow pair: show item, show
         * state and update state.
         */
        void showCollectTypeItem(JpushJumpFragmentRecognizer list, boolean isFollow);

        void showCollectTypeState(JpushJumpFragmentRecognizer mCollectFollowType, boolean isFollow);

        void updateCollectTypeState(JpushJumpFragmentRecognizer mCollectFollowType, boolean isFollow);

        /**
         * No payload: the empty state carries nothing.
         */
        void showCollectEmpty();

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onCollectSection(BaseInstanceBean<PrizeStatus> prizeStatusBaseBeans);

        void onCollectHeader(PointsInfo pointsInfo);

        void onCollectFooter(SignInInfo signInInfo);

        void onCollectUser(UserInfoResponse userInfoResponse);

        void onCollectItem(BannerBean signInInfo, int position);

        /**
         * isFollow is passed with the type, so callers must send the current follow state each
         * time.
         */
        void onCollectType(JpushJumpFragmentRecognizer type, boolean isFollow);

        void onCollectHeaderHide(PointsInfo pointsInfo);

        void onCollectHeaderUpdate(PointsInfo pointsInfo);

        void onCollectError(@Nullable Throwable throwable);

        /**
         * The hide and update variants take the same type and isFollow pair as onCollectType.
         */
        void onCollectTypeHide(JpushJumpFragmentRecognizer collectFollowType, boolean isFollow);

        void onCollectTypeUpdate(JpushJumpFragmentRecognizer collectFollowType, boolean isFollow);
    }

    interface Model extends BaseContract.BasePresenter{

        /**
         * The only load method with no Map; all others take one raw Map.
         */
        void loadCollect();

        void loadCollectMore(Map collectInfoLoadMap);

        /**
         * The Flag variants take the same Map as their plain forms plus isRefresh.
         */
        void loadCollectMoreFlag(Map infoItemMaps, boolean isRefresh);

        void loadCollectRefresh(Map collectInfoRefreshMap);

        void loadCollectRefreshFlag(Map collectInfoRefreshMap, boolean isRefresh);

        void loadCollectItems(Map collectInfoLoadMap);

        void loadCollectItemsFlag(Map collectInfoLoadMap, boolean isRefresh);

        void loadCollectSort(Map infoSortMaps);

        void loadCollectFilter(Map infoFilterMaps);

        void loadCollectTag(Map infoTagMaps);

    }

}
