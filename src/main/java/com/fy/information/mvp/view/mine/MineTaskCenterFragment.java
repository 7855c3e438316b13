/*
 * Drives the points and task-center screen: on load it asks the presenter to sign the user in,
 * then fills a header with points, streak and a sign-in calendar, and builds a three-tab pager of
 * mission lists. Presenter results come back through the callback methods, which write into three
 * TaskPage objects kept in taskPages and looked up by index. Daily and monthly lists share page 0,
 * and the firstLoad flag decides whether a reload inserts new rows or only copies fresh completion
 * counts into rows already shown. Taps on list rows either open another screen, switch the main
 * tab, start a game request, or claim a reward and run a floating "+points" animation.
 */
package com.fy.information.mvp.view.mine;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fy.information.R;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.JpushJumpFragmentRecognizer;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.constant.ActivityStack;
import com.fy.information.event.BlankPayload;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ModePayload;
import com.fy.information.event.PlaceholderPayload;
import com.fy.information.event.ResultBase;
import com.fy.information.event.SizeCodeResult;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.CollectContract;
import com.fy.information.mvp.presenter4.UserDataPresenter;
import com.fy.information.mvp.view.MainActivity;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.CommMissionAdapter;
import com.fy.information.mvp.view.adapter.MineTaskPagerAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.cordovagame.LineEyeCordovaAcitivity;
import com.fy.information.mvp.view.cordovagame.StockGodCordovaActivity;
import com.fy.information.mvp.view.freeoption.CompanyCompareFragment;
import com.fy.information.mvp.view.home.RiskAtlasFragment;
import com.fy.information.mvp.view.home.RiskDailyFragment;
import com.fy.information.mvp.view.integral.IntegralShoppingmallFragment;
import com.fy.information.mvp.view.integral.MissionCompleteRecordFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.FragmentUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.ViewUtils;
import com.fy.information.utils.click.ClickGuard;
import com.fy.information.utils.exception.CodedException;
import com.fy.information.widgets.IntegralCalendarView;
import com.fy.information.widgets.ScoreTipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：任务中心
 */

public class MineTaskCenterFragment extends BaseMvpListFragment implements View.OnClickListener, OnTabSelectListener, CollectContract.Presenter {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_calendar_show)
    ImageView ivCalendarShow;
    @BindView(R.id.icv_integral)
    IntegralCalendarView icvIntegral;
    @BindView(R.id.tab_task)
    SlidingTabLayout tabTask;
    @BindView(R.id.vp_task)
    ViewPager vpTask;
    @BindView(R.id.top_container)
    FrameLayout topContainer;
    @BindView(R.id.nsl_content)
    NestedScrollView scrollContent;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_signin_days)
    TextView tvSigninDays;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_integral_record)
    TextView tvIntegralRecord;
    @BindView(R.id.image0)
    ImageView ivUserHead;//用户头像
    /**
     * Target view for the floating "+points" animation that runs when a reward is claimed from a
     * list row.
     */
    @BindView(R.id.tv_integralcout)
    TextView tvIntegralcout;
    @BindView(R.id.fl_shopping_mall)
    FrameLayout flShoppingMall;
    /**
     * Built once in loadData around signSuccessView; shown only when sign-in returns status "1",
     * and closed by the close icon or by the view-points link.
     */
    private android.support.v7.app.AlertDialog signSuccessDialog;
    private View signSuccessView;//签到成功弹框View
    private TextView pointsAddText;//加积分
    private TextView continuityDaysText;//连续签到天数
    private ImageView closeDialogIcon;//关闭弹框
    private ScoreTipDialog scoreTipDialog;//积分弹框说明
    /**
     * Streak length from the user-info "lasting" value, written into both the header and the
     * sign-in dialog text.
     */
    private int continuousDays;
    private TextView userPointsText;//签到弹框 查看积分
    /**
     * Index decides content, as getPage is used here: 0 holds daily plus monthly rows, 1 receives
     * special-mission results, 2 holds the fixed list built in loadData.
     */
    private List<TaskPage> taskPages;//三个页面
    /**
     * Set after a status "1" or "1008" sign-in result or a matching 1008 error; nothing in this
     * class sets it back to false, so every later resume refreshes the page.
     */
    private boolean signInPending = false;
    private int totalPoints;
    /**
     * Cleared by appendMissionData on page 0; while true, mission callbacks insert rows instead of
     * syncing existing ones.
     */
    private boolean firstLoad = true;

    /**
     * The presenter is a UserDataPresenter bound to this fragment; later calls cast the inherited
     * presenter field to CollectContract.View2 to reach its request methods.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_task;
    }

    public static MineTaskCenterFragment newInstance() {
        return new MineTaskCenterFragment();
    }

    public CollectContract.View2 newPresenter() {
        return new UserDataPresenter(this);
    }

    /**
     * A BlankPayload delivered here reloads only the user-info header; onSignInEventHandled posts
     * that event after a successful status.
     */
    @Override
    public void recieveEventBus(ResultBase event) {
        super.recieveEventBus(event);
        if (event instanceof BlankPayload) {
            requestUserInfo();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the existing top padding, so the header content starts
        // below the status bar instead of under it.
        topContainer.setPadding(topContainer.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + topContainer.getPaddingTop()
                , topContainer.getPaddingRight(), topContainer.getPaddingBottom());
    }

    /**
     * Order matters: the dialog views must exist before the sign-in request can finish, and
     * taskPages must be built before any mission callback calls getPage.
     */
    @Override
    public void loadData() {
        Log.e("init_task", "==>");
        GlideImageLoader.loadBlurredImage(BaseApplication.appContext, UserSettings.getHeadImgUrl(), ivUserHead, R.mipmap.ic_no_user_image_blue, R.mipmap.ic_no_user_image_blue, R.mipmap.ic_no_user_image_blue);
        ivBack.setOnClickListener(this);
        ivCalendarShow.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
        tvIntegralRecord.setOnClickListener(this);
        flShoppingMall.setOnClickListener(this);
        // The dialog layout is inflated once and its child views are kept in fields, so
        // onUserInfoLoaded can update the streak text before the dialog is shown.
        signSuccessView = getLayoutInflater().inflate(R.layout.dialog_signin_success, null, false);
        pointsAddText = (TextView) signSuccessView.findViewById(R.id.tv_points_add);
        continuityDaysText = (TextView) signSuccessView.findViewById(R.id.tv_continuity_days);
        closeDialogIcon = (ImageView) signSuccessView.findViewById(R.id.iv_close_dialog);
        userPointsText = (TextView) signSuccessView.findViewById(R.id.tv_user_points);
        userPointsText.setOnClickListener(this);
        closeDialogIcon.setOnClickListener(this);
        signSuccessDialog = createDialog(signSuccessView, true);
        //请求签到
        requestSignIn();
        scoreTipDialog = new ScoreTipDialog(activity);
        onReset();
        //初始化vp切换pager
        taskPages = new ArrayList<>();
        String[] titles = new String[]{"每日任务", "每月任务", "特殊任务"};
        taskPages.add(new TaskPage(0, activity, new CommMissionAdapter(0, R.layout.rv_item_mine_mission_comm)));
        taskPages.add(new TaskPage(1, activity, new CommMissionAdapter(1, R.layout.rv_item_mine_mission_month)));
        taskPages.add(new TaskPage(2, activity, new CommMissionAdapter(2, R.layout.rv_item_mine_mission_comm)));
        // With three pages, a limit of 2 keeps every page's view and adapter alive while the user
        // swipes, so updates to any page apply right away.
        vpTask.setOffscreenPageLimit(taskPages.size() - 1);
        vpTask.setAdapter(new MineTaskPagerAdapter(taskPages, titles));
        //关联指示器
        tabTask.setViewPager(vpTask);
        // Marks tab 0 as selected at start; the analytics call after it records the same
        // daily-tasks event that onTabSelect sends for tab 0.
        tabTask.onPageSelected(0);
        tabTask.setOnTabSelectListener(this);
        AnalyticsUtils.trackEvent("action_daily_tasks","source","任务中心-每日任务");
        // Fixed rows for page 2: a header bean with id -1 followed by beans 1 and 2, set directly
        // without a server call.
        List<JpushJumpFragmentRecognizer.MissionBean> missionList = new ArrayList<>();
        missionList.add(new JpushJumpFragmentRecognizer.MissionBean(-1, true));
        missionList.add(new JpushJumpFragmentRecognizer.MissionBean(1, false));
        missionList.add(new JpushJumpFragmentRecognizer.MissionBean(2, false));
        //设置数据
        getPage(2).setMissionData(new JpushJumpFragmentRecognizer(missionList));
        //初始化listAdapter
        setupListAdapter(null, null, R.id.fl_container);
        //初始化多状态视图
        multiStateView.setRetryListener(this::onReloadClicked);
    }

    /**
     * The retry button switches the state view back to content before a full refresh, so new
     * results are not hidden behind the error state.
     */
    private void onReloadClicked(View view) {
        multiStateView.showContent();
        onRefreshData();
    }

    /**
     * Reloads header, missions, calendar and collect state together. The sync flag is !firstLoad:
     * on the first refresh it is false, so mission rows are inserted; after page 0 has been filled
     * it is true, so rows are updated in place.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        scrollContent.setVisibility(View.VISIBLE);
        requestUserInfo();
        requestMissionLists(!firstLoad);
        requestSignedDates();
        ((CollectContract.View2) presenter).showCollectEmpty();
    }

    /**
     * Runs the same reloads as onRefreshData, but always with sync true, and only once sign-in has
     * been settled by a result or a 1008 error.
     */
    @Override
    public void onResumePage() {
        super.onResumePage();
        if (signInPending) {
            scrollContent.setVisibility(View.VISIBLE);
            requestUserInfo();
            requestSignedDates();
            ((CollectContract.View2) presenter).showCollectEmpty();
            requestMissionLists(true);
        }
    }

    /**
     * Only one error is handled here; every other error, and any 1008 error for a different
     * request, falls through to the base error handling.
     */
    @Override
    public void showError(@Nullable Throwable e) {
        if (e instanceof CodedException) {
            String code = ((CodedException) e).getCode();
            String msg = e.getMessage();
            // A CodedException with code "1008" whose message contains "bonus/signIn" is treated
            // as "already signed in": the page reloads as normal instead of showing an error.
            if ("1008".equals(code) && !TextUtils.isEmpty(msg) && msg.contains("bonus/signIn")) {
                signInPending = true;
                dismissDialogs();
                scrollContent.setVisibility(View.VISIBLE);
                requestUserInfo();
                requestSignedDates();
                ((CollectContract.View2) presenter).showCollectEmpty();
                // Passes false, so the mission callbacks take the insert branch even when rows
                // were loaded before.
                requestMissionLists(false);
                return;
            }
        }
        super.showError(e);
    }

    /**
     * Handles the sign-in reply: dismisses any open dialogs, marks sign-in as settled, and ends
     * with a full refresh whatever the status is.
     */
    @Override
    public void onSignInResult(PointsInfo pointsInfo) {
        dismissDialogs();
        // The status is compared with equals on the returned string, so "1" means a fresh sign-in
        // and "1008" means the user had already signed in today.
        if (pointsInfo.getStatus().equals("1")) {
            markSignInPending();
            if (pointsInfo.getData() != null) {
                // Example: a data points value of 5 shows "+5" in the dialog; with no data the
                // label keeps its previous text.
                pointsAddText.setText("+" + pointsInfo.getData().getPoints());
            }
            signSuccessDialog.show();//签到成功弹框
            // Sticky posting lets a subscriber that registers later still receive the sign-in
            // notice.
            EventBus.getDefault().postSticky(new PlaceholderPayload());
        } else if (pointsInfo.getStatus().equals("1008")) {
            markSignInPending();
        }
        // The refresh requests user info, which fills the streak line of the dialog after it is
        // already showing.
        onRefreshData();
    }

    private void markSignInPending() {
        signInPending = true;
    }

    /**
     * Runs only when isStatusOne accepts the status and data is present; otherwise the header
     * keeps its last values.
     */
    @Override
    public void onUserInfoLoaded(PointsInfo pointsInfo) {
        if (isStatusOne(pointsInfo.getStatus()) && pointsInfo.getData() != null) {
            continuousDays = pointsInfo.getData().getLasting();
            totalPoints = pointsInfo.getData().getPoints();
            tvIntegral.setText(getString(R.string.integral_mine2, totalPoints + ""));
            // now_sign_days is used as a format string with the streak count as its single
            // argument; the dialog line after it does the same with you_have_sign_days.
            tvSigninDays.setText(String.format(getString(R.string.now_sign_days), continuousDays));
            continuityDaysText.setText(String.format(getString(R.string.you_have_sign_days), continuousDays));
        }
    }

    /**
     * Daily results either update page 0's existing daily rows (sync after the first load) or are
     * inserted at the top of page 0 with a header row.
     */
    @Override
    public void onDailyMissionsLoaded(JpushJumpFragmentRecognizer result, boolean sync) {
        if (result == null || !isStatusOne(result.getStatus()) || result.getData() == null) return;
        List<JpushJumpFragmentRecognizer.MissionBean> list = result.getData();
        if (sync && !firstLoad) {
            syncTaskStatus(list, true);
        } else {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                // The integral flag marks every daily row, so page 0 click handling and
                // syncTaskStatus can tell daily rows from monthly rows sharing the same adapter.
                list.get(i).setIntegral(true);
            }
            JpushJumpFragmentRecognizer.MissionBean title =
                    new JpushJumpFragmentRecognizer.MissionBean(-1, true);
            title.setIntegral(true);
            // Example: a reply of three daily tasks becomes four rows, header first, and all four
            // go to the top of page 0.
            list.add(0, title);
            getPage(0).appendMissionData(result, true);
        }
    }

    /**
     * Monthly results use the same insert-or-sync rule as daily ones, but their header is not
     * flagged integral and the rows are appended after the existing ones.
     */
    @Override
    public void onMonthlyMissionsLoaded(JpushJumpFragmentRecognizer result, boolean sync) {
        if (result == null || !isStatusOne(result.getStatus()) || result.getData() == null) return;
        List<JpushJumpFragmentRecognizer.MissionBean> list = result.getData();
        if (sync && !firstLoad) {
            syncTaskStatus(list, false);
        } else {
            list.add(0, new JpushJumpFragmentRecognizer.MissionBean(-1, true));
            getPage(0).appendMissionData(result, false);
        }
    }

    //同步已显示任务的完成状态
    private void syncTaskStatus(List<JpushJumpFragmentRecognizer.MissionBean> newList, boolean daily) {
        // Copies fresh progress from newList into the rows page 0 already shows, without adding or
        // removing rows; every old row is checked against every new row.
        CommMissionAdapter adapter = getPage(0).adapter;
        List<JpushJumpFragmentRecognizer.MissionBean> oldList = adapter.getData();
        int oc = oldList.size();
        int nc = newList.size();
        for (int i = 0; i < oc; i++) {
            JpushJumpFragmentRecognizer.MissionBean oi = oldList.get(i);
            // Only rows of the kind being synced are touched, so a daily reply never overwrites
            // monthly rows and the reverse.
            if (daily != oi.isIntegral()) continue;
            for (int j = 0; j < nc; j++) {
                JpushJumpFragmentRecognizer.MissionBean ni = newList.get(j);
                if (daily) {
                    // Example: an old daily row with taskId 3 and completion 0/2, against a new
                    // row with taskId 3 and completion 1/2, ends as 1/2.
                    if (oi.getTaskId() == ni.getTaskId()) {
                        oi.setCompletionTimes(ni.getCompletionTimes());
                        oi.setMaxTimes(ni.getMaxTimes());
                    }
                } else if (oi.getMissionType() == ni.getMissionType()) {
                    oi.setTimes(ni.getTimes());
                    oi.setStatus(ni.getStatus());
                }
            }
        }
        // The whole list is redrawn, because rows may have changed anywhere in it.
        adapter.notifyDataSetChanged();
    }

    /**
     * Unlike the daily and monthly callbacks, this one reads result.getData() with no null or
     * status check, puts a header row first, and replaces page 1's list.
     */
    @Override
    public void onSpecialMissionsLoaded(JpushJumpFragmentRecognizer result, boolean sync) {
        result.getData().add(0, new JpushJumpFragmentRecognizer.MissionBean(-1, true));
        //设置数据
        getPage(1).setMissionData(result);
    }

    @Override
    public void onPrizeStatusLoaded(BaseInstanceBean<PrizeStatus> result) {

    }

    /**
     * Load failures reported here are ignored, so the page keeps whatever it already shows.
     */
    @Override
    public void onLoadFailed(Throwable e) {
    }

    /**
     * A successful status broadcasts a BlankPayload, which recieveEventBus in this fragment
     * answers by reloading user info.
     */
    @Override
    public void onSignInEventHandled(PointsInfo pointsInfo) {
        if (isStatusOne(pointsInfo.getStatus())) {
            EventBus.getDefault().post(new BlankPayload());
        }
    }

    @Override
    public void onSignedDatesLoaded(SignInInfo signInInfo) {
        if (isStatusOne(signInInfo.getStatus())) {
            // Passes the list of signed-in dates to the calendar widget so those days are marked.
            icvIntegral.addItems(signInInfo.getData().getSignedInDateList());
        }
    }

    @Override
    public void onTaskStateLoaded(UserInfoResponse state) {
        ((CollectContract.View2) presenter).showCollectEmpty();
    }

    /**
     * The reply status picks the action: status one opens the game for gameId 1 or 2, status two
     * shows the game dialog, code 1012 posts an update event, and anything else shows a
     * cannot-play message.
     */
    @Override
    public void onGameItemClick(BannerBean result, int gameId) {
        if (isStatusOne(result.getStatus())) {
            switch (gameId) {
                case 1:
                    Intent intent = new Intent(activity, LineEyeCordovaAcitivity.class);
                    activity.startActivity(intent);
                    break;
                case 2:
                    //牛股神游戏
                    intent = new Intent(activity, StockGodCordovaActivity.class);
                    activity.startActivity(intent);
                    break;
            }
        } else if (isStatusTwo(result.getStatus())) {
            showGameDialog(result);
        } else if (isStatusCode1012(result.getStatus())) {
            //新版本游戏弹框
            BannerBean.GameData data = result.getData();
            // The update event carries the content, version and download URL from the reply for
            // whichever screen handles game updates.
            EventBus.getDefault().post(new GameUpdateEvent(data.getContent(), data.getVersion(), data.getDownloadUrl()));
        } else {
            showMessage(getString(R.string.cant_play_game));
        }
    }

    /**
     * Each request helper sends the stored user signature under "sign", plus its own extra keys
     * where it has any.
     */
    private void requestSignIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        ((CollectContract.View2) presenter).signIn(params);
    }

    private void requestUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((CollectContract.View2) presenter).loadUserInfo(map);
    }

    /**
     * One map, holding only the signature, is shared by both loaders; the sync flag is passed
     * through and comes back in the callbacks.
     */
    private void requestMissionLists(boolean sync) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((CollectContract.View2) presenter).loadDailyMissions(map, sync);
        ((CollectContract.View2) presenter).loadSpecialMissions(map, sync);
    }

    private void requestSignedDates() {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        ((CollectContract.View2) presenter).loadSignedDates(params);
    }

    /**
     * Reward claims send missionType as an int, while requestMissionComplete sends it as a String.
     */
    private void requestMissionReward(int missionType) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("missionType", missionType);
        ((CollectContract.View2) presenter).receiveMissionReward(params);
    }

    private void requestGameEntry(int gameType) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("gameId", gameType);
        ((CollectContract.View2) presenter).loadGameEntry(params);
    }

    private void requestMissionComplete(String missionType) {
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("missionType", missionType);
        ((CollectContract.View2) presenter).completeMission(params);
    }

    /**
     * Shared click handler for the header views and for the views of the sign-in dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://页面返回
                activity.onBackPressed();
                break;
            case R.id.iv_calendar_show://日历收起展开
                // Toggles the calendar and swaps the arrow icon: down when the calendar is hidden,
                // up when it is shown.
                if (icvIntegral.getVisibility() == View.VISIBLE) {
                    icvIntegral.setVisibility(View.GONE);
                    ivCalendarShow.setImageResource(R.mipmap.ic_mine_calendar_arrow_down);
                } else {
                    icvIntegral.setVisibility(View.VISIBLE);
                    ivCalendarShow.setImageResource(R.mipmap.ic_mine_calendar_arrow_up);
                }
                break;
            case R.id.tv_guide://说明
                scoreTipDialog.show();
                break;
            case R.id.tv_integral_record://领取记录
                startFragment(MissionCompleteRecordFragment.newInstance());
                break;
            case R.id.fl_shopping_mall://跳转积分商城
                AnalyticsUtils.trackEvent("action_poitShop","source","个人中心--积分商城");
                startFragment(IntegralShoppingmallFragment.newInstance());
                break;
            case R.id.iv_close_dialog://签到成功弹框关闭
                signSuccessDialog.dismiss();
                break;
            // Closes the dialog before opening the points mall, so it does not stay over this page
            // when the user comes back.
            case R.id.tv_user_points://签到成功查看积分
                AnalyticsUtils.trackEvent("action_poitShop","source","签到弹窗花积分");
                signSuccessDialog.dismiss();
                startFragment(IntegralShoppingmallFragment.newInstance());
                break;
        }
    }

    //积分领取动画
    private void showPointsFloat(TextView source, TextView target, int points) {
        // Moves target to the window position of the tapped source, one source-height above it.
        // These are RelativeLayout parameters, so the margins only take effect when target sits in
        // a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ViewUtils.getWindowX(source), ViewUtils.getWindowY(source) - source.getHeight(),
                0, 0);
        float originalY = source.getTranslationY();
        target.setText("+" + points);
        target.setLayoutParams(params);
        // Timeline: 0–800 ms rise to -30 while fading from 1 to 0.5; pause; 900–1500 ms rise from
        // -30 to -100 while fading to 0 by 1400 ms. The start point is the source's translationY,
        // not the target's own.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(target, "translationY", originalY, -30f).setDuration(800);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(target, "translationY", -30f, -100f).setDuration(600);
        oa2.setStartDelay(900);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(target, "alpha", 1f, 0.5f).setDuration(800);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(target, "alpha", 0.5f, 0).setDuration(500);
        oa4.setStartDelay(900);
        AnimatorSet animatorSet = new AnimatorSet();
        // All four run at once; the start delays alone create the two phases.
        animatorSet.playTogether(oa1, oa3, oa2, oa4);
        animatorSet.start();
    }

    /**
     * Index-based lookup; callers rely on the order in which loadData added the pages.
     */
    private TaskPage getPage(int position) {
        return taskPages.get(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Only records analytics for the selected tab; the pager's own page switching does the rest.
     */
    @Override
    public void onTabSelect(int position) {
        switch (position) {
            case 0:
                //每日任务
                AnalyticsUtils.trackEvent("action_daily_tasks","source","任务中心-每日任务");
                break;
            case 1:
                //每月任务
                AnalyticsUtils.trackEvent("action_monthly_tasks","source","任务中心-每月任务");
                break;
            case 2:
                //特殊任务
                AnalyticsUtils.trackEvent("action_special_task","source","任务中心-特殊任务");
                break;
        }
    }

    /**
     * Inside MainActivity, the previous fragment is cast directly to MainFragment and moved to tab
     * 1, then the stack pops back to it. Otherwise every activity above the root is finished and
     * the MainActivity found on the stack does the switch.
     */
    private void goToMainTab1() {
        if (activity instanceof MainActivity) {
            ((MainFragment) getPreFragment()).switchTab(1);
            switchToFragment(MainFragment.class, false);
            // A sticky ModePayload lets the target screen read it after it becomes visible; both
            // branches post the same payload.
            EventBus.getDefault().postSticky(new ModePayload(2, 8));
        }else{
            ActivityStack.getInstance().finishAllExceptRoot();
            ((MainActivity) ActivityStack.getActivity(MainActivity.class)).switchToFragment(MainFragment.class, false);
            ((MainActivity) ActivityStack.getActivity(MainActivity.class)).mainFragment.switchTab(1);
            EventBus.getDefault().postSticky(new ModePayload(2, 8));
        }
    }

    /**
     * Despite its name, this method also switches to tab index 1; what sets it apart is the
     * ModePayload(0, 8) and the two-level search for MainFragment.
     */
    private void goToMainTab0() {
        if (activity instanceof MainActivity) {
            if (getPreFragment() instanceof MainFragment) {
                ((MainFragment) getPreFragment()).switchTab(1);
            } else {
                // When the previous fragment is not a MainFragment, the one before it is used
                // instead, cast through BaseMvpListFragment; a null result skips the tab switch.
                MainFragment mainFragment = ((MainFragment) ((BaseMvpListFragment) getPreFragment()).getPreFragment());
                if (mainFragment != null) {
                    mainFragment.switchTab(1);
                }
            }
            switchToFragment(MainFragment.class, false);
            EventBus.getDefault().postSticky(new ModePayload(0, 8));
        }else {
            ActivityStack.getInstance().finishAllExceptRoot();
            ((MainActivity) ActivityStack.getActivity(MainActivity.class)).switchToFragment(MainFragment.class, false);
            ((MainActivity) ActivityStack.getActivity(MainActivity.class)).mainFragment.switchTab(1);
            EventBus.getDefault().postSticky(new ModePayload(0, 8));
        }
    }

    /**
     * Same navigation as goToMainTab0, but it switches to tab index 3 and posts a sticky
     * SizeCodeResult(18) instead of a ModePayload.
     */
    private void goToMainTab3() {
        if (activity instanceof MainActivity) {
            if (getPreFragment() instanceof MainFragment) {
                ((MainFragment) getPreFragment()).switchTab(3);
            } else {
                MainFragment mainFragment = ((MainFragment) ((BaseMvpListFragment) getPreFragment()).getPreFragment());
                if (mainFragment != null) {
                    mainFragment.switchTab(3);
                }
            }
            switchToFragment(MainFragment.class, false);
            EventBus.getDefault().postSticky(new SizeCodeResult(18));
        }else {
            ActivityStack.getInstance().finishAllExceptRoot();
            ((MainActivity) ActivityStack.getActivity(MainActivity.class)).switchToFragment(MainFragment.class, false);
            ((MainActivity) ActivityStack.getActivity(MainActivity.class)).mainFragment.switchTab(3);
            EventBus.getDefault().postSticky(new SizeCodeResult(18));
        }
    }

    /**
     * One pager page: an inflated layout holding a RecyclerView bound to a given
     * CommMissionAdapter, with taskType choosing the click rules and, for type 0, clearing
     * firstLoad.
     */
    public class TaskPage {
        private int taskType;
        private RecyclerView recycler;
        public View pageView;
        private CommMissionAdapter adapter;

        /**
         * The adapter is passed in rather than built here, so the item layout chosen in loadData
         * stays with its page.
         */
        TaskPage(int type, Context context, CommMissionAdapter adapter) {
            pageView = View.inflate(context, R.layout.layout_mine_task_pager, null);
            recycler = (RecyclerView) pageView.findViewById(R.id.rv_task);
            this.taskType = type;
            this.adapter = adapter;
            recycler.setLayoutManager(new LinearLayoutManager(context));
            recycler.setAdapter(adapter);
            // Plain item taps do nothing; all actions come from child views inside a row, such as
            // the do-task and get-reward buttons.
            recycler.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                }

                @Override
                public void onItemChildClick(BaseQuickAdapter adp, View view, int position) {
                    super.onItemChildClick(adp, view, position);
                    // The row is read from this page's adapter, not from the adp argument, so a
                    // position always maps to this page's data.
                    JpushJumpFragmentRecognizer.MissionBean data = TaskPage.this.adapter.getData().get(position);
                    int id = view.getId();
                    int missionType = data.getMissionType();
                    // Page 0 holds two kinds of row: integral rows are daily tasks and dispatch on
                    // taskId; the others are monthly rows and dispatch on missionType.
                    if (taskType == 0) {//每日任务
                        if (data.isIntegral()) {
                            // Tapping do-task on a completed daily row does nothing.
                            if (id == R.id.tv_dotask && !data.isComplete()) {
                                switch (data.getTaskId()) {
                                    case 1:
                                        startFragment(new RiskDailyFragment());
                                        break;
                                    case 2:
                                    case 5:
                                        // ClickGuard.canClick() blocks quick repeat taps, so the
                                        // tab switch and the sticky event are not fired twice.
                                        if (ClickGuard.canClick()) {
                                            goToMainTab0();
                                        }
                                        break;
                                    case 3://公司对比
                                        startFragment(new CompanyCompareFragment());
                                        break;
                                    case 4:
                                        // Opens stock search with source flag 1, and a picked
                                        // company replaces the search screen with its risk atlas
                                        // through openRiskAtlas.
                                        SearchStockFragment searchStockFragment = new SearchStockFragment();
                                        searchStockFragment.setSourceFlag(1);
                                        searchStockFragment.setItemClickListener(TaskPage.this::openRiskAtlas);
                                        startFragment(searchStockFragment);
                                        break;
                                    case 6:
                                        if (ClickGuard.canClick()) {
                                            goToMainTab3();
                                        }
                                        break;
                                }
                            }
                        } else {
                            switch (id) {
                                case R.id.tv_dotask:
                                    switch (missionType) {
                                        case 1:
                                        case 2:
                                        case 3:
                                            goToMainTab1();
                                            break;
                                        // For missionType 4 the search screen is started from the
                                        // previous fragment, cast to MainFragment, rather than
                                        // from this one.
                                        case 4:
                                            ((MainFragment) getPreFragment()).startFragment( new SearchStockFragment());
                                            break;
                                        case 5:
                                            // The game entry needs a logged-in user; without a
                                            // token the login screen opens instead.
                                            if (UserSettings.hasToken()) {
                                                requestGameEntry(1);
                                            } else {
                                                startFragment(LoginFragment.newInstance());
                                            }
                                            break;
                                    }
                                    break;
                                case R.id.tv_getreward:
                                    // The reward is requested, the row is marked rewarded and the
                                    // animation starts in the same tap, without waiting for the
                                    // server reply; the animation shows the row's times value.
                                    requestMissionReward(missionType);
                                    TaskPage.this.adapter.markRewarded(position);
                                    showPointsFloat((TextView) view, tvIntegralcout
                                            , TaskPage.this.adapter.getData().get(position).getTimes());
                                    break;
                            }
                        }
                    } else if (taskType == 1) {//每月任务
                        // Monthly page: do-task dispatches on missionType codes 21, 22, 23 and 56;
                        // get-reward completes the mission.
                        switch (id) {
                            case R.id.tv_dotask:
                                switch (missionType) {
                                    case 21:
                                        goToMainTab1();
                                        break;
                                    case 22:
                                        // Switches the main screen to tab 3 using the same
                                        // one-or-two-level MainFragment lookup as goToMainTab3,
                                        // then pops back to MainFragment, but posts no sticky
                                        // event.
                                        if (getPreFragment() instanceof MainFragment) {
                                            ((MainFragment) getPreFragment()).switchTab(3);
                                        }else{
                                            MainFragment mainFragment = ((MainFragment) ((BaseMvpListFragment) getPreFragment()).getPreFragment());
                                            if (mainFragment != null) {
                                                mainFragment.switchTab(3);
                                            }
                                        }
                                        switchToFragment(MainFragment.class, false);
                                        break;
                                    case 23:
                                        requestGameEntry(1);
                                        break;
                                    case 56:
                                        // Code 56 stays on this screen and moves the pager to tab
                                        // 0.
                                        tabTask.setCurrentTab(0);
                                        break;
                                }
                                break;
                            case R.id.tv_getreward:
                                // Unlike page 0, the claim goes through completeMission, and the
                                // animation shows the row's points value rather than its times
                                // value.
                                requestMissionComplete(String.valueOf(missionType));
                                TaskPage.this.adapter.markRewarded(position);
                                showPointsFloat((TextView) view, tvIntegralcout
                                        , TaskPage.this.adapter.getData().get(position).getPoints());
                                break;
                        }
                    } else {//特殊任务
                        // Special page: only the do-task button acts; missionType 1 opens feedback
                        // and 2 opens the clue screen.
                        switch (id) {
                            case R.id.tv_dotask:
                                switch (missionType) {
                                    case 1:
                                        startFragment(FeedbackFragment.newInstance());
                                        break;
                                    case 2:
                                        startFragment(new MineClueFragment());
                                        break;
                                }
                                break;
                        }
                    }
                }
            });
        }

        /**
         * The risk atlas starts from the root of the fragment that reported the pick, and
         * startWithPop removes that fragment, so going back skips the search screen.
         */
        private void openRiskAtlas(CompanyBean bean, me.yokeyword.fragmentation.SupportFragment fragment) {
            FragmentUtils.findRootFragment(fragment).startWithPop(
                    RiskAtlasFragment.newInstance(bean.getCid(), bean.getKeyName(), bean.getCode(), false));
        }

        /**
         * Replaces the whole list, which suits pages that are fully reloaded each time.
         */
        public void setMissionData(JpushJumpFragmentRecognizer data) {
            adapter.setNewData(data.getData());
        }

        /**
         * Inserts rows at the top or appends them at the end without removing existing ones; a
         * repeated call on the insert path would add duplicate rows.
         */
        public void appendMissionData(JpushJumpFragmentRecognizer data, boolean top) {
            if (top) {
                adapter.addData(0, data.getData());
            } else {
                adapter.addData(data.getData());
            }
            // Only page 0 clears firstLoad, so later daily and monthly replies sync rows in place
            // instead of inserting another copy.
            if (taskType == 0) {
                firstLoad = false;
            }
        }

        /**
         * Hides only the list; the page view itself stays in the pager.
         */
        public void hidePage() {
            recycler.setVisibility(View.GONE);
        }
    }
}
