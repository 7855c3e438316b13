/*
 * Drives the points area screen: the daily sign-in button and its success dialog, the points total
 * and streak line, a sign-in calendar, up to three daily missions with reward and go-to buttons,
 * and links to the shop, records and a mini game. Each request* method builds a map holding the
 * user signature and hands it to the presenter made from this fragment. Results come back through
 * the onColumn* callbacks, which update the views. loadData wires listeners and the dialog before
 * it sends the first sign-in request. onRefreshData reloads points, missions and signed dates on
 * resume, after sign-in and on a BlankPayload event.
 */
package com.fy.information.mvp.view.integral;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fy.information.R;
import com.fy.information.event.BlankPayload;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ModePayload;
import com.fy.information.event.PlaceholderPayload;
import com.fy.information.event.ResultBase;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.BaseInstanceBean;
import com.fy.information.bean.MissionBean;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.PrizeStatus;
import com.fy.information.bean.SignInInfo;
import com.fy.information.bean.UserInfoResponse;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.news.ColumnContract;
import com.fy.information.mvp.presenter.misc.ArticlePresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.adapter.DailyMissionAdapter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.cordovagame.LineEyeCordovaAcitivity;
import com.fy.information.mvp.view.cordovagame.StockGodCordovaActivity;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.mvp.view.search.SearchStockFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.ViewUtils;
import com.fy.information.widgets.IntegralCalendarView;
import com.fy.information.widgets.ScoreTipDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter-facing callback side: ArticlePresenter is built with this instance and
 * reports results through the ColumnContract callback methods below.
 */
public class IntegralArealFragment extends BaseMvpListFragment
        implements View.OnClickListener, ColumnContract.Presenter {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.tv_signin_days)
    TextView tvSigninDays;
    @BindView(R.id.iv_calendar_show)
    ImageView ivCalendarShow;
    @BindView(R.id.rl_days)
    RelativeLayout rlDays;
    @BindView(R.id.icv_integral)
    IntegralCalendarView icvIntegral;
    @BindView(R.id.tv_dotask)
    TextView tvDotask;
    @BindView(R.id.tv_more_task)
    TextView tvMoreTask;
    @BindView(R.id.rl_do_task)
    RelativeLayout rlDoTask;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.nts_integral)
    NestedScrollView ntsIntegral;
    @BindView(R.id.tv_mission_record)
    TextView tvMissionRecord;
    @BindView(R.id.iv_integral_shoppingmall)
    ImageView ivIntegralShoppingmall;
    @BindView(R.id.iv_game_entrance)
    ImageView ivGameEntrance;
    @BindView(R.id.v_line1)
    View vLine1;
    @BindView(R.id.tv_integralcout)
    TextView tvIntegralcout;
    @BindView(R.id.iv_has_missioncomplete)
    ImageView ivHasMissionComplete;

    /**
     * Success dialog for sign-in; built once in loadData from signInDialogView and shown only when
     * a sign-in request returns status "1".
     */
    private AlertDialog signInDialog;
    private View signInDialogView;
    /**
     * Views inside signInDialogView; they are looked up in loadData before any response can
     * arrive, because onColumnHeader and onColumnHeaderHide write into them.
     */
    private TextView tvPointsAdd, tvContinuityDays, tvUserPoints;
    private ImageView ivCloseDialog;

    private boolean signedIn = false;//用户是否已签到
    /**
     * Streak length and point total from the last points response with status one; both stay 0
     * until such a response with data arrives.
     */
    private int signDays;
    private int points;
    private DailyMissionAdapter missionAdapter;
    private LinearLayoutManager layoutManager;
    private ScoreTipDialog scoreTipDialog;//积分提示弹框
    /**
     * Fallback rows used whenever the mission response is missing, not status one or empty, and
     * after any error; filled once by fillDefaultMissions.
     */
    private List<MissionBean.MissionEntry> defaultMissions = new ArrayList<>();
    /**
     * Handles taps on the children of mission rows; plain row taps do nothing.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            switch (view.getId()) {
                //领取奖励
                case R.id.tv_getreward:
                    // Sends the reward request and marks the row at once, without waiting for the
                    // response, then animates "+times" from the tapped button.
                    requestMissionReward(missionAdapter.getData().get(position).getMissionType());
                    missionAdapter.markDailyRewardReceived(position);
                    showPointsAddAnimation((TextView) view,
                            tvIntegralcout,
                            missionAdapter.getData().get(position).getTimes());
                    break;
                case R.id.tv_dotask:
                    // Types 1 to 3 switch the host to tab 1, post a sticky ModePayload and close
                    // this page; type 4 opens stock search; type 5 opens game 1 if a token exists,
                    // otherwise the login page. Any other type does nothing.
                    int missionType = missionAdapter.getData().get(position).getMissionType();
                    //条转不同栏目
                    switch (missionType) {
                        case 1:
                        case 2:
                        case 3:
                            ((MainFragment) getHostFragment()).switchTab(1);
                            EventBus.getDefault().postSticky(new ModePayload(2, 8));
                            finishPage();
                            break;
                        case 4:
                            ((MainFragment) getHostFragment()).startFragment(new SearchStockFragment());
                            break;
                        case 5:
                            if (UserSettings.hasToken()) {
                                requestGameEntry(1);
                            } else {
                                ((MainFragment) getParentFragment()).startFragment(LoginFragment.newInstance());
                            }
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public BaseContract.BaseView createPresenter() {
        // Returns the ArticlePresenter from createPresenterImpl, so the presenter field can be
        // cast to ColumnContract.View2 in every request method.
        return createPresenterImpl();
    }

    public static IntegralArealFragment newInstance() {
        return new IntegralArealFragment();
    }

    public ColumnContract.View2 createPresenterImpl() {
        return new ArticlePresenter(this);
    }

    @Override
    public void recieveEventBus(ResultBase resultBase) {
        super.recieveEventBus(resultBase);
        // A BlankPayload event only reloads the points total, not missions or calendar.
        if (resultBase instanceof BlankPayload) {
            requestIntegralData();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's existing top padding so its content sits
        // below the status bar; for example a top padding of 10 px and a 24 px status bar give 34
        // px.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), ScreenUtils.getStatusBarHeight(BaseApplication.appContext) + rlTittlebar.getPaddingTop(),
                rlTittlebar.getPaddingRight(), rlTittlebar.getPaddingBottom());
    }

    @Override
    public void loadData() {
        ivBack.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        ivCalendarShow.setOnClickListener(this);
        tvMissionRecord.setOnClickListener(this);
        tvMoreTask.setOnClickListener(this);
        ivIntegralShoppingmall.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
        ivGameEntrance.setOnClickListener(this);

        // The adapter must exist before fillDefaultMissions, which passes the default rows to it.
        missionAdapter = new DailyMissionAdapter();
        layoutManager = new LinearLayoutManager(BaseApplication.appContext);
        rvTask.setLayoutManager(layoutManager);
        rvTask.setAdapter(missionAdapter);
        // The orientation value 1 gives horizontal divider lines between the vertical rows.
        rvTask.addItemDecoration(new DividerItemDecoration(BaseApplication.appContext, 1));

        rvTask.addOnItemTouchListener(itemClickListener);

        fillDefaultMissions();

        // The dialog view is inflated and wired before requestSignIn below, since the sign-in
        // callback fills tvPointsAdd and shows signInDialog.
        signInDialogView = getLayoutInflater().inflate(R.layout.dialog_signin_success, null, false);
        tvPointsAdd = (TextView) signInDialogView.findViewById(R.id.tv_points_add);
        tvContinuityDays = (TextView) signInDialogView.findViewById(R.id.tv_continuity_days);
        ivCloseDialog = (ImageView) signInDialogView.findViewById(R.id.iv_close_dialog);
        tvUserPoints = (TextView) signInDialogView.findViewById(R.id.tv_user_points);
        tvUserPoints.setOnClickListener(this);
        ivCloseDialog.setOnClickListener(this);
        signInDialog = createDialog(signInDialogView, true);

        // Signing in is attempted automatically every time the page loads; the callback then
        // triggers a full refresh.
        requestSignIn();
        scoreTipDialog = new ScoreTipDialog(getContext());

        //初始化
        onReset();
    }

    private void fillDefaultMissions() {
        // Three entries of types 1, 2 and 3 with a second argument of 0; the list is appended to,
        // so it is filled once per loadData call.
        defaultMissions.add(new MissionBean.MissionEntry(1, 0));
        defaultMissions.add(new MissionBean.MissionEntry(2, 0));
        defaultMissions.add(new MissionBean.MissionEntry(3, 0));
        missionAdapter.setNewData(defaultMissions);
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        // Issues the points, missions and signed-dates requests, then calls showColumnEmpty on the
        // presenter.
        requestIntegralData();
        requestMissionList();
        requestSignedDates();
        ((ColumnContract.View2) presenter).showColumnEmpty();
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        // Skips the refresh until the base class marks the page initialized, so views and the
        // adapter exist before any request runs.
        if (initialized == false) return;
        onRefreshData();
    }

    @Override
    public void showError(@Nullable Throwable t) {
        super.showError(t);
        // On any error the mission list falls back to the three default rows.
        dismissDialogs();
        missionAdapter.setNewData(defaultMissions);
    }

    @Override
    public void onColumnHeader(PointsInfo response) {//签到
        dismissDialogs();
        // Status "1" is a fresh sign-in: the button turns to its signed state, the dialog shows
        // the added points and a sticky PlaceholderPayload is posted. Status "1008" only sets the
        // signed state. A null status would throw here.
        if (response.getStatus().equals("1")) {
            //刷新界面
            showSignedInState();
            if (response.getData() != null) {
                tvPointsAdd.setText("+" + response.getData().getPoints());
            }
            signInDialog.show();
            //更新用户积分数据
            EventBus.getDefault().postSticky(new PlaceholderPayload());
        } else if (response.getStatus().equals("1008")) {
            showSignedInState();
        }
        // The sign-in button is made clickable again and the page is refreshed whatever the status
        // was.
        tvSignIn.setClickable(true);
        onRefreshData();
    }

    /**
     * Sets signedIn so later taps on the button send no further sign-in request.
     */
    private void showSignedInState() {
        signedIn = true;
        tvSignIn.setText(getString(R.string.has_signin));
        tvSignIn.setTextColor(BaseApplication.appContext.getResources().getColor(R.color.color_4f4f4f));
        tvSignIn.setBackgroundResource(R.drawable.bg_sign_in);
    }

    @Override
    public void onColumnError(Throwable throwable) {
        // Only re-enables the sign-in button; the signed state and the views stay as they were.
        tvSignIn.setClickable(true);
    }

    @Override
    public void onColumnHeaderHide(PointsInfo data) {
        if (isStatusOne(data.getStatus())) {
            if (data.getData() != null) {
                signDays = data.getData().getLasting();
                points = data.getData().getPoints();
                tvIntegral.setText(points + "");
                // Colors the streak line, assuming the day count starts at index 6 of the
                // formatted text. For 12 days lengthDay is 2: colorSpan2 covers 0 to 6, colorSpan1
                // covers the digits 6 to 8, and colorSpan3 covers the single character 8 to 9
                // after them.
                int lengthDay = String.valueOf(signDays).length();
                tvSigninDays.setText(String.format(getString(R.string.now_sign_days), signDays));
                SpannableStringBuilder textString = new SpannableStringBuilder(tvSigninDays.getText().toString());
                ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.index_raising_color));
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_4d4d4d));
                ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.color_4d4d4d));
                textString.setSpan(colorSpan2, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textString.setSpan(colorSpan3, lengthDay + 5 + 1, lengthDay + 5 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textString.setSpan(colorSpan1, 6, lengthDay + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvSigninDays.setText(textString);
                // The same styled text is also put in the sign-in dialog.
                tvContinuityDays.setText(textString);
            }
        }
    }

    @Override
    public void onColumnBanner(MissionBean response) {
        if (response != null) {
            if (isStatusOne(response.getStatus())) {
                if (response.getData() != null) {
                    // Shows at most three missions: five entries show the first three, one to
                    // three are shown as they are, and an empty or null list or a failed status
                    // shows the defaults.
                    if (response.getData().size() > 3) {
                        missionAdapter.setNewData(response.getData().subList(0, 3));
                    } else if (response.getData().size() > 0) {
                        missionAdapter.setNewData(response.getData());
                    } else {
                        missionAdapter.setNewData(defaultMissions);
                    }
                } else {
                    missionAdapter.setNewData(defaultMissions);
                }
            } else {
                missionAdapter.setNewData(defaultMissions);
            }
        } else {
            missionAdapter.setNewData(defaultMissions);
        }
    }

    @Override
    public void onColumnHeaderUpdate(PointsInfo response) {
        isStatusOne(response.getStatus());
    }

    @Override
    public void onColumnFooter(SignInInfo response) {
        // Adds the signed-in dates to the calendar only on status one; other statuses leave it
        // unchanged.
        if (isStatusOne(response.getStatus())) {
            //刷新签到数据
            icvIntegral.addItems(response.getData().getSignedInDateList());
        }
    }

    @Override
    public void onColumnComments(UserInfoResponse response) {
        ((ColumnContract.View2) presenter).showColumnEmpty();
    }

    @Override
    public void onColumnItem(BannerBean response, int gameId) {
        // On status one it opens the game activity for gameId 1 or 2; other ids do nothing. Status
        // two shows a content dialog, status 1012 posts a non-sticky GameUpdateEvent with the
        // content, version and download URL, and anything else shows a cannot-play message.
        if (isStatusOne(response.getStatus())) {
            switch (gameId) {
                case 1:
                    Intent lineEyeIntent = new Intent(activity, LineEyeCordovaAcitivity.class);
                    activity.startActivity(lineEyeIntent);
                    break;
                case 2:
                    Intent stockGodIntent = new Intent(activity, StockGodCordovaActivity.class);
                    activity.startActivity(stockGodIntent);
                    break;
            }
        } else if (isStatusTwo(response.getStatus())) {
            showContentDialog(response);
        } else if (isStatusCode1012(response.getStatus())) {//需要更新
            BannerBean.GameData data = response.getData();
            EventBus.getDefault().post(new GameUpdateEvent(data.getContent(), data.getVersion(), data.getDownloadUrl()));
        } else {
            showMessage(getString(R.string.cant_play_game));
        }
    }

    @Override
    public void onColumnSection(BaseInstanceBean<PrizeStatus> response) {//当前是否有获奖信息
        // The badge shows when either a daily or a monthly prize flag is set, and hides when the
        // data is null or both are false.
        if (response.getData() != null && (response.getData().isDailyPrize() || response.getData().isMonthlyPrize())) {
            ivHasMissionComplete.setVisibility(View.VISIBLE);
        } else {
            ivHasMissionComplete.setVisibility(View.GONE);
        }
    }

    /**
     * 请求签到
     */
    private void requestSignIn() {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((ColumnContract.View2) presenter).showColumnData(map);
    }

    /**
     * 获取自己的积分
     */
    private void requestIntegralData() {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((ColumnContract.View2) presenter).showColumnMore(map);
    }

    /**
     * 获取签到任务列表
     */
    private void requestMissionList() {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((ColumnContract.View2) presenter).showColumnRefresh(map);
    }

    /**
     * 已签到的日期
     */
    private void requestSignedDates() {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((ColumnContract.View2) presenter).showColumnFilter(map);
    }

    /**
     * 领取任务奖励
     */
    private void requestMissionReward(int missionType) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        // missionType comes from the tapped mission row.
        map.put("missionType", missionType);
        ((ColumnContract.View2) presenter).showColumnTag(map);
    }

    /**
     * 获取小游戏入口
     */
    private void requestGameEntry(int gameId) {
        Map<String, Object> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        map.put("gameId", gameId);
        ((ColumnContract.View2) presenter).showColumnExtra(map);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.tv_sign_in:
                // A tap sends a request only while signedIn is false; it is set by
                // showSignedInState.
                if (signedIn == false) {
                    requestSignIn();
                }
                break;
            case R.id.iv_calendar_show:
                // Toggles the calendar and its divider together and swaps the icon to match the
                // new state.
                if (icvIntegral.getVisibility() == View.VISIBLE) {
                    icvIntegral.setVisibility(View.GONE);
                    vLine1.setVisibility(View.GONE);
                    ivCalendarShow.setImageResource(R.mipmap.ic_hide_calendar);
                } else {
                    icvIntegral.setVisibility(View.VISIBLE);
                    vLine1.setVisibility(View.VISIBLE);
                    ivCalendarShow.setImageResource(R.mipmap.ic_show_calendar);
                }
                break;
            case R.id.tv_guide:
                scoreTipDialog.show();
                break;
            case R.id.tv_mission_record:
                startFragment(MissionCompleteRecordFragment.newInstance());
                break;
            case R.id.tv_more_task:
                // Opens the mission list with request code 4.
                startFragmentForResult(MissionFragment.newInstance(), 4);
                break;
            case R.id.iv_game_entrance:
                AnalyticsUtils.trackEvent("action_lianliankan", "source", "积分专区的积分互动banner");
                requestGameEntry(1);
                break;
            case R.id.iv_integral_shoppingmall:
                AnalyticsUtils.trackEvent("action_poitShop", "source", "积分专区--积分商城banner");
                // The dialog is dismissed before the shop opens, whichever of the two shop links
                // was tapped.
                signInDialog.dismiss();
                startFragment(IntegralShoppingmallFragment.newInstance());
                break;
            case R.id.iv_close_dialog:
                signInDialog.dismiss();
                break;
            case R.id.tv_user_points:
                AnalyticsUtils.trackEvent("action_poitShop", "source", "签到弹窗花积分");
                signInDialog.dismiss();
                startFragment(IntegralShoppingmallFragment.newInstance());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_integralareal;
    }

    private void showPointsAddAnimation(TextView textView, final TextView textView2, int i) {
        // The params start at 100 by 100 px and are then set to 100 by 50 px. They are placed at
        // the tapped view's window position from ViewUtils, raised by that view's height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(100, 100);
        layoutParams.width = 100;
        layoutParams.height = 50;
        layoutParams.setMargins(ViewUtils.getWindowX(textView),
                ViewUtils.getWindowY(textView) - textView.getHeight(), 0, 0);
        float translationYAndAnimation = textView.getTranslationY();
        textView2.setText("+" + i);
        textView2.setLayoutParams(layoutParams);
        //动画集合--->平移、透明度
        ObjectAnimator loadingAnimator1 = ObjectAnimator.ofFloat(textView2, "translationY", new float[]{translationYAndAnimation, -30});
        loadingAnimator1.setDuration(800);
        ObjectAnimator loadingAnimator2 = ObjectAnimator.ofFloat(textView2, "translationY", new float[]{-30, -100});
        loadingAnimator2.setDuration(600);
        loadingAnimator2.setStartDelay(900);//延迟时间
        ObjectAnimator loadingAnimator11 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{1f, 0.5f});
        loadingAnimator11.setDuration(800);
        ObjectAnimator loadingAnimator22 = ObjectAnimator.ofFloat(textView2, "alpha", new float[]{0.5f, 0f});
        loadingAnimator22.setDuration(500);
        loadingAnimator22.setStartDelay(900);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(loadingAnimator1, loadingAnimator11, loadingAnimator2, loadingAnimator22);
        animatorSet.start();
    }
}
