/*
 * Shows the user's points history as a header holding the current total above a paged list of
 * records that loads more pages as the user scrolls. A pull-to-refresh or retry runs
 * onRefreshData, which asks the presenter for the first page and for the total. The replies come
 * back through onRecordsLoaded and onPointsLoaded, and failures come back through showError.
 * Paging state is shared between the scroll listener and these callbacks: pageIndex is the next
 * page to ask for, and loading blocks a second scroll request until a reply or an error clears it.
 * loadData must run before any callback, since it creates the adapter, header and footer they use.
 */
package com.fy.information.mvp.view.integral;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.AddressPageBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.IntegralRecord;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.RankContract;
import com.fy.information.mvp.presenter.misc.FeedPresenter;
import com.fy.information.mvp.view.adapter.IntegralDetailAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration2;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：积分明细对应的fragment类
 */

public class IntegralDetailFragment extends BaseMvpListFragment implements RankContract.Presenter{

    //总共有多少积分
    private int points;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_integral_detail)
    RecyclerView rvIntegralDetail;
    @BindView(R.id.pfl_integral)
    PtrFrameLayout pflIntegral;
    @BindView(R.id.rl_integral_detail)
    RelativeLayout rlIntegralDetail;
    /**
     * Footer label, created once in loadData and attached after the first reply for the first
     * page, whether or not that reply had records.
     */
    private AppCompatTextView footerView;
    /**
     * Header showing the total; it is inflated in loadData, added to the adapter there, and only
     * its text changes afterwards.
     */
    private TextView pointsView;
    private LinearLayoutManager layoutManager;
    private int lastVisiblePosition;
    private IntegralDetailAdapter adapter;
    /**
     * True from the moment a scroll-triggered page request is sent until onRecordsLoaded or
     * showError runs, so that repeated scroll events do not send the same request again.
     */
    private boolean loading = false;
    /**
     * Next page to request on scroll; it starts at the first-page index AppConstants.currentTab
     * and moves to one past each page that returned records.
     */
    private int pageIndex = AppConstants.currentTab;

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * Builds a FeedPresenter bound to this fragment; requestRecords and requestPoints cast
     * presenter to RankContract.View2, which is the type returned here.
     */
    public RankContract.View2 newPresenter() {
        return new FeedPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding so the content starts below the
        // status bar; the other three paddings are kept.
        rlIntegralDetail.setPadding(rlIntegralDetail.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext)+rlIntegralDetail.getPaddingTop(), rlIntegralDetail.getPaddingRight(), rlIntegralDetail.getPaddingBottom());
    }

    private void onBackClick(View view) {
        activity.onBackPressed();
    }

    @Override
    public void loadData() {

        ivBack.setOnClickListener(this::onBackClick);

        // Inflated without a parent; only its total text view is kept and used as the list header.
        View view = getLayoutInflater().inflate(R.layout.layout_integral, null, false);
        pointsView = (TextView) view.findViewById(R.id.tv_integral);
        //创建底部提示：最多显示30条记录
        footerView = createFooterView(activity);
        adapter = new IntegralDetailAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        // Wires the list with a divider and a scroll listener that drives paging.
        setupRecyclerView(rvIntegralDetail, layoutManager, adapter, new DividerItemDecoration2(BaseApplication.appContext, 1), null, null, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // Asks for the next page when the last visible row is within four rows of the end,
                // the record count is a multiple of 10, and no request is pending. With 20 records
                // and a last visible position of 16, 16 + 4 >= 20 and 20 % 10 == 0, so page
                // pageIndex is requested. With 25 records no further page is ever requested.
                if(lastVisiblePosition + 4 >= adapter.getData().size() && adapter.getData().size() % 10 == 0 && !loading && presenter != null){
                    requestRecords(pageIndex);
                    // Set right after sending, so scroll events that arrive before the reply are
                    // ignored.
                    loading = true;
                }
            }
        });

        adapter.addHeaderView(pointsView);

        setupPtr(pflIntegral, true);
        setupListAdapter(rvIntegralDetail, adapter, R.id.fl_container);
        // A retry from the error or empty state restarts loading through the pull-to-refresh.
        multiStateView.setRetryListener(this::onRetry);
    }

    private void onRetry(View view) {
        // The tap does nothing unless the base class reports that the header can refresh.
        if(canRefreshHeader()) {
            multiStateView.showContent();
            pflIntegral.autoRefresh();
        }
    }

    /**
     * Builds a full-width, horizontally centered grey label with 17dp text, 23dp of space above
     * and 20dp below; dpToPx turns the dp values into pixels for the padding.
     */
    private AppCompatTextView createFooterView(Context context) {
        AppCompatTextView tv = new AppCompatTextView(context);
        tv.setText(R.string.just_show_30_integral_record);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        tv.setPadding(0, DisplayUtils.dpToPx(activity, 23f), 0, DisplayUtils.dpToPx(activity, 20f));
        tv.setLayoutParams(layoutParams);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextColor(activity.getResources().getColor(R.color.integral_b8b8b8));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
        return tv;
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Always asks for the first page rather than this.pageIndex; pageIndex moves back to the
        // second page only when that reply carries records.
        requestRecords(AppConstants.currentTab);
        requestPoints();
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it
        // is at its top.
        return !rvIntegralDetail.canScrollVertically(-1);
    }


    /**
     * 异常的显示情况处理
     * @param e
     */
    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        // Clearing loading lets the next scroll resend the failed page; refreshComplete stops the
        // pull-to-refresh indicator.
        loading = false;
        pflIntegral.refreshComplete();
    }

    /**
     * 当前总积分加载的情况
     * @param addressPageBean
     */
    @Override
    public void onPointsLoaded(BaseInstanceBean<AddressPageBean> addressPageBean) {
       // On any other status the header keeps its previous text.
       if(isStatusOne(addressPageBean.getStatus())) {
          points = addressPageBean.getData().getPoints();
          pointsView.setText(points+"");
        }
    }

    /**
     * 积分加载的情况
     * @param recordsRecyclerModel
     * @param pageIndex
     */
    @Override
    public void onRecordsLoaded(BaseListBean<IntegralRecord> recordsRecyclerModel, int pageIndex) {
        // Cleared before the status check, so a failed reply also unblocks paging.
        loading = false;
        pflIntegral.refreshComplete();
       if(isStatusOne(recordsRecyclerModel.getStatus())) {
            List<IntegralRecord> list = recordsRecyclerModel.getData();
           // A reply for the first page replaces the list; a reply for any other page is appended.
           if(pageIndex == AppConstants.currentTab) {
               if(list != null && list.size() > 0) {
                   multiStateView.showContent();
                   this.pageIndex = pageIndex +1;
               } else {
                   multiStateView.showEmpty();
               }
               // The list is replaced even when the reply is null or empty.
               adapter.setNewData(list);
               // The footer is added on the first first-page load, including an empty one, and kept.
               if(footerView.getParent() == null) {
                   adapter.addFooterView(footerView, 0);
               }
            } else  {
               // For later pages a null list is ignored. An empty list leaves pageIndex unchanged,
               // so if the count is still a multiple of 10 the same page is asked for again on the
               // next scroll.
               if(list != null) {
                   adapter.addData(list);
                   if(list.size() > 0) {
                       this.pageIndex = pageIndex + 1;
                   }
               }
           }
        } else {
           // A failed later page changes nothing on screen.
           if(pageIndex == AppConstants.currentTab) {
               multiStateView.showEmpty();
           }
       }
    }

    /**
     * 加载积分列表
     * @param pageIndex
     */
    private void requestRecords(int pageIndex) {
        // Sends the user's signature and the requested page number.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sign", UserSettings.getSignature());
        paramsMap.put("pageIndex", pageIndex);
        ((RankContract.View2)presenter).loadRecords(paramsMap);
    }

    /**
     * 加载总积分
     */
    private void requestPoints(){
        Map<String, Object> paramsMap = new HashMap<>();
        // Only the signature is sent, since the total is not paged.
        paramsMap.put("sign", UserSettings.getSignature());
        ((RankContract.View2)presenter).loadPoints(paramsMap);
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_detail;
    }
}
