/*
 * Loads a banner, a detail body and comments through raw Map requests. View2's showList,
 * showRefresh and showMore each take one Map, like Model's loadList, refresh and loadMore. The
 * MissionBean, BannerBean and UserInfoResponse results go to Presenter's onBanner, onDetail and
 * onComments and to View2's showBanner, showDetail and showComments.
 */
package com.fy.information.mvp.contract.news;

import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;

import java.util.Map;

public interface ArticleContract {

    interface View2 extends BaseContract.BaseView{

        void showBanner(MissionBean newsDetailBanners);

        void showList(Map newsDetailInfos);

        void showRefresh(Map newsDetailRefreshInfos);

        void showMore(Map newsDetailMoreInfos);

        void showDetail(BannerBean newsArticleBody);

        void showComments(UserInfoResponse newsComments);

    }

    interface Presenter extends BaseContract.BaseErrorView{

        void onBanner(MissionBean newsDetailBanners);

        void onDetail(BannerBean infoItemBeans);

        void onComments(UserInfoResponse userInfoResponse);


    }

    interface Model extends BaseContract.BasePresenter{

        void loadList(Map newsDetailInfos);

        void refresh(Map newsDetailRefreshInfos);

        void loadMore(Map newsDetailMoreInfos);

    }

}
