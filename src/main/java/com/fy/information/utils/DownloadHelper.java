/*
 * Wraps the system DownloadManager in a lazily created singleton that runs one download at a time
 * into AppConstants.installationDir. download enqueues a request from buildRequest and records the
 * newest id in downloadId. Every enqueued id is also kept in downloadPaths together with its
 * target file path. queryDownloadStatus, getDownloadIds and getFilePath read that map, so only ids
 * enqueued through this instance can be queried or resolved.
 */
package com.fy.information.utils;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.fy.information.R;
import com.fy.information.constant.AppConstants;
import com.fy.information.mvp.view.base.BaseApplication;
import com.socks.library.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadHelper {
    // 下载id
    private long downloadId = -1L;

    /**
     * volatile makes the instance assigned inside the synchronized block visible to other threads
     * only once it is fully constructed, which the double-checked getInstance depends on.
     */
    private volatile static DownloadHelper instance;


    private DownloadManager downloadManager;

    /**
     * Maps each enqueued download id to the absolute path of its file; entries are only added,
     * never removed.
     */
    private Map<Long, String> downloadPaths = new HashMap<>();

    private DownloadHelper() {
        // The application context is used so the singleton holds no shorter-lived context.
        this.downloadManager = (DownloadManager) BaseApplication.appContext
                .getSystemService(BaseApplication.appContext.DOWNLOAD_SERVICE);
    }

    public static DownloadHelper getInstance() {
        if (null == instance) {
            synchronized (DownloadHelper.class) {
                if (null == instance)
                    instance = new DownloadHelper();
            }
        }
        return instance;
    }

    public void download(String url, String fileName) {
        // An empty or null URL does nothing and shows no message.
        if (TextUtils.isEmpty(url))
            return;
        File rootFilFile = new File(AppConstants.installationDir);
        if (!rootFilFile.exists())
            rootFilFile.mkdirs();

        // An existing file is removed just before a download is enqueued, never while one runs.
        File saveFile = new File(rootFilFile, fileName);

        // When a download was started earlier, a new one may begin only after that one has
        // succeeded or failed; a pending, running or paused download just shows the "is
        // downloading" toast.
        if (downloadId != -1L) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            // A query that returns no row for the previous id is also treated as still
            // downloading, so no new request is enqueued.
            if (null != c && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                    case DownloadManager.STATUS_FAILED:
                        saveFile.delete();
                        downloadId = downloadManager.enqueue(
                                buildRequest(Uri.parse(url), Uri.fromFile(saveFile)));
                        downloadPaths.put(downloadId, saveFile.getAbsolutePath());
                        Toast.makeText(BaseApplication.appContext, R.string.start_download,
                                Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(BaseApplication.appContext, R.string.is_downloading,
                                Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(BaseApplication.appContext, R.string.is_downloading,
                        Toast.LENGTH_LONG).show();
            }
            if (null != c)
                c.close();
        } else {
            // First download in this instance: any old file at the target path is removed so the
            // new one can be written there.
            saveFile.delete();
            downloadId = downloadManager.enqueue(
                    buildRequest(Uri.parse(url), Uri.fromFile(saveFile)));
            downloadPaths.put(downloadId, saveFile.getAbsolutePath());
            Toast.makeText(BaseApplication.appContext, R.string.start_download, Toast.LENGTH_LONG).show();
        }
    }

    public int[] queryDownloadStatus(long id) {
        // Holds bytes downloaded so far, total bytes and status, starting at -1, -1 and
        // STATUS_PENDING; these stay when the id is unknown, the row is missing or a column lookup
        // fails.
        int result[] = new int[]{-1, -1, DownloadManager.STATUS_PENDING};
        DownloadManager.Query query = buildQuery(id);
        if (query == null)
            return result;

        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    result[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    result[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    result[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } catch (Exception e) {
                KLog.d("downloadKit", "download query fail!");
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return result;
    }

    private DownloadManager.Request buildRequest(Uri downloadUrl, Uri destinationUri) {
        DownloadManager.Request request = new DownloadManager.Request(downloadUrl);
        // Every request carries a "sign" header from UserSettings.getSignature, shows a
        // notification while running and after completion, and may use mobile or Wi-Fi networks.
        request.addRequestHeader("sign", UserSettings.getSignature());
        request.setDestinationUri(destinationUri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        return request;
    }

    private DownloadManager.Query buildQuery(long id) {
        // 判断是否是当前需要处理的Id
        if (downloadPaths.containsKey(id)) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            return query;
        } else {
            return null;
        }
    }

    public Long[] getDownloadIds() {
        // Returns a fresh array of every tracked id, in HashMap order.
        return downloadPaths.keySet().toArray(new Long[0]);
    }

    public String getFilePath(long id) {
        // Returns null for an id that this instance never enqueued.
        return downloadPaths.get(id);
    }


}
