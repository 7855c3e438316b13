/*
 * Shows the review screen for one followed stock: its name and status, its risk counts and gauge,
 * a scrolling marquee of risk news, and two tab pages for its own risks and related risks. The
 * parent hands over the stock item through onStockInfo(item), which stores the cid, asks the
 * presenter for the title, subtitle, code and a retry, and rebuilds the tabs. The presenter
 * answers through the StockCallback methods, which fill the views, update the follow button, cache
 * dialogs or show messages. initParams has to run before onInfo, onMore or onRefreshData, because
 * it creates the marquee adapter and the risk list. onRisk needs initTabs to have run first.
 */
package com.fy.information.mvp.view.freeoption;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.fy.information.R;
import com.fy.information.bean.FreeOptionStockBean;
import com.fy.information.bean.Information2;
import com.fy.information.bean.RiskClassify;
import com.fy.information.bean.RiskNumResult;
import com.fy.information.bean.StockQuotaBean;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.detail.StockContract;
import com.fy.information.mvp.presenter2.RiskSearchPresenter;
import com.fy.information.mvp.view.adapter.RiskResultVPAdapter;
import com.fy.information.mvp.view.adapter.RiskRollAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.mvp.view.home.RiskAtlasFragment;
import com.fy.information.mvp.view.home.StockReputationFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.widgets.ColorArcProgressBar;
import com.fy.information.widgets.banner.BannerRecyclerview;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("WeakerAccess") public class FreeOptionStockReviewFragment extends BindingMvpFragment
    implements StockContract.StockCallback {

    @BindView(R.id.iv_more_freestock)
    ImageView ivMoreFreestock;
    @BindView(R.id.relation_risk)
    TextView relationRisk;
    @BindView(R.id.risk_add)
    TextView riskAdd;
    @BindView(R.id.self_risk)
    TextView selfRisk;
    @BindView(R.id.risk_index)
    ColorArcProgressBar riskIndex;


    @BindView(R.id.abl_reputaion)
    AppBarLayout ablReputaion;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.iv_free_option)
    TextView ivFreeOption;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.to_risklist)
    ImageView toRisklist;
    @BindView(R.id.to_risklist_layout)
    RelativeLayout toRisklistLayout;
    @BindView(R.id.self_risk_left)
    TextView selfRiskLeft;
    @BindView(R.id.relation_risk_left)
    TextView relationRiskLeft;
    @BindView(R.id.cl_root)
    CoordinatorLayout clRoot;
    @BindView(R.id.risk_add_left)
    TextView riskAddLeft;
    @BindView(R.id.risk_atlas)
    TextView riskAtlas;
    @BindView(R.id.rl_review_container)
    RelativeLayout rlReviewContainer;
    @BindView(R.id.rv_risk_free_shares)
    BannerRecyclerview rvRiskFreeShares;
    @BindView(R.id.rl_free_shares_risk)
    RelativeLayout rlFreeSharesRisk;
    @BindView(R.id.company_profile)
    TextView companyProfile;
    @BindView(R.id.company_goodwill)
    TextView companyGoodwill;
    @BindView(R.id.company_comparison)
    TextView companyComparison;
    @BindView(R.id.tbl_risk_type)
    SlidingTabLayout tblRiskType;
    @BindView(R.id.tv_risk_number)
    TextView tvRiskNumber;

    private AlertDialog deleteDialog;
    private AlertDialog loginDialog;

    /**
     * Null until onStockInfo(item) runs; every click branch and the delete and login dialog
     * buttons read it, so they rely on that call having happened.
     */
    private FreeOptionStockBean.FreeOptionStockItem stockInfo;
    /**
     * Empty until onStockInfo(stats) arrives, and it is passed unchanged to the risk-list page.
     */
    private String thirtyDayRiskNum ="";

    private ArrayList<Information2> riskList;
    private RiskRollAdapter riskRollAdapter;
    /**
     * True only when the stock type is 2; it is forwarded to the detail pages opened from this
     * screen.
     */
    private boolean isSpecialStock;
    private int tabIndex = 0;

    /**
     * When true, the next offset callback is swallowed and the flag is cleared, so exactly one
     * callback is skipped.
     */
    private boolean skipOffsetCallback = false;

    private RiskResultVPAdapter pagerAdapter;

    private String cid;

    /**
     * Boxed so it can be null, which means no follow state has been shown yet.
     */
    private Boolean followed=null;

    /**
     * True while onQuota is displaying the follow state, so no follow analytics event is recorded.
     */
    private boolean quotaRefresh = false;

    /**
     * Returns null until the first onRefresh call.
     */
    public Boolean isFollowed() {
        return followed;
    }

    @Override public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    @Override public int getLayoutId() {
        return R.layout.fragment_freeoption_stock_review;
    }

    public static FreeOptionStockReviewFragment newInstance() {
        Bundle args = new Bundle();
        FreeOptionStockReviewFragment fragment = new FreeOptionStockReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a TypeCodeResult event reloads the data; any other event is handled by the superclass
     * alone.
     */
    @Override public void recieveEventBus(ResultBase eventData) {
        super.recieveEventBus(eventData);
        if (eventData instanceof TypeCodeResult) {
            onRefreshData();
        }
    }

    public StockContract.StockView newPresenter() {
        return new RiskSearchPresenter(this);
    }

    /**
     * An empty list leaves the marquee's previous items in place instead of clearing them.
     */
    @Override public void onInfo(List<Information2> newsList) {
        if (newsList.size() > 0) {
            riskRollAdapter.setNewData(newsList);
        }
    }

    @Override public void initParams(@NonNull Bundle savedState) {
        riskList = new ArrayList<>();

        ablReputaion.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (skipOffsetCallback) {
                    skipOffsetCallback = false;
                    return;
                }

                // The cast assumes this fragment sits inside FreeOptionStockSwitchFragment; any
                // other parent makes it throw ClassCastException.
                FreeOptionStockSwitchFragment freeOptionStockSwitchFragment =
                        (FreeOptionStockSwitchFragment) getParentFragment();
                freeOptionStockSwitchFragment.setStockInfoVisible(
                        isViewHidden(text)); //text 滑出屏幕后显示自选股信息
                skipOffsetCallback = false;
            }
        });
        //风险名称跑马灯
        riskRollAdapter = new RiskRollAdapter();
        rvRiskFreeShares.setLayoutOritention(1);
        rvRiskFreeShares.setItemAnimator(null);
        rvRiskFreeShares.setSpeed(500);
        rvRiskFreeShares.setAdapter(riskRollAdapter);
        //手动控制滑动
        rvRiskFreeShares.setEnableDispatch(false);
    }

    /**
     * A bottom edge at or above zero means the whole view has scrolled past the top of the screen.
     * For example, a global bottom of -10 gives true and a bottom of 40 gives false.
     */
    public boolean isViewHidden(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.bottom <= 0;
    }

    /**
     * Uses the current cid, so it must run after cid is set; each call replaces the pager adapter.
     * onPageSelected(0) is invoked directly so the tab layout runs its selection handling for page
     * 0 even though no page change takes place.
     */
    private void initTabs() {
        List<Pair<String, String>> types = new ArrayList<>(
                Arrays.asList(new Pair<>("自身风险", "self"),
                        new Pair<>("关联风险", "refer")));

        pagerAdapter = new RiskResultVPAdapter(null, null,
                types, cid, getChildFragmentManager());

        viewpager.setAdapter(pagerAdapter);
        tblRiskType.setViewPager(viewpager);
        tblRiskType.setCurrentTab(0);
        tblRiskType.onPageSelected(0);
    }

    public void onStockInfo(FreeOptionStockBean.FreeOptionStockItem stockInfo) {

        this.stockInfo = stockInfo;
        cid=this.stockInfo.getCid();
        // Recomputed on every call, so a later item of a different type resets the flag.
        if(2 == stockInfo.getStockType()){
            isSpecialStock = true;
        }else {
            isSpecialStock = false;
        }

        ((StockContract.StockView) presenter).showTitle(cid);
        ((StockContract.StockView) presenter).showSubtitle(cid);
        ((StockContract.StockView) presenter).showCode(cid);
        ((StockContract.StockView) presenter).showRetry();

        initTabs();


    }

    /**
     * Makes the review container visible and fills it from the quota, then shows the follow state
     * through onRefresh.
     */
    @Override public void onQuota(StockQuotaBean.StockQuota quota) {
        rlReviewContainer.setVisibility(View.VISIBLE);
        tvCompanyName.setText(quota.getShortName() + "  " + quota.getCode());
        text.setText(quota.getFullName());
        tvState.setText(quota.getStockStatus());
        // The flag is raised only for this one call; lowering it afterwards keeps later follow
        // changes reported.
        quotaRefresh = true;
        onRefresh(quota.isSelected());
        quotaRefresh = false;
    }

    @Override public void onNext(String errorInfo) {
    }

    /**
     * Replaces the cached risk news but updates no view; the list is what the fragment holds for
     * the risk items.
     */
    @Override public void onMore(List<Information2> riskNewsList) {
        dismissDialogs();
        riskList.clear();
        riskList.addAll(riskNewsList);
    }

    @Override public void onRetry() {
        dismissDialogs();
    }

    @Override public void onOther(String errorInfo) {
        dismissDialogs();
        showMessage(errorInfo);
    }

    @Override public void onLoadStart() {
    }

    /**
     * Skipped while no presenter exists; otherwise the cached risk list is emptied before a retry
     * is requested, so stale items do not mix with new ones.
     */
    @Override public void onRefreshData() {
        if (presenter != null) {
            riskList.clear();
            ((StockContract.StockView) presenter).showRetry();
        }
    }

    @OnClick({
            R.id.company_goodwill, R.id.to_risklist_layout, R.id.iv_free_option, R.id.risk_atlas, R.id.rl_free_shares_risk,
            R.id.company_comparison, R.id.company_profile
    }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.company_comparison:
                getRootFragment().start(
                        CompanyCompareFragment.Companion.newInstance(stockInfo.getShortName(), stockInfo.getCode(),
                                stockInfo.getCid()));
                AnalyticsUtils.onEvent("action_company_details_company_comparison", "source", "公司详情-公司对比");
                break;
            case R.id.company_goodwill:
                getRootFragment().start(StockReputationFragment.Companion.newInstance(stockInfo.getCid(), isSpecialStock));
                AnalyticsUtils.onEvent("action_company_details_company_goodwill", "source", "公司详情-公司商誉");
                break;
            case R.id.company_profile:
                F10OverviewFragment f10OverviewFragment =
                        F10OverviewFragment.newInstance(stockInfo.getShortName(),stockInfo.getCode(),
                                stockInfo.getCid(),isSpecialStock);
                getRootFragment().start(f10OverviewFragment);
                AnalyticsUtils.onEvent("action_company_details_company_profile", "source", "公司详情-公司简况");
                break;
            case R.id.iv_free_option:
                // With a login token the click asks the presenter, by cid, to change the follow
                // state, and the result comes back through onRefresh, onHasMore or onResult.
                // Without a token the login page opens instead.
                if (UserSettings.hasToken()) {
                    ((StockContract.StockView) presenter).showTip(stockInfo.getCid());
                } else {
                    getRootFragment().start(LoginFragment.newInstance());
                }
                break;
            case R.id.risk_atlas:
                RiskAtlasFragment fragment = RiskAtlasFragment.newInstance(stockInfo.getCid(), stockInfo.getShortName(),stockInfo.getCode(),isSpecialStock);
                getRootFragment().start(fragment);
                AnalyticsUtils.onEvent("action_company_details_risk_atlas", "source", "公司详情-风险图谱");
                break;
            case R.id.to_risklist:
            case R.id.to_risklist_layout:

                // thirtyDayRiskNum is still the empty string when the stats have not arrived yet.
                FreeOptionRiskInfoFragment freeOptionRiskInfoFragment =
                        FreeOptionRiskInfoFragment.newInstanceWithStock(stockInfo.getCid(),18,
                                stockInfo.getShortName(), stockInfo.getCode(),isSpecialStock,thirtyDayRiskNum);

                getRootFragment().start(freeOptionRiskInfoFragment);
                break;
            case R.id.rl_free_shares_risk:
                // The marquee loops past its data, so its position is wrapped onto the data; with no
                // data yet the click opens nothing.
                Information2 riskItemBean =
                        riskRollAdapter.getLoopItem(((LinearLayoutManager) rvRiskFreeShares.getLayoutManager()).findFirstVisibleItemPosition());
                if (riskItemBean != null) {
                    FreeOptionNewsFragment freeInformationFragment = FreeOptionNewsFragment.newInstance(stockInfo.getCid(),
                            stockInfo.getShortName(), stockInfo.getCode(), riskItemBean.getType(),isSpecialStock);
                    getRootFragment().start(freeInformationFragment);
                    AnalyticsUtils.onEvent("action_company_details_information", "source", "公司详情-资讯");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the delete confirmation once and caches it without showing it; onFinish is what shows
     * it. Confirming calls onReset and then asks the presenter to act on the stock's cid.
     */
    @Override public void onEmpty() {
        if (deleteDialog == null) {
            AlertDialog.Builder dialog1Builder = new AlertDialog.Builder(activity);
            dialog1Builder.setTitle(getString(R.string.hint));
            dialog1Builder.setMessage(getString(R.string.delete_stock_hint));
            dialog1Builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    onReset();
                    ((StockContract.StockView) presenter).showNotice(stockInfo.getCid());
                }
            });
            dialog1Builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    // The dialog field is already assigned by the time a button can be pressed, so
                    // dismissing through it works.
                    deleteDialog.dismiss();
                }
            });
            deleteDialog = dialog1Builder.create();
        }
    }

    /**
     * Builds the login prompt once and caches it. Its negative button opens the login page, and
     * its positive button sends the same follow request that iv_free_option sends.
     */
    @Override public void onLoadEnd() {
        if (loginDialog == null) {
            AlertDialog.Builder dialog1Builder = new AlertDialog.Builder(activity);
            dialog1Builder.setTitle(getString(R.string.hint));
            dialog1Builder.setMessage(getString(R.string.hint_need_login));
            dialog1Builder.setNegativeButton(R.string.login, new DialogInterface.OnClickListener() {

                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    getRootFragment().start(LoginFragment.newInstance());
                }
            });
            dialog1Builder.setPositiveButton(R.string.cancle_login, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialogInterface, int i) {
                    ((StockContract.StockView) presenter).showTip(stockInfo.getCid());
                }
            });
            loginDialog = dialog1Builder.create();
        }
    }

    /**
     * true shows the followed style and false shows the follow style. The analytics event fires on
     * every call except calls coming from onQuota.
     */
    @Override public void onRefresh(boolean status) {
        // The button stays in whatever visibility the layout gives it until the first follow state
        // arrives.
        ivFreeOption.setVisibility(View.VISIBLE);

        if (status) {
            ivFreeOption.setText("已关注");
            ivFreeOption.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.risk_BBBBBB));
            ivFreeOption.setBackground(BaseApplication.appContext.getDrawable(R.drawable.bg_dddddd_cornor_2dp));
            if (!quotaRefresh) {
                AnalyticsUtils.onEvent("action_add_stock_option", "source", "公司详情-关注");
            }
        } else {
            ivFreeOption.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.material_white));
            ivFreeOption.setText("关注");
            ivFreeOption.setBackground(BaseApplication.appContext.getDrawable(R.drawable.bg_5d82ff_cornor_2dp));
            if (!quotaRefresh) {
                AnalyticsUtils.onEvent("action_remove_stock_option", "source", "公司详情-取消关注");
            }
        }
        // Set last, so isFollowed only sees a state the button already
        // displays.
        followed=status;
    }

    /**
     * add true reports a successful add; false reports a successful delete.
     */
    @Override public void onHasMore(boolean add) {
        dismissDialogs();
        if (add) {
            showMessage(getString(R.string.add_success));
        } else {
            showMessage(getString(R.string.delete_success));
        }
    }

    /**
     * Only isDelete selects the failure text; the message argument is not shown.
     */
    @Override public void onResult(String message, boolean isDelete) {
        dismissDialogs();
        if (isDelete) {
            showMessage(getString(R.string.delete_fail));
        } else {
            showMessage(getString(R.string.add_fail));
        }
    }

    /**
     * Does nothing unless onEmpty has already built the dialog.
     */
    @Override public void onFinish() {
        if (deleteDialog != null) {
            deleteDialog.show();
        }
    }

    /**
     * The counts arrive as strings and are parsed with Float.valueOf and Integer.valueOf, so a
     * non-numeric value throws NumberFormatException.
     */
    @Override public void onStockInfo(RiskNumResult.RiskNumStats riskNumStats) {
        thirtyDayRiskNum = riskNumStats.getThirtyDayRiskNum();
        riskAdd.setText(riskNumStats.getThirtyDayRiskNum() + "条");
        selfRisk.setText(riskNumStats.getSelfRiskNum() + "条");
        relationRisk.setText(riskNumStats.getReferRiskNum() + "条");

        Float maxNum = Float.valueOf(riskNumStats.getMaxRiskNum());
        Float riskNum = Float.valueOf(riskNumStats.getSelfRiskNum()) + Float.valueOf(riskNumStats.getReferRiskNum());
        riskIndex.setMaxValues(maxNum);
        // The gauge value is capped at the maximum. With self 30, related 25 and max 50, the sum
        // of 55 is shown as 50; with max 100 it is shown as 55.
        if (riskNum < maxNum) {
            riskIndex.setCurrentValues(riskNum);
        } else {
            riskIndex.setCurrentValues(maxNum);
        }
        // The title uses the integer sum without the cap, so it can read 55 while the gauge stops
        // at 50.
        riskIndex.setTitleValues((Integer.valueOf(riskNumStats.getSelfRiskNum())+Integer.valueOf(riskNumStats.getReferRiskNum()))+"");
    }

    /**
     * The same list goes to every tab page with its filter shown. The cast throws
     * ClassCastException if the list is not an ArrayList, and a null pagerAdapter (initTabs not
     * yet run) throws NullPointerException.
     */
    @Override public void onRisk(List<RiskClassify> riskClassifyList) {
        int fragmentCount = pagerAdapter.getCount();
        for (int i = 0; i < fragmentCount; i++) {
            pagerAdapter.getTargetFragment(i).showOrHideFilter(true, (ArrayList<RiskClassify>) riskClassifyList);
        }
    }

}
