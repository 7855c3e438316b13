/*
 * Main screen of a game with limited tries per day. loadData registers the click handlers and
 * fires two signed presenter requests. Results come back through onIndexLoaded (name, score,
 * avatar, tries) and onIndexDetail (share title, text, link, image). The counter chanceCount is
 * shared: the challenge tap spends one per game started, onIndexSummary adds one, and
 * onIndexLoaded overwrites it with the server value. A TypeCodeResult event reruns both requests,
 * and onResumePage reruns the user info request.
 */
package com.fy.information.mvp.view.game;

import android.graphics.Bitmap;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import io.reactivex.functions.Consumer;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.socks.library.KLog;
import com.fy.information.R;
import com.fy.information.bean.ApiResponse;
import com.fy.information.bean.IndexSummary;
import com.fy.information.event.ResultBase;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.mvp.contract.analysis.IndexContract;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.stock.CompanyPresenter;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BaseMvpListFragment;
import com.fy.information.mvp.view.mine.LoginFragment;
import com.fy.information.utils.BitmapUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.fy.information.utils.bitmap.BlurTransformation;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class TurnOverGameFragment extends BaseMvpListFragment implements View.OnClickListener, IndexContract.IndexCallback {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_tittlebar)
    RelativeLayout rlTittlebar;
    @BindView(R.id.iv_turnover)
    ImageView ivTurnover;
    @BindView(R.id.tv_answer_for_chance)
    TextView tvAnswerForChance;
    @BindView(R.id.tv_active_rules)
    TextView tvActiveRules;
    @BindView(R.id.tv_prize_description)
    TextView tvPrizeDescription;
    @BindView(R.id.tv_ranking_list)
    TextView tvRankingList;
    @BindView(R.id.tv_chance_today)
    TextView tvChanceToday;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score_now)
    TextView tvScoreNow;
    @BindView(R.id.iv_personal_image)
    ImageView ivPersonalImage;
    @BindView(R.id.iv_challenge)
    ImageView ivChallenge;
    @BindView(R.id.srl_risk)
    NestedScrollView srlRisk;
    /**
     * Starts at 1, so a tap before onIndexLoaded arrives can still start a game.
     */
    private int chanceCount = 1;
    private int initialChanceCount = 0;
    /**
     * The share fields stay null until onIndexDetail succeeds; shareBitmap is written from an io
     * scheduler thread.
     */
    private String shareTitle;
    private String shareUrl;
    private String shareIntroduction;
    private Bitmap shareBitmap;

    public static TurnOverGameFragment newInstance() {
        TurnOverGameFragment fragment = new TurnOverGameFragment();
        return fragment;
    }

    public IndexContract.IndexView createPresenter6() {
        return new CompanyPresenter(this);
    }

    @Override
    public BaseContract.BasePresenter createPresenter() {
        return (BaseContract.BasePresenter) createPresenter6();
    }

    @Override
    public void recieveEventBus(ResultBase action) {
        super.recieveEventBus(action);
        if (action instanceof TypeCodeResult) {
            loadUserInfo();
            loadGameInfo();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Adds the status bar height to the title bar's current top padding, pushing its contents
        // below the status bar.
        rlTittlebar.setPadding(rlTittlebar.getPaddingLeft(), rlTittlebar.getPaddingTop() +
                        ScreenUtils.getStatusBarHeight(BaseApplication.appContext), rlTittlebar.getPaddingRight(),
                rlTittlebar.getPaddingBottom());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_turnovergame;
    }

    @Override
    public void loadData() {
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivChallenge.setOnClickListener(this);
        tvActiveRules.setOnClickListener(this);
        tvAnswerForChance.setOnClickListener(this);
        tvPrizeDescription.setOnClickListener(this);
        tvRankingList.setOnClickListener(this);
        // Both requests are sent after every listener is registered, so a response can already
        // toggle the challenge icon.
        loadUserInfo();
        loadGameInfo();
    }

    /**
     * Only onStart acts, and onError only logs. Because onStart calls reportShare once the
     * platform app is found, a share is reported when it starts, even if it is later cancelled.
     * Platforms outside the listed cases get neither a toast nor a report.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (t != null) {
                KLog.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            KLog.e("onStart");
            switch (platform) {
                case QQ: // qq
                case QZONE: // qq空间
                    // Each case is the same: if the platform app is missing, show a toast;
                    // otherwise report the share.
                    if (!ShareUtils.isQqInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_qq, Toast.LENGTH_SHORT).show();
                    } else {
                        reportShare();
                    }
                    break;
                case WEIXIN:  // 微信好友
                case WEIXIN_CIRCLE: // 微信朋友圈
                    if (!ShareUtils.isWeixinInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_weixin, Toast.LENGTH_SHORT).show();
                    } else {
                        reportShare();
                    }
                    break;
                case SINA: // 新浪微博
                    if (!ShareUtils.isSinaInstalled(BaseApplication.appContext)) {
                        Toast.makeText(BaseApplication.appContext, R.string.no_sina, Toast.LENGTH_SHORT).show();
                    } else {
                        reportShare();
                    }
                    break;
            }
        }
    };

    @Override
    public void onIndexLoaded(ApiResponse<ApiResponse.IndexSeries> apiResponse) {
        ApiResponse.IndexSeries data = apiResponse.getData();
        if (data != null) {
            // The server value replaces the local counter, so tries spent or gained on this screen
            // before the response arrives are overwritten.
            chanceCount = data.getTimes();
            initialChanceCount = data.getTimes();
            // For example, times = 0 greys out and disables the challenge icon, while times = 2
            // enables it and shows 2 with its suffix.
            if (chanceCount <= 0){
                disableChallenge();
            }else {
                enableChallenge();
            }
            tvName.setText(data.getNickName());
            // Score and tries are shown as the number followed by a fixed suffix character.
            tvScoreNow.setText(data.getScore() + "\u5206");
            tvChanceToday.setText(data.getTimes() + "\u6b21");
            loadAvatar(data.getImage());
        } else {
            // With no payload, the labels read zero, both counters reset to 0, and the challenge
            // is disabled; name and avatar are left unchanged.
            tvScoreNow.setText("0\u5206");
            tvChanceToday.setText("0\u6b21");
            chanceCount = 0;
            initialChanceCount = 0;
            disableChallenge();
        }
    }

    @Override
    public void onIndexDetail(final ApiResponse<ApiResponse.IndexDetail> apiResponse) {
        // The share content is stored only when isStatusOne accepts the status and data is
        // present; otherwise earlier values stay.
        if (isStatusOne(apiResponse.getStatus()) && apiResponse.getData() != null) {
            shareTitle = apiResponse.getData().getTitle();
            shareIntroduction = apiResponse.getData().getIntroduction();
            shareUrl = apiResponse.getData().getUrl();
            // Fetch the share image asynchronously
            Flowable.just(1).observeOn(Schedulers.io()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    shareBitmap = BitmapUtils.downloadBitmap(apiResponse.getData().getImageUrl());
                }
            });
        }
    }

    @Override
    public void onIndexSummary(IndexSummary indexSummary) {
        // A status of "1" adds one try only while the count is below 6. For example, 5 becomes 6,
        // but 6 stays 6. enableChallenge then makes the icon clickable again, even if it had been
        // greyed out at zero.
        if (indexSummary.getStatus().equals("1") && chanceCount < 6) {
            increaseChance();
            enableChallenge();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                hostActivity.onBackPressed();
                break;
            case R.id.iv_challenge:
                // Without a token, the tap opens login with request code 0x401 and the counter is
                // not touched.
                if (UserSettings.hasToken()) {
                    // When the count is 0 or less, no game starts, whatever the icon's state.
                    if (chanceCount > 0) {
                        // The game receives the count before it is decremented. For example, with
                        // 3 tries the game gets 3 and the label then shows 2; reaching 0 greys out
                        // the icon.
                        startFragmentForResult(GamingFragment.newInstance(chanceCount), 0x122);
                        decreaseChance();
                        if (chanceCount == 0) {
                            disableChallenge();
                        }
                    }
                } else {
                    startFragmentForResult(LoginFragment.newInstance(), 0x401);
                }
                break;
            case R.id.iv_share:
                // Shares whatever title, text, link and bitmap are stored so far; each is null
                // until onIndexDetail has succeeded.
                ShareUtils.shareWebPageWithListener(getHostActivity(), shareUrl, shareTitle,
                        shareIntroduction, shareBitmap, shareListener);
                break;
            case R.id.tv_active_rules:
                startFragment(ActiveRulesFragment.newInstance());
                break;
            case R.id.tv_answer_for_chance:
                // Same token gate as the challenge button, but this screen is opened with request
                // code 0.
                if (UserSettings.hasToken()) {
                    startFragmentForResult(AnswerForChanceFragment.newInstance(1), 0);
                } else {
                    startFragmentForResult(LoginFragment.newInstance(), 0x401);
                }
                break;
            case R.id.tv_prize_description:
                startFragment(PrizeFragment.newInstance());
                break;
            case R.id.tv_ranking_list:
                startFragment(RankingFragment.newInstance());
                break;
        }
    }

    /**
     * The three request helpers build the same one-entry map with the signature under "sign"; they
     * differ only in which presenter method receives it.
     */
    private void loadGameInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((IndexContract.IndexView) presenter).showIndexFilter(map);
    }

    private void loadUserInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((IndexContract.IndexView) presenter).showIndexParams(map);
    }

    /**
     * Called from the share listener's onStart, only after the chosen platform's app is found
     * installed.
     */
    private void reportShare() {
        Map<String, String> map = new HashMap<>();
        map.put("sign", UserSettings.getSignature());
        ((IndexContract.IndexView) presenter).showIndexSort(map);
    }

    private void loadAvatar(String url) {
        // An empty or null url skips loading and leaves the current image. Otherwise Glide loads
        // the url blurred by BlurTransformation, with the default user image as placeholder, error
        // and fallback.
        if (TextUtils.isEmpty(url)) return;
        Glide.with(BaseApplication.appContext)
                .load(url)
                .fallback(R.mipmap.ic_default_user_image)
                .error(R.mipmap.ic_default_user_image)
                .placeholder(R.mipmap.ic_default_user_image)
                .transform(new BitmapTransformation[]{new BlurTransformation(BaseApplication.appContext)})
                .into(ivPersonalImage);
    }

    /**
     * Each counter change rewrites the label at once, so the shown number tracks chanceCount.
     */
    private void increaseChance() {
        chanceCount++;
        tvChanceToday.setText(chanceCount + "\u6b21");
    }

    private void decreaseChance() {
        chanceCount--;
        tvChanceToday.setText(chanceCount + "\u6b21");
    }

    /**
     * setClickable(false) stops the icon taking clicks, and the grey image shows that state;
     * enableChallenge reverses both.
     */
    private void disableChallenge() {
        ivChallenge.setImageResource(R.mipmap.ic_challenge_grey);
        ivChallenge.setClickable(false);
    }

    private void enableChallenge() {
        ivChallenge.setImageResource(R.mipmap.ic_challenge);
        ivChallenge.setClickable(true);
    }

    @Override
    public void onResumePage() {
        super.onResumePage();
        loadUserInfo();
    }
}
