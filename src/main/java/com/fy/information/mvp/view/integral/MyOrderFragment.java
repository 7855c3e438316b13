/*
 * Shows the user's orders as a paged, pull-to-refresh list; tapping an order opens
 * OrderDetailFrament with its id. A refresh requests page AppConstants.currentTab, which counts as
 * the first page, and load-more requests pageIndex. onOrdersLoaded sets pageIndex to the answered
 * page plus one, then replaces the rows for the first page or appends them otherwise. A page with
 * fewer than 10 items ends load-more. A load error shows the empty state, while showError marks
 * load-more as failed.
 */
package com.fy.information.mvp.view.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.InfoItemBean;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ShopContract;
import com.fy.information.mvp.view.adapter.MyOrderAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFragment extends BaseMvpListFragment implements View.OnClickListener, ShopContract.Presenter {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_orders)
    RecyclerView rvOrders;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.pfl_orders)
    PtrFrameLayout pflOrders;

    private LinearLayoutManager layoutManager;

    private MyOrderAdapter adapter;

    /**
     * The next page to request. It starts at the first-page number; for example, if currentTab is
     * 1, a refresh asks for 1, success sets this to 2, and load-more then asks for 2.
     */
    private int pageIndex = AppConstants.currentTab;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    public ShopContract.View2 newPresenter(){
        // The presenter gets this fragment as its callback target; requestOrders casts the stored
        // presenter to ShopContract.View2.
        return new com.fy.information.mvp.presenter.misc.ProfileUserInfoPresenter(this);
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Pushes the root content below the status bar by adding the bar's height to the top
        // padding.
        rlMyOrder.setPadding(rlMyOrder.getPaddingLeft(), rlMyOrder.getPaddingTop() + ScreenUtils.getStatusBarHeight(BaseApplication.appContext),rlMyOrder.getPaddingRight(),rlMyOrder.getPaddingBottom());
    }

    @Override
    public void loadData() {
        ivBack.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new MyOrderAdapter();
        adapter.setLoadMoreView(new com.fy.information.widgets.loadmore.LoadMoreView2());
        // Scrolling to the footer requests the page held in pageIndex.
        adapter.setOnLoadMoreListener(() -> loadCurrentPage());
        setupRecyclerView(rvOrders, layoutManager, adapter, null, null, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the tapped order's id.
                start(OrderDetailFrament.newInstance(MyOrderFragment.this.adapter.getItem(position).get_id()));
            }
        },null);
        setupPtr(pflOrders, true);
        setupListAdapter(rvOrders,adapter,R.id.fl_container);
        multiStateView.setRetryListener(view -> onRetryClick(view));
    }

    /**
     * 加载当前页面
     */
    private void loadCurrentPage() {
        requestOrders(pageIndex);
    }

    /**
     * 重试
     * @param v
     */
    private void onRetryClick(View v) {
        // Retry runs only when the header may refresh. It shows the content view, then starts
        // pull-to-refresh from code, which reloads the first page.
        if (canRefreshHeader()) {
            multiStateView.showContent();
            pflOrders.autoRefresh();
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // A refresh always asks for the first page, whatever pageIndex holds.
        requestOrders(AppConstants.currentTab);
    }


    @Override
    public boolean canPullToRefresh() {
        return !rvOrders.canScrollVertically(-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_myorder;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            default:break;
        }
    }

    @Override
    public void onOrdersLoaded(BaseListBean<InfoItemBean> bean, int pageIndex) {
        // Both indicators stop before the status check, so neither keeps spinning after any
        // response.
        pflOrders.refreshComplete();
        adapter.loadMoreComplete();
        if (isSuccess(bean.getStatus())){
            // The pageIndex parameter is the page just answered, and it shadows the field.
            this.pageIndex = pageIndex + 1;
            List<InfoItemBean> infoItemBeen = bean.getData();
            if (infoItemBeen != null && infoItemBeen.size() > 0){
                multiStateView.showContent();
                // A first page replaces the rows. If it has fewer than 10 items, load-more ends
                // with true, so the end footer is hidden. For example, 7 items on the first page
                // replace the list and end load-more silently.
                if (pageIndex == AppConstants.currentTab){//第一页
                    adapter.setNewData(infoItemBeen);
                    if (infoItemBeen.size() < 10){
                        adapter.loadMoreEnd(true);
                    }
                }else {
                    // A later page is appended. If it has fewer than 10 items, load-more ends with
                    // the footer visible.
                    adapter.addData(infoItemBeen);
                    if (infoItemBeen.size() < 10){
                        adapter.loadMoreEnd();
                    }
                }
            }else {
                // An empty first page shows the empty state; an empty later page only ends
                // load-more.
                if (pageIndex == AppConstants.currentTab){//第一页
                    multiStateView.showEmpty();
                }else {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onLoadError(Throwable e) {
        // A load error shows the empty state and stops the refresh indicator.
        multiStateView.showEmpty();
        pflOrders.refreshComplete();
    }

    @Override
    public void showError(Throwable e) {
        super.showError(e);
        // A later page's failure reaches only showError; the footer offers the page again.
        if (adapter != null) adapter.loadMoreFail();
    }

    /**
     * Each request carries the signature and the page number asked for.
     */
    private void requestOrders(int pageIndex){
        Map<String,Object> map = new HashMap<>();
        map.put("sign",UserSettings.getSignature());
        map.put("pageIndex",pageIndex);
        ((ShopContract.View2)presenter).getOrders(map);
    }
}
