/*
 * Shows the points mall: the user's total, buttons for goods search, orders and points history,
 * and a tab strip with one goods page per category plus a leading "all" tab. A pull-to-refresh or
 * retry runs onRefreshData, which asks the presenter for the total and for the category list.
 * Those replies land in onIntegralLoaded and onCommodityListLoaded. A BlankPayload event also
 * reloads the total. Pull-to-refresh is allowed only while the app bar is fully expanded, which is
 * tracked in appBarOffset. onGameLoaded picks between opening the game activity, a dialog, an
 * update event and a toast according to the reply status.
 */
package com.fy.information.mvp.view.integral;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fy.information.R;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseListBean;
import com.fy.information.bean.GoodsTypeBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.event.BlankPayload;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ResultBase;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.TopicContract;
import com.fy.information.mvp.presenter.misc.ChannelPresenter;
import com.fy.information.mvp.view.adapter.GoodsPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.cordovagame.StockGodCordovaActivity;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：积分商城活动
 */

public class IntegralShoppingmallFragment extends BaseMvpListFragment implements View.OnClickListener, TopicContract.Presenter {

    //总共多少积分
    private int points;
    //多长时间
    private int lasting;
    /**
     * Last vertical offset reported by the app bar: 0 when it is fully expanded, negative by the
     * collapsed distance otherwise.
     */
    private int appBarOffset = 0;
    /**
     * Backs the goods tabs; onCommodityListLoaded replaces its whole item list.
     */
    private GoodsPagerAdapter pagerAdapter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.rl_integral)
    RelativeLayout rlIntegral;
    @BindView(R.id.tv_integral_detail)
    TextView tvIntegralDetail;
    @BindView(R.id.tv_myorder)
    TextView tvMyorder;
    @BindView(R.id.tbl_commodity)
    TabLayout tblCommodity;
    @BindView(R.id.vp_commodity)
    ViewPager vpCommodity;
    @BindView(R.id.ll_integral_shoppingmal)
    LinearLayout llIntegralShoppingmal;
    @BindView(R.id.pfl_shoppingmall)
    PtrFrameLayout pflShoppingmall;
    @BindView(R.id.abl_shoppingmall)
    AppBarLayout ablShoppingmall;
    @BindView(R.id.cl_root)
    CoordinatorLayout cslContent;


    @Override
    public BaseContract.BaseView createPresenter() {
        return buildPresenter();
    }

    public static IntegralShoppingmallFragment newInstance() {
        return new IntegralShoppingmallFragment();
    }


    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        // A BlankPayload event refreshes only the total, not the categories; the super call above
        // handles other events.
        if(event instanceof BlankPayload) {
            requestIntegral();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding so the content starts below the
        // status bar.
        llIntegralShoppingmal.setPadding(llIntegralShoppingmal.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + llIntegralShoppingmal.getPaddingTop(), llIntegralShoppingmal.getPaddingRight(), llIntegralShoppingmal.getPaddingBottom());



    }

    @Override
    public void loadData() {

        // All five header buttons share this fragment's onClick, which switches on the view id.
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvIntegral.setOnClickListener(this);
        tvMyorder.setOnClickListener(this);
        tvIntegralDetail.setOnClickListener(this);

        pagerAdapter = new GoodsPagerAdapter(getChildFragmentManager());
        vpCommodity.setAdapter(pagerAdapter);

        // The tabs take their titles from the pager adapter, so the strip follows each setItems
        // call.
        tblCommodity.setupWithViewPager(vpCommodity);



        // Records every app bar move so that canPullToRefresh can check the latest offset.
        ablShoppingmall.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            appBarOffset = verticalOffset;
        });

        setupPtr(pflShoppingmall, true);
        // No RecyclerView or adapter is passed, because the goods lists live in the pager's child
        // fragments.
        setupListAdapter(null, null, R.id.fl_container);
        multiStateView.setRetryListener(this::onRetry);
    }

    private void onRetry(View view) {
        // The tap does nothing unless the base class reports that the header can refresh.
        if(canRefreshHeader()) {
            multiStateView.showContent();
            pflShoppingmall.autoRefresh();
        }
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // The two requests are independent; in this class only the category reply stops the
        // refresh indicator.
        requestIntegral();
        requestCommodityList();
    }

    @Override
    public boolean canPullToRefresh() {
        // Pull-to-refresh starts only at offset 0, so while the app bar is even partly collapsed a
        // downward drag does not start a refresh.
        return appBarOffset == 0;
    }

    @Override
    public void onIntegralLoaded(PointsInfo pointsInfo) {
       // The root content becomes visible only after a successful reply; a failed reply leaves it
       // as it was.
       if(isStatusOne(pointsInfo.getStatus())) {
            cslContent.setVisibility(View.VISIBLE);
            lasting = pointsInfo.getData().getLasting();
            points = pointsInfo.getData().getPoints();
            tvIntegral.setText(points+"");
        }
    }

    @Override
    public void onCommodityListLoaded(BaseListBean<GoodsTypeBean> response) {
        // Content is shown and the refresh is stopped whatever the status, so a failed reply still
        // leaves a pager with just the "all" tab.
        multiStateView.showContent();
        pflShoppingmall.refreshComplete();
        List<GoodsTypeBean> data = new ArrayList<>();
        if(isStatusOne(response.getStatus())){
            // The count is taken before the "all" tab is added: 5 categories give scrollable tabs
            // (6 shown) and 4 give fixed tabs (5 shown). On a failed status the tab mode is left
            // unchanged.
            if(response.getData() != null && response.getData().size() > 4) {
                tblCommodity.setTabMode(TabLayout.MODE_SCROLLABLE);
            }else {
                tblCommodity.setTabMode(TabLayout.MODE_FIXED);
            }
            if(response.getData() != null) {
                // The response's own list is used, so the "all" entry below is inserted into it.
                data = response.getData();
            }
        }
        // The "all" entry carries type 0 and the localized "all" label, and it is always placed at
        // index 0.
        GoodsTypeBean global = new GoodsTypeBean();
        global.setName(getString(R.string.all));
        global.setType(0);
        data.add(0, global);
        //增加全部tab
        pagerAdapter.setItems(data);
    }

    @Override
    public void onGameLoaded(BannerBean response) {
      // Status one opens the game activity, status two shows a dialog built from the reply, and
      // status 1012 posts a GameUpdateEvent with the reply's content, version and download URL.
      // Any other status shows a toast.
      if(isStatusOne(response.getStatus())) {
          Intent intent = new Intent(activity, StockGodCordovaActivity.class);
            activity.startActivity(intent);
        } else if(isStatusTwo(response.getStatus())) {
            showGameDialog(response);
        } else if(isStatusCode1012(response.getStatus())) {
          BannerBean.GameData data = response.getData();
          EventBus.getDefault().post(new GameUpdateEvent(data.getContent(), data.getVersion(), data.getDownloadUrl()));
      } else {
          showToast(getString(R.string.cant_play_game));
        }
    }

    @Override
    public void onClick(View v) {
        // Search, orders and points history open new fragments through start, back leaves the
        // page, and a tap on the total does nothing.
        switch (v.getId()) {

            //返回
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            //搜索框
            case R.id.tv_search:
                start(new GoodsSearchFragment());
                break;
            //总积分
            case R.id.tv_integral:
                break;
            //我的订单
            case R.id.tv_myorder:
                start(new MyOrderFragment());
                break;
            //积分明细
            case R.id.tv_integral_detail:
                start(new IntegralDetailFragment());
                break;
            default:
                break;
        }
    }

    //加载积分
    private void requestIntegral() {
        // Only the signature is sent.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sign", UserSettings.getSignature());
        ((TopicContract.View2) presenter).loadPoints(paramsMap);
    }

    private void requestCommodityList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sign", UserSettings.getSignature());
        ((TopicContract.View2) presenter).loadCommodityTypes(paramsMap);
    }

    private void requestGameInfo() {
        // Sends the signature together with a fixed gameId of 2.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sign", UserSettings.getSignature());
        paramsMap.put("gameId", 2);
        ((TopicContract.View2) presenter).loadGameInfo(paramsMap);
    }


    public TopicContract.View2 buildPresenter() {
        // Builds a ChannelPresenter bound to this fragment; the request methods cast presenter to
        // TopicContract.View2, which is the type returned here.
        return new ChannelPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integral_shoppingmal;
    }


}
