/*
 * Sets up the process at startup. The constructor registers share-platform credentials. onCreate
 * stores the application context in a static field, then initializes the database manager, the
 * SQLCipher native libraries, the video cache directory, Bugly crash reporting, the X5 web core,
 * Umeng analytics, JPush and a global RxJava error handler, plus Stetho outside production.
 * AppConstants.isProduction chooses the channel names and debug options throughout. getProcessName
 * reads the current process's command line so that crash uploads can be limited to the main
 * process.
 */
package com.fy.information.mvp.view.base;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.f.a.channel.ApkChannelUtil;
import com.facebook.stetho.Stetho;
import com.fy.fyplayer.VideoListHelper;
import com.fy.information.constant.AppConstants;
import com.fy.information.greendao.DbManager;
import com.fy.information.utils.UserSettings;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.sqlcipher.database.SQLiteDatabase;

public class BaseApplication extends MultiDexApplication {
    public static Context appContext;
    private String TAG = BaseApplication.class.getSimpleName().toString();

    /**
     * Platform credentials are registered in the constructor, which runs before onCreate.
     */
    public BaseApplication() {
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "https://api.weibo.com/oauth2/default.html");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because the database manager and the SDK calls below receive this context.
        // Other classes read it statically, for example SeizeLoginActivity.
        appContext = getApplicationContext();

        disableHiddenApiWarning();

        boolean isProduction = AppConstants.isProduction;

        DbManager.getInstance()
                .setContext(appContext);
        // Non-production builds also log SQL statements.
        if (!AppConstants.isProduction) {
            DbManager.getInstance()
                    .enableSqlLogging();
        }

        // Loads SQLCipher's native libraries, which net.sqlcipher database access needs before any
        // database is opened.
        SQLiteDatabase.loadLibs(this);

        //视频缓存目录
        VideoListHelper.instance.setCacheDir(AppConstants.informationDir + "VideoCache");
        String packageName = appContext.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());

        // BUGLY 上传错误日志 初始化
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        // Production builds report the packaged channel and fall back to "fy-data" when it is
        // empty; other builds report "test". The Umeng setup below repeats the same rule.
        if (AppConstants.isProduction) {
            String channel = ApkChannelUtil.getChannel(appContext);
            strategy.setAppChannel(TextUtils.isEmpty(channel) ? "fy-data" : channel);
        } else {
            strategy.setAppChannel("test");
        }
        strategy.setAppVersion(UserSettings.getVersionName(appContext));
        // Uploads are enabled when the process name equals the package name, or when the name
        // could not be read (null). For example, a subprocess named "<package>:remote" gives
        // false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The third argument turns on the SDK's debug mode outside production.
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", !AppConstants.isProduction, strategy);

        //腾讯企业浏览服务
        //非wifi下也需要下载
        QbSdk.setDownloadWithoutWifi(true);
        //调用初始化方法
        QbSdk.initX5Environment(this, null);
        // Both X5 initialization calls pass a null callback, so their completion is not observed
        // here.
        QbSdk.preInit(this, null);

        //友盟
        if (AppConstants.isProduction) {
            String channel = ApkChannelUtil.getChannel(appContext);
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", TextUtils.isEmpty(channel) ? "fy-data" : channel,
                    UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "test",
                    UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // A session continues if the app returns within 30000 ms. Umeng's uncaught-exception
        // capture is off, so crash capture stays with the Bugly reporter set up above, and pages
        // are collected automatically.
        MobclickAgent.setSessionContinueMillis(30000L);
        MobclickAgent.setCatchUncaughtExceptions(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);

        // JPush debug logging is on in every build, not only in non-production ones.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        initRxErrorHandler();

        // Stetho's dumpapp and Chrome DevTools inspection are enabled only outside production.
        if (!AppConstants.isProduction) {
            // Create an InitializerBuilder
            Stetho.InitializerBuilder initializerBuilder = Stetho.newInitializerBuilder(this);
            // Enable the dumpapp command line interface
            initializerBuilder.enableDumpapp(Stetho.defaultDumperPluginsProvider(this));
            // Enable Chrome DevTools
            initializerBuilder.enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this));
            // Use the InitializerBuilder to generate an Initializer
            Stetho.Initializer initializer = initializerBuilder.build();
            // Initialize Stetho with the Initializer
            Stetho.initialize(initializer);
        }
    }

    /**
     * Uses reflection on the framework's ActivityThread. It fetches the current instance through
     * the static currentActivityThread method and sets its private mHiddenApiWarningShown field to
     * true, so the hidden-API warning counts as already shown. Any failure, such as the class,
     * method or field being absent on a given Android version or access being denied, is only
     * printed.
     */
    private void disableHiddenApiWarning() {
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads /proc/<pid>/cmdline, whose first line holds the process name. trim also strips the NUL
     * characters that cmdline uses as separators. Returns null if the file cannot be read, and the
     * reader is closed in finally either way.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Installs a global RxJava error handler that forwards each undeliverable error to Bugly as a
     * caught exception. Without a handler, RxJava 2 rethrows such errors and crashes the app.
     */
    private void initRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                reportError(throwable);
            }

            public void reportError(Throwable e) throws Exception {
                CrashReport.postCatchedException(e);
            }
        });

    }


}
