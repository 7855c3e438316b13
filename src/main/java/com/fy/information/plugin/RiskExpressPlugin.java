/*
 * Connects a Cordova web page to the native app. execute dispatches on the action string to do one
 * of several things: read stored user settings, list the favourite-stock table, open
 * ContainerActivity from the activity on top of ActivityStack, show a share dialog, or handle a
 * notice that the account logged in elsewhere. Handled actions return true, and any other action
 * falls through to CordovaPlugin. reportMission posts a points mission through ApiRequest.
 * sendRefreshBroadcast fires the jpushChangeAction broadcast that FYRiskJPushChangeReceiver acts
 * on.
 */
package com.fy.information.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.reactivex.functions.Consumer;

import com.fy.information.R;
import com.fy.information.bean.PointsInfo;
import com.fy.information.bean.SignResponse;
import com.fy.information.bean.StockItem;
import com.fy.information.constant.ActivityStack;
import com.fy.information.constant.AppConstants;
import com.fy.information.event.TypeCodeResult;
import com.fy.information.greendao.DbManager;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.api.ApiRequest;
import com.fy.information.mvp.api.InformationApi;
import com.fy.information.mvp.view.ContainerActivity;
import com.fy.information.mvp.view.base.BaseApplication;
import com.fy.information.mvp.view.base.SeizeLoginActivity;
import com.fy.information.utils.DateUtils;
import com.fy.information.utils.ShareUtils;
import com.fy.information.utils.UserSettings;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiskExpressPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        KLog.e("action");
        if ("fetchUserInfo".equals(action)) {
            Map<String, String> map = new HashMap<>();
            map.put("userName", UserSettings.getPhoneNumber());
            map.put("loginid", UserSettings.getToken());
            map.put("imageURL", UserSettings.getHeadImgUrl());
            JSONObject jsonObject = new JSONObject(map);
            callbackContext.success(jsonObject);
            return true;
        } else if ("closeGame".equals(action)) {
            Activity activity = ActivityStack.getInstance().currentActivity();
            ActivityStack.getInstance().finishActivity(activity);
            return true;
        } else if ("fetchFavouriteStock".equals(action)) {
            // Loads every row of the free-stock table and maps each to an object with code and
            // stockName, so an empty table yields an empty JSON array.
            List<StockItem> itemList = DbManager.getInstance()
                    .getDaoSession().getFreeStockDao().loadAll();
            List<JSONObject> arrayList = new ArrayList<>();
            for (StockItem stockItem : itemList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code", stockItem.getCode());
                jsonObject.put("stockName", stockItem.getShortName());
                arrayList.add(jsonObject);
            }
            JSONArray jsonArray = new JSONArray(arrayList);
            callbackContext.success(jsonArray);
            return true;
        } else if ("jumpToRiskBoard".equals(action)) {
            Activity activity = ActivityStack.getInstance().currentActivity();
            Intent intent = new Intent(activity, ContainerActivity.class);
            // The three jump actions differ only in this tofragment extra given to
            // ContainerActivity (3 here, 6 and 9 below).
            intent.putExtra("tofragment", 3);
            activity.startActivity(intent);
            return true;
        } else if ("receiveMultiLogin".equals(action)) {
            Activity activity = ActivityStack.getInstance().currentActivity();
            // Only a SeizeLoginActivity on top can show the dialog. Otherwise nothing is done, yet
            // the action still reports as handled.
            if (activity instanceof SeizeLoginActivity) {
                SeizeLoginActivity loginActivity = (SeizeLoginActivity) activity;
                // The dialog gets the current time as hour and minute, the stored phone number and
                // the hotline string. It is shown before the session is wiped.
                loginActivity.showSeizeLoginDialog(DateUtils.formatHourMinute(DateUtils.currentDateTime()), UserSettings.getPhoneNumber(), activity.getResources().getString(R.string.hot_line_num));
                // Signature, token and cached rows are dropped, then a fresh signature is
                // requested with the shared AppConstants.paramsMap.
                UserSettings.clearSignature();
                UserSettings.clearToken();
                DbManager.getInstance().getDaoSession().getCacheBeanDao().deleteAll();
                Call<SignResponse> call = ApiClient.getInstance().getApi().sign(AppConstants.paramsMap);
                call.enqueue(new Callback<SignResponse>() {
                    @Override
                    public void onResponse(Call<SignResponse> call, Response<SignResponse> response) {
                        // A non-successful HTTP response is ignored, which leaves the app without
                        // a signature. On success the new sign is stored first, so the refresh
                        // broadcast lets FYRiskJPushChangeReceiver re-upload the registration id
                        // under it, and TypeCodeResult(2) is posted on EventBus.
                        if (response.isSuccessful()) {
                            SignResponse signResponse = response.body();
                            UserSettings.setSignature(signResponse.getData().getSign());
                            sendRefreshBroadcast(BaseApplication.appContext);
                            EventBus.getDefault().post(new TypeCodeResult(2));
                        }
                    }

                    @Override
                    public void onFailure(Call<SignResponse> call, Throwable e) {
                        CrashReport.postCatchedException(e);
                    }
                });
            }
            return true;
        } else if ("shareGame".equals(action)) {
            // Types 0, 2, 3 and 4 first report missions 37, 38, 40 and 41. Type 1 reports none.
            // Any other value shows no dialog. The report runs asynchronously, so the dialog does
            // not wait for it.
            String shareType = args.getString(0);
            KLog.e(shareType);
            if (shareType.equals("0")) {
                reportMission(37);
                ShareUtils.showTypedShareDialog(ActivityStack.getInstance().currentActivity(), shareType);
            } else if (shareType.equals("1")) {
                ShareUtils.showTypedShareDialog(ActivityStack.getInstance().currentActivity(), shareType);
            } else if (shareType.equals("2")) {
                reportMission(38);
                ShareUtils.showTypedShareDialog(ActivityStack.getInstance().currentActivity(), shareType);
            } else if (shareType.equals("3")) {
                reportMission(40);
                ShareUtils.showTypedShareDialog(ActivityStack.getInstance().currentActivity(), shareType);
            } else if (shareType.equals("4")) {
                reportMission(41);
                ShareUtils.showTypedShareDialog(ActivityStack.getInstance().currentActivity(), shareType);
            }
            return true;
        } else if ("jumpToScoreShop".equals(action)) {
            Activity activity = ActivityStack.getInstance().currentActivity();
            Intent intent = new Intent(activity, ContainerActivity.class);
            intent.putExtra("tofragment", 6);
            activity.startActivity(intent);
            return true;
        }else if("jumpToTask".equals(action)){
            Activity activity = ActivityStack.getInstance().currentActivity();
            Intent intent = new Intent(activity, ContainerActivity.class);
            intent.putExtra("tofragment", 9);
            activity.startActivity(intent);
            return true;
        }
        // Unrecognised actions go to the base plugin's default handling.
        return super.execute(action, args, callbackContext);
    }


    /**
     * 上报积分任务
     */
    private void reportMission(final int value) {
        // Sends the current signature with the mission number, for example shareType "2" gives
        // missionType 38.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sign", UserSettings.getSignature());
        paramsMap.put("missionType", value);
        Call<PointsInfo> call = getApiService().getBonusPoints(paramsMap);
        new ApiRequest.Builder()
                .setCall(call)
                .setResponseType(PointsInfo.class)
                .setOnSuccess(new Consumer<PointsInfo>() {
                    @Override
                    public void accept(PointsInfo pointsInfo) throws Exception {
                        // The returned points are not used; the success handler is empty.
                        handleMissionResponse(pointsInfo);
                    }

                    public void handleMissionResponse(PointsInfo pointsInfo) throws Exception {
                    }
                })
                .setOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleMissionError(throwable);
                    }

                    public void handleMissionError(Throwable t) throws Exception {
                        // Failures are only forwarded to the crash reporter, with no retry or user
                        // message.
                        CrashReport.postCatchedException(t);
                    }
                })
                .build().execute();
    }

    public InformationApi getApiService() {
        return ApiClient.getInstance().getApi();
    }

    /**
     * 发送刷新jpushId的广播
     */
    private void sendRefreshBroadcast(Context context) {
        // Because the intent carries the package name as a category, a receiver's intent filter
        // must also list that category to match it.
        Intent intent = new Intent();
        intent.setAction(AppConstants.jpushChangeAction);
        intent.addCategory(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
