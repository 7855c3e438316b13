/*
 * Shows one category of search results in a pull-to-refresh list whose adapter, request method and
 * empty-state text are all picked from the integer "flag" argument given to newInstance. search()
 * stores the keyword and starts a refresh that asks the FreeStockPresenter for stock, risk or
 * information results; the presenter answers through onInformationLoaded, onStockLoaded,
 * onEmptyResult or showError, which fill the adapter or swap in the no-results layout. Tapping a
 * row records the chosen Information or CompanyBean in a local greenDAO table, trimmed once it
 * holds more than four rows, and then opens a detail page. Child-view taps drive collect, like,
 * share and add or remove stock through the presenter, and EventBus events keep other pages'
 * adapters in step. search relies on the type, adapter and DAO that loadData sets up.
 */
package com.fy.information.mvp.view.search;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ActionParam;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.bean.StockFilterBean;
import com.fy.information.bean.StockItem;
import com.fy.information.event.CompanyResult;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.NamedCode;
import com.fy.information.event.ResultBase;
import com.fy.information.greendao.DbManager;
import com.fy.information.greendao.gen.CompanyBeanDao;
import com.fy.information.greendao.gen.InformationDao;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.listcontract.DetailContract;
import com.fy.information.mvp.presenter.stock.FreeStockPresenter;
import com.fy.information.mvp.view.FavoriteLikeView;
import com.fy.information.mvp.view.SearchContainerFragment;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.SearchAnnouncementAdapter;
import com.fy.information.mvp.view.adapter.SearchNewsAdapter;
import com.fy.information.mvp.view.adapter.SearchPolicyAdapter;
import com.fy.information.mvp.view.adapter.SearchQAAdapter;
import com.fy.information.mvp.view.adapter.SearchResearchAdapter;
import com.fy.information.mvp.view.adapter.SearchRiskAdapter;
import com.fy.information.mvp.view.adapter.SearchStockAdapter;
import com.fy.information.mvp.view.adapter.StateSynchronousAdapter;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.freeoption.FreeOptionStockSwitchFragment;
import com.fy.information.mvp.view.information.InformationLableListFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.StringUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

public class SearchListFragment extends FavoriteLikeView
        implements DetailContract.DetailModelContract, View.OnClickListener {

    @BindView(R.id.ptr_search_list)
    PtrFrameLayout mSearchListPtr;
    @BindView(R.id.rv_search_list_result)
    RecyclerView mSearchListRv;
    @BindView(R.id.iv_go_top)
    ImageView mTabTopBt;
    @BindView(R.id.tv_search_nothing)
    TextView mSearchNothingTv;
    @BindView(R.id.ll_search_no)
    LinearLayout mLLsearchNo;
    @BindView(R.id.rl_search_information)
    RelativeLayout mRlSearchInformation;

    @BindView(R.id.v_head_line)
    View vHeadLine;

    /**
     * Built once in loadData by createAdapter; its concrete class follows searchType, and the
     * stock-only paths cast it to SearchStockAdapter.
     */
    private BaseQuickAdapter adapter;
    /**
     * Obtained in loadData and used only by saveInformation to keep the per-type history of opened
     * items.
     */
    private InformationDao informationDao;
    /**
     * Copy of the "flag" argument; it selects the adapter, the presenter request, the empty-state
     * text and whether paging is enabled.
     */
    private int searchType;
    /**
     * Current query, or null after an empty search; onInformationLoaded compares it with the
     * keyword echoed back so replies for older queries are dropped.
     */
    private String keyword;
    /**
     * The dialog and its views are created lazily by showLoginDialog on first use and then reused
     * for later calls.
     */
    private AlertDialog loginDialog;
    private View loginDialogView;
    private TextView loginTv, cancelTv;
    /**
     * When set, a tap on a type-159 stock row hands the built CompanyBean to this listener instead
     * of opening the stock detail page.
     */
    private SearchItemClickListener stockSelectListener;

    @Override
    public BaseContract.BaseView createPresenter() {
        // Delegates to newPresenter so both the base class and this fragment hold the same
        // FreeStockPresenter, which later calls are cast to DetailViewContract.
        return newPresenter();
    }

    /**
     * Fragments must be made here so loadData finds the "flag" argument; getArguments() has
     * nothing to read otherwise.
     */
    public static SearchListFragment newInstance(int flag) {
        SearchListFragment fragment = new SearchListFragment();
        Bundle args = new Bundle();
        args.putInt("flag", flag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void recieveEventBus(ResultBase event) {
        // The base class handles the event first; the branches below only forward it to the
        // adapter or re-run the search.
        super.recieveEventBus(event);
        if (event instanceof NamedCode) {
            // 点赞或收藏回调
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onStateChanged((NamedCode) event);
            }
        } else if (event instanceof FlaggedText) {
            // FlaggedText events go to onRefreshEvent only when the current adapter implements
            // StateSynchronousAdapter; other adapters ignore them.
            if (adapter instanceof StateSynchronousAdapter) {
                ((StateSynchronousAdapter) adapter).onRefreshEvent((FlaggedText) event);
            }
        } else if (event instanceof CompanyResult) {
            // A CompanyResult with code 19 re-runs the current search 200 ms later, posted on the
            // RecyclerView so it runs on the UI thread.
            if (event.code == 19) {
                mSearchListRv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshData();
                    }
                },200);

            }
        }
    }

    public DetailContract.DetailViewContract newPresenter() {
        return new FreeStockPresenter(this);
    }

    @Override
    public void loadData() {
        // Order matters: searchType must be read before createAdapter, and the adapter must exist
        // before setupRecyclerView and the load-more setup below use it.
        informationDao = DbManager.getInstance().getDaoSession().getInformationDao();
        searchType = getArguments().getInt("flag");
        adapter = createAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        setupRecyclerView(mSearchListRv, llm, adapter, new DividerItemDecoration(context), null,
                new ItemClickListener(), new TopScrollListener());
        setupPtr(mSearchListPtr, false);
        // The two types served by SearchStockAdapter get no load-more footer or listener, so their
        // lists load as a single page.
        if (searchType != 159 && searchType != 271) {
            adapter.setLoadMoreView(new CollectionLoadMoreView());
            adapter.setOnLoadMoreListener(new LoadMoreListener());
        }
    }

    /**
     * Maps the type to its adapter class. Type 159 hides the header line and then falls through to
     * 271, so both share SearchStockAdapter, which receives the type so the two can be told apart
     * later. Any other value yields null.
     */
    private BaseQuickAdapter createAdapter() {
        BaseQuickAdapter adapter;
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
                ((SearchNewsAdapter) adapter).setOnItemTagClickListener(new SearchNewsAdapter.OnItemTagClickListener() {
                    @Override
                    public void onItemTagClick(int position) {
                        com.socks.library.KLog.e("SearchNewsAdapter", "SearchNewsAdapter+++++start");
                        // A tag tap opens the label list with the fixed value 15 and the position
                        // of the tapped tag.
                        getSupportParent().start(InformationLableListFragment.newInstance(15,position));
                    }
                });
                break;
            case 127:
                adapter = new SearchRiskAdapter();
                break;
            case 159:
                vHeadLine.setVisibility(View.GONE);
            case 271:
                adapter = new SearchStockAdapter(context, searchType);
                break;
            default:
                adapter=null;
                com.socks.library.KLog.d("search", "only 7 type of search Result!");
        }
        return adapter;
    }

    @Override
    public void onRefreshData() {
        // Dispatches on type: 159 and 271 go to searchStock, 127 to searchRisk, and every other
        // type to searchInformation; each passes the current keyword and type.
        if (searchType == 159 || searchType == 271) {
            ((DetailContract.DetailViewContract) presenter).searchStock(keyword, searchType);
        } else if (searchType == 127) {
            ((DetailContract.DetailViewContract) presenter).searchRisk(keyword, searchType);
        } else {
            ((DetailContract.DetailViewContract) presenter).searchInformation(keyword, searchType);
        }
        // Fallback timer: if no result callback ends the refresh within 4 s, stopRefresh closes
        // the spinning header.
        mSearchListPtr.postDelayed(() -> stopRefresh(), 4000);
    }

    private void stopRefresh() {
        // The checks let the delayed call do nothing when the view reference is gone or the
        // refresh has already completed.
        if (mSearchListPtr != null && mSearchListPtr.isRefreshing()) {
            mSearchListPtr.refreshComplete();
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // Stock lists never allow pull-to-refresh; other lists allow it only at the top, where
        // canScrollVertically(-1) is false.
        if (searchType == 159 || searchType == 271) {
            return false;
        }
        return !mSearchListRv.canScrollVertically(-1);
    }

    @Override
    public void showError(@Nullable Throwable throwable) {
        // Chooses one recovery step: an empty list shows the no-results view; otherwise a running
        // header refresh is completed, or a running page load is marked as ended.
        super.showError(throwable);
        dismissDialogs();
        if (adapter != null && adapter.getData().isEmpty()) {
            showEmptyView();
        } else if (mSearchListPtr.isRefreshing()) {
            mSearchListPtr.refreshComplete();
        } else if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * An empty key resets the screen to an empty visible list. A non-empty key is stored and the
     * list is scrolled to the top; then, if the base class allows a header refresh, either the
     * header is put into refreshing or onRefreshData is called directly.
     */
    public void search(String key, boolean autoRefresh) {
        if (TextUtils.isEmpty(key)) {
            keyword = null;
            // These null checks let the reset run even when the views are not bound.
            if (mLLsearchNo != null)
                mLLsearchNo.setVisibility(View.GONE);
            if (mSearchListPtr != null)
                mSearchListPtr.setVisibility(View.VISIBLE);
            if (adapter != null)
                adapter.setNewData(null);
        } else {
            keyword = key;
            mSearchListRv.scrollToPosition(0);
            if (canRefreshHeader()) {
                if (autoRefresh && canPullToRefresh()) {
                    // 当前列表可刷新时，触发刷新
                    mSearchListPtr.autoRefresh();
                } else {
                    onRefreshData();
                }
            }
        }
    }

    @Override
    public void onEmptyResult(String key) {
        showEmptyView();
    }

    @Override
    public void onInformationLoaded(List<Information> result, String keyword) {
        // Stale-reply guard: if the user searched "ab" and then "abc", a late reply tagged "ab"
        // fails this check and is ignored.
        if (this.keyword != null && this.keyword.equals(keyword)) {
            mSearchListPtr.refreshComplete();
            if (result != null && !result.isEmpty()) {
                mSearchListPtr.setVisibility(View.VISIBLE);
                mLLsearchNo.setVisibility(View.GONE);
                // The adapter gets its own copy of the list, and loadMoreComplete resets the
                // footer so the next page can be requested.
                adapter.setNewData(copyList(result));
                adapter.loadMoreComplete();
            } else {
                showEmptyView();
            }
        }
    }

    /**
     * Shallow copy: a new ArrayList holding the same element references, so changes to the
     * caller's list do not alter the adapter's data.
     */
    private <T> List<T> copyList(List<T> resources) {
        List<T> result = new ArrayList<>();
        for (T t : resources) {
            result.add(t);
        }
        return result;
    }

    @Override
    public void onStockLoaded(List<StockFilterBean.StockFilterItem> result) {
        // Unlike onInformationLoaded, there is no keyword check here; any stock reply replaces the
        // list.
        mSearchListPtr.refreshComplete();
        if (result != null && !result.isEmpty()) {
            mSearchListPtr.setVisibility(View.VISIBLE);
            mLLsearchNo.setVisibility(View.GONE);
            // The data is applied later through the RecyclerView's message queue instead of during
            // this callback.
            mSearchListRv.post(() -> setStockData(result));
        } else {
            showEmptyView();
        }

    }

    private void setStockData(List result) {
        ((SearchStockAdapter) adapter).setKeyword(keyword);
        adapter.setNewData(copyList(result));
    }

    @Override
    public void showEmptyView() {
        // Hides the list, shows the no-results panel and picks the message: types 271 and 159 have
        // their own strings, and all others share search_empty.
        mSearchListPtr.setVisibility(View.GONE);
        mLLsearchNo.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(keyword)) {
            int strId;
            switch (searchType) {
                case 271:
                    strId = R.string.search_empty4;
                    break;
                case 159:
                    strId = R.string.search_empty3;
                    break;
                default:
                    strId = R.string.search_empty;
            }
            String strResource = getString(strId);
            String content = String.format(strResource, keyword);
            // If the raw template also contains the keyword, highlighting starts at maxStart, one
            // past the first double quote, so only the inserted occurrence is coloured; with no
            // quote, indexOf gives -1 and maxStart becomes 0.
            if (strResource.contains(keyword)) {
                int maxStart = strResource.indexOf("\"") + 1;
                mSearchNothingTv.setText(StringUtils.highlightRange(content, keyword, maxStart, R.color.color_a9a9a9, R.color.color_006CFF));
            } else {
                mSearchNothingTv.setText(StringUtils.highlight(content, keyword, R.color.color_a9a9a9, R.color.color_006CFF));
            }
        } else {
            // Without a keyword, a fixed message is shown with no highlighting.
            mSearchNothingTv.setText(getString(R.string.search_empty2));
        }
        if (searchType == 271) {
            // Only type 271 shows this extra panel; tapping it passes the keyword to the container
            // fragment.
            mRlSearchInformation.setVisibility(View.VISIBLE);
            mRlSearchInformation.setOnClickListener((this::onEmptyViewClick));
        }
    }

    private void onEmptyViewClick(View view) {
        // Expects this fragment to sit two levels below a SearchContainerFragment; the cast fails
        // for any other nesting.
        mLLsearchNo.setVisibility(View.GONE);
        ((SearchContainerFragment) getParentFragment().getParentFragment())
                .setSearchKeyword(keyword);

    }

    @Override
    public void finishLoadMore(boolean loadMoreEnd) {
        // Completes the current page first, then marks the end according to the presenter's flag.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(loadMoreEnd);
    }

    public void setStockSelectListener(SearchItemClickListener stockSelectListener) {
        this.stockSelectListener = stockSelectListener;
    }

    /**
     * Shows a loading dialog and removes or adds the stock depending on its current selection;
     * onItemChildClick has already stored the row position in the adapter, and the success
     * callbacks flip that row with toggleSelected.
     */
    private void onStockToggle(StockFilterBean.StockFilterItem stock) {
        showLoadingDialog();
        if (stock.isSelected()) {
            ((DetailContract.DetailViewContract) presenter).deleteStock(stock.getCid());
        } else {
            ((DetailContract.DetailViewContract) presenter).addStock(stock.getCid());
            AnalyticsUtils.onEvent("action_stock_add", "source", "股票搜索结果列表加自选");
        }
    }

    @Override
    public void onAddStockSuccess(BaseInstanceBean<StockItem> result) {
        // On success, dialogs are closed, a tip is shown, and the stored row's selected state is
        // flipped to match.
        dismissAllDialogs();
        showTipDialog(getString(R.string.add_complete));
        ((SearchStockAdapter) adapter).toggleSelected();
    }

    @Override
    public void onDeleteStockSuccess(BaseListBean<StockItem> result) {
        dismissAllDialogs();
        showTipDialog(getString(R.string.delete_success));
        ((SearchStockAdapter) adapter).toggleSelected();
    }

    private void openDetail(Information information) {
        // Opened for a result with request code 515.
        getSupportParent().startForResult(DetailFragment.newInstance
                (information.getType(), information.getCid(), information.get_id()), 515);
    }

    private void openStockDetail(CompanyBean company) {
        me.yokeyword.fragmentation.SupportFragment parent = getSupportParent();
        // Opening is skipped when there is no SupportFragment parent; startWithPop replaces the
        // current page instead of stacking on it.
        if (parent!=null) {
            parent.startWithPop(FreeOptionStockSwitchFragment.newInstance(company.getCid()));
        }
    }

    /**
     * Tags the item with the current type and stores its company lists as JSON when that text is
     * missing, so the saved row carries them.
     */
    private void saveInformation(Information information) {
        information.setInformationType(searchType);
        if (TextUtils.isEmpty(information.getCompaniesJson()) && information.getCompanies() != null) {
            information.setCompaniesJson(
                    GsonHelper.getInstance().toJson(information.getCompanies(), new TypeToken<List<InformationBean.Company>>() {
                    }.getType())
            );
        }

        if (TextUtils.isEmpty(information.getCompanyListJson()) && information.getCompanyList() != null) {
            information.setCompanyListJson(
                    GsonHelper.getInstance().toJson(information.getCompanyList(), new TypeToken<List<InformationBean.Company>>() {
                    }.getType())
            );
        }

        // Looks for an earlier copy of the same item within this type, by Pid when it is set and
        // non-zero and otherwise by _id; unique() expects at most one match.
        QueryBuilder<Information> builder = informationDao.queryBuilder()
                .where(InformationDao.Properties.InformationType.eq(searchType));
        Information temp;
        if (information.getPid() != null && information.getPid() != 0) {
            temp = builder.where(InformationDao.Properties.Pid.eq(information.getPid())).unique();
        } else {
            temp = builder.where(InformationDao.Properties._id.eq(information.get_id())).unique();
        }
        if (temp != null) {
            informationDao.delete(temp);
        }
        // Pid is cleared after the old copy is removed, so the saved row does not take over the
        // deleted row's Pid.
        information.setPid(null);
        informationDao.save(information);

        // 超过4条时删除排序后的第一条
        List<Information> list = informationDao.queryBuilder()
                .where(InformationDao.Properties.InformationType.eq(searchType))
                .orderAsc(InformationDao.Properties.Pid)
                .build().list();
        // Trims one row when the type holds more than four: with Pids 3, 4, 6, 7, 9, the row with
        // Pid 3 is deleted.
        if (list != null && list.size() > 4) {
            informationDao.delete(list.get(0));
        }
    }

    /**
     * Keeps a short list of picked companies under the area "search_freeoption". A duplicate is
     * found by _id when it is set and non-zero, otherwise by Cid.
     */
    private void saveCompany(CompanyBean company) {
        company.setArea("search_freeoption");
        CompanyBeanDao companyBeanDao = DbManager.getInstance().getDaoSession()
                .getCompanyBeanDao();
        QueryBuilder<CompanyBean> builder = companyBeanDao.queryBuilder()
                .where(CompanyBeanDao.Properties.Area.eq("search_freeoption"));
        // 找到数据库重复的
        CompanyBean temp;
        if (company.get_id() != null && company.get_id() != 0) {
            temp = builder.where(CompanyBeanDao.Properties._id
                    .eq(company.get_id())).unique();
        } else {
            temp = builder.where(CompanyBeanDao.Properties.Cid
                    .eq(company.getCid())).unique();
        }
        // A found duplicate is deleted and its own record, with _id cleared, is saved in place of
        // the new object, so the stored fields are those of the earlier copy.
        if (temp != null) {
            // 更新过的直接删除,然后重新保存
            companyBeanDao.delete(temp);
            temp.set_id(null);
            company = temp;
        }
        companyBeanDao.save(company);
        // 超过4条时删除排序后的第一条
        List<CompanyBean> list = companyBeanDao.queryBuilder()
                .where(CompanyBeanDao.Properties.Area.eq("search_freeoption"))
                .orderAsc(CompanyBeanDao.Properties._id)
                .build().list();
        // As with information, one row is dropped when more than four remain: the one with the
        // lowest _id.
        if (list != null && list.size() > 4) {
            companyBeanDao.delete(list.get(0));
        }
    }

    /**
     * The view is inflated once and the dialog built once. Because it is not cancelable by touch
     * or back, the listener set below fires only through cancel() on the cancel button; each call
     * replaces that listener.
     */
    private void showLoginDialog(DialogInterface.OnCancelListener onCancelListener) {
        if (loginDialogView == null) {
            loginDialogView = getLayoutInflater()
                    .inflate(R.layout.dialog_hint_login, null, false);
            loginTv = loginDialogView.findViewById(R.id.tv_login);
            cancelTv = loginDialogView.findViewById(R.id.tv_cancle);
            loginTv.setOnClickListener(this);
            cancelTv.setOnClickListener(this);
        }
        if (loginDialog == null) {
            loginDialog = new AlertDialog.Builder(getActivity(),
                    R.style.AlertDialogStyle)
                    .setView(loginDialogView)
                    .setCancelable(false)
                    .create();
        }
        loginDialog.setOnCancelListener(onCancelListener);
        loginDialog.show();
        // The window size is changed after show(), once the dialog's window is set up: 250 dp
        // wide, with height following the content.
        WindowManager.LayoutParams attributes = loginDialog.getWindow().getAttributes();
        attributes.width = DisplayUtils.dpToPx(context, 250);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        loginDialog.getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View v) {
        // Login opens the login page and uses dismiss, which does not run the cancel listener; the
        // cancel button uses cancel, which does.
        switch (v.getId()) {
            case R.id.tv_login:
                getSupportParent().start(LoginFragment.newInstance());
                loginDialog.dismiss();
                break;
            case R.id.tv_cancle:
                loginDialog.cancel();
                break;
        }
    }

    @OnClick(R.id.iv_go_top)
    public void tabTop() {
        mSearchListRv.scrollToPosition(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_list;
    }

    /**
     * Shows the go-to-top button while the first visible child's adapter position is at least 10:
     * at item 12 it shows, and back at item 3 it hides.
     */
    class TopScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            View firstVisibleItem = recyclerView.getChildAt(0);
            if (firstVisibleItem != null) {
                int firstPosition = recyclerView.getChildAdapterPosition(firstVisibleItem);

                if (firstPosition >= 10) {
                    mTabTopBt.setVisibility(View.VISIBLE);
                } else {
                    mTabTopBt.setVisibility(View.GONE);
                }
            }
        }
    }

    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Type 127 pages through loadMoreRisk, and the remaining non-stock types through
            // loadMoreInformation; the 6 s timer is set in every case.
            if (searchType != 159) {
                if (searchType == 127) {
                    ((DetailContract.DetailViewContract) presenter).loadMoreRisk(keyword, searchType);
                } else {
                    ((DetailContract.DetailViewContract) presenter).loadMoreInformation(keyword, searchType);
                }
            }
            mSearchListRv.postDelayed(() -> stopLoadMore(), 6000);
        }

        private void stopLoadMore() {
            // If no callback ends the load within 6 s, the footer is completed and marked as not
            // ended, so paging can be retried.
            if (adapter != null && adapter.isLoading()) {
                adapter.loadMoreComplete();
                adapter.loadMoreEnd(false);
            }
        }
    }

    /**
     * Information rows are saved to history and then opened. Any other row is treated as a
     * SearchStockAdapter item: for page type 159, a CompanyBean is built from the stock, saved,
     * and passed to the listener or opened; for 271, the stock's short name becomes the
     * container's search keyword.
     */
    class ItemClickListener extends OnItemClickListener {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            Object object = baseQuickAdapter.getData().get(i);
            if (object instanceof Information) {
                Information information = (Information) object;
                saveInformation(information);
                openDetail(information);
            } else {
                int pageType = ((SearchStockAdapter) adapter).pageType;
                switch (pageType) {
                    case 159:
                        StockFilterBean.StockFilterItem stock = (StockFilterBean.StockFilterItem) object;
                        CompanyBean company = new CompanyBean();
                        company.setCid(stock.getCid());
                        company.setCode(stock.getCode());
                        company.setKeyName(stock.getShortName());
                        saveCompany(company);
                        if (stockSelectListener != null) {
                            stockSelectListener.onItemClick(company, SearchListFragment.this);
                        } else {
                            AnalyticsUtils.onEvent("action_stockDetail_enter", "source", "股票搜索页面");
                            openStockDetail(company);
                        }
                        break;
                    case 271:
                        StockFilterBean.StockFilterItem stock2 = (StockFilterBean.StockFilterItem) object;
                        ((SearchContainerFragment) getParentFragment().getParentFragment())
                                .setSearchKeyword(stock2.getShortName());
                        break;
                }
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            // Child taps on Information rows cover collect, share, like and company; a tap on a
            // stock row toggles it in the user's own list.
            int id = view.getId();
            Object object = baseQuickAdapter.getItem(i);
            if (object instanceof Information) {
                Information information = (Information) object;
                String cid = information.getCid();
                if (id == R.id.iv_collection) {
                    // Collecting needs a login token; without one, the login page opens and no
                    // request is sent.
                    if (UserSettings.hasToken()) {
                        // 收藏
                        ActionParam params = new ActionParam(information.get_id(), information.getType(),
                                cid, String.valueOf(information.getDataType()));
                        ((DetailContract.DetailViewContract) presenter).showArticleState(information.isCollect(), params);
                        // 通知其它页面的收藏状态刷新
                        EventBus.getDefault().postSticky(new NamedCode(information.get_id(), information.isCollect() ?
                                8 : 7));
                    } else {
                        getSupportParent().start(LoginFragment.newInstance());
                    }
                } else if (id == R.id.iv_share) {
                    String title, desc;
                    // Share text depends on type: 31 uses title and message type, 63 uses question
                    // and answer, and others use title and summary.
                    if (searchType == 31) {
                        title = information.getTitle();
                        desc = information.getMessageType();
                    } else if (searchType == 63) {
                        title = information.getQuestion();
                        desc = information.getAnswer();
                    } else {
                        title = information.getTitle();
                        desc = information.getSummary();
                    }
                    // 分享
                    ShareUtils.showWebShareDialog(_mActivity,
                            information.getUrl(), title, desc, null,
                            information.getType(), information.get_id());
                } else if (id == R.id.iv_zan || id == R.id.tv_zan_count) {
                    // 点赞
                    ActionParam params2 = new ActionParam(information.get_id(), information.getType(),
                            cid, String.valueOf(information.getDataType()));
                    ((DetailContract.DetailViewContract) presenter).showLikeState(information.isThumbsUp(), params2);
                    // 通知其它页面的点赞状态刷新
                    EventBus.getDefault().postSticky(new NamedCode(information.get_id(), information.isThumbsUp() ?
                            16 : 9));
                } else if (id == R.id.tv_company) {
                    // When the item has no cid, it falls back to the first company in companyList
                    // and then in companies; if both exist, the companies value overwrites the
                    // first.
                    if (TextUtils.isEmpty(cid)) {
                        // 只匹配第一个cid
                        if (information.getCompanyList() != null && !information.getCompanyList().isEmpty()) {
                            cid = information.getCompanyList().get(0).getCid();
                        }
                        if (information.getCompanies() != null && !information.getCompanies().isEmpty()) {
                            cid = information.getCompanies().get(0).getCid();
                        }
                    }
                    if (!TextUtils.isEmpty(cid)) {
                        // 跳转到个股详情
                        AnalyticsUtils.onEvent("action_stockDetail_enter", "source", "关联公司");
                        getSupportParent().startWithPop(FreeOptionStockSwitchFragment.newInstance(cid));
                    }
                } else {
                    com.socks.library.KLog.d("thumbUpOrCollection", "useless view clicked!");
                }
            } else if (object instanceof StockFilterBean.StockFilterItem) {
                StockFilterBean.StockFilterItem data = (StockFilterBean.StockFilterItem) object;
                SearchStockAdapter adapter = (SearchStockAdapter) SearchListFragment.this.adapter;
                // Without a token, the login page opens and the stored selection position is left
                // unchanged.
                if (UserSettings.hasToken()) {
                    adapter.setSelectedPosition(i);
                    onStockToggle(data);
                } else {
                    getSupportParent().start(LoginFragment.newInstance());
                }
            }
        }
    }
}
