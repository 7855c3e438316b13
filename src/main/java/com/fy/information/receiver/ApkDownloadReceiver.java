/*
 * Reacts to DownloadManager broadcasts. When a download completes, it resolves the file path
 * through DownloadHelper and starts the package installer on that file. When the download
 * notification is clicked, it opens the system downloads list. The constructor builds a filter
 * covering both actions, and getIntentFilter exposes it so callers can register the receiver.
 */
package com.fy.information.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.fy.information.utils.DownloadHelper;
import com.fy.information.utils.StringUtils;

import java.io.File;

public class ApkDownloadReceiver extends BroadcastReceiver {
    private IntentFilter filter = new IntentFilter();

    public ApkDownloadReceiver() {
        //下载的广播添加过滤
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //点击已下载的文件进行操作
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the default returned when the intent has no download id extra, and such
            // broadcasts are ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId != -1) {
                //获取下载的apk文件路径
                String apkFilePath = getDownloadPath(downloadId);
                // A blank path means nothing is launched.
                if (StringUtils.isBlank(apkFilePath)) return;
                File apkFile = new File(apkFilePath);
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK is needed because a receiver's context is not an activity.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
                    String authority = String.format("%s.fileprovider",context.getPackageName());
                    Uri apkUri = FileProvider.getUriForFile(context, authority, apkFile);
                    //对目标应用临时授权该Uri所代表的文件
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                context.startActivity(installIntent);
            }

        } else if (action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Intent showDownloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            context.startActivity(showDownloads);
        }
    }


    public IntentFilter getIntentFilter() {
        return filter;
    }

    //根据下载id获取文件路径
    public String getDownloadPath(long id) {
        return DownloadHelper.getInstance().getFilePath(id);
    }
}
