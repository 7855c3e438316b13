/*
 * Opens the screen that a tapped push notification points to. Both the first start (initPage) and
 * a reused instance (onNewIntent) run handleIntent. It takes a JSON payload from the intent data
 * or from the "JMessageExtra" extra. handleNotificationPayload parses that payload: types 2 and 3
 * are saved to shared preferences and handed to the launch activity, while type 1 fills the
 * routing fields. readIntentExtras can take the fields from plain intent extras instead.
 * openTargetFragment then either shows an existing matching fragment or starts a new one chosen by
 * origin. The routing fields are shared state written by all these paths and by setRiskParams.
 */
package com.fy.information.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentationMagician;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.fy.information.R;
import com.fy.information.bean.PushMessage;
import com.fy.information.constant.ActivityStack;
import com.fy.information.mvp.view.base.BaseActivity2;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.detail.DetailFragment;
import com.fy.information.mvp.view.detail.InfoDetailFragment;
import com.fy.information.mvp.view.detail.SpecialDetailFragment;
import com.fy.information.mvp.view.home.DailyPreviewFragmentKt;
import com.fy.information.utils.AppProcessUtils;
import com.fy.information.utils.JpushJumpFragmentrecognizer;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.StringUtils;
import com.google.gson.Gson;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

import com.socks.library.KLog;

public class JPushRiskActivity extends BaseActivity2 {


    /**
     * The routing fields below are read by openTargetFragment. They persist across onNewIntent, so
     * values from an earlier notification stay unless overwritten.
     */
    private Intent intent;
    /**
     * Set to this activity in handleIntent. It is the context for preference writes and for
     * starting the launch activity.
     */
    private Context activity;
    private String contentType;
    private String contentId;
    private String notificationId;
    private String origin;
    private String specialId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent has to come first, because handleIntent reads getIntent(), which would
        // otherwise still return the original intent.
        setIntent(intent);
        handleIntent();
    }

    @Override
    public void initPage(@Nullable Bundle savedInstanceState) {
        handleIntent();
    }

    void handleIntent() {
        KLog.e("RegistrationID", "用户打开了JPushRiskActivity");
        intent = getIntent();
        activity = this;
        if (intent != null) {
            String payload = null;
            // Intent data is checked first. When it is present, its text becomes the payload, and
            // the extra below is skipped by the isEmpty check.
            if (getIntent().getData() != null) {
                Uri data = getIntent().getData();
                payload = data.toString();
                KLog.e("data:" + payload);
                handleNotificationPayload(payload);
                KLog.e("RegistrationID", "用户打开了通知栏消息，华为通道" + payload);
            }
            // The fallback payload source is the "JMessageExtra" string extra, tried only when no
            // data produced a payload.
            if (TextUtils.isEmpty(payload) && getIntent().getExtras() != null) {
                payload = getIntent().getExtras().getString("JMessageExtra");
                if (payload != null) {
                    handleNotificationPayload(payload);
                    KLog.e("RegistrationID", "用户打开了通知栏消息，oppo通道" + payload);
                }
            }
            if (!TextUtils.isEmpty(payload)) {
                PushMessage message = new Gson().fromJson(payload, PushMessage.class);
                // The payload is parsed again here, and routing runs only for type 1. Types 2 and
                // 3 have already called finish. Example: a type 1 payload with id, type, cid and
                // origin fills the fields in handleNotificationPayload. readIntentExtras then
                // keeps them when the intent has no "id" extra and opens the target. parseInt
                // throws NumberFormatException on a non-numeric type.
                if (message != null && message.n_extras != null && message.n_extras.notificationType != null &&
                        Integer.parseInt(message.n_extras.notificationType) == 1) {
                    //魅族通道、小米通道、原通道
                    readIntentExtras();
                }
            } else {
                //魅族通道、小米通道、原通道
                readIntentExtras();
            }
        }
    }

    void readIntentExtras() {
        // The routing fields are only overwritten when an "id" extra exists. Otherwise values set
        // from the payload stay, and the target is opened when origin is set.
        if (intent.getStringExtra("id") != null) {
            notificationId = intent.getStringExtra("id");
            contentType = intent.getStringExtra("type");
            contentId = intent.getStringExtra("cid");
            origin = intent.getStringExtra("origin");
            specialId = intent.getStringExtra("specialId");
            KLog.e("RegistrationID", "用户打开了通知栏消息，原通道、小米通道、魅族通道" + "mid" + notificationId + "++++mType" + contentType + "++++mCid" + contentId);
        }
        openTargetFragment();
    }

    /**
     * Public entry point that sets all five routing fields at once and opens the target, without
     * reading any intent.
     */
    public void setRiskParams(String mType, String mCid, String mId, String origin, String specialId) {
        this.contentType = mType;
        this.contentId = mCid;
        this.notificationId = mId;
        this.origin = origin;
        this.specialId = specialId;
        openTargetFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifications;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("RegistrationID", "aaaaaaaaaaaaaa");
    }

    /**
     * Reuses an open fragment whose getRecognizeId equals notificationId. Otherwise a new one is created
     * according to origin.
     */
    void openTargetFragment() {
        // The current top fragment is kept so that a match already on top is not shown again.
        ISupportFragment topFragment = getTopFragment();
        List<Fragment> fragments = FragmentationMagician.getActiveFragments(getSupportFragmentManager());
        SupportFragment targetFragment = null;

        for (Fragment fragment : fragments) {//从已存在的fragment中找对应notification
            // Only fragments that are both JpushJumpFragmentrecognizer and SupportFragment can be matched.
            if (!(fragment instanceof JpushJumpFragmentrecognizer) || !(fragment instanceof SupportFragment)) {
                continue;
            }
            String fragmentId = ((JpushJumpFragmentrecognizer) fragment).getRecognizeId();
            if (!StringUtils.isBlank(fragmentId) && fragmentId.equals(notificationId)) {
                targetFragment = (SupportFragment) fragment;
                break;
            }
        }

        // If the match is already on top, or nothing matched, control falls to the origin branch,
        // which creates a new fragment. Example: a matching fragment on top with origin
        // "risk_news" pushes a second InfoDetailFragment.
        if (targetFragment != null && targetFragment != topFragment) {//若找到目标fragment，则显示
            showHideFragment(targetFragment, topFragment);
        } else if (origin != null) {
            // An origin that matches no case leaves targetFragment as the loop left it, possibly
            // null, and it is still passed on below.
            switch (origin) {
                case "risk_risk":
                    targetFragment = DetailFragment.newInstance(contentType, contentId, notificationId);
                    break;
                case "risk_news":
                    // risk_news passes 0 as the last argument, and risk_original passes 1.
                    // Otherwise the two cases pass the same values.
                    targetFragment = InfoDetailFragment.Companion.newInstance(specialId, notificationId, contentType, 0);
                    break;
                case "risk_original":
                    targetFragment = InfoDetailFragment.Companion.newInstance(specialId, notificationId, contentType, 1);
                    break;
                case "risk_special":
                    targetFragment = SpecialDetailFragment.Companion.newInstance(notificationId);
                    break;
                case "risk_daily":
                    targetFragment = DailyPreviewFragmentKt.newInstance(null,null,notificationId);
                    break;
            }
            // With no active fragments, the target becomes the root in fl_notification_container.
            // Otherwise it is pushed onto the existing stack.
            if (fragments.size() == 0) {
                loadRootFragment(R.id.fl_notification_container, targetFragment);
            } else {
                startFragment(targetFragment);
            }
        }
    }

    void handleNotificationPayload(String payload) {
        // Gson maps the payload onto PushMessage. n_extras.notificationType is read as a numeric
        // string, and n_extras.data is kept as a string, which type 1 parses as JSON.
        PushMessage message = new Gson().fromJson(payload, PushMessage.class);
        if (message.n_extras != null && message.n_extras.notificationType != null) {
            int type = Integer.parseInt(message.n_extras.notificationType);
            // Types 2 and 3 differ only in the value stored under "notification_TYPE" and in type
            // 2 also resetting "isShowStockGodCompetition" to 0. Both save the raw data, open the
            // launch activity only when ActivityStack holds no MainActivity, and finish this
            // activity.
            if (2 == type) {
                SpUtils.putString(BaseApplication.appContext, "notification", message.n_extras.data);
                SpUtils.putInt(BaseApplication.appContext, "notification_TYPE", 562);
                if (ActivityStack.getActivity(MainActivity.class) == null) {
                    AppProcessUtils.openLaunchActivity(activity);
                }
                SpUtils.putInt(activity, "isShowStockGodCompetition", 0);
                Log.e("ddd", "" + payload);
                Log.e("dddd", "" + SpUtils.getInt(this, "isShowStockGodCompetition", 0));
                finish();
            } else if (1 == type) {
                try {
                    JSONObject jsonObject = new JSONObject(message.n_extras.data);
                    // getString throws on any missing key. The remaining fields are then left
                    // unset, origin is cleared so no target is opened, and the open is not reported.
                    notificationId = jsonObject.getString("id");
                    contentType = jsonObject.getString("type");
                    contentId = jsonObject.getString("cid");
                    origin = jsonObject.getString("origin");
                    // optString lets specialId be absent without failing the parse, unlike the
                    // four keys above.
                    specialId = jsonObject.optString("specialId");
                    // msg_id is turned into a string by concatenation, and rom_type is narrowed to
                    // a byte for the JPush report.
                    JPushInterface.reportNotificationOpened(this, message.msg_id + "", (byte) message.rom_type);
                } catch (JSONException e) {
                    origin = null;
                    e.printStackTrace();
                }

            } else if (3 == type) {
                SpUtils.putString(BaseApplication.appContext, "notification", message.n_extras.data);
                SpUtils.putInt(BaseApplication.appContext, "notification_TYPE", 563);
                if (ActivityStack.getActivity(MainActivity.class) == null) {
                    AppProcessUtils.openLaunchActivity(activity);
                }
                finish();
            }
        }

    }


}
