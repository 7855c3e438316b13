/*
 * Describes the app's HTTP endpoints as a Retrofit service. Each method pairs one server path and
 * verb with the bean type its response body is parsed into, and returns an unexecuted Call.
 * Parameters go in a request body built from a Map, or from a prepared RequestBody for uploads,
 * and the converter the Retrofit instance is built with serializes them; only the video-play
 * methods use a path segment instead. The interface holds no state, so calls are independent and
 * may run in any order, but each Call object runs once and must be cloned to retry. Many paths are
 * bound by more than one method with different map or bean types, so a change to one server
 * response must still fit every binding of that path.
 */
package com.fy.information.mvp.api;

import com.fy.information.bean.AckBean;
import com.fy.information.bean.ArticleDetailResponse;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.FreeOptionStockBean;
import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseResponse;
import com.fy.information.bean.BaseResult;
import com.fy.information.bean.RiskNumResult;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.bean.RelationGroupBean;
import com.fy.information.bean.ActivityTask;
import com.fy.information.bean.AddRoundsResult;
import com.fy.information.bean.Address;
import com.fy.information.bean.Advertisement;
import com.fy.information.bean.ApiResponse;
import com.fy.information.bean.AssetsBean;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.CardBean;
import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.CommonInformationBean;
import com.fy.information.bean.CompanyAssets;
import com.fy.information.bean.RiskOverview2;
import com.fy.information.bean.CompanyDetailResponse;
import com.fy.information.bean.DayListBean;
import com.fy.information.bean.EmptyInfo;
import com.fy.information.bean.ExpressBean;
import com.fy.information.bean.F10OverviewBean;
import com.fy.information.bean.F10OverviewResult;
import com.fy.information.bean.FilterBean;
import com.fy.information.bean.FinanceBean;
import com.fy.information.bean.ForecastBean;
import com.fy.information.bean.GameResultData;
import com.fy.information.bean.GoodsBean;
import com.fy.information.bean.GoodsTypeBean;
import com.fy.information.bean.GoodwillBean;
import com.fy.information.bean.HomeSelfStockListBean;
import com.fy.information.bean.RiskNewsBean;
import com.fy.information.bean.IndexListBean;
import com.fy.information.bean.IndexQuoteBean;
import com.fy.information.bean.IndexResult;
import com.fy.information.bean.IndexSummary;
import com.fy.information.bean.InfoDetail;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.InformationBeanList;
import com.fy.information.bean.InformationList;
import com.fy.information.bean.InformationList2;
import com.fy.information.bean.InformationListBean;
import com.fy.information.bean.InformationPage;
import com.fy.information.bean.InformationPageList;
import com.fy.information.bean.IntegralRecord;
import com.fy.information.bean.ItemListBean;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.bean.ShareInfoBean;
import com.fy.information.bean.MineClueBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.SimpleResult;
import com.fy.information.bean.HomeListBean;
import com.fy.information.bean.NewInfoTipsState;
import com.fy.information.bean.NotifySettings;
import com.fy.information.bean.PagedResponse;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.PunishmentInfo;
import com.fy.information.bean.LimitTimeBean;
import com.fy.information.bean.RedDotResult;
import com.fy.information.bean.GoodsDetailBean;
import com.fy.information.bean.RefreshQuotesBean;
import com.fy.information.bean.LoginResult;
import com.fy.information.bean.RegisterResult;
import com.fy.information.bean.RelationResult;
import com.fy.information.bean.ResetPasswordBean;
import com.fy.information.bean.RestrictSaleBean;
import com.fy.information.bean.RiskBean;
import com.fy.information.bean.RiskBean2;
import com.fy.information.bean.RiskCalendarResult;
import com.fy.information.bean.RiskClassify;
import com.fy.information.bean.RiskDailyEntity;
import com.fy.information.bean.RiskDashboardBean;
import com.fy.information.bean.RiskDemining;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.bean.RiskOverview;
import com.fy.information.bean.RiskStatisticsBean;
import com.fy.information.bean.RiskStatisticsDetailBean;
import com.fy.information.bean.SelfStockBean;
import com.fy.information.bean.ServerStopNotification;
import com.fy.information.bean.ShareInfo;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.SignResponse;
import com.fy.information.bean.PhoneResponse;
import com.fy.information.bean.StatusResult;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockGodNotification;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemArrayBean;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.bean.StockPledgeList;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.bean.StringDataBean;
import com.fy.information.bean.StringListBean;
import com.fy.information.bean.SubscribeInfo;
import com.fy.information.bean.TimeRangeStats;
import com.fy.information.bean.VideoReportBean;

import okhttp3.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface InformationApi {
    /**
     * 动态 ： 类型列表
     */
    @POST("dynamic/types")
    Call<ChannelResponse> getChannels(@Body Map<String, String> params);

    /**
     * 风险搜索
     */
    @POST("riskEye/search_risk")
    Call<BaseListBean<Information2>> searchRisk(@Body Map<String, Object> params);

    /**
     * 综合搜索
     */
    @POST("riskEye/search_all")
    Call<InformationListBean> getInformationGroups(@Body Map<String, String> params);

    /**
     * 原创列表
     */
    @POST("specialTopic/original_list")
    Call<BaseListBean<Information2>> getOriginalList(@Body Map<String, String> params);

    /**
     * 添加关注
     */
    @POST("specialTopic/special_focus")
    Call<EmptyInfo> specialFocusOn(@Body Map<String, String> params);

    /**
     * 取消关注
     */
    @HTTP(method = "DELETE", path = "specialTopic/special_focus", hasBody = true)
    Call<EmptyInfo> specialFocusOff(@Body Map<String, String> params);

    /**
     * 资讯列表（新闻、原创、视频）
     */
    @POST("riskEye/v2/search_news")
    Call<BaseListBean<Information2>> searchRiskEyeNews(@Body Map<String, Object> params);

    /**
     * 专题搜索
     */
    @POST("riskEye/search_special")
    Call<BaseListBean<Information2>> getKeyInformationList(@Body Map<String, String> params);

    /**
     * 实时股票行情
     */
    @POST("self/realTimeStockQuotes")
    Call<StatusResult> getStockStatus(@Body Map<String, Object> params);

    /**
     * 刷新行情
     */
    @POST("refreshQuotes")
    Call<RefreshQuotesBean> refreshQuotes(@Body Map<String, String> params);

    /**
     * 热门搜索
     */
    @POST("special/topSearch")
    Call<ItemListBean> getTopSearch(@Body Map<String, String> params);

    /**
     * 自选股 ： 筛选股
     */
    @POST("self/stockFilter")
    Call<StockFilterBean> getStockDetailsPaged(@Body Map<String, String> params);

    /**
     * 搜索
     */
    @POST("special/v2/search")
    Call<InformationPage> getFilteredInformation(@Body Map<String, String> params);

    /**
     * 搜索
     */
    @POST("special/v2/search")
    Call<PagedResponse<Information>> searchInformation(@Body Map<String, Object> params);

    /**
     * 推荐列表
     */
    @POST("special/v1/recommandList")
    Call<PagedResponse<ExpressBean>> getRiskExpressList(@Body Map<String, Object> params);

    /**
     * 推荐列表
     */
    @POST("special/v1/recommandList")
    Call<PagedResponse<RiskBean>> getRecommendRiskList(@Body Map<String, Object> params);

    /**
     * 热门资讯列表
     */
    @POST("special/hotInformationList")
    Call<PagedResponse<ExpressBean>> getHotInformationList(@Body Map<String, Object> params);

    /**
     * 热门资讯列表
     */
    @POST("special/hotInformationList")
    Call<PagedResponse<RiskBean>> getHotInformationRiskList(@Body Map<String, Object> params);

    /**
     * 风险详情
     */
    @POST("risk_detail")
    Call<ArticleDetailResponse> getInfoDetail(@Body Map<String, String> params);

    /**
     * Uses the same risk_detail path as getInfoDetail, but this binding reads the reply through
     * the generic BaseInstanceBean wrapper with an InfoDetail payload instead of
     * ArticleDetailResponse, so one server reply must fit both shapes. Only String values are
     * accepted, so the caller must convert numeric ids first.
     */
    @POST("risk_detail")
    Call<BaseInstanceBean<InfoDetail>> getRiskDetail(@Body Map<String, String> params);

    /**
     * 我的收藏 ：收藏
     */
    @POST("me/collect")
    Call<EmptyResult> collect(@Body Map<String, String> params);

    /**
     * 我的收藏 ：收藏
     */
    @POST("me/v2/collect")
    Call<EmptyResult> collectV2(@Body Map<String, String> params);

    /**
     * 我的收藏 ：取消收藏
     */
    @HTTP(method = "DELETE", path = "me/collect", hasBody = true)
    Call<EmptyResult> uncollect(@Body Map<String, String> params);

    /**
     * 我的收藏 ：取消收藏
     */
    @HTTP(method = "DELETE", path = "me/v2/collect", hasBody = true)
    Call<EmptyResult> uncollectV2(@Body Map<String, String> params);

    /**
     * 批量取消收藏
     */
    @HTTP(method = "DELETE", path = "me/collects", hasBody = true)
    Call<EmptyResult> removeCollections(@Body Map<String, Object> params);

    /**
     * 点赞
     */
    @POST("action/thumbsUp")
    Call<EmptyResult> thumbsUp(@Body Map<String, String> params);

    /**
     * 取消点赞
     */
    @HTTP(method = "DELETE", path = "action/thumbsUp", hasBody = true)
    Call<EmptyResult> cancelThumbsUp(@Body Map<String, String> params);

    /**
     * 获取风险分类列表
     */
    @POST("riskEye/risk-types")
    Call<BaseListBean<RiskClassify>> getRiskTypes();

    /**
     * 图片上传
     */
    @POST("file/imgFilesUpload")
    Call<BaseInstanceBean<List<String>>> uploadClueImages(@Body RequestBody files);

    /**
     * 视频播放
     */
    @HTTP(method = "POST", path = "riskEye/play-video/{id}", hasBody = true)
    Call<BaseBean> startPlayVideoById(@Path("id") String id);

    /**
     * 签到
     */
    @POST("sign")
    Call<SignResponse> sign(@Body Map<String, String> params);

    @POST("information/dayList")
    Call<BaseListBean<Information>> getNewsPunditList(@Body Map<String, Object> params);

    /**
     * 动态 ： 资讯列表
     */
    @POST("dynamic/newsList")
    Call<BaseListBean<Information2>> getUpdatedNews(@Body Map<String, Object> params);

    /**
     * 公告列表
     */
    @POST("information/announcementList")
    Call<BaseListBean<Information>> getAnnouncementPunditList(@Body Map<String, Object> params);

    /**
     * 动态 ： 专题列表
     */
    @POST("dynamic/specialList")
    Call<BaseListBean<Information2>> getDynamicSpecialList(@Body Map<String, Object> params);

    /**
     * 研报列表
     */
    @POST("information/researchList")
    Call<BaseListBean<Information>> getResearchPunditList(@Body Map<String, Object> params);

    /**
     * 问答列表
     */
    @POST("information/allQAList")
    Call<BaseListBean<Information>> getInvestorPunditList(@Body Map<String, Object> params);

    @POST("information/policyList")
    Call<BaseListBean<Information>> getPolicyPunditList(@Body Map<String, Object> params);

    /**
     * 资讯搜索
     */
    @POST("information/v2/search")
    Call<PagedResponse<Information>> searchInformationV2(@Body Map<String, Object> params);

    /**
     * 公司概况
     */
    @POST("company/v1/summary")
    Call<F10OverviewBean> getF10Overview(@Body Map<String, Object> params);

    /**
     * 公司详情
     */
    @POST("company/detail")
    Call<CompanyDetailResponse> getCompanyDetail(@Body Map<String, Object> params);

    /**
     * 高管人员信息
     */
    @POST("company/topExecutivesList")
    Call<F10OverviewResult> getOverviewResult(@Body Map<String, Object> params);

    /**
     * 持股变动
     */
    @POST("company/holdingsList")
    Call<FinanceBean> getFinance(@Body Map<String, Object> params);

    /**
     * 公司股东信息
     */
    @POST("company/shareholdersList")
    Call<ForecastBean> getShareholders(@Body Map<String, Object> params);

    /**
     * 流通股东列表
     */
    @POST("company/tradableShareholderList")
    Call<ForecastBean> getTradableShareholders(@Body Map<String, Object> params);

    /**
     * 限售解禁
     */
    @POST("company/lockupExpirationList")
    Call<RestrictSaleBean> getRestrictSale(@Body Map<String, Object> params);

    /**
     * 股权质押
     */
    @POST("company/stockPledgeList")
    Call<StockPledgeList> getStockPledge(@Body Map<String, Object> params);

    /**
     * 股票行情
     */
    @POST("self/stockQuotes")
    Call<StockQuotaBean> getStockQuotes(@Body Map<String, Object> params);

    /**
     * 股票详情
     */
    @POST("company/stock_detail")
    Call<StockQuotaBean> getStockQuota(@Body Map<String, Object> params);

    /**
     * 风险仪表盘
     */
    @POST("riskStatistics/risk_dashboard")
    Call<RiskDashboardBean> getRiskDashboard(@Body Map<String, Object> params);

    /**
     * 自选股
     */
    @POST("self/stock")
    Call<FreeOptionStockBean> getFreeOptionStock(@Body Map<String, Object> params);

    /**
     * self/newsList is also bound by getCommonInformation, with a String map and
     * CommonInformationBean. Both bindings parse the same response, so a change to the server
     * shape affects both.
     */
    @POST("self/newsList")
    Call<BaseListBean<Information>> getSelfNewsList(@Body Map<String, Object> params);

    /**
     * Announcement list under the self/ prefix. Its response type matches getSelfNewsList,
     * BaseListBean<Information>, though the path differs.
     */
    @POST("self/announcementList")
    Call<BaseListBean<Information>> getSelfAnnouncementList(@Body Map<String, Object> params);

    /**
     * Research list under the self/ prefix. Like its siblings it parses into
     * BaseListBean<Information>, whereas information/researchList_v2 (getResearchListV2) yields
     * Information2 items.
     */
    @POST("self/researchList")
    Call<BaseListBean<Information>> getSelfResearchList(@Body Map<String, Object> params);

    /**
     * Q&A list under the self/ prefix, again read as BaseListBean<Information>. The unprefixed
     * counterpart is getInvestorPunditList on information/allQAList, which uses the same reply
     * type.
     */
    @POST("self/qaList")
    Call<BaseListBean<Information>> getSelfQaList(@Body Map<String, Object> params);

    /**
     * Unlike the other self/ lists, this reply is parsed into InformationBean parameterized with
     * its nested CollectionInformation type. self/v2/collectList (getSelfCollectListV2) instead
     * yields BaseListBean<Information>, so the two versions hand the caller different classes.
     */
    @POST("self/collectList")
    Call<InformationBean<InformationBean.CollectionInformation>> getSelfCollectList(@Body Map<String, Object> params);

    /**
     * 关联信息
     */
    @POST("detail/v2/relation")
    Call<PunishmentInfo> getPunishmentInfo(@Body Map<String, String> params);

    /**
     * Takes String-valued parameters only. The self/v1/stockList variant, getSelfStockList,
     * takes an Object map and is a different endpoint with the same response type.
     */
    @POST("self/stockList")
    Call<StockItemListBean> getStockItemList(@Body Map<String, String> params);

    @HTTP(method = "DELETE", path = "self/selfStock", hasBody = true)
    Call<BaseInstanceBean<StockItem>> deleteSelfStock(@Body Map<String, String> params);

    /**
     * Posts String values to self/selfStockStick and reads only the BaseBean envelope.
     * getCapitalResult posts to the same path but parses the reply into EmptyResult.
     */
    @POST("self/selfStockStick")
    Call<BaseBean> stickSelfStock(@Body Map<String, String> params);

    /**
     * Same path as deleteSelfStock and deleteFreeStock; only the HTTP method decides whether the
     * stock is added or removed. addFreeStock posts to this same path with an Object map.
     */
    @POST("self/selfStock")
    Call<BaseListBean<StockItem>> addSelfStock(@Body Map<String, String> params);

    /**
     * Returns a single RelationResult. The list of related risks comes from
     * getCompanyInformationList.
     */
    @POST("special/relationCompanyRiskInfo")
    Call<RelationResult> getCompanyRelation(@Body Map<String, String> params);

    /**
     * Related-risk list for a company, parsed as InformationList from
     * special/relationCompanyRiskListV2. It pairs with getCompanyRelation, which returns a single
     * RelationResult from a separate path.
     */
    @POST("special/relationCompanyRiskListV2")
    Call<InformationList> getCompanyInformationList(@Body Map<String, String> params);

    /**
     * Posts to me/validateCode and reads only the BaseBean envelope, so any result beyond the
     * envelope fields is dropped. sendCode is bound to the same path with the same types.
     */
    @POST("me/validateCode")
    Call<BaseBean> sendSmsCode(@Body Map<String, String> params);

    /**
     * Registration response parsed as LoginResult. checkRegister uses a separate path and bean.
     */
    @POST("me/register")
    Call<LoginResult> register(@Body Map<String, String> params);

    /**
     * Parsed as RegisterResult, not LoginResult.
     */
    @POST("me/isRegister")
    Call<RegisterResult> checkRegister(@Body Map<String, String> params);

    /**
     * Returns a PhoneResponse.
     */
    @POST("statement")
    Call<PhoneResponse> getTypeContent(@Body Map<String, String> params);

    /**
     * Returns a ResetPasswordBean and is a separate call from resetPassword.
     */
    @POST("me/checkPhoneAndCode")
    Call<ResetPasswordBean> verifySmsCode(@Body Map<String, String> params);

    /**
     * Sent as PUT rather than POST, with String values only. Nothing in this interface links it to
     * verifySmsCode on me/checkPhoneAndCode; the two are separate requests with separate reply
     * types.
     */
    @PUT("me/updatePwd")
    Call<BaseBean> resetPassword(@Body Map<String, String> params);

    /**
     * 我的 ： 收藏
     */
    @POST("me/v2/collectList")
    Call<BaseListBean<Information>> getCollections(@Body Map<String, Object> params);

    /**
     * 我的 ： 收藏
     */
    @POST("me/v3/collectList")
    Call<BaseListBean<Information2>> getCollectListV3(@Body Map<String, Object> params);

    /**
     * 我的 ： 热点信息
     */
    @POST("me/hotInfo")
    Call<RiskNewsBean> getRiskNews(@Body Map<String, String> params);

    /**
     * 版本更新
     */
    @POST("update")
    Call<FilterBean> getVersion(@Body Map<String, Object> params);

    /**
     * 热点 ： 红点
     */
    @POST("me/hotInfo_red")
    Call<RedDotResult> getRedDotInfo(@Body Map<String, String> params);

    /**
     * Posts to me/pushRiskView and reads only the BaseBean envelope. getItemDetail is bound to the
     * same path and types.
     */
    @POST("me/pushRiskView")
    Call<BaseBean> reviewRiskItem(@Body Map<String, String> params);

    /**
     * Sends its input inside a String-valued map, not a multipart RequestBody like
     * uploadClueImages, so whatever carries or identifies the image must already be a String. The
     * reply is the same StringDataBean type that uploadImage returns.
     */
    @POST("me/upload")
    Call<StringDataBean> uploadAvatar(@Body Map<String, String> params);

    /**
     * 上传图片
     */
    @POST("me/image")
    Call<StringDataBean> uploadImage(@Body Map<String, String> params);

    /**
     * PUT to me/userInfo. getUserInfo binds the same path with POST and reads a MineUserInfoBean,
     * so the verb is what separates this request from the profile read.
     */
    @PUT("me/userInfo")
    Call<BaseBean> updateNickName(@Body Map<String, String> params);

    /**
     * 获取意见反馈类型
     */
    @POST("me/feedbackTypeList")
    Call<StringListBean> getFeedbackTypes(@Body Map<String, String> params);

    /**
     * 提交意见反馈
     */
    @POST("me/feedback")
    Call<BaseBean> submitFeedback(@Body Map<String, Object> params);

    /**
     * 本轮结束. Response parsed as GameResultData.
     */
    @POST("prizesQuiz/roundFinish")
    Call<GameResultData> getGameResult(@Body Map<String, Object> params);

    /**
     * 视频上传
     */
    @POST("file/videoFilesUpload")
    Call<BaseInstanceBean<List<String>>> uploadClueVideos(@Body RequestBody files);

    /**
     * Declared with the raw BaseInstanceBean type, so the payload's type is erased and any value
     * taken from it needs a cast.
     */
    @POST("jpushRegistration")
    Call<BaseInstanceBean> registerJpush(@Body Map<String, String> params);

    //积分悬浮窗
    @POST("bonus/floating_window")
    Call<AckBean> getFloatingWindow(@Body Map<String, Object> params);

    //用户积分
    @POST("me/points")
    Call<BaseInstanceBean<AddressPageBean>> getUserPoints(@Body Map<String, Object> params);

    //积分信息
    @POST("bonus/index")
    Call<PointsInfo> getBonusIndex(@Body Map<String, Object> params);

    //签到
    @POST("bonus/signIn")
    Call<PointsInfo> signIn(@Body Map<String, Object> params);

    // 积分任务
    @POST("bonus/integral_task")
    Call<JpushJumpFragmentRecognizer> getIntegralTask(@Body Map<String, Object> params);

    // 日常任务
    @POST("bonus/dailyMission")
    Call<MissionBean> getDailyMission(@Body Map<String, Object> params);

    //日常任务
    @POST("bonus/dailyMission")
    Call<JpushJumpFragmentRecognizer> getHistory(@Body Map<String, Object> params);

    // 月度任务
    @POST("bonus/monthMission")
    Call<HomeListBean> getMonthMission(@Body Map<String, Object> params);

    //月度任务
    @POST("bonus/monthMission")
    Call<JpushJumpFragmentRecognizer> getStatistics(@Body Map<String, Object> params);

    // 积分
    @POST("bonus/points")
    Call<PointsInfo> getBonusPoints(@Body Map<String, Object> params);

    //签到日历
    @POST("bonus/signedInCalendar")
    Call<SignInInfo> getSignedInCalendar(@Body Map<String, Object> params);

    // 任务列表
    @POST("bonus/missionList")
    Call<SimpleResult> getMissionList(@Body Map<String, Object> params);

    //检测奖励
    @POST("bonus/checkPrize")
    Call<BaseInstanceBean<PrizeStatus>> checkPrize(@Body Map<String, Object> params);

    /**
     * 商城 ： 商品类型
     */
    @POST("pointsRedeem/goodsType")
    Call<BaseListBean<GoodsTypeBean>> getGoodsTypes(@Body Map<String, Object> params);

    /**
     * 商品列表
     */
    @POST("pointsRedeem/goodsList")
    Call<BaseListBean<GoodsBean>> getGoodsList(@Body Map<String, Object> params);

    /*
     * 商品详情
     */
    @POST("pointsRedeem/goods")
    Call<BaseInstanceBean<GoodsDetailBean>> getGoodsDetail(@Body Map<String, Object> params);

    // 商品 ： 兑换商品
    @POST("pointsRedeem/orderSubmit")
    Call<BaseInstanceBean<InfoItemBean>> submitOrder(@Body Map<String, Object> params);

    /*
    订单详情
     */
    @POST("pointsRedeem/orderDetail")
    Call<BaseInstanceBean<InfoItemBean>> getOrderDetail(@Body Map<String, Object> params);

    /* 获取订单列表
     */
    @POST("pointsRedeem/orderList")
    Call<BaseListBean<InfoItemBean>> getOrderList(@Body Map<String, Object> params);

    /*
        商品搜索
     */
    @POST("pointsRedeem/goodsSearch")
    Call<BaseListBean<GoodsBean>> searchGoods(@Body Map<String, Object> params);

    /*
        积分记录列表
     */
    @POST("pointsRedeem/pointsList")
    Call<BaseListBean<IntegralRecord>> getPointsRecordList(@Body Map<String, Object> params);

    //自选股列表
    @POST("self/v1/stockList")
    Call<StockItemListBean> getSelfStockList(@Body Map<String, Object> params);

    /**
     * Bulk removal is sent as DELETE to self/v1/stockDel with an Object-valued map, so non-String
     * values such as lists can be included. Single removals use self/selfStock through
     * deleteSelfStock, deleteFreeStock or unfollowStock.
     */
    @HTTP(method = "DELETE", path = "self/v1/stockDel", hasBody = true)
    Call<BaseListBean<StockItem>> deleteSelfStocks(@Body Map<String, Object> params);

    /**
     * 指数列表
     */
    @POST("self/indexList")
    Call<IndexListBean> getIndexList(@Body Map<String, Object> params);

    /**
     * Posts to self/indexSetting and reads only the BaseBean envelope. getIndexList reads
     * self/indexList in the same Object-map style.
     */
    @POST("self/indexSetting")
    Call<BaseBean> saveIndexSetting(@Body Map<String, Object> params);

    /**
     * 自选股排序
     */
    @POST("self/stockSort")
    Call<BaseBean> saveStockSort(@Body Map<String, Object> params);

    /**
     * 收藏列表
     */
    @POST("self/v2/collectList")
    Call<BaseListBean<Information>> getSelfCollectListV2(@Body Map<String, Object> params);

    /**
     * 添加自选股
     */
    @POST("self/selfStock")
    Call<BaseInstanceBean<StockItem>> addFreeStock(@Body Map<String, Object> params);

    /**
     * Uses the same DELETE path as deleteSelfStock, but takes Object values and parses the reply
     * as a list of StockItem, exactly like unfollowStock.
     */
    @HTTP(method = "DELETE", path = "self/selfStock", hasBody = true)
    Call<BaseListBean<StockItem>> deleteFreeStock(@Body Map<String, Object> params);

    /**
     * Several prizesQuiz endpoints parse through the generic ApiResponse wrapper, each with a
     * different nested ApiResponse type as the payload; this one expects IndexSeries.
     * getLimitTime, getCardData, getGameResult and addPrizeQuizRounds use their own bean classes
     * instead.
     */
    @POST("prizesQuiz/index")
    Call<ApiResponse<ApiResponse.IndexSeries>> getIndexSeries(@Body Map<String, Object> params);

    /**
     * 玩法规则
     */
    @POST("prizesQuiz/rules")
    Call<ApiResponse<ApiResponse.ChartSeries>> getChartSeries(@Body Map<String, Object> params);

    /**
     * 奖品列表
     */
    @POST("prizesQuiz/prizeList")
    Call<ApiResponse<ApiResponse.PrizeData>> getPrizeData(@Body Map<String, Object> params);

    /**
     * Reads prizesQuiz/ranking as ApiResponse with a nested RankingData payload.
     */
    @POST("prizesQuiz/ranking")
    Call<ApiResponse<ApiResponse.RankingData>> getRankingData(@Body Map<String, Object> params);

    /**
     * 下一题
     */
    @POST("prizesQuiz/getNextSubject")
    Call<ApiResponse<ApiResponse.Question>> getQuestion(@Body Map<String, Object> params);

    /**
     * Posts an answer and reads the outcome as ApiResponse<AnswerResult>. The next question comes
     * from a separate call, getQuestion, and the round's end from getGameResult; nothing here ties
     * the three together.
     */
    @POST("prizesQuiz/answer")
    Call<ApiResponse<ApiResponse.AnswerResult>> submitAnswer(@Body Map<String, Object> params);

    /**
     * 开始答题
     */
    @POST("prizesQuiz/begining")
    Call<LimitTimeBean> getLimitTime(@Body Map<String, Object> params);

    /**
     * 下一轮
     */
    @POST("prizesQuiz/roundNext")
    Call<CardBean> getCardData(@Body Map<String, Object> params);

    /**
     * 游戏入口
     */
    @POST("action/playGame")
    Call<BannerBean> playGame(@Body Map<String, Object> params);

    /**
     * 分享
     */
    @POST("prizesQuiz/share")
    Call<ApiResponse<ApiResponse.IndexDetail>> getIndexDetail(@Body Map<String, Object> params);

    /**
     * 增加可使用次数
     */
    @POST("prizesQuiz/addRounds")
    Call<AddRoundsResult> addPrizeQuizRounds(@Body Map<String, Object> params);

    // 统计分享
    @POST("action/share")
    Call<BaseBean> uploadShareLog(@Body Map<String, Object> params);

    /**
     * 获取订阅信息
     */
    @POST("subscribe/list")
    Call<SubscribeInfo> getSubscribeInfo(@Body Map<String, Object> params);

    /**
     * 保存订阅信息
     */
    @POST("subscribe/save")
    Call<BaseBean> updateSubscribe(@Body Map<String, Object> params);

    /**
     * 分享信息
     */
    @POST("me/share")
    Call<ShareInfoBean> getShareInfo(@Body Map<String, Object> params);

    //风险列表
    @POST("riskEye/list")
    Call<RiskEyeResponse> getRiskEyeList(@Body Map<String, Object> params);

    // 公司风险统计
    @POST("riskStatistics/company")
    Call<RiskStatisticsBean> getSortedStatistics(@Body Map<String, Object> params);

    /**
     * Posts to riskEye/search and parses the same RiskEyeResponse type as getRiskEyeList on
     * riskEye/list, so both replies share one response model.
     */
    @POST("riskEye/search")
    Call<RiskEyeResponse> getRiskEyePage(@Body Map<String, Object> params);

    // 专题详情
    @POST("detail/special")
    Call<BaseInstanceBean<InfoDetail>> getSpecialDetail(@Body Map<String, Object> params);

    /**
     * Reads a single RiskDemining payload, wrapped in BaseInstanceBean, from
     * special/risk-demining.
     */
    @POST("special/risk-demining")
    Call<BaseInstanceBean<RiskDemining>> getRiskDemining(@Body Map<String, Object> params);

    //活动任务
    @POST("bonus/activity_task")
    Call<BaseListBean<ActivityTask>> getActivityTask(@Body Map<String, Object> params);

    //活动任务 奖励
    @POST("bonus/activity_points")
    Call<BaseResponse> addActivityPoints(@Body Map<String, Object> params);

    //首页信息
    @POST("home/index")
    Call<InformationList2> getHomeIndex(@Body Map<String, String> params);

    //获取线索列表
    @POST("self/clue_list")
    Call<BaseListBean<MineClueBean>> getMineClueList(@Body Map<String, Object> params);

    //首页 风险日历
    @POST("home/risk_calendar")
    Call<RiskCalendarResult> getRiskCalendar(@Body Map<String, Object> params);

    //线索详情
    @POST("self/clue_detail")
    Call<BaseInstanceBean<MineClueBean>> getClueDetail(@Body Map<String, Object> params);

    //关注公司
    @POST("self/focus_company")
    Call<BaseListBean<InformationBean.Company>> getFollowCompanyList(@Body Map<String, Object> params);

    //关注专题
    @POST("self/focus_special")
    Call<BaseListBean<Information2>> getFollowTopicList(@Body Map<String, Object> params);

    //公司对比
    @POST("riskStatistics/company_compare")
    Call<BaseInstanceBean<RiskOverview2>> getCompareChartData(@Body Map<String, Object> params);

    // 分享信息
    @POST("company/graph_share_info")
    Call<BaseInstanceBean<ShareInfo>> getRiskAtlasShareInfo(@Body Map<String, Object> params);

    //每日详情
    @POST("daily_detail")
    Call<BaseInstanceBean<RiskDailyEntity>> getDailyDetail(@Body Map<String, Object> params);

    //每日一险 列表 (home/dayList read as the risk-daily cards; getHomeDayList reads only its envelope)
    @POST("home/dayList")
    Call<BaseListBean<Information2>> getRiskDailyList(@Body Map<String, Object> params);

    //获取举报类型
    @POST("me/report_types")
    Call<BaseResult<VideoReportBean>> getVideoReportType(@Body Map<String, Object> params);
    //视频举报
    @POST("me/videoReport")
    Call<BaseResponse> commitVideoReport(@Body Map<String, Object> params);

    @POST("trending")
    Call<BaseListBean<Information>> getInformationList(@Body Map<String, Object> params);
    //地址列表
    @POST("address/list")
    Call<BaseListBean<Address>> getAddressList(@Body Map<String, Object> params);
    //保存地址
    @POST("address/save")
    Call<BaseBean> saveAddress(@Body Map<String, Object> params);
    //删除地址
    @HTTP(method = "DELETE", path = "address/del", hasBody = true)
    Call<BaseBean> deleteAddress(@Body Map<String, Object> params);

    // 风险推送的设置信息
    @POST("me/riskPushSettingInfo")
    Call<BaseInstanceBean<NotifySettings>> getNotifySettings(@Body Map<String, Object> params);
    // 风险推送设置
    @POST("me/riskPushSetting")
    Call<BaseBean> saveNotifySettings(@Body Map<String, Object> params);
    // 风险推送新消息提示
    @POST("me/riskPushTips")
    Call<BaseInstanceBean<NewInfoTipsState>> getNewInfoTipsState(@Body Map<String, Object> params);
    // 风险推送的新消息清除
    @POST("me/riskPushClear")
    Call<BaseBean> clearCache(@Body Map<String, Object> params);

    // 红点提示
    @POST("tip/v1/redDotHints")
    Call<RiskCalendarResult> getRedDotHints(@Body Map<String, Object> params);

    // 游戏通知
    @POST("me/gameNotice")
    Call<BaseInstanceBean<StockGodNotification>> getGameNotice(@Body Map<String, String> params);

    // 服务停止通知
    @POST("notice/stopServingNotice")
    Call<BaseInstanceBean<ServerStopNotification>> getServerStopNotification(@Body Map<String, Object> params);

    // 获取话题资讯列表
    @POST("information/newsListByTag")
    Call<BaseListBean<Information>> getNewsPunditListByTag(@Body Map<String, Object> params);

    // 公司风险统计
    @POST("riskStatistics/company")
    Call<RiskNumResult> getRiskNum(@Body Map<String, Object> params);

    // 风险类型与时间统计
    @POST("riskStatistics/riskTypeAndTime")
    Call<BaseInstanceBean<TimeRangeStats>> getTimeRangeStats(@Body Map<String, Object> params);

    // 风险面板
    @POST("dynamic/panel")
    Call<RiskBean2> getTopics(@Body Map<String, String> params);

    // 风险概要
    @POST("special/riskSummary")
    Call<BaseListBean<RiskOverview>> getRiskOverview(@Body Map<String, Object> params);

    // 风险追踪
    @POST("special/riskTracking")
    Call<BaseListBean<Information2>> getRiskTracking(@Body Map<String, Object> params);

    // 首页 推荐风险
    @POST("home/v2/risk_recommended")
    Call<BaseListBean<Information2>> getRiskRecommended(@Body Map<String, Object> params);

    // 商誉统计
    @POST("goodwill/statistics")
    Call<BaseInstanceBean<AssetsBean>> getGoodwillStatistics(@Body Map<String, Object> params);

    // 商誉 公司榜单
    @POST("goodwill/ranking")
    Call<BaseListBean<GoodwillBean>> getGoodwillRanking(@Body Map<String, Object> params);

    // 商誉 单个公司
    @POST("goodwill/single")
    Call<BaseInstanceBean<CompanyAssets>> getGoodwillSingle(@Body Map<String, Object> params);

    // 专题详情
    @POST("specialTopic/special_detail")
    Call<BaseInstanceBean<InfoDetail>> getSpecialTopicDetail(@Body Map<String, Object> params);

    // 专题内容列表
    @POST("specialTopic/special_content_list")
    Call<BaseListBean<Information2>> getSpecialContentList(@Body Map<String, Object> params);

    // 新闻详情
    @POST("news_detail")
    Call<BaseInstanceBean<InfoDetail>> getNewsDetail(@Body Map<String, Object> params);

    // 原创详情
    @POST("original_detail")
    Call<BaseInstanceBean<InfoDetail>> getOriginalDetail(@Body Map<String, Object> params);

    // 线索
    @POST("self/clue")
    Call<BaseResponse> addClue(@Body Map<String, Object> params);

    // 首页 banner
    @POST("home/bannerList")
    Call<BannerNewsResult> getBannerNews(@Body Map<String, String> params);

    // 首页 最新资讯
    @POST("home/newInformationList")
    Call<InformationPageList> getHomeNewInformationList(@Body Map<String, String> params);

    // 首页 日列表
    @POST("home/dayList")
    Call<DayListBean> getHomeDayList(@Body Map<String, String> params);

    // 首页 自选股列表
    @POST("home/selfStockList")
    Call<HomeSelfStockListBean> getHomeSelfStockList(@Body Map<String, String> params);

    // 自选股 资讯列表
    @POST("self/newsList")
    Call<CommonInformationBean> getCommonInformation(@Body Map<String, String> params);

    // 首页 自选股的行情
    @POST("home/selfStockQuotesList")
    Call<StockItemArrayBean> getHomeSelfStockQuotes(@Body Map<String, String> params);

    // 首页 更多指数
    @POST("home/indexMore")
    Call<IndexResult> getHomeIndexMore(@Body Map<String, String> params);

    // 首页 指数定义
    @POST("home/indexDefine")
    Call<AckBean> getHomeIndexDefine(@Body Map<String, String> params);

    // 指数行情
    @POST("self/indexQuotes")
    Call<IndexQuoteBean> getIndexQuotes(@Body Map<String, Object> params);

    // 风险日历 热点
    @POST("home/risk_calendar_hot")
    Call<RiskCalendarResult> getHotRiskCalendar(@Body Map<String, Object> params);

    // 开屏广告
    @POST("home/screen/advertising")
    Call<BaseInstanceBean<Advertisement>> getScreenAdvertisement(@Body Map<String, Object> params);

    // 弹窗广告
    @POST("home/popup/advertising")
    Call<BaseInstanceBean<Advertisement>> getPopAdvertisement(@Body Map<String, Object> params);

    // 普通登录
    @POST("me/login")
    Call<MineUserInfoBean> loginByPassword(@Body Map<String, String> params);

    // 快捷登录
    @POST("me/quickLogin")
    Call<MineUserInfoBean> loginByCode(@Body Map<String, String> params);

    // 个人用户信息
    @POST("me/userInfo")
    Call<MineUserInfoBean> getUserInfo(@Body Map<String, String> params);

    /**
     * special/newInformationList is also bound by getInformationByType; this binding parses
     * it as InformationPageList.
     */
    @POST("special/newInformationList")
    Call<InformationPageList> getNewInformationList(@Body Map<String, String> params);

    /**
     * Same endpoint as getNewInformationList, parsed here as BaseListBean<Information>, so
     * both types must fit one response shape.
     */
    @POST("special/newInformationList")
    Call<BaseListBean<Information>> getInformationByType(@Body Map<String, Object> params);

    //动态 风险列表
    @POST("dynamic/riskList")
    Call<BaseListBean<Information2>> getStockInformation(@Body Map<String, Object> params);

    //新闻列表
    @POST("information/newsList_v2")
    Call<BaseListBean<Information2>> getNewsListV2(@Body Map<String, Object> params);

    // 公告列表
    @POST("information/announcementList_v2")
    Call<BaseListBean<Information2>> getAnnouncementListV2(@Body Map<String, Object> params);

    // 研报列表
    @POST("information/researchList_v2")
    Call<BaseListBean<Information2>> getResearchListV2(@Body Map<String, Object> params);

    //滚动新闻
    @POST("information/rolling_news")
    Call<BaseListBean<Information2>> getMoreNews(@Body Map<String, String> params);

    // Further names that callers use for endpoints declared above (same path, the caller's types).
    @POST("sign")
    Call<SignResponse> getSign(@Body Map<String, String> params);

    /**
     * Same me/validateCode path and types as sendSmsCode.
     */
    @POST("me/validateCode")
    Call<BaseBean> sendCode(@Body Map<String, String> params);

    /**
     * Same me/isRegister path and types as checkRegister.
     */
    @POST("me/isRegister")
    Call<RegisterResult> checkRegistered(@Body Map<String, String> params);

    /**
     * Same me/riskPushSetting path and types as saveNotifySettings.
     */
    @POST("me/riskPushSetting")
    Call<BaseBean> updateNotifySettings(@Body Map<String, Object> params);

    /**
     * Same update path and types as getVersion.
     */
    @POST("update")
    Call<FilterBean> checkVersion(@Body Map<String, Object> params);

    /**
     * Same DELETE on specialTopic/special_focus as specialFocusOff, but the reply is parsed as
     * BaseBean rather than EmptyInfo.
     */
    @HTTP(method = "DELETE", path = "specialTopic/special_focus", hasBody = true)
    Call<BaseBean> focusOff(@Body Map<String, String> params);

    /**
     * DELETE on specialTopic/special_focus parsed as EmptyInfo, the same binding as
     * specialFocusOff and unsubscribeSpecial.
     */
    @HTTP(method = "DELETE", path = "specialTopic/special_focus", hasBody = true)
    Call<EmptyInfo> updateSpecialOff(@Body Map<String, String> params);

    /**
     * The same binding as updateSpecialOff and specialFocusOff.
     */
    @HTTP(method = "DELETE", path = "specialTopic/special_focus", hasBody = true)
    Call<EmptyInfo> unsubscribeSpecial(@Body Map<String, String> params);

    /**
     * POST to specialTopic/special_focus, the same binding as specialFocusOn. The DELETE bindings
     * above share this path and differ only in verb.
     */
    @POST("specialTopic/special_focus")
    Call<EmptyInfo> updateSpecialOn(@Body Map<String, String> params);

    /**
     * The same binding as updateSpecialOn and specialFocusOn.
     */
    @POST("specialTopic/special_focus")
    Call<EmptyInfo> subscribeSpecial(@Body Map<String, String> params);

    /**
     * Same me/gameNotice path and reply type as getGameNotice, but it takes an Object-valued map
     * where getGameNotice takes Strings.
     */
    @POST("me/gameNotice")
    Call<BaseInstanceBean<StockGodNotification>> getStockGodNotification(@Body Map<String, Object> params);

    @HTTP(method = "POST", path = "riskEye/play-video/{id}", hasBody = true)
    Call<BaseBean> recordVideoPlay(@Path("id") String id);

    /**
     * The same request and reply type as recordVideoPlay and startPlayVideoById.
     */
    @HTTP(method = "POST", path = "riskEye/play-video/{id}", hasBody = true)
    Call<BaseBean> increaseVideoViewCount(@Path("id") String id);

    /**
     * Same self/focus_company path and types as getFollowCompanyList.
     */
    @POST("self/focus_company")
    Call<BaseListBean<InformationBean.Company>> getCompanies(@Body Map<String, Object> params);

    /**
     * Posts to me/pushRiskView, the same path and types as reviewRiskItem, and reads only the
     * BaseBean envelope.
     */
    @POST("me/pushRiskView")
    Call<BaseBean> getItemDetail(@Body Map<String, String> params);

    /**
     * A third binding of special/newInformationList. It parses InformationPageList like
     * getNewInformationList but accepts Object values like getInformationByType.
     */
    @POST("special/newInformationList")
    Call<InformationPageList> getRiskInformationList(@Body Map<String, Object> params);

    /**
     * Same riskEye/search_risk path and types as searchRisk.
     */
    @POST("riskEye/search_risk")
    Call<BaseListBean<Information2>> getInformationPage(@Body Map<String, Object> params);

    /**
     * Binds riskEye/search_risk again, this time parsed as PagedResponse<Information>. That reply
     * must therefore also fit the shape searchRisk reads as BaseListBean<Information2>.
     */
    @POST("riskEye/search_risk")
    Call<PagedResponse<Information>> searchRiskInformation(@Body Map<String, Object> params);

    /**
     * Same dynamic/newsList path and types as getUpdatedNews.
     */
    @POST("dynamic/newsList")
    Call<BaseListBean<Information2>> getDayNewsList(@Body Map<String, Object> params);

    /**
     * Binds dynamic/riskList with a String-valued map. getStockInformation and filterInformation
     * hit the same path with Object maps and the same reply type.
     */
    @POST("dynamic/riskList")
    Call<BaseListBean<Information2>> getChannelSettings(@Body Map<String, String> params);

    /**
     * Same path, map type and reply type as getStockInformation.
     */
    @POST("dynamic/riskList")
    Call<BaseListBean<Information2>> filterInformation(@Body Map<String, Object> params);

    /**
     * Same POST to self/selfStock and reply type as addFreeStock. addSelfStock posts there too,
     * but with Strings, and reads a list.
     */
    @POST("self/selfStock")
    Call<BaseInstanceBean<StockItem>> followStock(@Body Map<String, Object> params);

    /**
     * Same DELETE on self/selfStock and reply type as deleteFreeStock.
     */
    @HTTP(method = "DELETE", path = "self/selfStock", hasBody = true)
    Call<BaseListBean<StockItem>> unfollowStock(@Body Map<String, Object> params);

    /**
     * Same self/realTimeStockQuotes path and types as getStockStatus.
     */
    @POST("self/realTimeStockQuotes")
    Call<StatusResult> getPageStocks(@Body Map<String, Object> params);

    /**
     * Posts to self/stockList like getStockItemList but with an Object-valued map; both parse
     * StockItemListBean.
     */
    @POST("self/stockList")
    Call<StockItemListBean> getFreeStocks(@Body Map<String, Object> params);

    /**
     * Posts to self/selfStockStick like stickSelfStock but parses the reply as EmptyResult instead
     * of BaseBean.
     */
    @POST("self/selfStockStick")
    Call<EmptyResult> getCapitalResult(@Body Map<String, String> params);

    /**
     * Binds bonus/activity_points again: addActivityPoints reads the reply as BaseResponse and
     * this binding reads it as UserInfoResponse, so the reply must fit both.
     */
    @POST("bonus/activity_points")
    Call<UserInfoResponse> claimActivityPoints(@Body Map<String, Object> params);

    @POST("riskEye/risk-types")
    Call<BaseListBean<RiskClassify>> getRiskClassify();

    /**
     * detail/v2/relation is also bound by getPunishmentInfo as PunishmentInfo; this binding parses
     * the same reply as RelationGroupBean.
     */
    @POST("detail/v2/relation")
    Call<RelationGroupBean> getRelationGroups(@Body Map<String, String> params);
}
