/*
 * Shows the user's profile header and a grid of shortcut entries, and routes taps to other
 * fragments. When UserSettings holds no token, the personal pages send the user to LoginFragment
 * instead. Profile data takes one path: refreshUserInfo either reuses the cached userInfo or asks
 * the presenter to load it. The presenter answers through showUserInfo, showUserInfoMessage or
 * showError, and all three redraw the header with loadHeadImage and showUserNameAndPhone. Fragment
 * results from login and profile editing feed that same path, while presenter replies for game
 * requests and red-dot state land in onGameResult and showRedDot.
 */
package com.fy.information.mvp.view.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fy.information.R;
import com.fy.information.event.GameUpdateEvent;
import com.fy.information.event.ResultBase;
import com.fy.information.event.SizeCodeResult;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.bean.BannerBean;
import com.fy.information.bean.MineUserInfoBean;
import com.fy.information.bean.RedDotResult;
import com.fy.information.glide.GlideImageLoader;
import com.fy.information.mvp.contract.base.BaseContract;
import com.fy.information.mvp.contract.mine.OrderContract;
import com.fy.information.mvp.presenter4.AccountPresenter;
import com.fy.information.mvp.view.MainFragment;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.BindingMvpFragment;
import com.fy.information.mvp.view.cordovagame.FenFenkanActivity;
import com.fy.information.mvp.view.cordovagame.GreatAdventureActivity;
import com.fy.information.mvp.view.cordovagame.LineEyeCordovaAcitivity;
import com.fy.information.mvp.view.cordovagame.PaiPaileActivity;
import com.fy.information.mvp.view.cordovagame.StockGodCordovaActivity;
import com.fy.information.mvp.view.integral.IntegralShoppingmallFragment;
import com.fy.information.mvp.view.integral.ReceiveAddressFragment;
import com.fy.information.mvp.view.risk.RiskExpressSettingFragment;
import com.fy.information.utils.AnalyticsUtils;
import com.fy.information.utils.ScreenUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFragment extends BindingMvpFragment implements OrderContract.Presenter {
    @BindView(R.id.iv_user_image)
    ImageView mPersonalImage;
    @BindView(R.id.ll_header_container)
    LinearLayout mHeader;
    @BindView(R.id.tv_username)
    TextView mUserName;
    @BindView(R.id.tv_user_phone)
    TextView mUserPhoneNum;
    @BindView(R.id.tv_risk_count)
    TextView mRiskCount;
    /**
     * Holds the four shortcuts built in initParams; positions 0 to 3 are what onFuncItemClick
     * switches on.
     */
    @BindView(R.id.gv_func_1)
    GridView mGvFuncItems1;
    /**
     * Last profile received from the presenter or a fragment result. It is null when logged out or
     * after a load failure, and a null value makes refreshUserInfo fetch again.
     */
    private MineUserInfoBean.MineUserInfo userInfo;

    private boolean initialized2 = false;

    /**
     * Delegates to newPresenter, which builds an AccountPresenter around this fragment. Other
     * methods later cast the stored presenter to OrderContract.View to call it.
     */
    @Override
    public BaseContract.BaseView createPresenter() {
        return newPresenter();
    }

    /**
     * Always attaches an empty argument Bundle, so getArguments is set from creation.
     */
    public static MineFragment newInstance() {

        Bundle args = new Bundle();

        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both checks run after the base handling. A TypeCodeResult forces a profile reload even when
     * one is cached, and a SizeCodeResult starts sharing through onShare.
     */
    @Override
    public void recieveEventBus(ResultBase resultBase) {
        super.recieveEventBus(resultBase);
        if (resultBase instanceof TypeCodeResult) {

            refreshUserInfo(true);
        }
        if(resultBase instanceof SizeCodeResult){
            onShare();
        }
    }
    public OrderContract.View newPresenter(){
        return new AccountPresenter(this);
    }

    /**
     * After base loading, asks the presenter to refresh; onResumePage repeats this request every
     * time the page comes back.
     */
    @Override
    public void loadData() {
        super.loadData();

        ((OrderContract.View) presenter).refresh();

        Log.e("ijk","111333");
    }

    @Override
    public void initParams(@NonNull Bundle savedInstanceState) {
        // The order of these four entries fixes their grid positions and must stay in step with
        // the cases in onFuncItemClick.
        List<Map<String, Object>> funcItems = new ArrayList<>();
        funcItems.add(buildFuncItem(R.mipmap.ic_mine_func_clue, R.string.mine_func_item_clue));
        funcItems.add(buildFuncItem(R.mipmap.ic_mine_func_follow, R.string.mine_func_item_follow));
        funcItems.add(buildFuncItem(R.mipmap.ic_mine_func_collection, R.string.mine_func_item_collection));
        funcItems.add(buildFuncItem(R.mipmap.ic_mine_func_news, R.string.mine_func_item_news));
        mGvFuncItems1.setAdapter(new FuncItemAdapter(mActivity, funcItems, R.layout.gv_item_mine_func));
        mGvFuncItems1.setOnItemClickListener(this::onFuncItemClick);
    }

    /**
     * Positions 0 to 2 need a token; without one, LoginFragment is started for a result with
     * request code 1025 instead of the target page. Position 3 opens RiskNewsFragment whatever the
     * login state. Any other position does nothing.
     */
    private void onFuncItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: // 我的线索
                if (UserSettings.hasToken()) {
                    ((SupportFragment) getSupportParent()).start(new MineClueFragment());
                } else {
                    ((SupportFragment) getSupportParent()).startForResult(LoginFragment.newInstance(), 1025);
                }
                // Logged for every tap on position 0, whether it led to the clue page or to login.
                AnalyticsUtils.logShare("action_my_clue", "source", "我有线索");
                break;
            case 1: // 关注
                if(isLoggedIn()){
                ((SupportFragment) getSupportParent()).start(new MineFollowFragment());
                }else{
                ((SupportFragment) getSupportParent()).startForResult(LoginFragment.newInstance(), 1025);


                }

                break;
            case 2: // 收藏
                if(isLoggedIn()){
                ((SupportFragment) getSupportParent()).start(new CollectionFragment());
                }else {
                    ((SupportFragment) getSupportParent()).startForResult(LoginFragment.newInstance(), 1025);
                }

                break;
            case 3: // 风险快讯
                ((SupportFragment) getSupportParent()).start(RiskNewsFragment.newInstance());
                break;
        }
    }

    /**
     * 请求游戏入口
     *
     * @param gameId
     */
    private void requestGame(int gameId) {
        // Builds the request from the stored signature and the given game id and passes it to the
        // presenter's requestGame.
        Map<String, Object> params = new HashMap<>();
        params.put("sign", UserSettings.getSignature());
        params.put("gameId", gameId);
        ((OrderContract.View) presenter).requestGame(params);
    }

    /**
     * 游戏入口返回
     *
     * @param gameBean
     * @param gameId
     */
    @Override
    public void onGameResult(BannerBean gameBean, int gameId) {
        // Dismissed before any branch, so every outcome clears the loading indicator.
        dismissLoading();
        if (isStatusOne(gameBean.getStatus())) {//启动游戏
            // Ids 1 to 5 each start a different game activity; any other id launches nothing.
            switch (gameId) {
                case 1:
                    Intent intent1 = new Intent(mActivity, LineEyeCordovaAcitivity.class);
                    mActivity.startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(mActivity, StockGodCordovaActivity.class);
                    mActivity.startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(mActivity, FenFenkanActivity.class);
                    mActivity.startActivity(intent3);
                    break;
                case 4:
                    Intent intent4 = new Intent(mActivity, PaiPaileActivity.class);
                    mActivity.startActivity(intent4);
                    break;
                case 5:
                    Intent intent5 = new Intent(mActivity, GreatAdventureActivity.class);
                    mActivity.startActivity(intent5);
                    break;
            }
        } else if (isStatusTwo(gameBean.getStatus())) {
            showGameDialog(gameBean);
        } else if (isStatusCode1012(gameBean.getStatus())) {//更新
            // For this status the bean's content, version and download URL are posted on the
            // default EventBus as a GameUpdateEvent for subscribers elsewhere to handle.
            BannerBean.GameData data = gameBean.getData();
            EventBus.getDefault().post(new GameUpdateEvent(data.getContent(), data.getVersion(), data.getDownloadUrl()));
        } else {
            showToast(getString(R.string.cant_play_game));
        }

    }

    @Override
    protected void initViews() {
        // Pushes the header content below the status bar by adding its height to the current top
        // padding. For example, a top padding of 24 px and a status bar of 63 px give 87 px.
        // Because the height is added, running this again on the same view would shift the content
        // further down.
        int statusHeight = ScreenUtils.getStatusBarHeight(BaseApplication.appContext);
        mHeader.setPadding(mHeader.getPaddingLeft(), mHeader.getPaddingTop() + statusHeight, mHeader.getPaddingRight(), mHeader.getPaddingBottom());

    }

    @OnClick({R.id.iv_user_image, R.id.tv_username})
    void onPersonalImageClick(View view) {
        // Logged-in users open UserInfoFragment with the cached userInfo, which may still be null,
        // under request code 1027. Others go to login under 1025.
        if (isLoggedIn()) {
            ((SupportFragment) getSupportParent()).startForResult(UserInfoFragment.newInstance(userInfo), 1027);
        } else {
            ((SupportFragment) getSupportParent()).startForResult(LoginFragment.newInstance(), 1025);
        }
    }

    /**
     * The sign-in area leads to the same task center as its list item.
     */
    @OnClick(R.id.fl_sign_in)
    public void onViewClicked() {
        onTaskCenterClicked();
    }

    @OnClick(R.id.item_task_center)
    public void onTaskCenterClicked() {
        // Does nothing unless the parent is the top fragment of its MainFragment stack, so a tap
        // while another page covers it starts nothing. The cast requires that the parent be a
        // MainFragment.
        if (((MainFragment) getSupportParent()).getTopFragment() != getSupportParent())
            return;
        if (UserSettings.hasToken()) {
            ((MainFragment) getSupportParent()).start(MineTaskCenterFragment.newInstance());
        } else {
            ((SupportFragment) getSupportParent()).startForResult(LoginFragment.newInstance(), 1025);
        }
    }

    /**
     * Starts the page from the root fragment rather than from the direct parent used elsewhere.
     */
    @OnClick(R.id.item_feedback)
    void jumpToFeedBack(View view) {
        if (isLoggedIn())
            getRootFragment().start(FeedbackFragment.newInstance());
        else
            getRootFragment().startForResult(LoginFragment.newInstance(), 1025);
    }

    /**
     * Opens without a login check and passes the cached phone number, or null when no profile is
     * cached.
     */
    @OnClick(R.id.item_settings)
    void jumpToSettings(View view) {
        ((SupportFragment) getSupportParent()).start(SettingsFragment.newInstance(userInfo != null ? userInfo.getPhone() : null));
    }

    @OnClick(R.id.item_subscribe_manager)
    void jumpToSubscribeManager(View view) {
        ((SupportFragment) getSupportParent()).start(OrderChannelFragment.newInstance());
    }

    @OnClick(R.id.item_receive_address)
    void jumpToReceiveAddress(View view) {
        // The address page needs a token like the other personal pages; otherwise login is started
        // for a result with code 1025.
        if (UserSettings.hasToken()) {
            ((SupportFragment) getSupportParent()).start(ReceiveAddressFragment.newInstance(2));
        } else {
            ((SupportFragment) getSupportParent()).startForResult(LoginFragment.newInstance(), 1025);
        }

    }

    @Override
    public void onResumePage() {
        // Redraws the header, reusing the cached profile without a request when there is one, then
        // asks the presenter to refresh again.
        super.onResumePage();
        refreshUserInfo(false);
        ((OrderContract.View) presenter).refresh();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == 1025 && data != null) { // 登录后回调
            showUserInfo((MineUserInfoBean.MineUserInfo) data.getParcelable("user_info"));
        } else if (resultCode == 1026) {
            showLoading();
            refreshUserInfo(true);
        } else if (resultCode == 1027 && data != null) { // 修改完个人资料信息后回调
            showUserInfo((MineUserInfoBean.MineUserInfo) data.getParcelable("user_info"));
        }
    }

    @Override
    public void showUserInfo(MineUserInfoBean.MineUserInfo userInfoBean) {
        // Caches the profile, or null. With null, the head image gets no URL and the name slot
        // shows the plz_login string.
        userInfo = userInfoBean;
        dismissLoading();
        loadHeadImage(userInfoBean != null ? userInfo.getHeadImage() : null);
        showUserNameAndPhone(userInfoBean != null ? userInfo.getNickName() : getString(R.string.plz_login), userInfoBean != null ? userInfo.getPhone() : null);
        // Non-null nickname, head image and phone are saved to UserSettings, so the fallback paths
        // in showUserInfoMessage and showError can later redraw the last known values.
        if (userInfo != null) {
            if (userInfo.getNickName() != null)
                UserSettings.setNickname(userInfo.getNickName());
            if (userInfo.getHeadImage() != null)
                UserSettings.setHeadImgUrl(userInfo.getHeadImage());
            if (userInfoBean.getPhone() != null)
                UserSettings.setPhoneNumber(userInfo.getPhone());
        }
    }

    @Override
    public void showUserInfoMessage(String message) {
        // Failure path: clears the cache so the next refresh loads again, and redraws the header
        // from the values saved in UserSettings.
        dismissLoading();
        userInfo = null;
        loadHeadImage(UserSettings.getHeadImgUrl());
        showUserNameAndPhone(UserSettings.getNickname(), UserSettings.getPhoneNumber());
        if (!TextUtils.isEmpty(message)) {
        }
    }

    @Override
    public void showError(@Nullable Throwable error) {
        // Runs the base error handling, then applies the same fallback as showUserInfoMessage.
        super.showError(error);
        userInfo = null;
        loadHeadImage(UserSettings.getHeadImgUrl());
        showUserNameAndPhone(UserSettings.getNickname(), UserSettings.getPhoneNumber());
    }

    @Override
    public void showRedDot(RedDotResult.RedDotData redDotData) {
        // GONE removes the counter from the layout when no red dot is reported, instead of leaving
        // an empty gap.
        mRiskCount.setVisibility(redDotData.hasRedDot() ? View.VISIBLE : View.GONE);
    }

    private void showUserNameAndPhone(String username, String phone) {
        // Each empty value is replaced by its own default string. For example, an empty name with
        // a phone present shows the user_nick_name string beside that phone, and both empty show
        // both defaults.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(phone)) {
            mUserName.setText(getString(R.string.user_nick_name));
            mUserPhoneNum.setText(getString(R.string.phone_default));
        } else {
            if (TextUtils.isEmpty(username)) {
                mUserName.setText(getString(R.string.user_nick_name));
                mUserPhoneNum.setText(phone);
            } else if (TextUtils.isEmpty(phone)) {
                mUserName.setText(username);
                mUserPhoneNum.setText(getString(R.string.phone_default));
            } else {
                mUserName.setText(username);
                mUserPhoneNum.setText(phone);
            }
        }
        // Visibility depends on the token, not on the text. A logged-out state hides the phone
        // line and sets the default image as the avatar background.
        if (isLoggedIn()) {
            mUserName.setVisibility(View.VISIBLE);
            mUserPhoneNum.setVisibility(View.VISIBLE);
        } else {
            mUserName.setVisibility(View.VISIBLE);
            mUserPhoneNum.setVisibility(View.GONE);
            mPersonalImage.setBackgroundResource(R.mipmap.ic_no_user_image_blue);
        }
    }

    private void loadHeadImage(String headImageUrl) {
        // Passes the same default mipmap for all three image-resource arguments of
        // loadCircleImage.
        GlideImageLoader.loadCircleImage(BaseApplication.appContext, headImageUrl, mPersonalImage,
                R.mipmap.ic_no_user_image_blue,
                R.mipmap.ic_no_user_image_blue,
                R.mipmap.ic_no_user_image_blue);
    }

    private boolean isLoggedIn() {
        // Login state is only the presence of a stored token; the profile cache is never
        // consulted.
        return UserSettings.hasToken();
    }

    private void refreshUserInfo(boolean force) {
        // Logged out draws the logged-out header at once. Logged in fetches from the presenter
        // when forced or when nothing is cached, and shows loading until a show callback dismisses
        // it. Otherwise it redraws the cached profile without any request.
        if (isLoggedIn()) {
            if (force || userInfo == null) {
                showLoading();
                ((OrderContract.View) presenter).loadUserInfo();
            } else {
                showUserInfo(userInfo);
            }
        } else {
            showUserInfo(null);
        }
    }

    @OnClick(R.id.item_share)
    public void onShare() {
        // Also reached from recieveEventBus when a SizeCodeResult arrives.
        ShareUtils.loadShareMe(getHostActivity());
    }

    @OnClick({R.id.item_shopping_mall, R.id.item_hot_news_setting})
    public void onViewClicked(View view) {
        // One handler serves both items, told apart by view id. For logged-out users the mall uses
        // start rather than startForResult, so no result code is requested, and the analytics
        // event is logged only on the token path.
        switch (view.getId()) {
            case R.id.item_hot_news_setting:
                ((SupportFragment) getSupportParent()).start(RiskExpressSettingFragment.newInstance());
                break;
            case R.id.item_shopping_mall:
                if (UserSettings.hasToken()) {
                    AnalyticsUtils.logShare("action_poitShop", "source", "个人中心--积分商城");
                    ((MainFragment) getSupportParent()).start(IntegralShoppingmallFragment.newInstance());
                } else {
                    ((MainFragment) getSupportParent()).start(LoginFragment.newInstance());
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id bound or clicked in this fragment.
        return R.layout.fragment_mine2;
    }

    private Map<String, Object> buildFuncItem(int imageResId, int labelResId) {
        // Keys must match the from-array in FuncItemAdapter. The label is resolved to a String
        // here, while the image stays a resource id that SimpleAdapter sets on the ImageView.
        Map<String, Object> itemMap = new HashMap<>();
        itemMap.put("iv_item_func", imageResId);
        itemMap.put("tv_item_func", getString(labelResId));
        return itemMap;
    }

    private class FuncItemAdapter extends SimpleAdapter {
        /**
         * In each grid cell of the given layout, the iv_item_func value goes to R.id.iv_item_func
         * and the tv_item_func value goes to R.id.tv_item_func.
         */
        private FuncItemAdapter(Context context, List<? extends Map<String, ?>> data, int resource) {
            super(context, data, resource,
                    new String[]{"iv_item_func", "tv_item_func"},
                    new int[]{R.id.iv_item_func, R.id.tv_item_func});
        }
    }
}
