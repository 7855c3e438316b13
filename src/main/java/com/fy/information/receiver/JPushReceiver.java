/*
 * Receives JPush SDK broadcasts and routes each one by its intent action. A new registration ID is
 * stored and then rebroadcast. Custom messages and received or opened notifications are parsed
 * from the extras JSON and sorted by its "notificationType" field. Types 2 and 3 map to codes 562
 * and 563, which are posted with the "data" link as sticky EventBus events so a subscriber that
 * registers later still gets them. In some branches the code and link are also saved in
 * preferences under "notification" and "notification_TYPE". Type 1, when opened, starts or updates
 * the risk screen.
 */
package com.fy.information.receiver;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.socks.library.KLog;
import com.fy.information.constant.ActivityStack;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.NumberTextPair;
import com.fy.information.mvp.view.JPushRiskActivity;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.utils.AppProcessUtils;
import com.fy.information.utils.SpUtils;
import com.fy.information.utils.UserSettings;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver{
    /**
     * Fetched on the first onReceive and then reused. releaseNotificationManager sets it back to
     * null, so the next broadcast fetches it again.
     */
    private NotificationManager notificationManager;

    /**
     * Event code for notificationType 2. It is sent in NumberTextPair and stored as
     * "notification_TYPE".
     */
    private static final int PUSH_CODE_INFO_NOTIFICATION = 562;
    /**
     * Event code for notificationType 3, used the same way as 562.
     */
    private static final int PUSH_CODE_INFO_MESSAGE= 563;

    public JPushReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // The ID is saved in UserSettings before the broadcast goes out, so whoever handles the
        // broadcast can read the stored value.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            UserSettings.setRegistrationId( JPushInterface.getRegistrationID(context));
            KLog.e("RegistrationID",JPushInterface.getRegistrationID(context));
            KLog.d("RegistrationID","新RegistrationID--------"+ MiPushClient.getRegId(context));
            //需要发送一条广播 通知处理一些token提交接口的操作
            sendRegistrationBroadcast(context);
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals
                (intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals
                (intent.getAction())) {
            KLog.e("RegistrationID","接收到SDK自定义栏信息+"+bundle.getString(JPushInterface.EXTRA_EXTRA));
            // Custom messages only reach the UI when the process is alive, and nothing is
            // persisted for them.
            handleMessage(context,bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals
                (intent.getAction())) {
            KLog.e("RegistrationID","接收到SDK通知栏信息,已经在通知栏展示了");

            // The SDK has already shown this notification. This call only forwards its payload.
            handleNotification(context,bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals
                (intent.getAction())) {
            KLog.e("RegistrationID","用户打开了通知栏消息，原先极光通道");
            handleNotificationOpened(context, bundle);
        } else {
            KLog.d("JPush", "unhandle intent action!");
        }
    }

    /**
     * Because the category is set to the package name, only filters that declare both this action
     * and this category match.
     */
    private void sendRegistrationBroadcast(Context context) {
        Intent tokenIntent = new Intent();
        tokenIntent.setAction(AppConstants.jpushChangeAction);
        tokenIntent.addCategory(context.getPackageName());
        context.sendBroadcast(tokenIntent);
    }

    /**
     * optInt gives 0 when "notificationType" is missing, so neither branch runs, and optString
     * gives "" for a missing "data". For example, {"notificationType":3,"data":"x"} with the
     * process dead stores "x" and 563.
     */
    private void handleNotification(Context context, Bundle bundle){
        String jsonData = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {

            JSONObject extra = new JSONObject(jsonData);
            String link = extra.optString("data");
            int notificationType = extra.optInt("notificationType");
            if(notificationType == 2){
                // When alive, the event goes to running subscribers. Otherwise, the payload is
                // left in preferences for the app to find on its next start.
                if(AppProcessUtils.isProcessAlive(context,context.getPackageName())){
                    //应用进程存活
                    EventBus.getDefault().postSticky(new NumberTextPair(PUSH_CODE_INFO_NOTIFICATION,link));

                }else {
                    // Both keys are shared with the other branches, so a later push overwrites any
                    // pending one.
                    SpUtils.putString(BaseApplication.appContext,"notification",link);
                    SpUtils.putInt(BaseApplication.appContext,"notification_TYPE",PUSH_CODE_INFO_NOTIFICATION);
                }
            }else if(notificationType == 3){
                if(AppProcessUtils.isProcessAlive(context,context.getPackageName())){
                    EventBus.getDefault().postSticky(new NumberTextPair(PUSH_CODE_INFO_MESSAGE,link));

                }else {
                    SpUtils.putString(BaseApplication.appContext,"notification",link);
                    SpUtils.putInt(BaseApplication.appContext,"notification_TYPE",PUSH_CODE_INFO_MESSAGE);
                }
            }
        } catch (Exception e) {
            // A null or malformed extras string makes the JSONObject constructor throw. The push
            // is logged here and then dropped.
            KLog.d("jiguang", "Unexpected: extras is not a valid json", e);
            return;
        }
    }

    /**
     * The parsing matches handleNotification, but if the process is not alive the message is
     * dropped rather than stored.
     */
    private void handleMessage(Context context, Bundle bundle){
        String jsonData = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {

            JSONObject extra = new JSONObject(jsonData);
            String link = extra.optString("data");
            int notificationType = extra.optInt("notificationType");
            if(notificationType == 2){
                if(AppProcessUtils.isProcessAlive(context,context.getPackageName())){
                    //应用进程存活
                    EventBus.getDefault().postSticky(new NumberTextPair(PUSH_CODE_INFO_NOTIFICATION,link));
                }
            }else if(notificationType == 3){
                if(AppProcessUtils.isProcessAlive(context,context.getPackageName())){
                    EventBus.getDefault().postSticky(new NumberTextPair(PUSH_CODE_INFO_MESSAGE,link));
                }
            }
        } catch (Exception e) {
            KLog.d("jiguang", "Unexpected: extras is not a valid json", e);
            return;
        }
    }

    /**
     * Only type 2 is handled, and its event carries an empty link instead of the "data" value.
     */
    private void handleSilentNotification(Context context, Bundle bundle){
        String jsonData = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {

            JSONObject extra = new JSONObject(jsonData);
            int notificationType = extra.optInt("notificationType");
            if(notificationType == 2){
                if(AppProcessUtils.isProcessAlive(context,context.getPackageName())){
                    //应用进程存活
                    EventBus.getDefault().postSticky(new NumberTextPair(PUSH_CODE_INFO_NOTIFICATION,""));
                }
            }
        } catch (Exception e) {
            KLog.d("jiguang", "Unexpected: extras is not a valid json", e);
            return;
        }
    }

    /**
     * Notifications are opened from outside the app, so types 2 and 3 always persist their payload
     * first. Type 1 goes straight to the risk screen.
     */
    private void handleNotificationOpened(Context context, Bundle bundle) {
        String jsonData = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject extra = new JSONObject(jsonData);
            String link = extra.optString("data");
            int notificationType = extra.optInt("notificationType");
            // For type 1, "data" is itself a JSON string. Its id, type, cid and origin are
            // required, since getString throws and the catch below drops the tap, while specialId
            // may be missing.
            if(notificationType == 1){
                KLog.e("RegistrationID","用户打开了通知栏消息，原先极光通道"+jsonData);
                JSONObject json = new JSONObject(link);
                // An instance found in ActivityStack gets new parameters in place, which avoids
                // stacking a second risk screen.
                Activity riskActivity = ActivityStack.getActivity(JPushRiskActivity.class);
                if(riskActivity == null){
                    Intent mintent = new Intent(context, JPushRiskActivity.class);
                    mintent.putExtra("id",json.getString("id"));
                    mintent.putExtra("type",json.getString("type"));
                    mintent.putExtra("cid",json.getString("cid"));
                    mintent.putExtra("origin",json.getString("origin"));
                    mintent.putExtra("specialId",json.optString("specialId"));
                    // NEW_TASK is needed because the context is a receiver context, not an
                    // Activity.
                    mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mintent);
                }else {
                    ((JPushRiskActivity)riskActivity).setRiskParams(json.getString("type"),
                            json.getString("cid"),
                            json.getString("id"),
                            json.getString("origin"),
                            json.optString("specialId"));
                }
            }else if(notificationType == 2){
                Log.e("dddd",link);
                // The payload is stored before the app is launched, so a cold start can read it
                // from preferences.
                SpUtils.putString(BaseApplication.appContext,"notification",link);
                SpUtils.putInt(BaseApplication.appContext,"notification_TYPE",PUSH_CODE_INFO_NOTIFICATION);
                // If the task cannot be brought to front, the app is launched and relies on the
                // stored values. Otherwise the running UI also gets the sticky event.
                if(!AppProcessUtils.bringTaskToFront(context,context.getPackageName())){
                    AppProcessUtils.launchApp(context,context.getPackageName());

                }else {
                    EventBus.getDefault().postSticky(new NumberTextPair(PUSH_CODE_INFO_NOTIFICATION, link));
                }
            }else if(notificationType == 3){
                SpUtils.putString(BaseApplication.appContext,"notification",link);
                SpUtils.putInt(BaseApplication.appContext,"notification_TYPE",PUSH_CODE_INFO_MESSAGE);
                if(!AppProcessUtils.bringTaskToFront(context,context.getPackageName())){
                    AppProcessUtils.launchApp(context,context.getPackageName());

                }else {
                    EventBus.getDefault().postSticky(new NumberTextPair(PUSH_CODE_INFO_MESSAGE, link));
                }
            }
        } catch (Exception e) {
            KLog.d("jiguang", "Unexpected: extras is not a valid json", e);
            return;
        }

    }

    /**
     * Only clears the cached reference. onReceive fetches a new one when the next broadcast
     * arrives.
     */
    public void releaseNotificationManager() {
        notificationManager = null;
    }


}
