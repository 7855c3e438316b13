/*
 * Shows a company's information feed for the company id and name passed in through newInstance,
 * driven by a search presenter that reports back through the SearchCallback methods. loadData
 * reads the arguments, builds the filter dialog and the list adapter, and wires pull-to-refresh.
 * Results come back through onSearchResults, onSearchDone, onSearchReset or onSearchError, which
 * switch between the list and the empty view and settle the refresh and load-more spinners. The
 * filter dialog shares the filterState flag with its show and dismiss listeners, so confirmed
 * selections are kept and unconfirmed ones are rolled back from the presenter's history. Row taps
 * open details, and icon taps toggle collect or like, or share.
 */
package com.fy.information.mvp.view.information;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.ConditionsBean;
import com.fy.information.bean.Information;
import com.fy.information.bean.InformationBean;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract2.SearchContract;
import com.fy.information.mvp.presenter3.SearchPresenter;
import com.fy.information.mvp.view.adapter.CollectionLoadMoreView;
import com.fy.information.mvp.view.adapter.InformationOfCompanyAdapter;
import com.fy.information.mvp.view.adapter.SearchConditionTypeAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AssetReader;
import com.fy.information.utils.GsonHelper;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The inherited presenter field is created as a SearchPresenter, with this fragment as its
 * callback, and is cast to SearchContract.SearchView at every use.
 */
public class InformationOfCompanyFragment extends BaseMvpListFragment implements View.OnClickListener, SearchContract.SearchCallback {

    private InformationOfCompanyAdapter adapter;

    private View filterDialogView;
    private AlertDialog filterDialog;
    private SearchConditionTypeAdapter filterAdapter;
    private LinearLayoutManager filterLayoutManager;
    /**
     * Read from the "cid" argument in loadData and sent with the refresh, filter, collect and
     * load-more requests, so it is null until loadData has run.
     */
    private String companyId;
    /**
     * Holds stateDefault while the filter dialog is open and unconfirmed, and stateApplied once
     * ensure is pressed; the dismiss listener reads it to decide whether to restore earlier
     * selections.
     */
    private int filterState;
    private final int stateDefault = 0;
    private final int stateApplied = 1;
    private View ensureButton;
    private View resetButton;
    @BindView(R.id.tv_tittle)
    TextView mTitleTv;

    @BindView(R.id.rl_tittlebar)
    RelativeLayout mHeaderRl;

    @BindView(R.id.rv_risk)
    RecyclerView mInformationRv;

    @BindView(R.id.pfl_risk)
    PtrFrameLayout mInformationSRL;

    @BindView(R.id.fl_empty)
    FrameLayout mEmpryFl;

    @BindView(R.id.iv_go_top)
    ImageView mGoTopView;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * The values go into the fragment's argument Bundle under "cid" and "stockName", and loadData
     * reads back the same keys.
     */
    public static InformationOfCompanyFragment newInstance(String cid, String stockName) {
        InformationOfCompanyFragment fragment =new InformationOfCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", cid);
        bundle.putString("stockName", stockName);
        fragment.setArguments(bundle);
        return fragment;
    }

    public SearchContract.SearchView newPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    protected void initViews() {
        mTitleTv.setText("");
        // Adds the status bar height to the header's existing top padding so the title bar content
        // sits below the status bar; for example, 20px of padding plus a 72px status bar gives
        // 92px.
        mHeaderRl.setPadding(mHeaderRl.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + mHeaderRl.getPaddingTop(), mHeaderRl.getPaddingRight(), mHeaderRl.getPaddingBottom());
    }

    @Override
    public void loadData() {
        Bundle bundle = getArguments();
        String stockName = bundle.getString("stockName");
        mTitleTv.setText(stockName);
        companyId = bundle.getString("cid");
        // This must run before the filter button is used, because showFilterDialog calls
        // filterDialog.show() without a null check.
        initFilterDialog();

        adapter = new InformationOfCompanyAdapter();
        adapter.setLoadMoreView(new CollectionLoadMoreView());
        adapter.setOnLoadMoreListener(new InformationOfCompanyFragment.LoadMoreListener());


        // The list gets a vertical layout, dividers, one handler for both whole-row and child-view
        // clicks, and the scroll listener that toggles the go-to-top button.
        setupRecyclerView(mInformationRv, new LinearLayoutManager(_mActivity), adapter,
                new DividerItemDecoration(BaseApplication.appContext)
                , null, new InformationOfCompanyFragment.ItemClickListener(), new InformationOfCompanyFragment.ScrollListener());
        setupPtr(mInformationSRL, true);

    }

    /**
     * Handles the adapter's load-more request by reading the presenter's search count for this
     * company and scheduling a delayed check against it.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // Final, so the delayed Runnable compares against the count taken at the moment of the
            // request.
            final long searchCount = ((SearchContract.SearchView) presenter).getSearchCountFor(companyId);
            // Ends loading if no new result arrived before the timeout
            mInformationRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Every condition must hold: presenter and adapter still exist, the adapter is
                    // still showing its load-more spinner, and the count is unchanged. Only then
                    // is loading stopped and the list marked as ended.
                    if (null != presenter && null != adapter && adapter.isLoading() && null != presenter && ((SearchContract.SearchView) presenter).getSearchCount() == searchCount) {
                        adapter.loadMoreComplete();
                        adapter.loadMoreEnd(true);
                    }
                }
            }, 1000 * 3 * 2);
        }
    }

    private void initFilterDialog() {
        // Ensure and reset both route to this fragment's onClick, which tells them apart by view
        // id.
        filterDialogView = getLayoutInflater().inflate(R.layout.dialog_risk_condition_filter, null, false);
        RecyclerView conditionTypeList = (RecyclerView) filterDialogView.findViewById(R.id.rv_condition_type);
        ensureButton = filterDialogView.findViewById(R.id.tv_ensure);
        resetButton = filterDialogView.findViewById(R.id.tv_reset);
        resetButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);

        filterDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle).setView(filterDialogView).create();
        Window window = filterDialog.getWindow();
        // Anchors the dialog to the top-right corner and pushes it down by the title bar height,
        // so it opens just under the header instead of covering it.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = (int) BaseApplication.appContext.getResources().getDimension(R.dimen.tittlebar_height);
        window.setAttributes(params);

        // Filter groups come from a bundled asset file that Gson parses into ConditionsBean. The
        // adapter built from it holds the selections that the dialog code reads by group index 0
        // to 3.
        String jsonString = AssetReader.readAsset("InformationSearchConditionFilter.json", BaseApplication.appContext);
        ConditionsBean conditions = (ConditionsBean) GsonHelper.getInstance().fromJson(jsonString, (Type) ConditionsBean.class);
        filterLayoutManager = new LinearLayoutManager(BaseApplication.appContext);
        filterAdapter = new SearchConditionTypeAdapter(conditions);
        conditionTypeList.setLayoutManager(filterLayoutManager);
        conditionTypeList.setAdapter(filterAdapter);

        // Show, ensure and dismiss work together: show resets filterState, ensure sets it, and
        // dismiss rolls the selections back unless it was set.
        filterDialog.setOnShowListener(
                dialog ->
                        onFilterDialogShow(dialog));
        filterDialog.setOnDismissListener(
                dialog -> onFilterDialogDismiss((DialogInterface) dialog));
    }

    private void onFilterDialogShow(DialogInterface dialog) {
        // Reset on every show, so an earlier confirmation can't make a later cancel keep its
        // selections; the current picks of groups 0 to 3 then go to showSearchSuggestions.
        filterState = stateDefault;
        ((SearchContract.SearchView) presenter).showSearchSuggestions(filterAdapter.getSelectedItems(
                0), filterAdapter.getSelectedItems(
                1), filterAdapter.getSelectedItems(
                2), filterAdapter.getSelectedItems(
                3), null);
    }

    private void onFilterDialogDismiss(DialogInterface dialog) {
        // This runs for every way the dialog closes, ensure included; only a close that did not
        // pass through ensure restores the saved selections.
        if (filterState != stateApplied) {
            List<List<String>> history = ((SearchContract.SearchView) presenter).getSearchHistory();
            // History is applied only when it holds exactly five lists, with entry i replacing the
            // selection of group i. A null history or any other size leaves the dialog's current
            // picks in place.
            if (null != history && history.size() == 5) {
                for (int i = 0; i < history.size(); i++) {
                    List<String> subList = history.get(i);
                    filterAdapter.setSelectedItems(i, subList);
                }
            }
        }
    }
    @OnClick(R.id.iv_back)
    void finishFragment(){
        pop();
    }
    @OnClick(R.id.tv_filter)
    void showFilterDialog() {
        filterDialog.show();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.tv_ensure) {
            // Set before dismiss() below, so onFilterDialogDismiss sees the applied state and
            // keeps the new selections.
            filterState = stateApplied;
            // Any running refresh is ended and the list jumps to the top before the selections go
            // to the presenter with the company id; autoRefresh then starts a new pull-to-refresh
            // cycle.
            mInformationSRL.refreshComplete();
            mInformationRv.scrollToPosition(0);
            ((SearchContract.SearchView) presenter).showSearchFilters(companyId,filterAdapter.getSelectedItems(
                    0),
                    filterAdapter.getSelectedItems(
                            1),
                    filterAdapter.getSelectedItems(
                            2),
                    filterAdapter.getSelectedItems(
                            3),
                    null);
            mInformationSRL.autoRefresh(true);
            filterDialog.dismiss();
        } else if (viewId == R.id.tv_reset) {
            // Clears every group and sends the now-empty selections to showSearchSuggestions.
            // filterState is not changed, so closing without ensure restores the old picks from
            // history.
            filterAdapter.clearAllSelections();
            ((SearchContract.SearchView) presenter).showSearchSuggestions(filterAdapter.getSelectedItems(
                    0),
                    filterAdapter.getSelectedItems(
                            1),
                    filterAdapter.getSelectedItems(
                            2),
                    filterAdapter.getSelectedItems(
                            3),
                    null);
        }
    }


    /**
     * Row taps open the detail page; taps on the collect, share and like icons inside a row are
     * handled in onItemChildClick.
     */
    class ItemClickListener extends OnItemClickListener {

        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            Information item = (Information) adapter.getItem(position);
            // DetailFragment receives the item's type and id, and its middle argument is null
            // here.
            start(DetailFragment.newInstance(item.getType(), null, item.get_id()));
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            Object obj = adapter.getItem(position);
            InformationOfCompanyAdapter searchAdapter =(InformationOfCompanyAdapter) adapter;
            if (obj instanceof Information) {
                Information information = (Information) obj;
                List<InformationBean.Company> companys = information.getCompanyList();
                // The cid of the first linked company goes with the collect request, or an empty
                // string when the item lists no companies.
                String cid = (null != companys && !companys.isEmpty()) ? companys.get(0).getCid() : "";
                if (id == R.id.iv_collection) {
                    // Collecting needs a login token. Without one, the login page is started from
                    // the grandparent fragment, which must be a SupportFragment or the cast
                    // throws.
                    if (UserSettings.hasToken()) {
                        ((SearchContract.SearchView) presenter).showSearchDetail(information.isCollect(), String.valueOf(information.get_id()), information.getType(), cid);
                        // The icon is flipped locally right after the request is sent, without
                        // waiting for any answer from the presenter.
                        searchAdapter.setItemCollect(position, !information.isCollect());
                    } else {
                        ((me.yokeyword.fragmentation.SupportFragment) getParentFragment().getParentFragment()).start(LoginFragment.newInstance());
                    }
                } else if (id == R.id.iv_share) {
                    ShareUtils.showWebShareDialog(_mActivity, information.getUrl(), information.getTitle(), information.getSummary(), null, information.getType(), information.get_id());
                } else if (id == R.id.iv_zan) {

                    ((SearchContract.SearchView) presenter).showSearchState(information.isThumbsUp(), information.getType(), String.valueOf(information.get_id()));
                    // The like state gets the same immediate local flip; the state from before the
                    // tap is what goes to the presenter.
                    searchAdapter.setItemThumbsUp(position, !information.isThumbsUp());

                } else {
                    com.socks.library.KLog.d("informationLog", "useless view clicked!");
                }

            }
        }
    }

    @Override
    public void onSearchError(String error) {
        // Closes dialogs and the refresh spinner, but leaves the list and the load-more state as
        // they were.
        dismissDialogs();
        mInformationSRL.refreshComplete();
    }

    @Override
    public void onSearchStart() {
        // Only stops the pull-to-refresh header; the list stays unchanged until a result callback
        // arrives.
        mInformationSRL.refreshComplete();

    }

    @Override
    public void onSearchDone(boolean shouldLoadEnd) {
        // loadMoreComplete clears the loading state before loadMoreEnd marks that no more pages
        // follow. The flag goes to BaseQuickAdapter, where true hides the end footer.
        adapter.loadMoreComplete();
        adapter.loadMoreEnd(shouldLoadEnd);
    }

    @Override
    public void onSearchReset() {
        dismissDialogs();
        mInformationSRL.refreshComplete();
        // An empty result swaps the list for the empty view, and onSearchResults swaps them back.
        mEmpryFl.setVisibility(View.VISIBLE);
        mInformationRv.setVisibility(View.GONE);
    }

    @Override
    public void onSearchResults(List<Information> newItems, boolean shouldLoadMore, boolean isReset) {
        dismissDialogs();
        mEmpryFl.setVisibility(View.GONE);
        mInformationRv.setVisibility(View.VISIBLE);
        mInformationSRL.refreshComplete();

        // setNewData replaces the adapter's entire list with newItems, so earlier rows not in
        // newItems disappear.
        adapter.setNewData(newItems);

        // With no more pages, onSearchDone ends load-more and passes isReset as the footer flag. A
        // fresh result (isReset true) hides the footer, while a final page after scrolling (false)
        // keeps it shown.
        if (!shouldLoadMore) {
            onSearchDone(isReset);
        } else {
            adapter.loadMoreComplete();
        }
        if (isReset) {
            mInformationRv.scrollToPosition(0);
        }
    }
    @OnClick(R.id.iv_go_top)
    void goTop() {
        // The field is null once the view binding has been cleared.
        if (mInformationRv != null) {
            mInformationRv.scrollToPosition(0);
        }
    }
    @Override
    public void onRefreshData() {
        if (null != presenter) {
            ((SearchContract.SearchView) presenter).addSearchHistory(companyId);
            // A fallback of 1000 * 3 / 2 = 1500 ms stops the spinner if nothing else has ended it
            // by then; the null check covers a view that was unbound in the meantime.
            mInformationRv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mInformationSRL && mInformationSRL.isRefreshing()) {
                        mInformationSRL.refreshComplete();
                    }
                }
            }, 1000 * 3 / 2);
        }
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it
        // shows its top.
        return !mInformationRv.canScrollVertically(-1);
    }


    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Uses the adapter position of the first attached child: at position 12 the button
            // shows, and at 3 it hides. With no children attached, the button keeps its current
            // state.
            View top = recyclerView.getChildAt(0);
            if (null != top) {
                int pos = recyclerView.getChildAdapterPosition(top);
                if (pos >= 10) {
                    mGoTopView.setVisibility(View.VISIBLE);
                } else {
                    mGoTopView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id bound in the ViewBinding, since each lookup there is
        // required.
        return R.layout.fragment_riskofcompany;
    }
}
