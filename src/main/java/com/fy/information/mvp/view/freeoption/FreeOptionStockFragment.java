/*
 * Shows the user's list of chosen stocks under a header that displays one selected market index,
 * with a sort filter, pull-to-refresh and a popup for picking the index. loadData attaches click
 * listeners, builds the adapter and two quote subscribers: one follows the list rows, the other
 * follows index codes. onRefreshData sends presenter requests, and the presenter's answers come
 * back through the showTradeError* methods, which fill the adapter, the header and the popup. The
 * popup and the shared QuoteManager work as a pair: whatever codes indexPoller holds when
 * resubscribeAll runs are the codes that get polled. Subscriptions are registered in onResumePage
 * and removed in onPausePage, and both methods do nothing until initialized is set.
 */
package com.fy.information.mvp.view.freeoption;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.information.R;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.IndexQuoteBean.BroaderQuoteInfo;
import com.fy.information.bean.InformationBeanList;
import com.fy.information.bean.NewInfoTipsState;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.bean.StockMarketStatBean;
import com.fy.information.bean.StockQuoteInfo;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.ErrorCodeResult;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.TradeContract;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.quote.HandlerQuoteSubscriber;
import com.fy.information.mvp.quote.QuoteCallback;
import com.fy.information.mvp.quote.QuoteManager;
import com.fy.information.mvp.quote.QuoteSubscriber;
import com.fy.information.mvp.quote.RecyclerQuoteSubscriber;
import com.fy.information.mvp.presenter2.StockDetailPresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.SearchContainerFragment;
import com.fy.information.mvp.view.adapter.FreeOptionStockAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.cordovagame.StockGodCordovaActivity;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.risk.RiskExpressFragment;
import com.fy.information.utils.DeviceInfoUtils;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ViewUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.stock.IndexDisplay;
import com.fy.information.utils.stock.StockDisplayBase;
import com.fy.information.utils.stock.StockTextUpdater;
import com.fy.information.widgets.DividerItemDecoration;
import com.fy.information.widgets.FreeStockFilterView;
import com.fy.information.widgets.IndexSelectPopwindow;
import com.fy.information.widgets.MyPtrFrameLayout;
import com.fy.information.widgets.PageStateLayout;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * Acts both as the click listener for the header and toolbar views and as the presenter's view, so
 * presenter responses arrive on the showTradeError* callbacks below.
 */
public class FreeOptionStockFragment extends BaseMvpListFragment implements View.OnClickListener, TradeContract.FreeOptionStockView {

    /**
     * These view fields are filled by FreeOptionStockFragment_ViewBinding from the layout named in
     * getLayoutId, and unbind sets them back to null.
     */
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tv_show_index)
    TextView tvShowIndex;
    @BindView(R.id.iv_show_index)
    ImageView ivShowIndex;
    @BindView(R.id.tv_index_now)
    TextView tvIndexNow;
    @BindView(R.id.freeStockFilter)
    FreeStockFilterView freeStockFilter;
    @BindView(R.id.tv_index_amplitude)
    TextView tvIndexAmplitude;
    @BindView(R.id.tv_must_read)
    TextView tvMustRead;
    @BindView(R.id.tv_stockgod_game)
    TextView tvStockgodGame;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_freeoption)
    RecyclerView rvFreeoption;
    @BindView(R.id.pfl_freeoption)
    MyPtrFrameLayout pflFreeoption;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    @BindView(R.id.psl_freeoption)
    PageStateLayout pslFreeoption;
    @BindView(R.id.iv_has_riskspeed)
    ImageView ivHasRiskspeed;
    @BindView(R.id.rl_index_select)
    RelativeLayout rlIndexSelect;

    private LinearLayoutManager layoutManager;
    private FreeOptionStockAdapter adapter;
    /**
     * Shared QuoteManager instance; stockPoller and indexPoller are registered with it on resume
     * and removed from it on pause.
     */
    private QuoteManager quotePoller;
    private RecyclerQuoteSubscriber stockPoller;
    /**
     * Its code list switches between the single selected index (popup closed) and every index in
     * the popup (popup open); its quotes are delivered to IndexQuoteCallback.
     */
    private HandlerQuoteSubscriber indexPoller;
    private IndexSelectPopwindow indexSelectPopwindow;

    /**
     * Overwritten by the game-open response and stays true until that response arrives.
     */
    private boolean gameEnabled = true;
    private boolean hasPendingLoad = false;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }
/**
* 接受eventbus消息
*/
    @Override
    public void recieveEventBus(ResultBase resultBase) {
        super.recieveEventBus(resultBase);
        if (resultBase instanceof TypeCodeResult) {
            onRefreshData();
        } else if(resultBase instanceof CompanyResult) {
            if (resultBase.code == 17) {
                    onRefreshData();
            }
        } else if (resultBase instanceof ErrorCodeResult) {
        }
    }

    public TradeContract.FreeOptionStockPresenterView newPresenter() {
        // Callers cast presenter to FreeOptionStockPresenterView, so the object returned here must
        // implement that interface.
        return new StockDetailPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's existing top padding so its content starts
        // below the status bar; running this a second time would add the height again.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), rlTittlebar.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        // All five index-header views go to one onClick case that opens or closes the index popup.
        rlIndexSelect.setOnClickListener(this);
        ivShowIndex.setOnClickListener(this);
        tvShowIndex.setOnClickListener(this);
        tvIndexNow.setOnClickListener(this);
        tvIndexAmplitude.setOnClickListener(this);
        ivGoTop.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvStockgodGame.setOnClickListener(this);
        tvMustRead.setOnClickListener(this);
        quotePoller = QuoteManager.getInstance();

        adapter = new FreeOptionStockAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        // A row tap starts FreeOptionStockSwitchFragment for the tapped StockItem's cid with
        // request code 514, which requires the parent fragment to be a SupportFragment.
        setupRecyclerView(rvFreeoption, layoutManager, adapter, new DividerItemDecoration(BaseApplication.appContext, 0F), null, new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                AnalyticsUtils.onEvent("action_stockDetail_enter", "source",
                        "自选列表");
                ((me.yokeyword.fragmentation.SupportFragment) getParentFragment()).startForResult(FreeOptionStockSwitchFragment.newInstance(((StockItem) FreeOptionStockFragment.this.adapter.getItem(position)).getCid()), 514);
            }
        }, null);

        freeStockFilter.setOnSortChangeListener(sort -> onSortChanged(sort));

        // The popup must exist before indexPoller is built, because IndexQuoteCallback reads it on
        // every quote.
        initIndexPopwindow();

        stockPoller = new RecyclerQuoteSubscriber(rvFreeoption, adapter, layoutManager, 0, false);
        indexPoller = new HandlerQuoteSubscriber(new IndexQuoteCallback(), null, false, true);
        setupPtr(pflFreeoption, true);
    }

    /**
     * 自选列表排序发生变化时
     */
    private void onSortChanged(int sort) {
        ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeByPage(sort, adapter.getAllCodes());
    }

    /***
     * 初始化指数选择弹窗
     */
    private void initIndexPopwindow() {
        indexSelectPopwindow = new IndexSelectPopwindow(BaseApplication.appContext);
        // Touches outside the popup do not close it, so it is closed through the header click
        // toggle, the pause handler or its own UI.
        indexSelectPopwindow.setOutsideTouchable(false);
        indexSelectPopwindow.setOnDismissListener(() -> onIndexPopwindowDismiss());
        indexSelectPopwindow.setOnShowListener(() -> updatePopwindowHeight());
        indexSelectPopwindow.setOnChangeListener(newIndex -> showIndexItem(newIndex));
    }

    /**
     * When the picker closes, index polling is narrowed back to the selected code only, and only
     * when isSupportVisible() holds. resubscribeAll makes the narrowed code list take effect.
     */
    private void onIndexPopwindowDismiss() {
        ivShowIndex.setImageResource(R.mipmap.ic_hide_index);
        if (isSupportVisible()) {
            indexPoller.replaceCodes(indexSelectPopwindow.getSelectedIndexCode());
            quotePoller.resubscribeAll();
        }
    }

    private void updatePopwindowHeight() {
        // Runs each time the popup shows, so the popup spans from the filter view down to the
        // bottom navigation. With isVibrateOn set, the height is
        // MainFragment.getNavigationHeight() minus the filter's window y; otherwise the
        // bottom_navigation_height dimension is also subtracted. Example for the last branch:
        // screen height 1920, filter y 400 and dimension 150 give 1920 - 400 - 150 = 1370.
        int height;
        if (AppConstants.isVibrateOn) {
            MainFragment mainFragment = (MainFragment) getParentFragment();
            if (mainFragment != null) {
                height = mainFragment.getNavigationHeight()
                        - ViewUtils.getWindowY(freeStockFilter);
            } else {
                height = (int) (ScreenUtils.getRealScreenHeight(BaseApplication.appContext) - ViewUtils.getWindowY(freeStockFilter)- getResources().getDimension(R.dimen.bottom_navigation_height));
            }
        } else {
            height = (int) (ScreenUtils.getScreenHeight(BaseApplication.appContext) - ViewUtils.getWindowY(freeStockFilter)- getResources().getDimension(R.dimen.bottom_navigation_height));
        }
        KLog.e("eeee", ScreenUtils.getRealScreenHeight(BaseApplication.appContext) + "\n" + DeviceInfoUtils.getDeviceInfo(getActivity()));
        indexSelectPopwindow.setHeight(height);
        // Widens polling to every code in the popup so all of its rows update while it is open;
        // the dismiss listener narrows it again with replaceCodes.
        indexPoller.setCodes(indexSelectPopwindow.getIndexCodes());
        quotePoller.resubscribeAll();
    }

    /**
     * 点击指数弹窗的item
     */
    private void showIndexItem(StockMarketStatBean newIndex) {
        // The detail request goes out for the chosen code, while the header is updated at once
        // from the values the popup already holds.
        requestStockDetail(newIndex.getCode());
        showIndexBar(newIndex.getShortName(), newIndex.getAmplitude(), newIndex.getRegulation(), newIndex.getNow());
        indexSelectPopwindow.getRecyclerView().scrollToPosition(0);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (adapter != null && !adapter.hasData()) {
            ((TradeContract.FreeOptionStockPresenterView) presenter).getTrade();
            ((TradeContract.FreeOptionStockPresenterView) presenter).showTradePage(freeStockFilter.getCurrentSort());
        }
        requestRankList();
        requestMarketInfo();
        requestExtraData();
    }

    private void requestExtraData() {
        // Sends only the user sign; it also runs on every resume and after every fragment result.
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("sign", UserSettings.getSign());
        ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeMapRefresh(dataMap);
    }

    @Override
    public boolean canPullToRefresh() {
        // Pulling is allowed when the list cannot scroll further up (direction -1) or when the
        // state layout is not showing content, so error states can always be pulled.
        return !rvFreeoption.canScrollVertically(-1) || !pslFreeoption.contentShowing;
    }

    @Override
    public void showTradeErrorItem(StockItemListBean responseBody) {
        // The refresh indicator is stopped before the status checks so it ends on every outcome.
        pflFreeoption.refreshComplete();
        // A status-one response with data shows content, passes the data to the presenter and
        // requests the page in the current sort; null data or any other status shows the error
        // state.
        if (isStatusOne(responseBody.getStatus())) {
            if (responseBody.getData() != null) {
                pslFreeoption.showContent();
                ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeList(responseBody.getData());
                ((TradeContract.FreeOptionStockPresenterView) presenter).showTradePage(freeStockFilter.getCurrentSort());
            } else {
                pslFreeoption.showError();
            }
        } else {
            pslFreeoption.showError();
        }
    }

    @Override
    public void showTradeErrorThrowable(Throwable throwable) {
        pflFreeoption.refreshComplete();
        pslFreeoption.showError();
    }

    /**
     * 获取指数
     */
    @Override
    public void showTradeErrorSummary(InformationBeanList responseBody) {
        // The first entry of the list becomes the header index, so a status-one response must
        // carry at least one entry, and the header goes back to that entry on each such response.
        if (isStatusOne(responseBody.getStatus())) {
            StockMarketStatBean shanghaiItem = responseBody.getData().get(0);
            showIndexBar(shanghaiItem.getShortName(), shanghaiItem.getAmplitude(), shanghaiItem.getRegulation(), shanghaiItem.getNow());
            // 开启指数轮询
            List<StockMarketStatBean> indexlist = responseBody.getData();
            indexSelectPopwindow.setIndexList(indexlist); // 更新indexlis
            // Polling is narrowed to that one code only while the popup is closed; an open popup
            // keeps every index code subscribed.
            if (!indexSelectPopwindow.isShowing()) {
                indexPoller.replaceCodes(shanghaiItem.getCode());
                quotePoller.resubscribeAll();
            }
        }
    }

    /**
     * 获取自选列表
     */
    @Override
    public void showTradeErrorList(List<StockItem> totalData) {
        // Replaces the whole list, then resubscribeAll so stockPoller works with the new rows.
        adapter.setNewData(totalData);
        quotePoller.resubscribeAll();
    }

    /**
     * 获取股游戏是否开放
     */
    @Override
    public void showTradeErrorResult(BaseBean responseBody) {
        gameEnabled = isStatusOne(responseBody.getStatus());
    }

    /**
     * 获取股游戏链接地址
     */
    @Override
    public void showTradeErrorDetail(BannerBean responseBody) {
        // Status one opens StockGodCordovaActivity, status two shows a dialog built from the
        // response, 1012 posts a GameUpdateEvent carrying the data's content, version and download
        // URL, and any other status shows the cant_play_game string.
        if (isStatusOne(responseBody.getStatus())) {
            Intent intent = new Intent(_mActivity, StockGodCordovaActivity.class);
            _mActivity.startActivity(intent);
        } else if (isStatusTwo(responseBody.getStatus())) {
            showGameDialog(responseBody);
        } else if (isStatusCode1012(responseBody.getStatus())) {
            BannerBean.GameData gameData = responseBody.getData();
            org.greenrobot.eventbus.EventBus.getDefault().post(new GameUpdateEvent(gameData.getContent(), gameData.getVersion(), gameData.getDownloadUrl()));
        } else {
            showMessage(getString(R.string.cant_play_game));
        }
    }

    /**
     * 获取底部是否有风险速递
     */
    @Override
    public void showTradeErrorPage(BaseInstanceBean<NewInfoTipsState> responseBody) {
        // Only a status-one response changes the risk indicator; any other status leaves its
        // visibility as it was.
        if (isStatusOne(responseBody.getStatus())) {
            if (responseBody.getData().isNewInfoTips()) {
                ivHasRiskspeed.setVisibility(View.VISIBLE);
            } else ivHasRiskspeed.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // Returns early before initialized is set, because the poller and the subscribers are only
        // built in loadData; later resumes re-request the extra data and register both
        // subscribers.
        if (!initialized) return;
        AppConstants.isNotificationOn = true;
        this.requestExtraData();
        if (quotePoller != null) {
            quotePoller.subscribe(new QuoteSubscriber[]{stockPoller, indexPoller});
        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        if (!initialized) return;
        // An open popup is dismissed first, and its dismiss listener narrows indexPoller only
        // while isSupportVisible() holds; both subscribers are then removed so no quotes arrive
        // while the page is paused.
        if (indexSelectPopwindow.isShowing()) {
            indexSelectPopwindow.dismiss();
        }
        quotePoller.unsubscribe(stockPoller);
        quotePoller.unsubscribe(indexPoller);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_index:
            case R.id.tv_show_index:
            case R.id.tv_index_now:
            case R.id.tv_index_amplitude:
            case R.id.rl_index_select:
                if (!indexSelectPopwindow.isShowing()) {
                    ivShowIndex.setImageResource(R.mipmap.ic_show_index);
                    // Drops the popup down from the filter view, moved up by 47dp.
                    indexSelectPopwindow.showAsDropDown(freeStockFilter, 0, -DisplayUtils.dpToPx(BaseApplication.appContext, 47f));
                } else indexSelectPopwindow.dismiss();
                break;
            case R.id.iv_search:
                AnalyticsUtils.onEvent("action_click_search", "source",
                        "自选股列表");
                ((MainFragment) getParentFragment()).start(SearchContainerFragment.newInstanceWithFlag(159));
                break;
            case R.id.tv_edit:
                ((MainFragment) getParentFragment()).startForResult(FreeOptionStockEditFragment.newInstance(), 516);
                break;
            case R.id.tv_stockgod_game:
                // Users who are not logged in are sent to login, and the game request is sent only
                // when isLoggedIn() is true.
                if (UserSettings.isLoggedIn()) {
                    // 股神大赛点击次数
                    AnalyticsUtils.onEvent("action_stockGod", "source", "自选-股神大赛");
                    launchStockGodGame();
                } else ((MainFragment) getParentFragment()).start(LoginFragment.newInstance());
                break;
            case R.id.tv_must_read:
                AnalyticsUtils.onEvent("action_hotMessage", "source",
                        "自选列表-必读");
                ((MainFragment) getParentFragment()).start(RiskExpressFragment.newInstance());
                break;
        }
    }

    private void requestRankList() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sign", UserSettings.getSign());
        ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeMap(dataMap);
    }

    private void requestMarketInfo() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sign", UserSettings.getSign());
        ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeMapUpdate(dataMap);
    }

    private Call createQuoteCall() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sign", UserSettings.getSign());
        return ApiClient.getInstance().getApi().getIndexList(dataMap);
    }

    private void requestStockDetail(String code) {
        // Sends the sign together with the index code chosen in the popup.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("sign", UserSettings.getSign());
        dataMap.put("code", code);
        ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeMapSave(dataMap);
    }

    /**
     * 请求进入股神大赛
     */
    private void launchStockGodGame() {
        Map<String, Object> dataMap = new HashMap<>();
        // Sends the sign and a gameId of 2 to the presenter.
        dataMap.put("sign", UserSettings.getSign());
        dataMap.put("gameId", 2);
        ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeMapRemove(dataMap);
    }

    /**
     * 刷新指数
     */
    private void showIndexBar(String tittle, String rate, String regulation, String now) {
        // Regulation is passed to change with a null view, so only the rate and price views are
        // set, formatted through IndexDisplay as an index.
        tvShowIndex.setText(tittle);
        new StockTextUpdater.Builder().display(new IndexDisplay())
                .displayType(StockDisplayBase.DisplayType.INDEX).rate(tvIndexAmplitude, rate).change(null, regulation).price(tvIndexNow, now).update();
    }

    /**
     * 去编辑页面返回后要重新获取自选股的接口
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only resultCode 1029 rebuilds the list. In sort 0 the adapter takes presenter.getTrade()
        // directly; in any other sort the presenter reorders the adapter's current codes. Both
        // paths post CompanyResult(18), and requestExtraData runs for every result code.
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == 1029) {
            if (freeStockFilter.getCurrentSort() == 0) {
                adapter.setNewData(((TradeContract.FreeOptionStockPresenterView) presenter).getTrade());
                org.greenrobot.eventbus.EventBus.getDefault().post(new CompanyResult(18));
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new CompanyResult(18));
                ((TradeContract.FreeOptionStockPresenterView) presenter).showTradeByPage(freeStockFilter.getCurrentSort(), adapter.getAllCodes());
            }
        }
        requestExtraData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freeoptionstock;
    }


    /**
     * 是否实时更新顶部指数item
     */
    class IndexQuoteCallback implements QuoteCallback {

        @Override
        public void onQuote(String id, StockQuoteInfo data) {
            // The id is normalised first: an empty id falls back to the quote's security code, and
            // an id of the form index_X becomes the token after the first underscore, so it can be
            // compared with the popup's codes.
            if (TextUtils.isEmpty(id)) {
                id = data.getSecurityCode();
            } else if (id.startsWith("index_")) {
                id = id.split("_")[1];
            }
            BroaderQuoteInfo indexData = data.parseToBroaderQuote();
            //更新指数
            String selectIndex = indexSelectPopwindow.getSelectedIndexCode();
            if (!TextUtils.isEmpty(selectIndex) && selectIndex.equals(id)) {
                showIndexBar(indexData.getShortName(), indexData.getAmplitude(), indexData.getRegulation(), indexData.getNow());
            }
            // Every quote reaches the popup, whether or not it matches the selected index.
            indexSelectPopwindow.updateIndexQuote(id, indexData);
        }

        @Override
        public void onQuotes(List<StockQuoteInfo> quoteInfos) {
            // The batch path compares each quote's security code with getSelectedCode, and only
            // the first match updates the header.
            String key = indexSelectPopwindow.getSelectedCode();
            for (StockQuoteInfo quoteInfo : quoteInfos) {
                if (!TextUtils.isEmpty(key) && key.equals(quoteInfo.getSecurityCode())) {
                    BroaderQuoteInfo indexData = quoteInfo.parseToBroaderQuote();
                    showIndexBar(indexData.getShortName(), indexData.getAmplitude(), indexData.getRegulation(), indexData.getNow());
                    break;
                }
            }
            indexSelectPopwindow.updateQuotes(quoteInfos);
        }

        @Override
        public boolean isActive() {
            // Returns false once the fragment's destroyed flag is set.
            return !destroyed;
        }
    }
}
