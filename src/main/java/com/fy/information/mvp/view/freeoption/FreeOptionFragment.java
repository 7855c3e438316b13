/*
 * Shows the user's watched stocks in a paged RecyclerView with pull-to-refresh, and lets the user
 * delete an item, pin it, open it for switching, or go to search and login. Each action sends the
 * presenter a map carrying the user signature, and the presenter answers through three callbacks:
 * a page of items, a finished delete and a finished pin. The last two reset pageIndex and reload.
 * pageIndex is shared by all list requests and advances only when a page of at least 10 items
 * arrives. A RefreshManager poll task runs from a load or resume until pause.
 */
package com.fy.information.mvp.view.freeoption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.bean.StockItemListBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.EmptyResult;
import com.fy.information.bean.BaseListBean;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.detail.CapitalContract;
import com.fy.information.mvp.refresh.RefreshManager;
import com.fy.information.mvp.presenter2.StatisticsPresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.SearchFragment;
import com.fy.information.mvp.view.adapter.FreeOptionAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.PageStateLayout;
import com.fy.information.widgets.loadmore.LoadMoreView2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class FreeOptionFragment extends BindingMvpFragment implements View.OnClickListener, CapitalContract.FreeOptionView {

    @BindView(R.id.rv_freeoption)
    RecyclerView rvFreeoption;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_go_top)
    ImageView ivGoTop;
    @BindView(R.id.rl_unlogin)
    RelativeLayout rlUnlogin;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.pfl_freeoption)
    PtrFrameLayout pflFreeoption;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tv_unlogin)
    TextView tvUnLogin;
    @BindView(R.id.psl_freeoption)
    PageStateLayout pslFreeOption;

    /**
     * Next page to request. AppConstants.currentTab is used as the first-page value, and the list
     * callback compares against it to tell a first-page answer, which replaces the list, from a
     * load-more answer, which appends.
     */
    private int pageIndex = AppConstants.currentTab;
    /**
     * Holds the most recently built delete dialog so its cancel button can dismiss it.
     */
    private AlertDialog dialog;
    private LinearLayoutManager layoutManager;
    private FreeOptionAdapter adapter;
    /**
     * Polls the list through a RecyclerPollTask; started after a page is shown and on resume,
     * stopped on pause.
     */
    private RefreshManager loadHelper;

    @Override
    public CapitalContract.FreeOptionPresenter createPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //处理沉息式状态栏bug
        RelativeLayout rlTittlebar = this.rlTittlebar;
        // Adds the status bar height to the existing top padding so the title bar's content sits
        // below the status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(),
                ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        // Any TypeCodeResult reloads the list from the first page.
        if (event instanceof TypeCodeResult) {
            reloadFirstPage();
        }
    }

    @Override
    public void initParams(@NonNull Bundle arguments) {
        tvEdit.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        ivGoTop.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        rlUnlogin.setOnClickListener(this);

        // The login mask is shown only when there is no token.
        updateUnloginVisibility();

        initPageState();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new FreeOptionAdapter();
        //禁用动画
        rvFreeoption.setItemAnimator(null);
        setupRecyclerView(rvFreeoption, layoutManager, adapter, null, null, null, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The go-top button appears once the first visible row is past position 25, for
                // example at row 26, and hides again at 25 or above.
                if (layoutManager.findFirstVisibleItemPosition() > 25) {
                    ivGoTop.setVisibility(View.VISIBLE);
                } else {
                    ivGoTop.setVisibility(View.GONE);
                }
            }
        });
        adapter.setLoadMoreView(new LoadMoreView2());
        // Load-more requests the current pageIndex, which the list callback advanced after the
        // last full page.
        adapter.setOnLoadMoreListener(this::loadNextPage);
        adapter.setListener(new FreeOptionAdapter.OptionActionListener() {
            // Requires the parent fragment to be a SupportFragment; opens the switch page for this
            // stock's cid with request code 514.
            @Override
            public void onSelect(StockItem item) {
                ((SupportFragment) getParentFragment()).startForResult(
                        FreeOptionStockSwitchFragment.newInstance(item.getCid()), 514);
            }

            // Sends the pin request and shows loading; showCapitalError hides it and reloads.
            @Override
            public void onTop(StockItem item) {
                setStockTop(item.getCid());
                showShortLoading();
            }

            @Override
            public void onDelete(StockItem item) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getString(R.string.hint));
                builder.setMessage(getString(R.string.delete_stock_hint));
                builder.setPositiveButton(R.string.confirm, (dialogInterface, which) -> {
                    showShortLoading();
                    deleteStock(item.getCid());
                });
                builder.setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                    // The field at this point holds the dialog created below, since it is assigned
                    // before show.
                    dialog.dismiss();
                });
                dialog = builder.create();
                dialog.show();
            }
        });
        // The poll task works on this list, adapter and layout manager; it is not started here but
        // after data arrives or on resume.
        loadHelper = new RefreshManager.Builder()
                .withRecyclerTask(new RefreshManager.RecyclerPollTask(rvFreeoption, adapter, layoutManager, "0")).build();
        setupPtr(pflFreeoption, true);
    }

    private void loadNextPage() {
        requestStockList(1);
    }

    /**
     * Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it is
     * at its top.
     */
    @Override
    public boolean canPullToRefresh() {
        return !rvFreeoption.canScrollVertically(-1);
    }

    /**
     * Resets paging and requests the first page before the base refresh handling runs.
     */
    @Override
    public void onRefreshData() {
        reloadFirstPage();
        super.onRefreshData();
    }

    //重置页码
    private void reloadFirstPage() {
        pageIndex = AppConstants.currentTab;
        // Passes 1 when the adapter already holds rows and 0 when it is empty; the value goes to
        // the presenter unchanged.
        requestStockList(adapter.hasData() ? 1 : 0);
    }

    /**
     * Ends the pull-to-refresh animation and the loading indicator so neither stays up after a
     * failed request.
     */
    @Override
    public void showError(@Nullable Throwable errorMsg) {
        super.showError(errorMsg);
        pflFreeoption.refreshComplete();
        hideLoading();
    }

    /**
     * index is the page that was requested; equal to AppConstants.currentTab means a first page. A
     * list of 10 or more is a full page, so pageIndex becomes index + 1; a shorter list is the
     * last page and ends load-more. Example: a first page of 10 rows replaces the list and
     * pageIndex moves to currentTab + 1; a following page of 4 rows is appended, load-more ends
     * and pageIndex stays.
     */
    @Override
    public void showCapitalErrorItems(StockItemListBean result, int index) {
        pflFreeoption.refreshComplete();
        hideLoading();
        if (isStatusOne(result.getStatus())) {
            adapter.loadMoreComplete();
            List<StockItem> list = result.getData();
            if (list != null) {
                if (list.size() >= 10) {
                    if (index == AppConstants.currentTab) {
                        adapter.setNewData(list);
                        rvFreeoption.scrollToPosition(0);
                    } else {
                        adapter.addData(list);
                    }
                    pageIndex = index + 1;
                } else {
                    if (index == AppConstants.currentTab) {
                        adapter.setNewData(list);
                        rvFreeoption.scrollToPosition(0);
                        adapter.loadMoreEnd(true);
                        // An empty first page shows the empty state and returns, so content is not
                        // shown and the poll task is not started.
                        if (list.size() == 0) {
                            pslFreeOption.showEmpty();
                            return;
                        }
                    } else {
                        adapter.addData(list);
                        adapter.loadMoreEnd();
                    }
                }
                pslFreeOption.showContent();
                // Polling starts 250 ms after content is shown, and only on these success paths
                // with a non-null list.
                rvFreeoption.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHelper.startAll();
                    }
                }, 250);
            } else {
                // A null list is treated like an empty result: the empty page for a first page,
                // the end of load-more otherwise.
                if (index == AppConstants.currentTab) {
                    pslFreeOption.showEmpty();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        } else {
            // A failed status shows the empty page on a first-page request and marks load-more as
            // failed on later pages.
            if (index == AppConstants.currentTab) {
                pslFreeOption.showEmpty();
            } else {
                adapter.loadMoreFail();
            }
        }
    }

    //删除股票 成功回调
    @Override
    public void showCapitalErrorList(BaseListBean<StockItem> result) {
        // On success, announces the delete and reloads from the first page; on any other status
        // only the loading indicator is cleared.
        hideLoading();
        if (isStatusOne(result.getStatus())) {
            showToast(getResources().getString(R.string.delete_complete));
            pageIndex = AppConstants.currentTab;//删除时 需要把好辅页码重置成一
            requestStockList(1);
        }
    }

    //置顶 成功回调
    @Override
    public void showCapitalError(EmptyResult result) {
        // Same flow as the delete callback: a toast, a reset of pageIndex to the first page, and a
        // reload.
        hideLoading();
        if (isStatusOne(result.getStatus())) {
            showToast(getResources().getString(R.string.set_top_success));
            pageIndex = AppConstants.currentTab;
            requestStockList(1);
        }
    }

    /**
     * Builds the list request from the signature and the current pageIndex, so callers set
     * pageIndex first; opt is passed through unchanged.
     */
    private void requestStockList(int opt) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("pageIndex", pageIndex);
        ((CapitalContract.FreeOptionPresenter) presenter).showCapitalPage(map, opt);
    }

    /**
     * The delete request carries the stock's cid and the signature; its answer arrives in
     * showCapitalErrorList.
     */
    private void deleteStock(String cid) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("cid", cid);
        ((CapitalContract.FreeOptionPresenter) presenter).showCapitalMap(map);
    }

    /**
     * The pin request has the same shape; its answer arrives in showCapitalError.
     */
    private void setStockTop(String cid) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("cid", cid);
        ((CapitalContract.FreeOptionPresenter) presenter).appendCapital(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_freeoption;
    }

    private void updateUnloginVisibility() {
        if (!UserSettings.hasToken()) {
            rlUnlogin.setVisibility(View.VISIBLE);
        } else {
            rlUnlogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The add and login branches cast the parent fragment, so this fragment must sit inside a
        // MainFragment for add and a SupportFragment for login.
        switch (v.getId()) {
            case R.id.iv_go_top:
                //回到顶部
                rvFreeoption.scrollToPosition(0);
                break;
            case R.id.iv_add:
                //进搜索界面
                ((MainFragment) getParentFragment()).start(SearchFragment.newInstance("search_freeoption"));
                break;
            case R.id.tv_edit:
                //编辑模式
                toggleEditMode();
                break;
            // Closing hides the mask only until the next resume, when updateUnloginVisibility
            // shows it again if there is still no token.
            case R.id.iv_close:
                //关闭遮罩
                rlUnlogin.setVisibility(View.GONE);
                break;
            case R.id.rl_unlogin:
                //跳登录界面
                ((SupportFragment) getParentFragment()).startForResult(LoginFragment.newInstance(), 513);
                break;
        }
    }

    /**
     * Sets the label from the state before toggling: leaving edit mode shows the edit label,
     * entering it shows the complete label; the adapter then flips its own mode.
     */
    private void toggleEditMode() {
        if (adapter.isEditMode()) {
            tvEdit.setText(R.string.edit);
        } else {
            tvEdit.setText(R.string.complete);
        }
        adapter.toggleEditMode();
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // initialized keeps this from running before setup; after that, each resume restarts
        // polling, reloads the first page and rechecks login.
        if (initialized) {
            loadHelper.startAll();
            pageIndex = AppConstants.currentTab;
            requestStockList(1);
            updateUnloginVisibility();
        }
    }

    @Override
    public void onPausePage() {
        super.onPausePage();
        // Leaves edit mode on pause so the label and adapter return to normal together; the null
        // checks cover a pause before initParams has built them.
        if (adapter != null && adapter.isEditMode()) {
            toggleEditMode();
        }
        if (loadHelper != null) {
            loadHelper.stopAll();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only resultCode 1025 with non-null data is handled, whatever the requestCode (513 for
        // login, 514 for switching); it hides the login text and reloads with the current
        // pageIndex.
        if (resultCode == 1025) {
            if (data != null) {
                //重置登录状态，请求自选股数据
                tvUnLogin.setVisibility(View.GONE);
                requestStockList(1);
            }
        }
    }
}
