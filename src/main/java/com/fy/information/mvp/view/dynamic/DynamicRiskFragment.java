/*
 * Shows a pull-to-refresh list of Information2 rows whose behaviour depends on the integer item
 * type given to newInstance, and switches between that list, a four-tab ViewPager and an empty
 * page that can carry a recommendation list. initParams reads the type, builds the matching
 * adapter and wires the refresh, load-more, click and scroll listeners. The presenter from
 * newPresenter then calls back into the NewsListErrorView methods to fill the list, the risk
 * header, the recommendations or the tabs. onRefreshData posts a sticky RangePair, asks the
 * presenter for data and schedules a task that ends a refresh still running after eight seconds,
 * while recieveEventBus turns incoming results into read-state updates or reloads.
 */
package com.fy.information.mvp.view.dynamic;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TitledCode;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.bean.ChannelResponse;
import com.fy.information.bean.Information2;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.RiskBean2;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.dynamic.NewsListContract;
import com.fy.information.mvp.presenter.dynamic.DynamicListPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.BaseAdapter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.DynamicInformationAdapter;
import com.fy.information.mvp.view.adapter.DynamicInformationScreenAdapter;
import com.fy.information.mvp.view.adapter.DynamicRiskAdapter;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.adapter.TabPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.eyeswind.EyesWindTopicInformationFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.mine.MineFollowFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.ListDividerDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The base class holds the presenter; every request here casts it to
 * NewsListContract.NewsListView, so createPresenter must keep returning a
 * DynamicListPresenter-compatible object.
 */
public class DynamicRiskFragment extends FavoriteLikeFragmentView implements View.OnClickListener ,NewsListContract.NewsListErrorView{

    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;
    /**
     * Kept as one final instance so that removeCallbacks in onRefreshData can cancel the timeout
     * left by the previous refresh; a new lambda per call would not match and older timeouts would
     * still fire.
     */
    private final Runnable stopRefreshingTask = () -> stopRefreshing();
    @BindView(R.id.rv_item_list)
    RecyclerView mItemListRv;
    @BindView(R.id.rv_screen)
    RecyclerView rvScreen;
    @BindView(R.id.iv_srcreen)
    ImageView ivScreen;
    /**
     * This RadioGroup hosts rb1 to rb4; the checked button and the ViewPager page are kept in step
     * both ways, by switchTab and by the page-change listener added in appendNewsError.
     */
    @BindView(R.id.rb_0)
    RadioGroup rb0;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    RadioButton rb4;
    @BindView(R.id.vp_information)
    ViewPager vpInformation;
    @BindView(R.id.top_srcreen_layout)
    RelativeLayout topScreenLayout;
    @BindView(R.id.fl_dynamic_container)
    FrameLayout dynamicContainer;

    /**
     * Bundle key written by newInstance and read back in initParams.
     */
    private static final String itemTypeKey = "flag_item_type";
    private final String currentDataKey = "current_data";

    //数据(受理上拉刷新数据的影响，该数据集中的数据可能会有变化)
    private ArrayList<Information2> items;
    /**
     * Filled by appendNewsError; each of its first four entries becomes the single-item list of
     * one tab page.
     */
    private ArrayList<ChannelResponse.Attachment> tabItems;
    /**
     * Selects every branch in this class; the shown code tests the values 15, 47, 31 and 127.
     */
    private int itemType;
    private LinearLayoutManager recommendLayoutManager;
    private DynamicInformationAdapter recommendAdapter;
    /**
     * Stays null when the item type matches none of the branches in createAdapter, in which case
     * initParams skips all list setup.
     */
    private BaseQuickAdapter listAdapter;

    /**
     * Set as a side effect of createAdapter (1, 2 or 0) and sent as the first value of the
     * RangePair posted by onRefreshData.
     */
    private int listType;
    /**
     * Passed to setNewsState on the first onRefreshData call and cleared right after, so later
     * refreshes pass false.
     */
    private boolean firstLoad = true;

    /**
     * These empty-page views are assigned in setupEmptyView and stay null until the empty layout
     * is first set up, which is why appendNewsHolderError checks them.
     */
    private RecyclerView recommendRecycler;
    private AppBarLayout emptyAppBar;
    private LinearLayout emptyScrollContent;
    /**
     * Told to show or hide by ListScrollListener depending on how far the list has scrolled.
     */
    private InformationPagerAdapter.ImageVisibilityToggle scrollListener2;

    DynamicInformationScreenAdapter screenAdapter;
    private TabPagerAdapter tabPagerAdapter;

    private LinearLayout recommendLayout;
    /**
     * Inflated in initParams for type 31 and added to the list as a header at most once, by
     * showNewsError.
     */
    private View headerView;
    TextView riskCountView;
    TextView  companyCountView;
    TextView monitorCompanyText;
    RelativeLayout monitorCompanyLayout;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }


    /**
     * The type stored here is read back by initParams; a fragment created without these arguments
     * reads 0 and gets no list adapter.
     */
    public static DynamicRiskFragment newInstance(int itemType) {
        DynamicRiskFragment fragment = new DynamicRiskFragment();
        Bundle args = new Bundle();
        args.putInt(itemTypeKey, itemType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        //当NamedCode事件触发的时候，列表适配器状态变化；如果是基类适配器，不执行任何操作
        if (result instanceof NamedCode) {
            if (listAdapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) listAdapter).onStateChanged((NamedCode) result);
            }
            //已读状态变化
        } else if (result instanceof FlaggedText) {
            //特定类型的适配器状态同步
            if (listAdapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) listAdapter).onRefreshEvent((FlaggedText) result);
            }
            // recommendAdapter exists after setupEmptyView has run for a type other than 15 and
            // 31, so it has to be null-checked here.
            if (recommendAdapter != null) {
                recommendAdapter.onRefreshEvent((FlaggedText) result);
            }
            //TypeCodeResult 能够自动刷新资讯列表
        } else if (result instanceof TypeCodeResult) {
            //强制刷新
            mItemPTR.autoRefresh(true);
        } else if (result instanceof CompanyResult) {
            // Other CompanyResult codes are ignored; for these two the content state is restored
            // before reloading so the new rows are not hidden behind the empty page.
            if (result.code == 4 ||
                    result.code == 5) {
                if (multiStateView != null) {
                    multiStateView.showContent();
                }
                onRefreshData();
            }
        }
        else if (result instanceof  TitledCode){
            if(multiStateView !=null){
                multiStateView.showContent();
            }
            onRefreshData();
        }

    }

    @Override
    public void showNewsHolderError(List<Information2> list) {
        dismissDialogs();
        rb0.setVisibility(View.VISIBLE);
        if (list != null && !list.isEmpty()) {
            dynamicContainer.setBackgroundResource(R.color.color_transparent);
            // For type 31 the content/empty switch is made by showNewsError from the risk totals
            // instead.
            if (itemType != 31) {
                multiStateView.showContent();
            }
            // Type 15 keeps the list view gone even when rows arrive; every other type shows it.
            mItemListRv.setVisibility(itemType == 15 ? View.GONE : View.VISIBLE);
            items.clear();
            items.addAll(list);
            listAdapter.setNewData(list);
        }
        listAdapter.loadMoreComplete();
        mItemPTR.refreshComplete();

    }

    /**
     * 更新列表项目
     */
    private void updateItemList(List<Information2> list) {
        // The local list shadows the items field; a new ArrayList goes to both the presenter and
        // the adapter, so later clears of the field in showNewsHolderError do not empty the
        // adapter's data.
        List<Information2> items = copyItems(list);
        // 安全起见，选择复制一份展示数据给列表使用
        dynamicContainer.setBackgroundResource(R.color.color_transparent);
        multiStateView.showContent();
        mItemListRv.setVisibility(itemType == 15 ? View.GONE : View.VISIBLE);
        ((NewsListContract.NewsListView) presenter).appendNewsHolders(items);
        listAdapter.setNewData(items);
        listAdapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    /**
     * Copies references only: the list container is new but the Information2 elements are shared
     * with the source list.
     */
    private List<Information2> copyItems(List<Information2> list) {
        List<Information2> items = new ArrayList<>();
        for (Information2 item: list) {
            items.add(item);
        }
        return items;
    }

    @Override
    public void hideNewsError() {
        dismissDialogs();
        if (itemType != 31) {
            multiStateView.showEmpty();
        }
        mItemPTR.refreshComplete();

    }

    @Override
    public void showNewsErrorMessage(String message) {
        dismissDialogs();
        // Picks what to stop: with no rows the empty page is shown; otherwise whichever of the
        // refresh header or load-more is running is ended, and loadMoreEnd(true) removes the
        // load-more footer.
        if (listAdapter != null && listAdapter.getData().isEmpty()) {
            multiStateView.showEmpty();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if (listAdapter.isLoading()) {
            listAdapter.loadMoreEnd(true);
        }

    }

    @Override
    public void setNewsErrorVisible(boolean b) {
        listAdapter.loadMoreComplete();
        listAdapter.loadMoreEnd(b);

    }

    @Override
    public void onFinish() {
        mItemPTR.refreshComplete();
    }

    @Override
    public void showNewsError(RiskBean2 riskBean) {
        mItemPTR.refreshComplete();
        if(itemType == 31){
            // Checking the header count keeps repeated refreshes from stacking extra copies of the
            // header; scrolling to 0 brings the newly added header into view.
            if(listAdapter.getHeaderLayoutCount()==0){
                listAdapter.addHeaderView(headerView,0);
                mItemListRv.scrollToPosition(0);
            }
            riskCountView.setText(riskBean.getData().getRiskNumber());
            companyCountView.setText(riskBean.getData().getInvolve());
            monitorCompanyText.setText("共监控企业："+riskBean.getData().getTotal()+"家");
        }
        if(Integer.valueOf(riskBean.getData().getTotal())==0){
            multiStateView.showEmpty();
            mItemListRv.setVisibility(View.GONE);
        }else{
            dynamicContainer.setBackgroundResource(R.color.color_transparent);
            multiStateView.showContent();
            mItemListRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void appendNewsError(List<ChannelResponse.Attachment> attachmentList) {
        Fragment top = this.getParentFragment().getParentFragment();
        if(top instanceof MainFragment){
            ((MainFragment) top).renderScreenItems(attachmentList);
        }
        rb0.setVisibility(View.VISIBLE);
        vpInformation.setVisibility(View.VISIBLE);
        mItemPTR.setVisibility(View.GONE);
        tabItems.clear();
        tabItems.addAll(attachmentList);
        // Each page gets the list from tabItemsAt; with six attachments the pages hold [a0], [a1],
        // [a2], [a3] and the last two are not used, with two attachments pages 2 and 3 get empty
        // lists.
        tabPagerAdapter = new TabPagerAdapter(new ArrayList<>(Arrays.asList(tabItemsAt(0), tabItemsAt(1), tabItemsAt(2), tabItemsAt(3))), getChildFragmentManager());
        vpInformation.setAdapter(tabPagerAdapter);
        // A limit of 4 with four pages keeps every page fragment alive while switching tabs.
        vpInformation.setOffscreenPageLimit(4);
        // Radio-to-page direction; the page-to-radio direction is the listener below.
        rb0.setOnCheckedChangeListener((group, checkedId) -> switchTab(group, checkedId));
        vpInformation.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // Checking a radio button here fires the group listener, which asks the pager for
                // the page that is already selected.
                switch (position) {
                    case 0:
                        rb1.setChecked(true);
                        break;
                    case 1:
                        rb2.setChecked(true);
                        break;
                    case 2:
                        rb3.setChecked(true);
                        break;
                    case 3:
                        rb4.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * Maps the four radio ids to pages 0 to 3; any other id is ignored and the group argument is
     * not read.
     */
    private void switchTab(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.rb_1:
                vpInformation.setCurrentItem(0);
                break;
            case R.id.rb_2:
                vpInformation.setCurrentItem(1);
                break;
            case R.id.rb_3:
                vpInformation.setCurrentItem(2);
                break;
            case R.id.rb_4:
                vpInformation.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void appendNewsHolderError(List<Information2> holders) {
        if (recommendLayout != null && emptyScrollContent != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) emptyScrollContent.getLayoutParams();
            if (holders == null || holders.isEmpty()) {
                recommendLayout.setVisibility(View.GONE);
                recommendRecycler.setVisibility(View.GONE);
                // Scroll flag 2 is SCROLL_FLAG_EXIT_UNTIL_COLLAPSED without the scroll bit, so the
                // empty block stops scrolling; its minimum height is pinned to its measured
                // height.
                params.setScrollFlags(2);
                emptyScrollContent.setMinimumHeight(emptyScrollContent.getMeasuredHeight());
            } else {
                recommendLayout.setVisibility(View.VISIBLE);
                recommendRecycler.setVisibility(View.VISIBLE);
                // Scroll flag 1 is SCROLL_FLAG_SCROLL, letting the empty block scroll away ahead
                // of the recommendation list.
                params.setScrollFlags(1);
            }
            // The edited params are set back so the new scroll flags take effect.
            emptyScrollContent.setLayoutParams(params);
        }

        // Data is replaced even when holders is empty, which clears earlier recommendations.
        recommendAdapter.setNewData(holders);
        mItemPTR.refreshComplete();
    }

    /**
     * The presenter is built with this fragment as its view, which is how the NewsListErrorView
     * callbacks above are reached.
     */
    public NewsListContract.NewsListView newPresenter() {
        return new DynamicListPresenter(this);
    }


    /**
     * Returns a new list holding the attachment at position, or an empty list when position is
     * past the end of tabItems.
     */
    public  ArrayList<ChannelResponse.Attachment> tabItemsAt(int position){
        ArrayList<ChannelResponse.Attachment> list = new ArrayList<>();
        for (int i = 0; i < tabItems.size(); i++){
            if(i == position){
                list.add(tabItems.get(i));
            }
        }
        return list;
    }

    @Override
    public void initParams(@android.support.annotation.NonNull Bundle savedInstanceState) {
        items = new ArrayList<>();
        tabItems = new ArrayList<>();
        // Missing arguments give 0 here, which makes createAdapter return null and skips the list
        // setup below.
        itemType = getArguments().getInt(itemTypeKey);
        listAdapter = createAdapter(itemType);
        if (itemType == 15) {
            topScreenLayout.setVisibility(View.VISIBLE);
            // Hidden until tab or list data arrives; appendNewsError, showNewsHolderError and
            // setupEmptyView make it visible again.
            rb0.setVisibility(View.GONE);
            ((NewsListContract.NewsListView) presenter).refreshNews();
            //筛选列表
            rvScreen.setLayoutManager(new LinearLayoutManager(BaseApplication.appContext, LinearLayoutManager.HORIZONTAL, false));
            screenAdapter = new DynamicInformationScreenAdapter();
            rvScreen.setAdapter(screenAdapter);
            ivScreen.setOnClickListener(v -> onScreenIconClick(v));
            //列表设置
            screenAdapter.setOnItemChildClickListener((adapter, view, position) -> removeScreenItem(adapter, view, position));
            // Filter selection from the drawer is wired only when the grandparent fragment is a
            // MainFragment.
            Fragment top = this.getParentFragment().getParentFragment();
            if(top instanceof MainFragment){
                MainFragment mainFragment = (MainFragment)top;
                mainFragment.setDateSelectListener(list -> applyScreenFilter(mainFragment, list));
            }
        } else if (itemType == 47) {
            topScreenLayout.setVisibility(View.GONE);
            mItemListRv.setFocusableInTouchMode(false);

        } else if (itemType == 31) {
            topScreenLayout.setVisibility(View.GONE);
            // Inflated without a parent; it is attached to the list later by showNewsError.
            headerView = LayoutInflater.from(BaseApplication.appContext).inflate(R.layout.item_dynamic_risk_header, null, false);
            riskCountView = headerView.findViewById(R.id.risk_count);
            companyCountView=headerView.findViewById(R.id.company_count);
            monitorCompanyText=headerView.findViewById(R.id.tv_monitor_company);
            monitorCompanyLayout=headerView.findViewById(R.id.monitor_company_layout);
            // Clicks on the monitor row are handled in onClick.
            monitorCompanyLayout.setOnClickListener(this);
        }
        if(listAdapter!=null){
            listAdapter.setLoadMoreView(new CollectionLoadMoreView());
            listAdapter.setOnLoadMoreListener(new LoadMoreRequester());
            setupRecyclerView(mItemListRv, new LinearLayoutManager(_mActivity),
                    listAdapter, new ListDividerDecoration(BaseApplication.appContext), null,
                    new ListItemClickListener(), new ListScrollListener());
            setupPtr(mItemPTR, items.isEmpty());
            // listAdapter is cast to BaseAdapter here, so every adapter made by createAdapter has
            // to extend it.
            setupListAdapterInContainer(_mActivity, mItemListRv, (BaseAdapter) listAdapter, R.id.fl_dynamic_container, R.layout.layout_empty_full_for_dynamic);
            multiStateView.setRetryListener(v -> onEmptyRetry(v));
            multiStateView.setEmptyListener(v -> setupEmptyView(v));
            if (!items.isEmpty()) {
                updateItemList(items);
            }
        }
    }

    /**屏幕筛选栏的响应*/
    private void onScreenIconClick(View v){
        Fragment top = this.getParentFragment().getParentFragment();
        if(top instanceof MainFragment){
            MainFragment mainFragment = (MainFragment) top;
            mainFragment.restoreScreenSelection(screenAdapter.getData());
            mainFragment.openDrawer();
        }
    }

    /**
     * Removes the chip from the adapter's live list and redraws; the remaining chips are handed to
     * the presenter before onRefreshData so the reload uses the reduced filter.
     */
    private void removeScreenItem(BaseQuickAdapter adapter, View view, int position) {
        screenAdapter.getData().remove(position);
        screenAdapter.notifyDataSetChanged();
        ((NewsListContract.NewsListView) presenter).appendNews(screenAdapter.getData());
        onRefreshData();
    }

    /**
     * Called with the drawer's selection: the chips are replaced, the presenter gets the same
     * list, the drawer is closed and the list reloads with the new filter.
     */
    private void applyScreenFilter(MainFragment mainFragment, List list) {
        if (screenAdapter != null) {
            screenAdapter.setNewData(list);
            ((NewsListContract.NewsListView) presenter).appendNews(list);
            mainFragment.closeDrawer();
            onRefreshData();
        }
    }

    /**
     * Retry does nothing unless the base class allows a refresh; content is shown first so the
     * refresh header is visible when it starts.
     */
    private void onEmptyRetry(View v) {
        if (canRefreshHeader()) {
            dynamicContainer.setBackgroundResource(R.color.color_transparent);
            multiStateView.showContent();
            mItemPTR.autoRefresh();
        }
    }

    /**
     * Runs when the empty page is set up and keeps references to its views. Types 15 and 31 show a
     * prompt to add monitored companies and hide the recommendations; other types show a topic
     * prompt with a recommendation list.
     */
    private void setupEmptyView(View view) {
        // Grey while the empty page is up; the content paths set the container back to
        // transparent.
        dynamicContainer.setBackgroundResource(R.color.material_grey_1100);
        emptyAppBar = view.findViewById(R.id.abl_empty_dynamic);
        emptyScrollContent = view.findViewById(R.id.ll_scroll_content);

        ImageView ivEmpty = view.findViewById(R.id.iv_empty);
        TextView tvTitle = view.findViewById(R.id.tv_empty_titile);
        TextView tvContent = view.findViewById(R.id.tv_empty_content);
        TextView tvAction = view.findViewById(R.id.tv_add);
        recommendLayout = view.findViewById(R.id.ll_recommand);
        recommendRecycler = view.findViewById(R.id.rv_recommand);
        if (itemType == 15 || itemType == 31) {
            recommendLayout.setVisibility(View.GONE);
            recommendRecycler.setVisibility(View.GONE);
            mItemListRv.setVisibility(View.GONE);

            ivEmpty.setImageResource(R.mipmap.icon_empty_company);
            tvTitle.setText("监控上市公司");
            tvContent.setText("实时推送企业风险、资讯动态");
            tvAction.setText("前往添加");
            if(itemType ==15 ){
                rb0.setVisibility(View.VISIBLE);
            }
        } else {
            mItemListRv.setVisibility(View.GONE);

            ivEmpty.setImageResource(R.mipmap.icon_add_topic);
            tvTitle.setText("关注专题");
            tvContent.setText("追踪事态发展动向");
            tvAction.setText("添加关注");
            // The layout manager doubles as the marker that the recommendation adapter was already
            // built, so repeated calls reuse it.
            if (recommendLayoutManager == null) {
                recommendLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
                recommendAdapter = new DynamicInformationAdapter(_mActivity, null,recommendRecycler);
                setupRecyclerView(recommendRecycler, recommendLayoutManager,
                        recommendAdapter, new ListDividerDecoration(BaseApplication.appContext), null,
                        new ListItemClickListener(), null);
            }
            // Recommendations are requested when the adapter has no rows; results arrive through
            // appendNewsHolderError.
            if (recommendAdapter.getData() == null || recommendAdapter.getData().size() == 0) {
                ((NewsListContract.NewsListView) presenter).setNewsLoading(true);
            }
        }

        tvAction.setOnClickListener(v -> onEmptyAddClick(v));
    }

    /**
     * Types 15 and 31 open stock search through the grandparent, cast to MainFragment; type 47
     * opens the topic screen; any other type does nothing.
     */
    private void onEmptyAddClick(View v) {
        if (itemType == 15 || itemType == 31) {
            AnalyticsUtils.track("action_click_search","source","动态");
            ((MainFragment) this.getParentFragment().getParentFragment()).start(new SearchStockFragment());
        } else {
            if (itemType == 47 ) {
                getRootFragment().start(EyesWindTopicInformationFragment.newInstance(47));
            }
        }
    }


    /**
     * Also sets listType as a side effect. Types 15 and 47 share DynamicInformationAdapter, type
     * 31 uses DynamicRiskAdapter, and any other type gets null.
     */
    private BaseQuickAdapter<Information2, BaseViewHolder> createAdapter(int itemType) {
        BaseQuickAdapter<Information2, BaseViewHolder> adapter = null;
        if (itemType == 15) {
            listType = 1;
            adapter = new DynamicInformationAdapter(_mActivity, null,mItemListRv);
        } else if (itemType == 47) {
            listType = 2;
            adapter = new DynamicInformationAdapter(_mActivity, null,mItemListRv);
        } else if (itemType == 31) {
            listType = 0;
            adapter = new DynamicRiskAdapter();
        }
        return adapter;
    }

    /**
     * @return 列表类型
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * 设置适配器是否需要变更
     * @param gotNews 是否获取了新的数据
     */
    public void notifyDataChanged(boolean gotNews) {
        // Redraws the list only when new rows were fetched.
        if (gotNews) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 滚动至顶部
     */
    public void scrollToTop() {
        mItemListRv.scrollToPosition(0);
    }

    /**
     * 设置上下滚动监视器
     *
     * @param listener 监视器
     */
    public void setScrollListener(InformationPagerAdapter.ImageVisibilityToggle listener) {
        scrollListener2 = listener;
    }

    /**强制刷新*/
    public void refreshFromTop() {
        // Does nothing while the list has no rows; otherwise it jumps to the top first so the
        // refresh header is reachable.
        if (listAdapter != null && listAdapter.getData() != null && !listAdapter.getData().isEmpty()) {
            //滚到顶端再刷新
            mItemListRv.scrollToPosition(0);
            mItemPTR.autoRefresh(true);
        }
    }

    /**
     * 列表项点击监听
     */
    class ListItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information2 holder = (Information2) adapter.getItem(position);
            // Rows with scene type 0 do not react to clicks.
            if (holder.getSceneType() == 0) {
                return;
            }
            Information2 selected = holder;
            if (selected != null) {
                String flag = selected.getId();
                if (!TextUtils.isEmpty(flag)) {
                    //已读标记
                    ((StateSynchronousAdapter) listAdapter).saveViewedMessage(flag);
                    //发送事件刷新
                    EventBus.getDefault().postSticky(new FlaggedText(flag, true));

                }
            }

            // The detail screen depends on the list type; types 15 and 47 navigate through the
            // grandparent, type 31 through the root fragment.
            if (itemType == 15) {
                ((MainFragment) DynamicRiskFragment.this.getParentFragment().getParentFragment()).start(InfoDetailFragment.Companion.newInstance(holder.getSpecialId(), holder.getId(), holder.getType(), 0));
            }else if (itemType == 47) {
                // The origin string picks the screen; risk_news and risk_original open the same
                // info detail with last argument 0 and 1, and any other origin opens nothing.
                if(holder.getOrigin().equals("risk_risk")){
                    ((MainFragment) DynamicRiskFragment.this.getParentFragment().getParentFragment()).start(DetailFragment.newInstance(holder.getType(), holder.getCid(), holder.getId()));
                }else if(holder.getOrigin().equals("risk_news")){
                    ((MainFragment) DynamicRiskFragment.this.getParentFragment().getParentFragment()).start(InfoDetailFragment.Companion.newInstance(holder.getSpecialId(), holder.getId(), holder.getType(), 0));
                }else if( holder.getOrigin().equals("risk_original")){
                    ((MainFragment) DynamicRiskFragment.this.getParentFragment().getParentFragment()).start(InfoDetailFragment.Companion.newInstance(holder.getSpecialId(), holder.getId(), holder.getType(), 1));
                }

            } else if (itemType == 31) {
                // Rows of item type 1 do not open a detail screen.
                if (holder.getItemType()!=1){
                    getRootFragment().start(DetailFragment.newInstance(holder.getType(), holder.getCid(), holder.getId()));
                }
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            Information2 data = (Information2) adapter.getItem(position);
            String cid = data.getCid();
            if (id == R.id.tv_company) {
                //对公司列表的处理
                if (TextUtils.isEmpty(cid)) {
                    if (data.getCompanyList() != null && !data.getCompanyList().isEmpty()) {
                        cid = ((InformationBean.Company) data.getCompanyList().get(0)).getCid();
                    }
                    if (data.getCompanies() != null && !data.getCompanies().isEmpty()) {
                        cid = ((InformationBean.Company) data.getCompanies().get(0)).getCid();
                    }
                }
                if (!TextUtils.isEmpty(cid)) {
                    AnalyticsUtils.track("action_stockDetail_enter","source" ,"关联公司");
                    ((SupportFragment) DynamicRiskFragment.this.getParentFragment().getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(cid));
                }

            } else if (id == R.id.tv_status) {
                //对专题的处理
                ((MainFragment) DynamicRiskFragment.this.getParentFragment().getParentFragment()).start(SpecialDetailFragment.Companion.newInstance(data.getSpecialId()));
            } else {
                com.socks.library.KLog.d("informationLog", "useless view clicked!");
            }
        }
    }

    /**
     * Reads the adapter position of the first laid-out child; at position 10 or beyond the
     * listener is shown, below it hidden, e.g. position 12 shows and position 3 hides.
     */
    class ListScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View firstView = recyclerView.getChildAt(0);
            if (firstView != null) {
                int firstPosition = recyclerView.getChildAdapterPosition(firstView);
                if (scrollListener2 != null) {
                    if (firstPosition >= 10) {
                        scrollListener2.show();
                    } else {
                        scrollListener2.hide();
                    }
                }
            }
        }
    }

    /**
     * Records the presenter's count at request time; 6000 ms later, if load-more is still running
     * and the total still equals that count, the load is ended. For example, a count of 20 with a
     * total still 20 completes it, while a total of 30 leaves it to the presenter.
     */
    class LoadMoreRequester implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            final long newsCount = ((NewsListContract.NewsListView) presenter).getNewsCount(itemType);
            mItemListRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listAdapter != null && listAdapter.isLoading()) {
                        //自动检测是否需要强制收回刷新
                        if (presenter != null && ((NewsListContract.NewsListView) presenter).getNewsTotal() == newsCount) {
                            listAdapter.loadMoreComplete();
                        }
                    }
                }
            }, 6000L);
        }
    }


    /**
     * 刷新数据
     */
    @Override
    public void onRefreshData() {
        // Nothing happens without a presenter, not even the timeout.
        if (presenter != null) {
            // The event is posted unless the type is 127 and the list is empty; its second value
            // ORs the type into 0x40100, so type 15 gives 0x4010F and type 47 gives 0x4012F.
            if ((listAdapter != null && listAdapter.getData() != null && !listAdapter.getData().isEmpty()) || itemType != 127) {
                //发送刷新事件
                RangePair pair = new RangePair(listType, 0x40100 | itemType);
                EventBus.getDefault().postSticky(pair);
            }

            // Type 15 reloads through refreshNews; other types pass their type and the first-load
            // flag to setNewsState.
            if (itemType == 15) {
                ((NewsListContract.NewsListView) presenter).refreshNews();
            } else {
                ((NewsListContract.NewsListView) presenter).setNewsState(itemType, firstLoad);
            }

            firstLoad = false;

            if(itemType == 31){
                ((NewsListContract.NewsListView) presenter).hideNewsLoading();
            }

            //如果几秒后PTR均未响应重置状态，则自动清除
            mItemPTR.removeCallbacks(stopRefreshingTask);
            // Cancelling first means at most one timeout is pending; eight seconds after the
            // latest refresh, a header still spinning is closed.
            mItemPTR.postDelayed(stopRefreshingTask, 8000);
        }
    }

    /**
     * Checks the view field for null before touching it, since the delayed task may run after the
     * view is gone.
     */
    private void stopRefreshing() {
        if (mItemPTR != null) {
            if (mItemPTR.isRefreshing()) {
                mItemPTR.refreshComplete();
            }
        }
    }

    /**
     * 错误展示
     *
     * @param e 错误
     */
    @Override
    public void showError(@android.support.annotation.Nullable Throwable e) {
        String message = "";
        if (e != null) {
            message = e.getMessage();
        }
        //专题列表内容为空
        if (itemType == 47 && !TextUtils.isEmpty(message) && message.contains("specialTopic/recommend_topic")) {
            if (multiStateView.isEmptyShown()) {
                recommendLayout.setVisibility(View.GONE);
                recommendRecycler.setVisibility(View.GONE);
            }
        }
        super.showError(e);
    }

    /**
     * 错误展示
     * @param e   错误
     * @param tag 标签
     */
    @Override
    public void showErrorWithTag(@android.support.annotation.Nullable Throwable e, String tag, boolean hasNetwork) {
        String message = "";
        if (e != null) {
            message = e.getMessage();
        }
        //专题列表内容为空
        if (itemType == 47 && !TextUtils.isEmpty(message) && message.contains("specialTopic/recommend_topic")) {
            if (multiStateView.isEmptyShown()) {
                recommendLayout.setVisibility(View.GONE);
                recommendRecycler.setVisibility(View.GONE);
            }
        } else if(itemType == 15){
            rb0.setVisibility(View.GONE);
            vpInformation.setVisibility(View.GONE);
            mItemPTR.setVisibility(View.VISIBLE);
        }
        super.showErrorWithTag(e, tag, hasNetwork);
    }


    /**
     * 是否允许下拉刷新
     */
    @Override
    public boolean canPullToRefresh() {
        if (itemType == 47 && multiStateView.isEmptyShown()) {
            return !(recommendRecycler.canScrollVertically(-1) || emptyAppBar.getTop() < 0);
        }
        return !(mItemListRv.canScrollVertically(-1) || (!multiStateView.isContentShown()
                && !multiStateView.isNetworkErrorShown() && !multiStateView.isLoadErrorShown()));
    }

    /**
     * @return 是否滚动到了深层
     */
    public boolean isScrolledDeep() {
        // Uses the same threshold of 10 as ListScrollListener; with no layout manager, or an empty
        // list where the first position is -1, it returns false.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mItemListRv.getLayoutManager();
        return layoutManager != null && layoutManager.findFirstVisibleItemPosition() >= 10;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.monitor_company_layout) {
            if(UserSettings.hasToken()){
                getRootFragment().start(new MineFollowFragment());
            } else {
                getRootFragment().start(LoginFragment.newInstance());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dynamic_information_list;
    }
}
