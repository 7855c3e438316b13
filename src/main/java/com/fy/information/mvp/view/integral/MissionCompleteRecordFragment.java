/*
 * Shows the user's mission completion records in one list with a fixed footer, refreshed by
 * pull-to-refresh or retry. onRefreshData sends a single request carrying the user's signature.
 * onRecordsLoaded replaces the whole list, because this list has no paging. loadData sets the
 * layout manager, adapter and divider on the RecyclerView directly, then hands the list to the
 * base class with setupListAdapter.
 */
package com.fy.information.mvp.view.integral;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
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
import com.fy.information.bean.SimpleResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.BannerContract;
import com.fy.information.mvp.presenter.misc.PushPresenter;
import com.fy.information.mvp.view.adapter.MissionCompleteRecordAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.utils.DisplayUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：任务完成记录对应的页面fragment
 */

public class MissionCompleteRecordFragment extends BaseMvpListFragment implements BannerContract.Presenter {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.pfl_missions)
    PtrFrameLayout pflMissions;
    /**
     * Footer label created in loadData and attached after the first successful reply.
     */
    private AppCompatTextView footerView;
    private LinearLayoutManager layoutManager;
    private MissionCompleteRecordAdapter adapter;

    @Override
    public BaseContract.BaseView createPresenter() {
        return buildPresenter();
    }

    public static MissionCompleteRecordFragment newInstance() {
        return new MissionCompleteRecordFragment();
    }

    public BannerContract.View2 buildPresenter() {
        return new PushPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's top padding so that it sits below the
        // status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext)+rlTittlebar.getPaddingTop(), rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());

    }

    private void onBackClick(View view) {
        // Leaves the page through the base class's finishPage.
        finishPage();
    }

    @Override
    public void loadData() {

        ivBack.setOnClickListener(this::onBackClick);

        //创建底部提示：最多显示30条记录
        footerView = createFooterView(activity);
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        adapter = new MissionCompleteRecordAdapter();
        rvRecord.setLayoutManager(layoutManager);

        rvRecord.setAdapter(adapter);
        // Orientation 1 is vertical, so a divider is drawn between rows.
        rvRecord.addItemDecoration(new DividerItemDecoration(BaseApplication.appContext, 1));

        setupPtr(pflMissions, true);
        setupListAdapter(rvRecord, adapter, R.id.fl_container);
        // A retry from the error or empty state restarts loading through the pull-to-refresh.
        multiStateView.setRetryListener(this::onRetry);
    }

    private void onRetry(View view) {
        // The tap does nothing unless the base class reports that the header can refresh.
        if(canRefreshHeader()) {
            multiStateView.showContent();
            pflMissions.autoRefresh();
        }
    }

    /**
     * Builds a full-width, horizontally centered grey label with 17dp text, 23dp of space above
     * and 20dp below.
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
        // Every refresh reloads the whole record list in one request.
        requestRecords();
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list is at its top.
        return !rvRecord.canScrollVertically(-1);
    }

    @Override
    public void onRecordsLoaded(SimpleResult recordsBean) {
        // The indicator is stopped before the status check, so it also stops on a failed status.
        pflMissions.refreshComplete();
       if(isStatusOne(recordsBean.getStatus())) {
           // A null or empty list shows the empty state.
           if(recordsBean.getData() != null && recordsBean.getData().size() > 0) {
               multiStateView.showContent();
           } else {
               multiStateView.showEmpty();
            }
           // The list is replaced even when the data is null or empty, and the footer is added
           // after it unless it is already attached.
           adapter.setNewData(recordsBean.getData());
           if (footerView.getParent() == null) {
               adapter.addFooterView(footerView, 0);
           }
        } else {
           // On a failed status the adapter is left untouched while the empty state shows.
           multiStateView.showEmpty();
        }
    }

    @Override
    public void showError(@Nullable Throwable e) {
        super.showError(e);
        // Stops the pull-to-refresh indicator after the base class has handled the error.
        pflMissions.refreshComplete();
    }

    //加载数据
    private void requestRecords() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Only the signature is sent.
        paramsMap.put("sign", UserSettings.getSignature());
        ((BannerContract.View2)presenter).loadRecords(paramsMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mission_complete_record;
    }
}
