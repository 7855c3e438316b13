/*
 * Shows one list of Information items, chosen by an item type and code from the fragment
 * arguments, with pull-to-refresh, load-more paging, a title bar with a back button and a
 * go-to-top button. initParams picks a row adapter by item type and wires the RecyclerView and
 * refresh layout. Loads go through an ArticleListPresenter, whose callbacks update the adapter,
 * the empty view and the spinners. Row taps open detail, stock, login or share screens and send
 * collect or like changes to the presenter and EventBus; incoming EventBus events sync adapter
 * state or start a refresh. Delayed tasks close refresh and load-more spinners that are still
 * running.
 */
package com.fy.information.mvp.view.information;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.Information;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.RangePair;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract2.InformationContract;
import com.fy.information.mvp.presenter3.ArticleListPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.InformationPagerAdapter;
import com.fy.information.mvp.view.adapter.SearchAnnouncementAdapter;
import com.fy.information.mvp.view.adapter.SearchNewsAdapter;
import com.fy.information.mvp.view.adapter.SearchPolicyAdapter;
import com.fy.information.mvp.view.adapter.SearchQAAdapter;
import com.fy.information.mvp.view.adapter.SearchResearchAdapter;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.ListItemDivider;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InformationLableListFragment extends FavoriteLikeFragmentView implements View.OnClickListener, InformationContract.InformationCallback {
    private static final String ARG_ITEM_TYPE = "flag_item_type";
    private static final String ARG_CODE = "code";

    private final String currentDataKey = "current_data";
    @BindView(R.id.rv_item_list)
    RecyclerView mItemListRv;
    @BindView(R.id.fl_empty)
    FrameLayout mEmptyFl;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    Unbinder unbinder;
    private int itemType;
    private int itemCode;
    /**
     * Copy of the latest list received from the presenter, cleared and refilled whole on each
     * onInformations call.
     */
    private ArrayList<Parcelable> itemList;

    private InformationPagerAdapter.ImageVisibilityToggle listener;
    private BaseQuickAdapter adapter;
    private int adapterType;
    @BindView(R.id.srl_item_refresh)
    PtrFrameLayout mItemPTR;
    /**
     * Kept in one field so onRefreshData can remove an earlier pending copy before posting a new
     * one, leaving only one timeout queued at a time.
     */
    private final Runnable stopRefreshingTask = this::stopRefreshing;

    public InformationLableListFragment() {
        super();
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return createListPresenter();
    }

    /**
     * initParams reads the item type and code back from getArguments(), which is null for a
     * fragment built with the plain constructor, so the arguments set here are required.
     */
    public static InformationLableListFragment newInstance(int itemType, int code) {
        InformationLableListFragment fragment = new InformationLableListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ITEM_TYPE, itemType);
        args.putInt(ARG_CODE, code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        // instanceof is false when adapter is null, which is what an unknown item type leaves.
        // Every adapter createAdapter returns is a StateSynchronousAdapter, so known types always
        // receive NamedCode and FlaggedText.
        if (event instanceof NamedCode) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) event);
            }
        } else if (event instanceof FlaggedText) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onRefreshEvent(((FlaggedText) event));
            }
        } else if (event instanceof TypeCodeResult) {
            // A TypeCodeResult starts the pull-to-refresh programmatically instead of waiting for
            // a user pull.
            mItemPTR.autoRefresh(true);
        }
    }

    @Override
    public void onInformations(List<Information> informationList) {
        // Each successful load replaces the whole list. The empty view is hidden, itemList and the
        // adapter take the new data, and both the load-more and pull-to-refresh spinners are
        // stopped.
        dismissDialogs();
        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        itemList.clear();
        itemList.addAll(informationList);
        adapter.setNewData(informationList);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    private void showCachedData(List<Parcelable> data) {
        // Every entry must be an Information; toInformationList casts each one and throws
        // ClassCastException otherwise.
        List<Information> informations = toInformationList(data);
        mEmptyFl.setVisibility(View.GONE);
        mItemListRv.setVisibility(View.VISIBLE);
        ((InformationContract.InformationView) presenter).appendInformations(informations);
        adapter.setNewData(informations);
        adapter.loadMoreComplete();
        mItemPTR.refreshComplete();
    }

    private List<Information> toInformationList(List<Parcelable> data) {
        List<Information> result = new ArrayList<>();
        for (Parcelable info : data) {
            result.add(((Information) info));
        }
        return result;
    }

    @Override
    public void onInformationEmpty() {
        dismissDialogs();
        mItemPTR.refreshComplete();
        mEmptyFl.setVisibility(View.VISIBLE);
        mItemListRv.setVisibility(View.GONE);
    }

    @Override
    public void onInformationError(String errMsg) {
        dismissDialogs();
        // Exactly one outcome is picked, in order: an empty list shows the empty view; otherwise
        // an active pull-to-refresh is ended; otherwise an active load-more is ended with
        // loadMoreEnd(true). showError below applies the same order.
        if (adapter != null && adapter.getData().isEmpty()) {
            onInformationEmpty();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if (adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        dismissDialogs();
        if (adapter != null && adapter.getData().isEmpty()) {
            onInformationEmpty();
        } else if (mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        } else if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onInformationDone(boolean isDone) {
        // The current page's spinner is stopped first. loadMoreEnd then ends paging, and isDone is
        // passed as its gone flag.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(isDone);
    }

    @Override
    public void onFinish() {
        mItemPTR.refreshComplete();
    }

    public InformationContract.InformationView createListPresenter() {
        return new ArticleListPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // As in the header of InformationFragment, the status bar height is added on top of the
        // existing top padding.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), statusBarHeight + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void initParams(@NonNull Bundle bundle) {
        // itemList starts empty here, so setupPtr receives true.
        itemList = new ArrayList<>();
        itemType = getArguments().getInt(ARG_ITEM_TYPE);
        itemCode = getArguments().getInt(ARG_CODE);

        // For an item type that createAdapter does not map, adapter is null and the list,
        // load-more and pull-to-refresh setup below is skipped.
        adapter = createAdapter(itemType);
        if (adapter != null) {
            adapter.setLoadMoreView(new CollectionLoadMoreView());
            adapter.setOnLoadMoreListener(new LoadMoreHandler());
            setupRecyclerView(mItemListRv, new LinearLayoutManager(_mActivity),
                    adapter, new ListItemDivider(BaseApplication
                            .appContext), null,
                    new ItemClickHandler(), new GoTopScrollListener());
            setupPtr(mItemPTR, itemList.isEmpty());
            if (!itemList.isEmpty()) {
                showCachedData(itemList);
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        ivBack.setOnClickListener(this);
        tvTittle.setText(R.string.news);
    }

    @Override
    public void onFragmentEnter(Bundle savedInstanceState) {
        super.onFragmentEnter(savedInstanceState);
    }

    /**
     * Maps item type to a row adapter and to adapterType, which onRefreshData sends as the
     * RangePair min value: 15→1, 31→2, 47→3, 63→4, 79→5, 127→0. Any other type returns null and
     * leaves adapterType unchanged.
     */
    private BaseQuickAdapter<Information, BaseViewHolder> createAdapter(int itemType) {
        StateSynchronousAdapter<Information, BaseViewHolder> adapter = null;
        if (itemType == 15) {
            adapterType = 1;
            adapter = new SearchNewsAdapter();
            ((SearchNewsAdapter) adapter).setOnItemTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
                @Override
                public void onItemTagClick(int pos) {
                    // Tapping a tag in a news row replaces this fragment, through startWithPop,
                    // with a new type-15 list whose code is the tapped tag position.
                    startWithPop(InformationLableListFragment.newInstance(15, pos));
                }
            });
        } else if (itemType == 31) {
            adapterType = 2;
            adapter = new SearchAnnouncementAdapter();
        } else if (itemType == 47) {
            adapterType = 3;
            adapter = new SearchResearchAdapter();
        } else if (itemType == 79) {
            adapterType = 5;
            adapter = new SearchPolicyAdapter();
        } else if (itemType == 63) {
            adapterType = 4;
            adapter = new SearchQAAdapter();
        } else if (itemType == 127) {
            adapterType = 0;
            adapter = new SearchRiskAdapter();
        }
        return adapter;
    }

    public int getItemType() {
        return itemType;
    }

    public void refreshAdapter(boolean hasShown) {
        // With hasShown false the adapter is left untouched.
        if (hasShown) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        mItemListRv.scrollToPosition(0);
    }

    public void setCallback(InformationPagerAdapter.ImageVisibilityToggle callback) {
        listener = callback;
    }

    public void scrollToTopAndRefresh() {
        // Does nothing when the list is missing or empty; otherwise it jumps to the first row and
        // starts a pull-to-refresh.
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            mItemListRv.scrollToPosition(0);
            mItemPTR.autoRefresh(true);
        }
    }

    @Override
    public void onRefreshData() {
        if (presenter != null) {
            // The RangePair is skipped only for item type 127 with an empty list. Example:
            // itemType 47 posts min 3 and max 0x4012F, which InformationFragment splits with its
            // masks. The presenter load starts either way.
            if ((adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) || itemType != 127)
                EventBus.getDefault().post(new RangePair(adapterType, 0x40100 | itemType));
            ((InformationContract.InformationView) presenter).showInformationPage(itemType, itemCode);
            // safety net in case the request never completes
            mItemPTR.removeCallbacks(stopRefreshingTask);
            // If the refresh is still running after 8000 ms, stopRefreshing ends it.
            mItemPTR.postDelayed(stopRefreshingTask, 8000);
        }
    }

    private void stopRefreshing() {
        // The null check keeps the delayed task from failing when the refresh layout field is null
        // by the time it runs.
        if (mItemPTR != null && mItemPTR.isRefreshing()) {
            mItemPTR.refreshComplete();
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it
        // is at the top.
        return !mItemListRv.canScrollVertically(-1);
    }

    public boolean isScrolledPastThreshold() {
        LinearLayoutManager layout = ((LinearLayoutManager) mItemListRv.getLayoutManager());
        // True once the first visible row is at position 10 or more; false when there is no layout
        // manager.
        return layout != null && layout.findFirstVisibleItemPosition() >= 10;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            _mActivity.onBackPressed();
        }
    }

    @OnClick(R.id.iv_go_top)
    public void tabTop() {
        mItemListRv.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information_lable_list;
    }

    class LoadMoreHandler implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // The presenter's id is captured when the request starts and compared 6000 ms later
            // with getInformationTotal(). Only if they still match and the adapter is still
            // loading is the spinner stopped; a changed total leaves it alone.
            final long currInfoID = ((InformationContract.InformationView) presenter).getInformationId(itemType, itemCode);
            // finish the load-more spinner if no newer request replaced this one in time
            mItemListRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null && adapter.isLoading() && presenter != null) {
                        if (((InformationContract.InformationView) presenter).getInformationTotal() == currInfoID) {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }, 6000);
        }
    }

    class ItemClickHandler extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information info = ((Information) adapter.getItem(position));
            // Opens the detail page for a result with request code 769, built from the row's type,
            // cid and id.
            startForResult(DetailFragment.newInstance(info.getType(), info.getCid(), info.get_id()), 769);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int vId = view.getId();
            Information info = (Information) adapter.getItem(position);
            String code = info.getCid();
            // A company tap resolves a stock code: first the row's cid, else the first entry of
            // getCompanyList. getCompanies overrides that when both lists are non-empty. If no
            // code results, nothing opens.
            if (vId == R.id.tv_company) {
                if (TextUtils.isEmpty(code)) {
                    if (info.getCompanyList() != null && !info.getCompanyList().isEmpty())
                        code = info.getCompanyList().get(0).getCid();
                    if (info.getCompanies() != null && !info.getCompanies().isEmpty())
                        code = info.getCompanies().get(0).getCid();
                }
                if (!TextUtils.isEmpty(code)) {
                    AnalyticsUtils.trackEvent("action_stockDetail_enter", "source", "关联公司");
                    start(FreeOptionStockSwitchFragment.newInstance(code));
                }
            } else if (vId == R.id.iv_collection) {
                // Collecting needs a token; without one the login page opens instead. The
                // presenter receives the current isCollect state, and a NamedCode is posted with 8
                // when the row is already collected and 7 otherwise.
                if (UserSettings.hasToken()) {
                    ActionParam actionParam = new ActionParam(info.get_id(), info.getType(), code,
                            String.valueOf(info.getDataType()));
                    ((InformationContract.InformationView) presenter).showArticleState(info.isCollect(), actionParam);
                    EventBus.getDefault().post(new NamedCode(info.get_id(), info.isCollect() ? 8 : 7));
                } else {
                    start(LoginFragment.newInstance());
                }
            } else if (vId == R.id.iv_share) {
                String title;
                String summary;
                // Type-63 rows share their question and answer in place of the title and summary.
                if (itemType == 63) {
                    title = info.getQuestion();
                    summary = info.getAnswer();
                } else {
                    title = info.getTitle();
                    summary = info.getSummary();
                }
                ShareUtils.showWebShareDialog(_mActivity, info.getUrl(), title,
                        summary, null, info.getType(), info.get_id());
            } else if (vId == R.id.iv_zan || vId == R.id.tv_zan_count) {
                // Likes skip the token check. The NamedCode sent is 16 when the row is already
                // liked and 9 otherwise.
                ActionParam actionParam = new ActionParam(info.get_id(), info.getType(), code,
                        String.valueOf(info.getDataType()));
                ((InformationContract.InformationView) presenter).showLikeState(info.isThumbsUp(), actionParam);
                EventBus.getDefault().post(new NamedCode(info.get_id(), info.isThumbsUp() ? 16 : 9)
                );
            } else {
                com.socks.library.KLog.d("informationLog", "useless view clicked!");
            }
        }
    }

    class GoTopScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Uses the adapter position of the first attached child: 10 or more shows ivGoTop, and
            // anything below hides it. Nothing changes while the list has no children or ivGoTop
            // is null.
            View firstView = recyclerView.getChildAt(0);
            if (firstView != null && ivGoTop != null) {
                int bottom = recyclerView.getChildAdapterPosition(firstView);
                if (bottom >= 10) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        }

    }

}
