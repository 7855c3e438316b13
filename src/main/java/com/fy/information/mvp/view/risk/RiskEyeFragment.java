/*
 * Risk-eye home tab: a header with three shortcut icons and a horizontal banner sits above a
 * pull-to-refresh list of risk items. Taps open day-news, special-topic, week-news, search or
 * report-detail screens through the parent MainFragment. initParams builds the header, both
 * adapters and the list. onRefreshData asks the presenter for data, and the reply arrives in
 * showComments, which replaces or appends list items and updates load-more state. Event bus
 * results either start an auto refresh or go to the list adapter. Every navigation path casts
 * getParentFragment to MainFragment, so this fragment must be hosted inside one.
 */
package com.fy.information.mvp.view.risk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.bean.RiskEyeResponse;
import com.fy.information.bean.SceneResource;
import com.fy.information.event.FlaggedText;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract3.CommentContract;
import com.fy.information.mvp.presenter.list.MapDataPresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.BannerRiskEyeAdapter;
import com.fy.information.mvp.view.adapter.RiskEyeAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.DividerItemDecoration2;
import com.fy.information.widgets.banner.BannerRecyclerview;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiskEyeFragment extends BindingMvpFragment implements View.OnClickListener, CommentContract.CommentModelContract {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * This and the other unannotated views are not in the fragment layout; initParams finds them
     * in headerView.
     */
    ImageView weekNewsIcon;
    /**
     * 专题
     */
    ImageView specialTopicIcon;
    /**
     * 每日新闻
     */
    ImageView dayNewsIcon;
    @BindView(R.id.rv_riskeye)
    RecyclerView rvRiskeye;
    TextView searchHint;
    BannerRecyclerview banner;
    /**
     * 下拉刷新
     */
    @BindView(R.id.pfl_riskeye)
    PtrFrameLayout pflRiskeye;
    @BindView(R.id.ll_riskeye)
    LinearLayout llRiskeye;


    private RiskEyeAdapter listAdapter;
    /**
     * Holds the three fixed banner entries set in initParams; its click handler reads them back by
     * position.
     */
    BannerRiskEyeAdapter bannerAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Inflated in initParams and added as the list adapter's header, so it scrolls with the risk
     * items.
     */
    private View headerView;

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the top padding; for example, a 24px bar on 0 padding
        // gives 24px.
        llRiskeye.setPadding(llRiskeye.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + llRiskeye.getPaddingTop(), llRiskeye.getPaddingRight(), llRiskeye.getPaddingBottom());
    }

    @Override
    public void initParams(@Nullable Bundle bundle) {
        tvSearch.setOnClickListener(this);
        // Inflated with no parent; the list adapter attaches it when addHeaderView runs further
        // down.
        headerView = getLayoutInflater().inflate(R.layout.layout_header_riskeye, null, false);

        weekNewsIcon = (ImageView) headerView.findViewById(R.id.iv_risk_weeknews);
        specialTopicIcon = (ImageView) headerView.findViewById(R.id.iv_risk_special);
        dayNewsIcon = (ImageView) headerView.findViewById(R.id.iv_risk_daynews);
        banner = (BannerRecyclerview) headerView.findViewById(R.id.rv_riskeye_banner);
        dayNewsIcon.setOnClickListener(this);
        specialTopicIcon.setOnClickListener(this);
        weekNewsIcon.setOnClickListener(this);

        //初始化banner
        banner.setLayoutOritention(LinearLayoutManager.HORIZONTAL);
        bannerAdapter = new BannerRiskEyeAdapter();
        banner.setSpeed(100);
        banner.setAdapter(bannerAdapter);

        List<SceneResource> banners = new ArrayList<>();
        // The click handler switches on these image resource ids, so each id also decides which
        // screen its banner opens.
        banners.add(new SceneResource(R.mipmap.ic_banner_riskspecial, 16));
        banners.add(new SceneResource(R.mipmap.ic_banner_riskdaynews, 16));
        banners.add(new SceneResource(R.mipmap.ic_banner_riskweeknews, 16));

        bannerAdapter.setNewData(banners);
        banner.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The position is wrapped by the banner count, so positions past the list end
                // reuse the entries; with three entries, position 7 maps to index 1, the day-news
                // image.
                SceneResource scene = (SceneResource) bannerAdapter.getItem(position % banners.size());
                switch (scene.getmRes()){
                    case R.mipmap.ic_banner_riskdaynews:
                        ((MainFragment) getParentFragment()).start(new RiskDayNewsFragment());
                        break;
                    case R.mipmap.ic_banner_riskspecial:
                        ((MainFragment) getParentFragment()).start(new RiskSpecialTopicFragment());
                        break;
                    case R.mipmap.ic_banner_riskweeknews:
                        ((MainFragment) getParentFragment()).start(new RiskWeekNewsFragment());
                        break;
                    default:
                        break;
                }
            }
        });

        // Item taps read items back from listAdapter, so the item touch listener relies on this
        // adapter being the one set on rvRiskeye.
        listAdapter = new RiskEyeAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvRiskeye.setLayoutManager(layoutManager);
        rvRiskeye.setItemAnimator(null);
        rvRiskeye.setAdapter(listAdapter);

        rvRiskeye.addItemDecoration(new DividerItemDecoration2(BaseApplication.appContext, 1, 1));


        rvRiskeye.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The FlaggedText built from the item id is the type that recieveEventBus passes
                // to listAdapter.onRefreshEvent.
                RiskEyeResponse.RiskEyeItem item = (RiskEyeResponse.RiskEyeItem) adapter.getData().get(position);
                // The sticky post keeps the event on the bus for subscribers that register later,
                // as well as delivering it to current ones.
                EventBus.getDefault().postSticky(new FlaggedText(item.get_id(),true));
                ((MainFragment) getParentFragment()).start(RiskReportDetailFragment.newInstance(((RiskEyeResponse.RiskEyeItem) listAdapter.getItem(position)).get_id()));
            }
        });


        // Added after the adapter is set on the list; the header holds the banner and shortcut
        // icons built above.
        listAdapter.addHeaderView(headerView);


        initRefreshLayout(pflRiskeye, true);
    }

    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    public CommentContract.CommentViewContract newPresenter() {
        return new MapDataPresenter(this);
    }

    @Override
    public void recieveEventBus(ResultBase result) {
        super.recieveEventBus(result);
        // A TypeCodeResult starts a visible auto refresh of the list. A FlaggedText, like the one
        // posted on item click, is passed to the adapter.
        if (result instanceof TypeCodeResult) {
            pflRiskeye.autoRefresh(true);
        } else if (result instanceof FlaggedText) {
            listAdapter.onRefreshEvent((FlaggedText) result);
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Passes 1 as the sort when the list already has data and 0 when it is empty; the type is
        // always "1" and the current value is 0. For example, the first load calls requestData(0,
        // "1", 0).
        requestData(listAdapter.hasData() ? 1 : 0, String.valueOf(1), new Long(0));
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh is allowed only when the list cannot scroll further up, that is, when it
        // is at the top.
        return !rvRiskeye.canScrollVertically(-1);
    }

    @Override
    public void showComments(RiskEyeResponse response,long sort) {
        // Both the refresh indicator and the load-more indicator stop first, whatever the response
        // holds.
        pflRiskeye.refreshComplete();
        listAdapter.loadMoreComplete();


        if (isSuccess(response.getStatus())) {
            if (response.getData() != null) {
                // A page of ten or more items leaves load-more open; fewer ends it. A sort of 0
                // replaces the list, and any other value appends to it.
                if (response.getData().size() >= 10) {
                    if (sort == 0) {
                        listAdapter.setNewData(response.getData());
                    } else {
                        listAdapter.addData(response.getData());
                    }

                } else {
                    if (sort == 0) {
                        listAdapter.setNewData(response.getData());
                        // A replacing load with a short page passes true to loadMoreEnd, while an
                        // appending load uses the default form.
                        listAdapter.loadMoreEnd(true);
                    } else {
                        listAdapter.addData(response.getData());
                        listAdapter.loadMoreEnd();
                    }

                }
            } else {
                // Null data is handled as an empty page: load-more ends without the list being
                // touched.
                if (sort == 0) {
                    listAdapter.loadMoreEnd(true);
                } else {
                    listAdapter.loadMoreEnd();
                }
            }
        } else {
            // On a failed status, a replacing load only ends load-more, while an appending load
            // marks load-more as failed.
            if (sort == 0) {
                listAdapter.loadMoreEnd(true);
            } else {
                listAdapter.loadMoreFail();
            }
        }

    }


    private void requestData(int sort, String type, long current) {
        // The "sort" key carries current, while the sort argument is passed separately to
        // loadComments.
        Map params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("type", type);
        params.put("sort", current);
        ((CommentContract.CommentViewContract) presenter).loadComments(params, sort);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_riskeye;
    }


    @Override
    public void onClick(View v) {

        // The header icons and the search box each push a screen onto the parent MainFragment; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.iv_risk_daynews:
                ((MainFragment) getParentFragment()).start(new RiskDayNewsFragment());
                break;
            case R.id.iv_risk_special:
                ((MainFragment) getParentFragment()).start(new RiskSpecialTopicFragment());
                break;

            case R.id.iv_risk_weeknews:
                ((MainFragment) getParentFragment()).start(new RiskWeekNewsFragment());
                break;

            case R.id.tv_search:
                ((MainFragment) getParentFragment()).start(RiskEyeSearchFragment.newInstance(String.valueOf(1)));
                break;

        }
    }
}
