/*
 * Runs the home screen: a feed list whose header holds a search box, shortcut entries, a news
 * banner and two horizontal lists (risk tracking and hot search). Work flows one way.
 * onRefreshData and the request helpers hand signed parameter maps to the presenter built in
 * createPresenter, and results return through the DetailCallback methods (onDetailItems,
 * onDetailMore, onDetailCompany, onDetailList, onDetailNews, onDetailItem, onDetailHeader), which
 * fill adapters and toggle views. One shared itemClickListener routes clicks from every header
 * list by adapter type to fragments started on the parent or root fragment. initViews must run
 * first, since it creates every adapter the callbacks and events touch; the first-run guides then
 * chain search, monitor, risk atlas and risk tracking in that order.
 */
package com.fy.information.mvp.view.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.fyplayer.VideoListHelper;
import com.fy.information.R;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ModePayload;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.bean.AckBean;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.ActiveBannerItem;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BannerNewsResult;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.FreeSharesRiskResult;
import com.fy.information.bean.Information2;
import com.fy.information.bean.StockItem;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.home.DetailContract;
import com.fy.information.mvp.presenter.home.RecommendedRiskPresenter;
import com.fy.information.mvp.view.AdvertisementFragment;
import com.fy.information.mvp.view.COVID19.COVID19DetailsFragment;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.FavoriteLikeView;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.BannerNewsAdapter;
import com.fy.information.mvp.view.adapter.FreeSharesQuotesAdapter;
import com.fy.information.mvp.view.adapter.FreeSharesRiskAdapter;
import com.fy.information.mvp.view.adapter.HotActiveAdapter;
import com.fy.information.mvp.view.adapter.HotSearchHomeAdapter;
import com.fy.information.mvp.view.adapter.InfoListAdapter;
import com.fy.information.mvp.view.adapter.InteractionAdapter;
import com.fy.information.mvp.view.adapter.OnVideoActionListener;
import com.fy.information.mvp.view.adapter.RiskTrackingAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.cordovagame.FenFenkanActivity;
import com.fy.information.mvp.view.cordovagame.GreatAdventureActivity;
import com.fy.information.mvp.view.cordovagame.LineEyeCordovaAcitivity;
import com.fy.information.mvp.view.cordovagame.PaiPaileActivity;
import com.fy.information.mvp.view.cordovagame.StockGodCordovaActivity;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.GiftForNewRegisterFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.risk.RiskClearanceFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.DialogUtils;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.FragmentUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.ViewUtils;
import com.fy.information.widgets.AvatarDecoration;
import com.fy.information.widgets.FloatingWindowView;
import com.fy.information.widgets.GuideView;
import com.fy.information.widgets.loadmore.LoadMoreView2;
import com.fy.information.widgets.banner.BannerWithDotView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.socks.library.KLog;
import me.yokeyword.fragmentation.SupportFragment;

public class HomePageFragment extends FavoriteLikeView implements View.OnClickListener, DetailContract.DetailCallback, OnVideoActionListener {

    TextView myMonitorView;
    TextView riskAtlasView;
    TextView reputationView;
    TextView riskClearanceView;

    RecyclerView hotSearchList;
    ImageView hotRefreshView;
    ImageView moreRiskView;
    RelativeLayout addCompanyLayout;
    RecyclerView riskTrackList;
    View headerView;
    BannerWithDotView newsBanner;
    LinearLayout riskTrackingLayout;
    TextView searchHeaderView;
    /**
     * Bound from the fragment layout; flHomepage is later overwritten in initViews with the view
     * of the same id found in the header layout.
     */
    @BindView(R.id.tv_search_float)
    TextView tvSearchFloat;
    @BindView(R.id.ll_top_search)
    LinearLayout llTopSearch;
    @BindView(R.id.rv_homepage)
    RecyclerView rvHomepage;
    @BindView(R.id.fl_homepage)
    FrameLayout flHomepage;
    @BindView(R.id.pfl_homepage)
    PtrFrameLayout pfllHomepage;
    @BindView(R.id.floatingWindowViewLayout)
    FloatingWindowView floatingWindowViewLayout;

    /**
     * Built only in showGuide on the first launch; on later launches these stay null, and only the
     * guide click chain reads them.
     */
    GuideView riskTrackingGuide;
    GuideView riskAtlasGuide;
    GuideView monitorGuide;
    GuideView searchGuide;
    /**
     * Empty until onDetailHeader shows the floating window and stores the rule id there; the tap
     * listener set in initViews ignores taps while it is still empty.
     */
    private String floatingWindowId="";
    private static final String TAG = "HomePageFragment";

    private InfoListAdapter infoAdapter;
    private BannerNewsAdapter bannerAdapter;
    private RiskTrackingAdapter riskTrackingAdapter;
    private HotSearchHomeAdapter hotSearchAdapter;
    /**
     * True only for the first onRefreshData call. That call passes 0 to the presenter and to
     * requestInfoList; every later refresh passes 1.
     */
    private boolean firstLoad = true;

    /**
     * One listener serves the banner, the risk tracking list and the hot search list, so each
     * branch tests the adapter type rather than the view. Several branches can be checked for one
     * click, but an adapter matches at most one type.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter instanceof FreeSharesRiskAdapter) {
                // Banner-style adapters can report positions past the end of their data, so the
                // index wraps with a modulo: with 3 items, position 7 reads item 1. The detail
                // page is started for result with request code 1.
                FreeSharesRiskResult.RiskItem item = (FreeSharesRiskResult.RiskItem) adapter.getItem(position % (adapter.getData().size()));
                ((MainFragment) getParentFragment()).startForResult(DetailFragment.newInstance(item.getType(), item.getCid(), item.get_id()), 1);
            }
            if (adapter instanceof FreeSharesQuotesAdapter) {
                AnalyticsUtils.track("action_stockDetail_enter","source","首页个股详情");
                StockItem stockItem = (StockItem) adapter.getData().get(position);
                ((SupportFragment) getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(stockItem.getCid()));
            }
            if (adapter instanceof BannerNewsAdapter) {
                BannerNewsResult.BannerItem bannerItem = (BannerNewsResult.BannerItem) adapter.getData().get(position % (adapter.getData().size()));
                // bannerType picks the target. Types 1 and 6 use the same info-detail factory,
                // with an empty special id and flag 0 for type 1, or the banner's special id and
                // flag 1 for type 6. Types 3 and 5 pass the banner's link url to a page. Type 4
                // switches MainFragment to tab 3 and calls ShareUtils.loadShareMe. Any other value
                // does nothing.
                switch (bannerItem.getBannerType()) {
                    case 1:
                        ((SupportFragment) getParentFragment()).start(InfoDetailFragment.DetailFactoryHolder.newInstance("", bannerItem.get_id(), bannerItem.getType(), 0));
                        AnalyticsUtils.track("action_home_banner_hot_stock_information","source","热股资讯");
                        break;
                    case 2:
                        ((SupportFragment) getParentFragment()).start(DetailFragment.newInstance(bannerItem.getType(), bannerItem.getCid(), bannerItem.get_id()));
                        AnalyticsUtils.track("action_home_banner_hotspot_risk","source","热点风险");
                        break;
                    case 3:
                        AnalyticsUtils.track("action_home_banner_company_official_website","source","公司官网");
                        ((MainFragment) getParentFragment()).start(AdvertisementFragment.newInstance(bannerItem.getLinkUrl()));
                        break;
                    case 4:
                        AnalyticsUtils.track("action_home_banner_wind_early","source","风早banner");
                        ((MainFragment) getParentFragment()).switchTab(3);
                        ShareUtils.loadShareMe(getActivity());
                        break;
                    case 5:
                        ((MainFragment) getParentFragment()).start(COVID19DetailsFragment.newInstance(bannerItem.getLinkUrl()));
                        AnalyticsUtils.track("action_home_banner_H5","source","H5banner");
                        break;
                    case 6:
                        ((SupportFragment) getParentFragment()).start(InfoDetailFragment.DetailFactoryHolder.newInstance(bannerItem.getSpecialId(), bannerItem.get_id(), bannerItem.getType(), 1));
                        break;
                    case 7:
                        ((SupportFragment) getParentFragment()).start(SpecialDetailFragment.DetailIntentFactory.newInstance(bannerItem.get_id()));
                        break;
                    case 8:
                        AnalyticsUtils.track("action_home_banner_daily","source","风险日报banner");
                        getRootFragment().start(new RiskDailyFragment());
                        break;
                }
            }
            // Game banners need a login: without a token the login page opens and nothing else
            // happens. With a token the loading indicator is shown here, and onDetailItem hides it
            // when the game request answers.
            if (adapter instanceof HotActiveAdapter || adapter instanceof InteractionAdapter) {
                ActiveBannerItem item = (ActiveBannerItem) adapter.getItem(position % (adapter.getData().size()));
                if (!UserSettings.hasToken()) {
                    ((MainFragment) getParentFragment()).start(LoginFragment.newInstance());
                    return;
                }
                showLoading();
                switch (item.getType()) {
                    case 1:
                        AnalyticsUtils.track("action_lianliankan","source","首页积分互动banner");
                        requestGame(1);
                        break;
                    case 2:
                        AnalyticsUtils.track("action_stockGod","source","首页股神banner");
                        requestGame(2);
                        break;
                    case 3:
                        AnalyticsUtils.track("action_fenfenkan","source","首页fenfenkan");
                        requestGame(3);
                        break;
                    case 4:
                        AnalyticsUtils.track("action_paipaile","source","首页paipaile");
                        requestGame(4);
                        break;
                    case 5:
                        AnalyticsUtils.track("action_adventure","source","首页adventure");
                        requestGame(5);
                        break;
                }
            }
            // Reads from the riskTrackingAdapter field instead of the adapter argument; both are
            // the same object, because this branch only matches the risk tracking list's adapter.
            if(adapter instanceof RiskTrackingAdapter){
                Information2 item = riskTrackingAdapter.getItem(position);
                ((MainFragment) getParentFragment()).start(DetailFragment.newInstance(item.getType(), item.getCid(), item.getId()));
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            if (adapter instanceof FreeSharesRiskAdapter) {
                if (view.getId() == R.id.tv_company) {
                    //关联公司被点击
                    AnalyticsUtils.track("action_stockDetail_enter","source","关联公司");
                    FreeSharesRiskResult.RiskItem riskItem = (FreeSharesRiskResult.RiskItem) adapter.getData().get(position);
                    ((SupportFragment) getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(riskItem.getCid()));
                }
            }
            if(adapter instanceof RiskTrackingAdapter){
                // Tracked for every child click in the risk tracking list, before the view id is
                // checked.
                AnalyticsUtils.track("action_stockDetail_enter","source","首页-风险追踪");
                Information2 item = riskTrackingAdapter.getItem(position);
                if(view.getId() == R.id.tv_stock){
                    // A row with an empty cid has no stock page to open, so the tap is ignored.
                    if(!TextUtils.isEmpty(item.getCid())){
                        getRootFragment().start(FreeOptionStockSwitchFragment.newInstance(item.getCid()));
                    }
                }else if(view.getId() == R.id.tv_follow){
                    if(UserSettings.hasToken()){
                        ((DetailContract.DetailView) presenter).showDetailTip(item.getCid());
                    }else{
                        getRootFragment().start(LoginFragment.newInstance());
                    }
                }
            }
            if(adapter instanceof HotSearchHomeAdapter){
                // Any child view tapped in a hot search row opens that company's stock page.
                AnalyticsUtils.track("action_stockDetail_enter","source","首页-热搜");
                CompanyBean item = hotSearchAdapter.getItem(position);
                getRootFragment().start(FreeOptionStockSwitchFragment.newInstance(item.getCid()));
            }
        }
    };

    /**
     * Delegates to createPresenter, so each call of either method builds a new
     * RecommendedRiskPresenter bound to this fragment as its callback.
     */
    public BaseContract.BaseView createPresenterAsBaseView() {
        return createPresenter();
    }

    public DetailContract.DetailView createPresenter() {
        return new RecommendedRiskPresenter(this);
    }

    /**
     * TypeCodeResult triggers a full refresh plus showDetailSaved. CompanyResult re-requests the
     * feed in mode 1 only for codes 4 and 5. The last two event types go to the feed adapter,
     * null-checked because events can arrive before initViews creates it.
     */
    @Override
    public void recieveEventBus(ResultBase resultBase) {
        super.recieveEventBus(resultBase);
        if (resultBase instanceof TypeCodeResult) {
            onRefreshData();
            ((DetailContract.DetailView) presenter).showDetailSaved();
        } else if (resultBase instanceof CompanyResult) {
            if (resultBase.code == 4 || resultBase.code == 5) {
                requestInfoList(1);
            }
        } else if (resultBase instanceof FlaggedText) {
            if (infoAdapter != null) {
                infoAdapter.onRefreshEvent((FlaggedText) resultBase);
            }
        } else if (resultBase instanceof NamedCode) {
            if (infoAdapter != null) {
                infoAdapter.onStateChanged((NamedCode) resultBase);
            }
        }
    }

    /**
     * Adds the status bar height to the top search bar's existing top padding, so its content
     * clears the status bar, e.g. 8px + 24px = 32px. Each call adds again, so this must run once
     * per view creation.
     */
    protected void initStatusBar() {
        llTopSearch.setPadding(llTopSearch.getPaddingLeft(), llTopSearch.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
                llTopSearch.getPaddingRight(), llTopSearch.getPaddingBottom());
    }

    /**
     * The order matters. The header and its views must exist before the adapters and listeners are
     * wired to them, and every adapter, hotSearchAdapter included, must exist before onRefreshData
     * reads it. showGuide comes last because the guides target header views.
     */
    @Override
    public void initViews() {
        initialized = true;
        showEmptyWithHeader = true;
        initStatusBar();
        // Inflated with no parent, so the header takes its layout params from the adapter's header
        // container once added.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_homepage_head, null, false);

        searchHeaderView = headerView.findViewById(R.id.tv_search_header);
        myMonitorView = headerView.findViewById(R.id.tv_my_monitor);
        riskAtlasView = headerView.findViewById(R.id.tv_risk_atlas);
        reputationView = headerView.findViewById(R.id.tv_reputation_analysis);
        riskClearanceView = headerView.findViewById(R.id.tv_risk_clearance);
        hotSearchList = headerView.findViewById(R.id.rv_hot_search);
        hotRefreshView = headerView.findViewById(R.id.iv_hot_refresh);
        moreRiskView = headerView.findViewById(R.id.iv_more_risk);
        addCompanyLayout = headerView.findViewById(R.id.rl_add_company);
        riskTrackList = headerView.findViewById(R.id.rv_risk_track);
        newsBanner = headerView.findViewById(R.id.bv_news);
        flHomepage = headerView.findViewById(R.id.fl_homepage);
        riskTrackingLayout = headerView.findViewById(R.id.ll_risk_tracking);

        // The adapter receives rvHomepage so its video helper works against this list; reaching
        // the end of the list calls requestMoreData.
        infoAdapter = new InfoListAdapter(this, null, false, true, mActivity, rvHomepage);
        infoAdapter.addHeaderView(headerView);
        infoAdapter.setOnLoadMoreListener(() -> {
            requestMoreData();
        }, rvHomepage);
        infoAdapter.setOnVideoActionListener(this);
        infoAdapter.setLoadMoreView(new LoadMoreView2());
        // With no item animator, updates such as the notifyItemChanged in onSupportInvisible
        // redraw in place without the default change animation.
        rvHomepage.setItemAnimator(null);
        initRecyclerView(rvHomepage, new LinearLayoutManager(BaseApplication.appContext), infoAdapter,
                new AvatarDecoration(BaseApplication.appContext,
                        15), null, null, new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // show the top search bar once the header search box scrolls above the floating one
                        if (ViewUtils.getWindowY(searchHeaderView) < ViewUtils.getWindowY(tvSearchFloat) - DisplayUtils.dpToPx(BaseApplication.appContext, 9)) {
                            // Worked case: the floating box at window y 100px with 9dp = 18px
                            // gives a threshold of 82px, so a header box at y 81px shows the top
                            // bar and one at y 82px hides it.
                            llTopSearch.setVisibility(View.VISIBLE);
                        } else {
                            llTopSearch.setVisibility(View.GONE);
                        }
                    }
                });
        tvSearchFloat.setOnClickListener(this);
        searchHeaderView.setOnClickListener(this);
        myMonitorView.setOnClickListener(this);
        riskAtlasView.setOnClickListener(this);
        reputationView.setOnClickListener(this);
        riskClearanceView.setOnClickListener(this);
        moreRiskView.setOnClickListener(this);
        addCompanyLayout.setOnClickListener(this);
        hotRefreshView.setOnClickListener(this);

        // The dot indicator is moved to the bottom-right corner with 14dp bottom and 10dp right
        // margins. The cast requires the dot view's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) newsBanner.getDotView().getLayoutParams();
        layoutParams.bottomMargin = DisplayUtils.dpToPx(BaseApplication.appContext, 14);
        layoutParams.rightMargin = DisplayUtils.dpToPx(BaseApplication.appContext, 10);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        newsBanner.getDotView().setLayoutParams(layoutParams);
        bannerAdapter = new BannerNewsAdapter();
        newsBanner.setLayoutOritention(LinearLayout.HORIZONTAL);
        newsBanner.setRecyclerAdapter(bannerAdapter);
        newsBanner.setSpeed(5000);
        // The banner and both horizontal lists share itemClickListener; the lists receive it as an
        // item touch listener.
        newsBanner.getBannerView().setOnItemClickListener(itemClickListener);

        riskTrackingAdapter = new RiskTrackingAdapter(BaseApplication.appContext, null);
        riskTrackList.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext, LinearLayout.HORIZONTAL, false));
        riskTrackList.setAdapter(riskTrackingAdapter);
        riskTrackList.addOnItemTouchListener(itemClickListener);

        hotSearchAdapter = new HotSearchHomeAdapter();
        hotSearchList.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext, LinearLayout.HORIZONTAL, false));
        hotSearchList.setAdapter(hotSearchAdapter);
        hotSearchList.addOnItemTouchListener(itemClickListener);
        setPullRefresh(pfllHomepage, false);
        setupListAdapter(rvHomepage, infoAdapter, R.id.fl_container);
        // The first load; firstLoad is still true here, so it requests with mode 0.
        onRefreshData();
        // 检测注册天数
        checkInstallDays();

        // The notification prompt is checked once per install: the flag is stored as false right
        // after the first check, whatever the user then chooses.
        if (SpUtils.getBoolean(BaseApplication.appContext, "isShowNotitycation", true)) {
            checkNotificationPermission();
            SpUtils.putBoolean(BaseApplication.appContext, "isShowNotitycation", false);
        }

        showGuide();
        stateHelper.setRetryListener(v -> onRetryClick(v));
        // A tap opens the new-register gift page for the rule id stored by onDetailHeader.
        floatingWindowViewLayout.setImgClickListener(new FloatingWindowView.OnTapListener() {
            @Override
            public void onTap() {
                if(!"".equals(floatingWindowId)){
                    ((MainFragment) getParentFragment()).start(GiftForNewRegisterFragment.Companion.newInstance(floatingWindowId));
                }

            }
        });
    }

    /**
     * Load-more is delegated entirely to the presenter's hideDetail; the list changes only when
     * the later callbacks arrive.
     */
    private void requestMoreData() {
        ((DetailContract.DetailView) presenter).hideDetail();
    }

    /**
     * Only while the fragment is active: the state view goes back to content first, so the
     * pull-to-refresh header is visible when autoRefresh starts a refresh programmatically.
     */
    private void onRetryClick(View v) {
        if (isFragmentActive()) {
            stateHelper.showContent();
            pfllHomepage.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DetailContract.DetailView) presenter).showDetailSaved();
    }

    @Override
    public void onDetailHeader(AckBean ackBean) {
        AckBean.AckData data=ackBean.getData();
        long nowTime=System.currentTimeMillis();
        // The window shows only when data exists and now falls in createTime..endTime, both ends
        // included; otherwise it is hidden and floatingWindowId keeps whatever it held.
        if(ackBean.getData()!=null&&nowTime>=data.getCreateTime()&&nowTime<=data.getEndTime()){
            // hidden if it was closed earlier on the same day
            if ((int)(SpUtils.getLong(getContext(), "close_floating_window_time",0L)/86400000L-nowTime/86400000L)==0){
                floatingWindowViewLayout.setVisibility(View.GONE);
            }else{
                floatingWindowViewLayout.setVisibility(View.VISIBLE);
                floatingWindowId=data.getIntegralruleId();
            }
        }else{
            floatingWindowViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Measures whole days since UserSettings.getTimeStamp(); more than 14 calls the presenter's
     * showDetailError and opens the login page prefilled with the saved phone number. Example:
     * 15.5 days gives 15 and triggers it; 14.9 days gives 14 and does nothing. The formatter only
     * serves the log lines.
     */
    private void checkInstallDays() {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        Date nowDate = new Date(System.currentTimeMillis());
        Date rigDate = new Date(UserSettings.getTimeStamp());
        try {
            int days = daysBetween(rigDate, nowDate);
            KLog.e(TAG,"now+++++" + myFmt.format(nowDate));
            KLog.e(TAG,"origin+++" + myFmt.format(rigDate));
            KLog.e(TAG,"+++" + days);
            if (days > 14) {
                String phoneNumber = UserSettings.getPhoneNumber();
                ((DetailContract.DetailView) presenter).showDetailError();
                ((MainFragment) getParentFragment()).start(LoginFragment.newInstanceWithPhone(phoneNumber));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * The Calendar round trip returns the same milliseconds it was given. The difference is
     * divided by 86,400,000, which fits in an int, and truncates toward zero: 3 days 5 hours gives
     * 3. The result is negative when smdate is later. A day count beyond int range makes parseInt
     * throw NumberFormatException.
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * After the mode-0 or mode-1 feed request and the home data request, the hot search list is
     * fetched only while it has no data, so later pull refreshes keep it. The refresh icon in
     * onClick fetches it explicitly.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (firstLoad) {
            ((DetailContract.DetailView) presenter).showDetailPage(0, firstLoad);
            requestInfoList(0);
        } else {
            ((DetailContract.DetailView) presenter).showDetailPage(1, firstLoad);
            requestInfoList(1);
        }
        firstLoad = false;
        requestHomeData();
        ((DetailContract.DetailView) presenter).showDetailDone();
        if (!hotSearchAdapter.hasData()) {
            ((DetailContract.DetailView) presenter).showDetailLoading();
        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        // initialized is set in initViews, so this presenter call is skipped if the page pauses
        // before its views were built.
        if (initialized) {
            ((DetailContract.DetailView) presenter).showDetailEmpty();
        }
    }

    @Override
    public void onStopView() {
        super.onStopView();
        // Releases the feed's video helper whenever the view stops.
        infoAdapter.getMVideoHelper().release();
    }

    /**
     * A playing video is left alone. Otherwise the helper is reset and the row at its play
     * position is redrawn so it shows the idle state.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        VideoListHelper videoListHelper = infoAdapter.getMVideoHelper();
        if (!videoListHelper.getVideoHelper().isPlaying()) {
            videoListHelper.resetVideo();
            infoAdapter.notifyItemChanged(videoListHelper.getVideoHelper().getPlayPosition());
        }
    }

    /**
     * canScrollVertically(-1) is false when the list cannot move further up, which means it is at
     * the top.
     */
    public boolean isListAtTop() {
        return !rvHomepage.canScrollVertically(-1);
    }

    /**
     * The risk tracking list is replaced only on a non-null successful result; a failure keeps the
     * old rows.
     */
    @Override
    public void onDetailList(BaseListBean<Information2> result) {
        if (result != null && isSuccess(result.getStatus())) {
            riskTrackingAdapter.setNewData(result.getData());
        }
    }

    @Override
    public void onDetailCompany(BannerNewsResult result) {
        // Stops the pull-to-refresh indicator before the status check, so it also stops on
        // failure.
        pfllHomepage.refreshComplete();
        if (isSuccess(result.getStatus())) {
            // An empty or null banner list hides the banner instead of showing an empty strip.
            if (result.getData() == null || result.getData().size() == 0) {
                newsBanner.setVisibility(View.GONE);
            } else {
                newsBanner.setVisibility(View.VISIBLE);
                bannerAdapter.setNewData(result.getData());
                // When the banner is still at its first page after new data, its position-change
                // listener is called once with -1.
                if (!newsBanner.canScrollHorizontally(-1) && bannerAdapter.getData().size() > 0) {
                    newsBanner.getBannerView().getOnPositionChangeListener().onPositionChanged(-1);
                }
            }
        }
    }

    @Override
    public void onDetailItems(List<Information2> result) {
        // A null list switches to the empty state; an empty but non-null list still shows content
        // with no rows.
        pfllHomepage.refreshComplete();
        if (result != null) {
            stateHelper.showContent();
            infoAdapter.setNewData(result);
        } else {
            stateHelper.showEmpty();
        }
    }

    @Override
    public void onDetailMore(List<Information2> result) {
        // Appends a page: load-more is marked complete and the items go after the existing rows.
        stateHelper.showContent();
        infoAdapter.loadMoreComplete();
        infoAdapter.addData(result);
    }

    @Override
    public void onDetailStart() {
        // Only marks load-more complete, so the adapter can request another page.
        infoAdapter.loadMoreComplete();
    }

    @Override
    public void onDetailHasMore(boolean hasMore) {
        // Shows the add-company row when the flag is true and hides it when false.
        addCompanyLayout.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFinish() {
        // loadMoreEnd tells the adapter no further pages exist, so the end-of-list load stops
        // firing.
        infoAdapter.loadMoreEnd();
    }

    /**
     * Answers a game request started in itemClickListener and hides its loading dialog first. On
     * success the game number picks the activity: 1 line-eye, 2 stock-god, 3 fen-fen-kan, 4
     * pai-pai-le, 5 great-adventure. A login-invalid status opens the game dialog; status 1012
     * posts a GameUpdateEvent with the content, version and download url; anything else shows a
     * toast.
     */
    @Override
    public void onDetailItem(BannerBean data, final int game) {
        hideLoadingDialog();
        if (isSuccess(data.getStatus())) {
            switch (game) {
                case 1:
                    Intent findIntent = new Intent(mActivity, LineEyeCordovaAcitivity.class);
                    mActivity.startActivity(findIntent);
                    break;
                case 2:
                    Intent paileIntent = new Intent(mActivity, StockGodCordovaActivity.class);
                    mActivity.startActivity(paileIntent);
                    break;
                case 3:
                    Intent mayanIntent = new Intent(mActivity, FenFenkanActivity.class);
                    mActivity.startActivity(mayanIntent);
                    break;
                case 4:
                    Intent fenkanIntent = new Intent(mActivity, PaiPaileActivity.class);
                    mActivity.startActivity(fenkanIntent);
                    break;
                case 5:
                    Intent IntegralPointIntent = new Intent(mActivity, GreatAdventureActivity.class);
                    mActivity.startActivity(IntegralPointIntent);
                    break;
            }
        } else if (isLoginInvalid(data.getStatus())) {
            showGameDialog(data);
        } else if (isStatusCode1012(data.getStatus())) {
            BannerBean.GameData gameData = data.getData();
            org.greenrobot.eventbus.EventBus.getDefault().post(new GameUpdateEvent(gameData.getContent(), gameData.getVersion(), gameData.getDownloadUrl()));
        } else {
            showToast(getString(R.string.cant_play_game));
        }
    }

    @Override
    public void onDetailNews(List<CompanyBean> companyResult) {
        // Replaces the hot search rows with each result.
        hotSearchAdapter.setNewData(companyResult);
    }

    @Override
    public void onDetailToggle(boolean isCollect) {
    }

    @Override
    public void onStockFollowed() {
        // Shows a toast confirming the stock was added.
        showToast(getString(R.string.add_success));
    }

    /**
     * Three ids open stock search. My-monitor and more-risk both switch MainFragment to tab 2 and
     * post ModePayload(0, 17). Risk atlas opens search in source mode 1, with a click handler that
     * jumps to the atlas. The refresh icon re-fetches hot search only.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_float:
            case R.id.tv_search_header:
            case R.id.rl_add_company:
                AnalyticsUtils.track("action_click_search","source","首页");
                getRootFragment().start(new SearchStockFragment());
                break;
            case R.id.iv_more_risk:
                AnalyticsUtils.track("action_click_dynamic","source","首页-风险追踪");
                ((MainFragment) getParentFragment()).switchTab(2);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ModePayload(0, 17));
                break;
            case R.id.iv_hot_refresh:
                ((DetailContract.DetailView) presenter).showDetailLoading();
                break;
            case R.id.tv_my_monitor:
                AnalyticsUtils.track("action_click_dynamic","source","首页-我的监控");
                ((MainFragment) getParentFragment()).switchTab(2);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ModePayload(0, 17));
                break;
            case R.id.tv_risk_atlas:
                AnalyticsUtils.track("action_click_search_atlas","source","首页-风险图谱");
                SearchStockFragment fragment = new SearchStockFragment();
                fragment.setSourceFlag(1);
                fragment.setItemClickListener((company, f) -> openRiskAtlas(company, f));
                getRootFragment().start(fragment);
                break;
            case R.id.tv_reputation_analysis:
                AnalyticsUtils.track("action_click_reputation_analysis","source","商誉分析");
                ((MainFragment) getParentFragment()).start(new ReputationAnalysisFragment());
                break;
            case R.id.tv_risk_clearance:
                AnalyticsUtils.track("action_click_riskdemining","source","首页-风险排雷");
                ((MainFragment) getParentFragment()).start(new RiskClearanceFragment());
                break;
        }
    }

    /**
     * startWithPop starts the atlas from f's root fragment and pops f, so back from the atlas
     * skips the search page. The lambda passes f in, so this method needs no fragment instance.
     */
    private static void openRiskAtlas(CompanyBean company, SupportFragment f) {
        FragmentUtils.findRootFragment(f).startWithPop(RiskAtlasFragment.newInstance(company.getCid(), company.getKeyName(), company.getCode(), false));
    }

    /**
     * Sends only the signature; type is 0 on the first load and 1 on later refreshes and after
     * CompanyResult events.
     */
    private void requestInfoList(int type) {
        Map<String, Object> params1 = new HashMap();
        params1.put("sign", UserSettings.getSignature());
        ((DetailContract.DetailView) presenter).showDetailParamAt(params1, type);
    }

    /**
     * Requests the home header data with only the signature.
     */
    private void requestHomeData() {
        Map<String, Object> params3 = new HashMap();
        params3.put("sign", UserSettings.getSignature());
        ((DetailContract.DetailView) presenter).showDetailParams(params3);
    }

    /**
     * gameNumber runs 1 to 5, matching the cases in itemClickListener and in onDetailItem.
     */
    private void requestGame(int gameNumber) {
        Map<String, Object> params = new HashMap();
        params.put("sign", UserSettings.getSignature());
        params.put("gameId", gameNumber);
        ((DetailContract.DetailView) presenter).showDetailFilter(params);
    }

    public void checkNotificationPermission() {
        // 通知是否已打开
        if (NotificationManagerCompat.from(getActivity()).areNotificationsEnabled()) {
            // 已打开
        } else {
            // 未打开，去提示用户
            showNotificationDialog();
        }
    }

    /**
     * Confirm dismisses the dialog and then opens the system notification settings; cancel only
     * dismisses it. Touches outside are ignored.
     */
    private void showNotificationDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_open_notification, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(contentView).create();
        contentView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openNotificationSettings(getActivity());
            }
        });
        contentView.findViewById(R.id.bt_cancer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.DialogHelper.applyDialogStyle(dialog, 3);
        // The width is 9/10 of the screen, dividing first: 1080px gives 108 * 9 = 972px, and
        // 1085px gives 972px as well.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(getActivity()) / 10 * 9, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 跳转到系统的应用详情去设置
     */
    private void openNotificationSettings(Context mContext) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // On API 26 and above the settings page reads the package from EXTRA_APP_PACKAGE.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // On API 21 to 25 the same action is given the package and uid under the plain extra
            // names "app_package" and "app_uid".
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else {
            //其他低版本或者异常情况，走该节点。进入APP设置界面
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        }
        // NEW_TASK lets the intent start even when the given context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    /**
     * Runs only on the first launch and while the fragment is active. A transparent, clickable
     * mask on the decor view swallows touches, and every guide draws inside it. Each guide's
     * cancel listener removes the mask at any step; otherwise clicks walk search, monitor, atlas,
     * tracking, and the last click removes the mask.
     */
    private void showGuide() {
        if (SpUtils.getBoolean(BaseApplication.appContext, "isfristhomepage", true) && isFragmentActive()) {

            final FrameLayout maskLayout = new FrameLayout(mActivity);
            // -1 is MATCH_PARENT for both width and height, so the mask covers the whole window.
            maskLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            maskLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.color_transparent));
            maskLayout.setClickable(true);
            ((FrameLayout) mActivity.getWindow().getDecorView()).addView(maskLayout);

            ImageView riskLayoutGuideView = new ImageView(mActivity);
            riskLayoutGuideView.setImageResource(R.mipmap.ic_guide_risktracking);
            ImageView riskAtlasGuideView = new ImageView(mActivity);
            riskAtlasGuideView.setImageResource(R.mipmap.ic_guide_risk_atlas);
            ImageView monitorGuideView = new ImageView(mActivity);
            monitorGuideView.setImageResource(R.mipmap.ic_guide_monitor);
            ImageView searchGuideView = new ImageView(mActivity);
            searchGuideView.setImageResource(R.mipmap.ic_guide_search);

            GuideView.GuideCancelListener cl = new GuideView.GuideCancelListener() {
                @Override
                public void onCancel() {
                    ((FrameLayout) mActivity.getWindow().getDecorView()).removeView(maskLayout);
                }
            };

            riskTrackingGuide = GuideView.GuideBuilder.create(mActivity)
                    .targetView(riskTrackingLayout)
                    .container(maskLayout)
                    .customView(riskLayoutGuideView)
                    .direction(GuideView.GuideDirection.TOP)
                    .shape(GuideView.GuideShape.RECTANGULAR)
                    .cornerRadius(DisplayUtils.dpToPx(BaseApplication.appContext, 5))
                    .backgroundColor(getResources().getColor(R.color.shadow))
                    .neverShow()
                    .offset(0, DisplayUtils.dpToPx(BaseApplication.appContext, 10))
                    .clickListener(() -> {
                                dismissGuide(maskLayout);
                            }
                    ).cancelListener(cl).build();

            riskAtlasGuide = GuideView.GuideBuilder.create(mActivity)
                    .targetView(riskAtlasView)
                    .customView(riskAtlasGuideView)
                    .container(maskLayout)
                    .direction(GuideView.GuideDirection.BOTTOM)
                    .shape(GuideView.GuideShape.RECTANGULAR)
                    .backgroundColor(getResources().getColor(R.color.shadow))
                    .clickListener(new GuideView.GuideClickListener() {
                        @Override
                        public void onClickedGuideView() {
                            riskAtlasGuide.hide();
                            riskTrackingGuide.show();
                        }
                    })
                    .cancelListener(cl)
                    .targetFrameOffset(DisplayUtils.dpToPx(BaseApplication.appContext, -5), 0)
                    .cornerRadius(DisplayUtils.dpToPx(BaseApplication.appContext, 5))
                    .offset(0, DisplayUtils.dpToPx(BaseApplication.appContext, 10))
                    .neverShow()
                    .build();

            monitorGuide = GuideView.GuideBuilder.create(mActivity)
                    .targetView(myMonitorView)
                    .customView(monitorGuideView)
                    .container(maskLayout)
                    .direction(GuideView.GuideDirection.BOTTOM_ALIGN_LEFT)
                    .shape(GuideView.GuideShape.RECTANGULAR)
                    .cornerRadius(DisplayUtils.dpToPx(BaseApplication.appContext, 7))
                    .backgroundColor(getResources().getColor(R.color.shadow))
                    .neverShow()
                    .targetFrameOffset(DisplayUtils.dpToPx(BaseApplication.appContext, -5), 0)
                    .offset(DisplayUtils.dpToPx(BaseApplication.appContext, 5),
                            DisplayUtils.dpToPx(BaseApplication.appContext, 10))
                    .clickListener(() -> {
                        dismissMonitorGuide();
                    })
                    .cancelListener(cl)
                    .build();

            searchGuide = GuideView.GuideBuilder.create(mActivity)
                    .targetView(searchHeaderView)
                    .container(maskLayout)
                    .customView(searchGuideView)
                    .direction(GuideView.GuideDirection.BOTTOM_ALIGN_LEFT)
                    .shape(GuideView.GuideShape.RECTANGULAR)
                    .backgroundColor(getResources().getColor(R.color.shadow))
                    .cornerRadius(DisplayUtils.dpToPx(BaseApplication.appContext, 5))
                    .offset(0, DisplayUtils.dpToPx(BaseApplication.appContext, 10))
                    .neverShow()
                    .clickListener(() -> {
                        onSearchGuideNext();
                    })
                    .cancelListener(cl)
                    .build();

            // The flag is cleared as soon as the first guide shows, so leaving midway never brings
            // the guide back.
            searchGuide.show();
            SpUtils.putBoolean(BaseApplication.appContext, "isfristhomepage", false);
        }
    }

    private void dismissGuide(FrameLayout maskLayout) {
        // The last step: the tracking guide is hidden and the mask removed, ending the sequence.
        riskTrackingGuide.hide();
        ((FrameLayout) mActivity.getWindow().getDecorView()).removeView(maskLayout);
    }

    private void dismissMonitorGuide() {
        // Second step: moves from the monitor guide to the risk atlas guide.
        riskAtlasGuide.show();
        monitorGuide.hide();
    }

    private void onSearchGuideNext() {
        // First step: moves from search to monitor, skipped if the fragment is no longer active.
        if (isFragmentActive()) {
            monitorGuide.show();
            searchGuide.hide();
        }
    }

    @Override
    public void showError(@android.support.annotation.Nullable Throwable throwable) {
        // Hides the loading indicator and stops pull-to-refresh, so neither keeps spinning after a
        // failed request.
        super.showError(throwable);
        hideLoading();
        pfllHomepage.refreshComplete();
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the video helper handles the back press it is consumed here; otherwise the normal
        // back handling runs.
        boolean onBackPress = infoAdapter.getMVideoHelper().onBackPressed();
        if (onBackPress) return true;
        else return super.onBackPressedSupport();
    }

    /**
     * With a login, the liked state is flipped via the presenter. The item index drops the header
     * count and then one more, e.g. 1 header and position 5 give item 3. Without a login the
     * player resumes; a false isLike opens login, a true one opens ContainerActivity with
     * tofragment 4.
     */
    @Override
    public void onThumbUpClick(int position, boolean isLike) {
        if (UserSettings.hasToken()) {
            int mPosition = position - infoAdapter.getHeaderLayoutCount();
            Information2 info = infoAdapter.getItem(mPosition - 1);
            if (info != null) {
                ((DetailContract.DetailView) presenter).showLikeState(!info.isThumbsUp(), toDetailBean(info));
            }
        } else {
            infoAdapter.getMVideoHelper().resumePlayer();
            if (!isLike) {
                getRootFragment().start(LoginFragment.newInstance());
            } else {
                Intent intent = new Intent(mActivity, ContainerActivity.class);
                intent.putExtra("tofragment", 4);
                startActivity(intent);
            }
        }
    }

    /**
     * Same flow as onThumbUpClick, with the collected state flipped through showArticleState.
     */
    @Override
    public void onCollectClick(int position, boolean isCollect) {
        if (UserSettings.hasToken()) {
            int mPosition = position - infoAdapter.getHeaderLayoutCount();
            Information2 info = infoAdapter.getItem(mPosition - 1);
            if (info != null) {
                ((DetailContract.DetailView) presenter).showArticleState(!info.isCollection(), toDetailBean(info));
            }
        } else {
            infoAdapter.getMVideoHelper().resumePlayer();
            if (!isCollect) {
                getRootFragment().start(LoginFragment.newInstance());
            } else {
                Intent intent = new Intent(mActivity, ContainerActivity.class);
                intent.putExtra("tofragment", 4);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onMoreClick(int position) {
        // The offset is the same as in onThumbUpClick: header count removed, then item mPosition - 1.
        int mPosition = position - infoAdapter.getHeaderLayoutCount();
        Information2 info = infoAdapter.getItem(mPosition - 1);
        if (info != null) {
            // Shares the item's url, name and video cover with mode 0 and the root fragment.
            ShareUtils.showShareDialogByType(mActivity, info.getUrl(), info.getName(), null, info.getVideoCover(),
                    info.getType(), info.getId(), 0, getRootFragment());
        }
    }

    @Override
    public void onShareClick(int position) {
        int mPosition = position - infoAdapter.getHeaderLayoutCount();
        Information2 info = infoAdapter.getItem(mPosition - 1);
        if (info != null) {
            // This uses the same share dialog as onMoreClick, with mode 1 and no root fragment.
            ShareUtils.showShareDialogByType(mActivity, info.getUrl(), info.getName(), null, info.getVideoCover(),
                    info.getType(), info.getId(), 1, null);
        }
    }

    /**
     * Unlike the click handlers, the index here drops only the header count. The id goes to
     * showDetailTitle only when it is non-empty.
     */
    @Override
    public void onVideoPlay(int position) {
        int mPosition = position - infoAdapter.getHeaderLayoutCount();
        Information2 info = infoAdapter.getItem(mPosition);
        if (info != null && !TextUtils.isEmpty(info.getId())) {
            ((DetailContract.DetailView) presenter).showDetailTitle(info.getId());
        }
    }

    /**
     * Copies cid, id, origin and type from the feed item; the data type is always "3".
     */
    private ActionParam toDetailBean(Information2 info) {
        ActionParam detailBean = new ActionParam();
        detailBean.setCid(info.getCid());
        detailBean.setDataType("3");
        detailBean.setId(info.getId());
        detailBean.setOrigin(info.getOrigin());
        detailBean.setType(info.getType());
        return detailBean;
    }

}
