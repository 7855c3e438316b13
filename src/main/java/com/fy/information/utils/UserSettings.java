/*
 * Keeps the signed-in user's profile and session values in SharedPreferences through SpUtils.
 * Every preference accessor uses BaseApplication.appContext. Login state is simply whether a token
 * key exists, so setToken and clearToken control it. String getters default to "" when nothing is
 * stored, except getRegistrationId, which defaults to null. The version helpers read
 * PackageManager and fall back to "1.0.0" or 0 when package info cannot be read.
 */
package com.fy.information.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fy.information.mvp.view.base.BaseApplication;

public class UserSettings {

    //判断是否已经保存token.
    public static boolean hasToken(){
        // Checks only that the key is present, so a token stored as an empty string still counts
        // as logged in.
        return SpUtils.contains(BaseApplication.appContext,"token");
    }

    //判断用户是否已经设置个性签名.
    public static boolean hasSignature(){
        return SpUtils.contains(BaseApplication.appContext,"signature");
    }

    //已登录即已保存token.
    public static boolean isLogin(){ return hasToken(); }
    /**
     * Both aliases give the same answer as hasToken.
     */
    public static boolean isLoggedIn(){ return hasToken(); }

    //请求参数"sign"即保存的签名.
    public static String getSign(){ return getSignature(); }
    /**
     * getSign and signature are aliases returning the stored signature, or "" when none is set.
     */
    public static String signature(){ return getSignature(); }

    /*
     *     获取用户设置的个性签名.*/
    public static String getSignature(){
        return SpUtils.getString(BaseApplication.appContext,"signature","");
    }

    /*
    *     设置用户输入的个性签名.*/
    public static void setSignature(String signature){
        SpUtils.putString(BaseApplication.appContext,"signature",signature);
    }

    /*
    *     设置用户输入的姓名.*/
    public static void setNickname(String nickname){
        SpUtils.putString(BaseApplication.appContext,"nickname",nickname);
    }

    /*
        *     获取用户输入的姓名.*/
    public static String getNickname(){
        return SpUtils.getString(BaseApplication.appContext,"nickname","");
    }

    /*
        *     清除用户输入的姓名.*/
    public static void clearNickname(){
        SpUtils.remove(BaseApplication.appContext,"nickname");
    }

    /*
    *     设置手机号码.*/
    public static void setPhoneNumber(String phoneNumber){
        SpUtils.putString(BaseApplication.appContext,"phoneNumber",phoneNumber);
    }

    /*
    *     获取手机号码.*/
    public static String getPhoneNumber(){
        return SpUtils.getString(BaseApplication.appContext,"phoneNumber","");
    }

    /*
    *     清除手机号码.*/
    public static void clearPhoneNumber(){
        SpUtils.remove(BaseApplication.appContext,"phoneNumber");
    }

    /*
    *     设置用户头像.*/
    public static void setHeadImgUrl(String headImgUrl){
        SpUtils.putString(BaseApplication.appContext,"headImgUrl",headImgUrl);
    }

    /*
      *     获取用户头像.*/
    public static String getHeadImgUrl(){
        return SpUtils.getString(BaseApplication.appContext,"headImgUrl","");
    }
    /*
      *     设置token.*/
    public static void setToken(String value){
        SpUtils.putString(BaseApplication.appContext,"token",value);
    }
    /*
      *    获取token.*/
    public static String getToken(){
        return SpUtils.getString(BaseApplication.appContext,"token","");
    }
    /*
      *     清除Token.*/
    public static void clearToken(){
        SpUtils.remove(BaseApplication.appContext,"token");
    }
    /*
      *     清除用户设置的个性签名.*/
    public static void clearSignature(){
        SpUtils.remove(BaseApplication.appContext,"signature");
    }

    /*
    *     获取版本的名字*/
    public static synchronized String getVersionName(Context context) {
        // Returned as is if the package lookup fails.
        String defaultVersionName = "1.0.0";

        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            defaultVersionName = info.versionName;
            // A zero versionCode or an empty versionName also falls back to "1.0.0".
            if (info.versionCode == 0 || TextUtils.isEmpty(defaultVersionName)) {
                return "1.0.0";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return defaultVersionName;
    }

    /*
    *     将版本名字去掉"."后转换为数字*/
    public static int getVersionNumber(Context context) {

        String name = UserSettings.getVersionName(context);

        // Dots are removed and the remaining digits are read as one number, so "1.2.3" becomes 123
        // and "1.10.0" becomes 1100. Any other non-digit character makes Integer.valueOf throw
        // NumberFormatException.
        String s1 = name.replace(".", "");


        return Integer.valueOf(s1);

    }


    /*
      *     获取版本的号数.*/
    public static synchronized int getVersionCode(Context context) {
        // Stays 0 if the package lookup fails.
        int versionCode = 0;

        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }
    /*
    *     获取 registrationId.*/
    public static String getRegistrationId(){
        // Unlike the other string getters, this one defaults to null when nothing is stored.
        return SpUtils.getString(BaseApplication.appContext,"registrationId",null);
    }
    /*
    *     设置 registrationId.*/
    public  static void setRegistrationId(String value){
        SpUtils.putString(BaseApplication.appContext,"registrationId",value);
    }
    /*
    *     设置 时间戳.*/
    public  static void setTimeStamp(Long timeStamp){
        // Unboxing means a null argument throws NullPointerException.
        SpUtils.putLong(BaseApplication.appContext,"timeStamp",timeStamp.longValue());
    }
    /*
    *     获取 时间戳.*/
    public  static Long getTimeStamp(){
      // When no timestamp is stored, the current time is returned, so a missing value looks like
      // one saved just now.
      return SpUtils.getLong(BaseApplication.appContext,"timeStamp", System.currentTimeMillis());
    }
    /*
    *     清除 时间戳.*/
    public static void clearTimeStamp(){
        SpUtils.remove(BaseApplication.appContext,"timeStamp");
    };
}
