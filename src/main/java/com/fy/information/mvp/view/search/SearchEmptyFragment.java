/*
 * Shows a search screen with two lists in one RecyclerView: hot searches fetched through the
 * presenter, and recent searches stored in a local greenDAO table. The integer flag given to
 * newInstance picks the adapter. Tab clicks flip hotMode and ask the InformationListPresenter for
 * data; the presenter answers through showHotResults or showLatestResults, which drop any answer
 * that no longer matches the current tab. Pull-to-refresh reloads whichever tab is active, with a
 * 4-second check that stops the spinner only if the list is still empty. Tapping a row saves it
 * into the history table for this flag, trims that history, and opens the detail screen through
 * the grandparent fragment.
 */
package com.fy.information.mvp.view.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.InformationDao;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.listcontract.InformationContract;
import com.fy.information.mvp.presenter.stock.InformationListPresenter;
import com.fy.information.mvp.view.FavoriteLikeFragmentView;
import com.fy.information.mvp.view.adapter.SearchAnnouncementAdapter;
import com.fy.information.mvp.view.adapter.SearchNewsAdapter;
import com.fy.information.mvp.view.adapter.SearchPolicyAdapter;
import com.fy.information.mvp.view.adapter.SearchQAAdapter;
import com.fy.information.mvp.view.adapter.SearchResearchAdapter;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.adapter.ViewHistoryAdapter;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.information.InformationLableListFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * A simple {@link Fragment} subclass.
 */
public class SearchEmptyFragment extends FavoriteLikeFragmentView implements InformationContract.InformationModelContract {


    @BindView(R.id.rv_search)
    RecyclerView mHotSearchRv;
    @BindView(R.id.ptr_search)
    PtrFrameLayout mHotSearchPtr;
    @BindView(R.id.tv_latest_search)
    TextView mLatestSearchTv;
    @BindView(R.id.fl_latest_search)
    FrameLayout mLatestSearchFl;
    @BindView(R.id.tv_hot_search)
    TextView mHotSearchTv;
    @BindView(R.id.iv_clear_search)
    ImageView mClearHistory;
    @BindView(R.id.fl_empty)
    FrameLayout mEmptyFl;


    /**
     * Set from the "flag" argument; it picks the adapter, tags saved history rows, is passed to
     * every presenter load, and chooses which fields are shared.
     */
    private int searchType;
    /**
     * True while the hot tab is showing; both result callbacks compare against it, so a late
     * response meant for the other tab is ignored.
     */
    private boolean hotMode = true;
    /**
     * Stays null when searchType matches no case in createAdapter, which is why most handlers
     * check it first.
     */
    private BaseQuickAdapter adapter;
    private InformationDao informationDao;



    public SearchEmptyFragment() {
    }


    /**
     * Stores the flag under "flag", which initParams reads back through getArguments(), so the
     * fragment needs to be created through this factory.
     */
    public static SearchEmptyFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        SearchEmptyFragment fragment = new SearchEmptyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * Passes this fragment as the view, so results come back through showHotResults,
     * showLatestResults and showError. Call sites cast presenter back to InformationViewContract
     * to reach the search loads.
     */
    public InformationContract.InformationViewContract newPresenter() {
        return new InformationListPresenter(this);
    }

    @Override
    public void initParams(@NonNull Bundle savedInstanceState) {
        // Must be read before createAdapter, because the adapter switch depends on it.
        searchType = getArguments().getInt("flag");
        hotMode = true;
        informationDao = DbManager.getInstance().getDaoSession().getInformationDao();
        setupPtr(mHotSearchPtr, true);

        // Built after searchType is known; a flag outside the switch leaves adapter null.
        adapter = createAdapter();

        // Starting colours mark the hot tab as selected, matching hotMode = true. The same four
        // calls, with colours swapped, switch tabs below.
        mHotSearchTv.setTextColor(getResources().getColor(R.color.color_3d3d3d));
        mHotSearchTv.setBackgroundColor(getResources().getColor(R.color.material_grey_1100));
        mLatestSearchTv.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        mLatestSearchFl.setBackgroundColor(getResources().getColor(R.color.color_ededed));
        mHotSearchRv.addItemDecoration(new DividerItemDecoration(context,0.0F, true));
        // Clicks go through a touch listener on the RecyclerView, so SearchItemClickListener reads
        // rows from whichever adapter is attached.
        mHotSearchRv.addOnItemTouchListener(new SearchItemClickListener());
        mHotSearchRv.setLayoutManager(new LinearLayoutManager(context));
        mHotSearchRv.setAdapter(adapter);
    }

    @OnClick(R.id.tv_hot_search)
    public void showHotSearchList() {
        // 热门搜索
        if (null==adapter) {
            return;
        }
        // Ends any refresh left running from the other tab, so its spinner does not stay up.
        mHotSearchPtr.refreshComplete();
        // Set before loading data so that showHotResults accepts the next hot response.
        hotMode = true;
        mClearHistory.setVisibility(View.GONE);
        mHotSearchRv.setVisibility(View.VISIBLE);
        mEmptyFl.setVisibility(View.GONE);
        adapter.setEnableLoadMore(true);
        ((ViewHistoryAdapter) adapter).setEnabled(true);
        mHotSearchTv.setTextColor(getResources().getColor(R.color.color_3d3d3d));
        mHotSearchTv.setBackgroundColor(getResources().getColor(R.color.material_grey_1100));
        mLatestSearchTv.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        mLatestSearchFl.setBackgroundColor(getResources().getColor(R.color.color_ededed));
        // Fills the list directly from the presenter's getHotSearchData instead of going through
        // showHotResults; a pull-to-refresh uses loadHotSearch instead.
        adapter.setNewData(((InformationContract.InformationViewContract) presenter).getHotSearchData());
    }

    @OnClick(R.id.fl_latest_search)
    public void showLatestSearch() {
        // 最近搜索
        if (null==adapter) {
            return;
        }
        mHotSearchPtr.refreshComplete();
        // Clears the hot rows at once so they do not show under the recent tab while the history
        // loads.
        adapter.setNewData(null);
        mClearHistory.setVisibility(View.VISIBLE);
        mHotSearchRv.setVisibility(View.VISIBLE);
        mEmptyFl.setVisibility(View.GONE);
        // Flipped before loadLatestSearch is called, otherwise showLatestResults would discard the
        // answer.
        hotMode = false;
        adapter.setEnableLoadMore(false);
        ((ViewHistoryAdapter) adapter).setEnabled(false);
        mHotSearchTv.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        mHotSearchTv.setBackgroundColor(getResources().getColor(R.color.color_ededed));
        mLatestSearchTv.setTextColor(getResources().getColor(R.color.color_3d3d3d));
        mLatestSearchFl.setBackgroundColor(getResources().getColor(R.color.material_grey_1100));
        ((InformationContract.InformationViewContract) presenter).loadLatestSearch(searchType);
    }


    @OnClick(R.id.iv_clear_search)
    public void clearLatestSearch() {
        // The screen switches to the empty layout right away; the presenter is then asked to clear
        // the stored history for this searchType only.
        mHotSearchRv.setVisibility(View.GONE);
        mEmptyFl.setVisibility(View.VISIBLE);
        adapter.setNewData(null);
        ((InformationContract.InformationViewContract) presenter).clearLatestSearch(searchType);
    }

    @Override
    public void showLatestResults(List<Information> result) {
        // Drops stale answers. Example: the user opens the recent tab, then taps hot before the
        // history arrives; hotMode is true again, so the hot list is not overwritten.
        if (null==adapter||hotMode) {
            return;
        }
        // The empty path does not call refreshComplete; a spinner left running here is stopped by
        // onRefreshTimeout, which sees the list is still empty.
        if (null==result||result.isEmpty()) {
            //展示空布局
            showEmptyView();
            return;
        }
        mHotSearchPtr.refreshComplete();
        mEmptyFl.setVisibility(View.GONE);
        mHotSearchRv.setVisibility(View.VISIBLE);
        adapter.setNewData(result);
    }

    @Override
    public void showHotResults(List<Information> result) {
        if (null==adapter||!hotMode) {
            return;
        }
        if (null==result||result.isEmpty()) {
            //展示空布局
            showEmptyView();
            return;
        }
        mHotSearchPtr.refreshComplete();
        mEmptyFl.setVisibility(View.GONE);
        mHotSearchRv.setVisibility(View.VISIBLE);
        adapter.setNewData(result);
    }


    /**
     * Only swaps visibility; it leaves the adapter data and the refresh state as they are.
     */
    private void showEmptyView() {
        mEmptyFl.setVisibility(View.VISIBLE);
        mHotSearchRv.setVisibility(View.GONE);
    }



    @Override
    public void showError(@Nullable Throwable e) {
        // An empty list shows the empty layout and returns early without ending the refresh,
        // leaving that to onRefreshTimeout. Otherwise the code ends a running pull-to-refresh, or,
        // if a load-more is in progress, ends paging.
        super.showError(e);
        dismissDialogs();
        if (null!=adapter&&adapter.getData().isEmpty()) {
            //展示空布局
            showEmptyView();
            return;
        }
        if(mHotSearchPtr.isRefreshing()) {
            mHotSearchPtr.refreshComplete();
        } else if (null!=adapter&&adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }


    private void requestLatestSearch() {
        ((InformationContract.InformationViewContract) presenter).loadLatestSearch(searchType);
    }

    private void requestHotSearch() {
        ((InformationContract.InformationViewContract) presenter).loadHotSearch(searchType);
    }

    /**
     * Maps the flag to one adapter class; an unmatched flag only logs and returns null. Only the
     * adapter for 95 gets a tag-click listener.
     */
    private BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter = null;
        switch (searchType) {
            case 31:
                adapter = new SearchAnnouncementAdapter();
                break;

            case 47:
                adapter = new SearchResearchAdapter();
                break;

            case 63:
                adapter = new SearchQAAdapter();
                break;

            case 79:
                adapter = new SearchPolicyAdapter();
                break;

            case 95:
                adapter = new SearchNewsAdapter();
                ((SearchNewsAdapter)adapter).setOnItemTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
                    // Opens the label list from the grandparent fragment, passing 15 and the
                    // tapped position.
                    @Override
                    public void onItemTagClick(int position) {
                        KLog.e("SearchNewsAdapter", "SearchNewsAdapter+++++start");
                        ((SupportFragment) getParentFragment().getParentFragment()).start(InformationLableListFragment.newInstance(15,position));
                    }
                });
                break;

            case 127:
                adapter = new SearchRiskAdapter();
                break;

            default:
                KLog.d("search", "only 7 type of search Result!");
                break;
        }
        return adapter;
    }

    @Override
    public void onRefreshData() {
        if (!hotMode) {
            requestLatestSearch();
        } else {
            requestHotSearch();
        }
        // Every refresh posts its own check 4000 ms later, whether or not data has arrived by
        // then.
        mHotSearchPtr.postDelayed(() -> onRefreshTimeout(),4000);
    }

    /**
     * Only acts on an empty list. When rows did arrive, the result callbacks have already called
     * refreshComplete, so the spinner is off.
     */
    private void onRefreshTimeout() {
        if (null!=mHotSearchPtr&&mHotSearchPtr.isRefreshing()) {
            if (null!=adapter&&adapter.getData().isEmpty()) {
                mHotSearchPtr.refreshComplete();
            }
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, meaning it is at
        // the top.
        return !mHotSearchRv.canScrollVertically(-1);
    }

    class SearchItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Saving runs before opening, and saveToHistory changes the item itself: it sets its
            // type, rebuilds its JSON fields and clears its Pid.
            Information information = (Information) adapter.getData().get(position);
            saveToHistory(information);
            openDetail(information);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Dispatches on the id of the tapped child view; ids not listed below are only logged.
            int id = view.getId();
            Information item = (Information) adapter.getItem(position);
            String code = item.getCid();
            if (id == R.id.iv_collection) {
                // Collecting needs a login token; without one the login screen is started instead.
                if (UserSettings.hasToken())
                {
                    ActionParam param = new ActionParam(item.get_id(),item.getType(), code, String.valueOf(item.getDataType()));
                    ((InformationContract.InformationViewContract) presenter).showArticleState(item.isCollect(),param);
                    // Posts a sticky NamedCode carrying the item id and a code chosen from the
                    // current collect state, before the presenter replies. Being sticky, it is
                    // also delivered to subscribers that register later.
                    EventBus.getDefault().postSticky(new NamedCode(item.get_id(), item.isCollect()?8: 7));
                } else {
                    ((SupportFragment) getParentFragment().getParentFragment()).start(LoginFragment.newInstance());
                }
            } else if(id==R.id.iv_share) {
                String title,content;
                // The share text depends on the flag: 31 uses title and message type, 63 uses
                // question and answer, and all other flags use title and summary.
                if (searchType==31) {
                    title = item.getTitle();
                    content = item.getMessageType();
                } else if (searchType==63) {
                    title = item.getQuestion();
                    content = item.getAnswer();
                } else {
                    title = item.getTitle();
                    content = item.getSummary();
                }
                ShareUtils.showWebShareDialog(_mActivity, item.getUrl(), title, content,null,item.getType(), item.get_id());
            } else if (id == R.id.iv_zan || id == R.id.tv_zan_count) {
                ActionParam param = new ActionParam(item.get_id(),item.getType(), code,String.valueOf(item.getDataType()));
                // Unlike collecting, liking checks no token and shows a short loading dialog
                // first.
                showShortLoading();
                ((InformationContract.InformationViewContract) presenter).showLikeState(item.isThumbsUp(),param);
                EventBus.getDefault().postSticky(new NamedCode(item.get_id(), item.isThumbsUp()?16:9));
            } else if(id==R.id.tv_company) {
                // If the item has no cid, the code falls back to the first company found.
                // companies is checked second, so it wins: with companyList [A] and companies [B],
                // code becomes B's cid.
                if (TextUtils.isEmpty(code)) {
                    if (null!=item.getCompanyList()&& !item.getCompanyList().isEmpty()) {
                        code = item.getCompanyList().get(0).getCid();
                    }
                    if (null != item.getCompanies() && !item.getCompanies().isEmpty()) {
                        code = item.getCompanies().get(0).getCid();
                    }
                }
                // If no code was found, tapping the company does nothing.
                if (!TextUtils.isEmpty(code)) {
                    AnalyticsUtils.onEvent( "action_stockDetail_enter", "source", "关联公司");
                    ((SupportFragment) getParentFragment().getParentFragment()).start(FreeOptionStockSwitchFragment.newInstance(code));
                }
            } else {
                KLog.d("thumbUpOrCollection", "useless view clicked!");
            }
        }
    }

    /**
     * Starts the detail screen from the grandparent fragment with request code 515, identifying
     * the item by type, cid and _id.
     */
    private void openDetail(Information item) {
        ((SupportFragment) getParentFragment().getParentFragment()).startForResult(
                DetailFragment.newInstance(item.getType(), item.getCid(), item.get_id()),
                515);
    }

    /**
     * 存到数据库，最多4条
     * @param information
     */
    private void saveToHistory(Information information) {
        // Tags the row with this flag so that each search type keeps its own history in the shared
        // table.
        information.setInformationType(searchType);

        // Fills the JSON string fields from the company lists only when the string is empty and
        // the list exists; an existing string is kept.
        if (TextUtils.isEmpty(information.getCompaniesJson())&&information.getCompanies()!=null) {
            information.setCompaniesJson(GsonHelper.getInstance().toJson(information.getCompanies(),new TypeToken<List<InformationBean.Company>>(){}.getType()));
        }
        if (TextUtils.isEmpty(information.getCompanyListJson())&&information.getCompanyList()!=null) {
            information.setCompanyListJson(GsonHelper.getInstance().toJson(information.getCompanyList(),new TypeToken<List<InformationBean.Company>>(){}.getType()));
        }
        // Looks for a duplicate within this type: by Pid when the item already has a non-zero Pid,
        // otherwise by _id.
        QueryBuilder<Information> informationListQueryBuilder = informationDao.queryBuilder().where(InformationDao.Properties.InformationType.eq(searchType));
        Information informationInDb;
        if (null!=information.getPid()&&information.getPid()!=0) {
            informationInDb = informationListQueryBuilder.where(InformationDao.Properties.Pid.eq(information.getPid())).unique();
        } else {
            informationInDb = informationListQueryBuilder.where(InformationDao.Properties._id.eq(information.get_id())).unique();
        }
        if (null!= informationInDb) {
            // Removes the old copy so that a revisited item is saved again as the newest entry.
            informationDao.delete(informationInDb);
        }
        // With a null key, greenDAO's save inserts a new row and assigns a fresh Pid, so the item
        // lands last in Pid order.
        information.setPid(null);
        informationDao.save(information);

        // Ascending Pid puts the oldest row first. At most one row is removed per save: with Pids
        // 3, 5, 6, 8 and 9, row 3 is deleted and four remain.
        List<Information> informationList = informationDao.queryBuilder().where(InformationDao.Properties.InformationType.eq(searchType)).orderAsc(InformationDao.Properties.Pid).build().list();
        if (null!=informationList&&informationList.size()> 4) {
            informationDao.delete(informationList.get(0));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_empty;
    }

    /**
     * Forwards NamedCode state changes and FlaggedText refresh events to the adapter only when it
     * is a StateSynchronousAdapter; other adapters ignore them.
     */
    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        if (result instanceof NamedCode) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) result);
            }
        } else if(result instanceof FlaggedText) {
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onRefreshEvent((FlaggedText) result);
            }
        }
    }
}
