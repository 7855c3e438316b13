/*
 * Opens a remote document by turning its URL into a cache file name, downloading the file with
 * OkHttp when it is missing, then showing it in a TbsReaderView or passing it to an external
 * office app through an explicit intent. openFile and downloadAndOpen call each other: after a
 * successful download, a runnable posted on the reader view calls openFile again, and this time it
 * finds the cached file. Progress and results go to an OpenCallback. The download callbacks run on
 * OkHttp's worker thread. A lazily created singleton owns the one HTTP client, and OpenParams
 * holds the intent keys and component names for the external app.
 */
package com.fy.information.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;

import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.api.ApiClient;
import com.fy.information.mvp.view.base.BaseApplication;
import com.socks.library.KLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 文档打开工具类
 * 支持：
 * 1. TBS X5内核打开（优先）
 * 2. WPS Office打开（备选）
 * 3. 文件自动下载
 * 4. 多格式支持
 */
public class DocumentOpener {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static DocumentOpener instance;
    /**
     * A single client serves every download this class starts.
     */
    private final okhttp3.OkHttpClient client;

    public static DocumentOpener getInstance() {
        if (instance == null) {
            instance = new DocumentOpener();
        }
        return instance;
    }

    private DocumentOpener() {
        this.client = ApiClient.createHttpClient();
    }

    /**
     * 打开文档
     *
     * @param path       文档网络地址
     * @param tbsReaderView TBS阅读器视图
     * @param callback   打开回调
     */
    public void openFile(String path, TbsReaderView tbsReaderView, OpenCallback callback) {
        // Only logs whether the TBS core is initialised; the flow below does not depend on it.
        KLog.e("QbSdk.isTbsCoreInited():" + QbSdk.isTbsCoreInited());

        // The same URL always maps to the same name, so the reopen after a download finds the file
        // just written.
        String fileName = buildCacheFileName(path);
        File file = new File(AppConstants.enclosureDir + fileName);

        if (file.exists()) {
            // 1. 尝试使用TBS X5内核打开
            Bundle bundle = new Bundle();
            // These keys are read by TbsReaderView.openFile; tempPath gives the reader a working
            // directory.
            bundle.putString("filePath", AppConstants.enclosureDir + fileName);
            bundle.putString("tempPath", AppConstants.informationDir + "temp");

            String extension = getFileExtension(fileName);
            // The extension is lower-cased before the support check; e.g. "123-45.PDF" is checked
            // as "pdf".
            boolean isSupported = tbsReaderView.preOpen(extension.toLowerCase(), false);
            KLog.e(isSupported);

            // The TBS branch fires no callback; only the external-app branch reports onOpenSuccess
            // or onOpenFailed.
            if (isSupported) {
                tbsReaderView.openFile(bundle);
            } else {
                // 2. 尝试使用WPS打开
                if (isAppInstalled(BaseApplication.appContext, "cn.wps.moffice_eng")) {
                    boolean success = openWithWps(file.getAbsolutePath());
                    if (success) {
                        callback.onOpenSuccess();
                    } else {
                        KLog.e("onDownloadFailed");
                        callback.onOpenFailed();
                    }
                } else {
                    // Reached when TBS rejects the format and the external app's package is not
                    // installed.
                    callback.onNoReaderApp();
                }
            }
        } else {
            // 3. 下载文件后打开
            downloadAndOpen(path, tbsReaderView, callback);
        }
    }

    /**
     * 下载并打开文件
     */
    private void downloadAndOpen(String path, TbsReaderView tbsReaderView, OpenCallback callback) {
        // url() throws synchronously on a malformed URL, before onDownloadStart is called.
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(path)
                .build();

        // Called on the caller's thread before the request is queued; all later download callbacks
        // come from OkHttp's thread.
        callback.onDownloadStart();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                e.printStackTrace();
                callback.onDownloadFailed();
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; progress is then never
                    // reported.
                    long total = response.body().contentLength();

                    if (!response.isSuccessful()) {
                        callback.onDownloadFailed();
                        return;
                    }

                    // 保存文件到指定位置
                    File file = new File(AppConstants.enclosureDir + buildCacheFileName(path));
                    // mkdir creates only the last directory level, so the directory above it must
                    // already exist.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdir();
                    }

                    // An existing file with the same cache name is overwritten.
                    fos = new FileOutputStream(file);
                    long sum = 0;

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Float percentage truncated to int; e.g. 1024 of 4096 bytes gives 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            callback.onDownloadProgress(progress);
                        }
                    }
                    fos.flush();

                    // 延迟后重新打开
                    tbsReaderView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 250 ms later through the view's message queue and re-enters
                            // openFile, which now takes the cached-file branch.
                            openFile(path, tbsReaderView, callback);
                        }
                    }, 250);

                    // Fires right after the reopen is scheduled, so it comes before the document
                    // is opened.
                    callback.onDownloadSuccess();
                } catch (Exception e) {
                    // A partly written file is deleted, so a failed download is not later taken as
                    // a cached copy.
                    if (fos != null) {
                        new File(AppConstants.enclosureDir + buildCacheFileName(path)).delete();
                    }
                    callback.onDownloadFailed();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * 使用WPS打开文档
     * 
     * @param filePath 文件路径
     * @return 是否打开成功
     */
    boolean openWithWps(String filePath) {
        // Returns false when the file is missing or no activity matches; other exceptions from
        // startActivity propagate.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(OpenParams.openMode, OpenParams.OpenModes.readOnlyMode);
        bundle.putBoolean(OpenParams.sendSaveBroad, true);
        bundle.putString(OpenParams.thirdPackage, BaseApplication.appContext.getPackageName());
        bundle.putBoolean(OpenParams.clearTrace, true);
        
        // NEW_TASK is needed because the activity is started from the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // Explicit component, so only that app's pre-start activity can receive the intent.
        intent.setClassName(OpenParams.PackageNames.wpsPackage, OpenParams.ActivityNames.preStartActivity);
        
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    BaseApplication.appContext,
                    String.format("%s.fileprovider", BaseApplication.appContext.getPackageName()),
                    file
            );
        } else {
            uri = Uri.fromFile(file);
        }
        
        intent.setData(uri);
        intent.putExtras(bundle);
        
        try {
            BaseApplication.appContext.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取文件扩展名
     */
    private String getFileExtension(String fileName) {
        // Text after the last dot; with no dot, lastIndexOf is -1 and the whole name is returned,
        // e.g. "a.b.docx" gives "docx" and "readme" gives "readme".
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 生成缓存文件名（基于路径哈希）
     */
    private String buildCacheFileName(String path) {
        // 取字符串前半部分的hash码
        String hashName = String.valueOf(path.substring(0, path.length() / 2).hashCode());
        // 取字符串后半部分的hash码
        hashName += String.valueOf(path.substring(path.length() / 2).hashCode());
        // 拼接文件后缀
        hashName = hashName + "." + getFileExtension(path.substring(path.lastIndexOf("/") + 1));
        // The two halves of the URL are hashed separately and joined; e.g. a 14-character URL
        // hashes characters 0–6 and 7–13. A negative hash puts a '-' in the name, and the
        // extension comes from the last path segment.
        return hashName;
    }

    /**
     * 检查应用是否已安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // Walks every installed package and compares names ignoring case.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开回调接口
     */
    public interface OpenCallback {
        /**
         * The download methods are called from OkHttp's worker thread; the open methods run on the
         * thread that called openFile.
         */
        void onDownloadStart();
        void onDownloadProgress(int progress);
        void onDownloadSuccess();
        void onDownloadFailed();
        void onOpenSuccess();
        void onNoReaderApp();
        void onOpenFailed();
    }

    /**
     * WPS打开常量
     */
    public class OpenParams {
        /**
         * Extra keys for the external app's intent; openWithWps sends openMode, sendSaveBroad,
         * thirdPackage and clearTrace.
         */
        public static final String openMode = "OpenMode";
        public static final String sendSaveBroad = "SendSaveBroad";
        public static final String sendCloseBroad = "SendCloseBroad";
        public static final String thirdPackage = "ThirdPackage";
        public static final String clearBuffer = "ClearBuffer";
        public static final String clearTrace = "ClearTrace";
        public static final String clearFile = "ClearFile";
        public static final String viewProgress = "ViewProgress";
        public static final String autoJump = "AutoJump";
        public static final String savePath = "SavePath";
        public static final String viewScale = "ViewScale";
        public static final String viewScrollX = "ViewScrollX";
        public static final String viewScrollY = "ViewScrollY";
        public static final String userName = "UserName";
        public static final String homeKeyDown = "HomeKeyDown";
        public static final String backKeyDown = "BackKeyDown";
        public static final String enterReviseMode = "EnterReviseMode";
        public static final String cacheFileInvisible = "CacheFileInvisible";

        public class PackageNames {
            public static final String wpsPackage = "cn.wps.moffice_eng";
            public static final String wpsPackageAlt = "cn.wps.moffice_eng";
        }

        public class ActivityNames {
            public static final String preStartActivity = "cn.wps.moffice.documentmanager.PreStartActivity2";
            public static final String preStartActivityAlt = "cn.wps.moffice.documentmanager.PreStartActivity2";
            public static final String preStartActivityBackup = "cn.wps.moffice.documentmanager.PreStartActivity2";
        }

        public class OpenModes {
            public static final String normalMode = "Normal";
            public static final String readOnlyMode = "ReadOnly";
            public static final String readMode = "ReadMode";
            public static final String saveOnlyMode = "SaveOnly";
        }

        public class ActionNames {
            public static final String backKeyDownAction = "com.kingsoft.writer.back.key.down";
            public static final String homeKeyDownAction = "com.kingsoft.writer.home.key.down";
            public static final String fileSaveAction = "cn.wps.moffice.file.save";
            public static final String fileCloseAction = "cn.wps.moffice.file.close";
        }
    }
}
