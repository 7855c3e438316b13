/*
 * Receives JPush SDK callbacks. Tag, tag-check, alias and mobile-number results are passed to
 * JPushHandler before the superclass sees them. onRegister stores the new registration id and
 * broadcasts jpushChangeAction so FYRiskJPushChangeReceiver can upload it once a signature exists.
 * Arrived notifications are only logged.
 */
package com.fy.information.receiver;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fy.information.constant.AppConstants;
import com.fy.information.utils.UserSettings;
import com.socks.library.KLog;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MyJPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushHandler.getInstance().handleTagResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushHandler.getInstance().handleCheckTagResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushHandler.getInstance().handleAliasResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushHandler.getInstance().handleMobileNumberResult(context,jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        KLog.d("RegistrationID", "新--------接收到SDK通知栏信息,已经在通知栏展示了");
    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        // Stored before broadcasting because the receiver reads the id back from UserSettings.
        UserSettings.setRegistrationId(s);
        KLog.d("RegistrationID", "新RegistrationID--------" + s);
        sendRefreshBroadcast(context);
        // The Xiaomi push id is only logged here, not stored or uploaded.
        KLog.d("RegistrationID", "新RegistrationID--------" + MiPushClient.getRegId(context));
    }

    private void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        // Mirrors the plugin's broadcast, with the package name category that matching filters
        // must list.
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
