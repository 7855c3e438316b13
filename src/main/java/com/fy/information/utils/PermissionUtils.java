/*
 * Checks and requests Android runtime permissions for an Activity or Fragment and turns the
 * outcome into one grant callback. A single permission is named by its index in ALL_PERMISSIONS,
 * and that index is also used as the request code, so onRequestPermissionsResult can tell which
 * permission a result belongs to. Batch requests use REQUEST_CODE_MULTI or REQUEST_CODE_STORAGE
 * and go through handleGrantResults, which offers the app settings page when anything is denied.
 * Permission results must be passed on to this class's onRequestPermissionsResult together with
 * the callback to run. PermissionCallback is called only when permissions are granted.
 */
package com.fy.information.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.fy.information.constant.ActivityStack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionUtils {

    /**
     * Each CODE_ value is the index of its permission in ALL_PERMISSIONS and is also the request
     * code for a single-permission request, so the two lists must stay in the same order.
     */
    public static final int CODE_FINE_LOCATION = 0;
    public static final int CODE_COARSE_LOCATION = 1;
    public static final int CODE_READ_STORAGE = 2;
    public static final int CODE_WRITE_STORAGE = 3;
    public static final int CODE_CALL_PHONE = 4;
    public static final int CODE_CAMERA = 5;
    public static final int CODE_READ_PHONE_STATE = 6;

    /**
     * The batch codes lie outside the range 0 to 6 used by single permissions, which is how
     * onRequestPermissionsResult tells a batch result from a single one. REQUEST_CODE_MULTI also
     * makes the settings dialog exit the app.
     */
    public static final int REQUEST_CODE_MULTI = 100;
    public static final int REQUEST_CODE_STORAGE = 101;

    private static final String TAG ="ac";

    // 需要申请的权限
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Indexed by the CODE_ constants; handleGrantResults also groups denied names by comparing
     * them with entries picked through those constants.
     */
    private static final String[] ALL_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 判断权限是否打开
     *
     * @param context
     * @param requestArray
     * @return true表示权限已经打开
     */
    public static boolean hasPermissions(Activity context, int[] requestArray) {
        // A null activity counts as granted, and an empty array leaves hasPermission true, so both
        // cases return true.
        if (context == null) return true;
        boolean hasPermission = true;
        if (requestArray.length > 0) {
            for (int request : requestArray) {
                // Once one permission is found denied, the rest are skipped, so the result is the
                // AND of all checks. For example, with {CODE_CAMERA, CODE_CALL_PHONE} and the
                // camera denied, the phone permission is never checked and false is returned. Each
                // entry must be a valid index from 0 to 6.
                if (hasPermission) {
                    try {
                        hasPermission = ActivityCompat.checkSelfPermission(context, ALL_PERMISSIONS[request])
                                == PackageManager.PERMISSION_GRANTED;
                    } catch (RuntimeException e) {
                        // A RuntimeException from the check is shown as a toast and counts as not
                        // granted.
                        Toast.makeText(context, "please open this permission", Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "RuntimeException:" + e.getMessage());
                        return false;
                    }
                }
            }
        }
        return hasPermission;
    }

    /**
     * 请求打开相关权限
     *
     * @param context
     * @param requestCode
     * @param callback
     */
    public static void requestPermission(Activity context, int requestCode, PermissionCallback callback) {
        if (context == null) return;
        Log.i(TAG, "requestPermission requestCode:" + requestCode);
        // Only codes 0 to 6 map to a permission; the batch codes 100 and 101 and any other value
        // are rejected here with no callback.
        if ((requestCode < 0) || (requestCode >= ALL_PERMISSIONS.length)) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        String permission = ALL_PERMISSIONS[requestCode];
        int permissionCheck = PackageManager.PERMISSION_DENIED;
        try {
            permissionCheck = ActivityCompat.checkSelfPermission(context, permission);
        } catch (RuntimeException e) {
            int sdkVersion = Build.VERSION.SDK_INT;
            Toast.makeText(context, "please open this permission", Toast.LENGTH_SHORT).show();
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return;
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
            // Both branches make the same request with the permission's index as the request code;
            // the rationale check only changes the log line. The result arrives later in the
            // Activity's onRequestPermissionsResult, which must hand it to this class.
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                Log.i(TAG, "requestPermission shouldShowRequestPermissionRationale");
                ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            } else {
                Log.d(TAG, "requestCameraPermission else");
                ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            }
        } else {
            Log.d(TAG, "ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            // If the permission is already granted, a toast names the permission and the callback
            // runs at once, synchronously, with the same code.
            Toast.makeText(context, "opened:" + ALL_PERMISSIONS[requestCode],Toast.LENGTH_SHORT).show();
            callback.onPermissionGranted(requestCode);
        }
    }

    /**
     * Follows the same flow as the Activity overload, but the permission check uses the host from
     * getActivity(). The request goes through the Fragment, so the result is delivered to the
     * Fragment's onRequestPermissionsResult. No toasts are shown, including when a check throws.
     */
    public static void requestPermission(Fragment context, int requestCode, PermissionCallback callback) {
        if (context == null) return;
        Log.i(TAG, "requestPermission requestCode:" + requestCode);
        if ((requestCode < 0) || (requestCode >= ALL_PERMISSIONS.length)) {
            Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            return;
        }
        String permission = ALL_PERMISSIONS[requestCode];
        int permissionCheck = PackageManager.PERMISSION_DENIED;
        try {
            permissionCheck = ActivityCompat.checkSelfPermission(context.getActivity(), permission);
        } catch (RuntimeException e) {
            int sdkVersion = Build.VERSION.SDK_INT;
            Log.e(TAG, "RuntimeException:" + e.getMessage());
            return;
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
            if (ActivityCompat.shouldShowRequestPermissionRationale(context.getActivity(), permission)) {
                Log.i(TAG, "requestPermission shouldShowRequestPermissionRationale");
                // Fragment.requestPermissions exists only from API 23, so on older versions no
                // request is made and no callback runs.
                if (Build.VERSION.SDK_INT >= 23) {
                    context.requestPermissions(new String[]{permission}, requestCode);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    context.requestPermissions(new String[]{permission}, requestCode);
                }
            }
        } else {
            Log.d(TAG, "ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
            callback.onPermissionGranted(requestCode);
        }
    }

    /**
     * 回调相关权限请求结果
     *
     * @param context
     * @param permissions
     * @param grantResults
     */
    private static void handleGrantResults(Activity context, String[] permissions, int[] grantResults, int requestCode, PermissionCallback callback) {
        if (context == null) return;
        Log.d(TAG, "onRequestPermissionsResult permissions length:" + permissions.length);
        Map<String, Integer> perms = new HashMap<>();

        ArrayList<String> noPermissions = new ArrayList<>();

        // Collects the name of every permission whose result is not PERMISSION_GRANTED, reading
        // grantResults at the same index as permissions.
        for (int i = 0; i < permissions.length; i++) {
            Log.d(TAG, "permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults[i]:" + grantResults[i]);
            perms.put(permissions[i], grantResults[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                noPermissions.add(permissions[i]);
            }
        }
        // An interrupted request returns empty arrays and is treated as cancelled, with no
        // callback.
        if (grantResults.length == 0) {
            return;
        }
        if (noPermissions.size() == 0) {
            // When everything is granted, the callback receives the batch code, REQUEST_CODE_MULTI
            // or REQUEST_CODE_STORAGE.
            callback.onPermissionGranted(requestCode);
        } else {

            String s = "";

            // A HashSet keeps one label per group, and the order of labels in the message is not
            // fixed. A denied permission outside the four groups adds no label, so the label part
            // of the message can be empty.
            Set<String> msgSet = new HashSet<>();

            // Location, storage and phone (call and phone state) each collapse to one label.
            for (String noPms : noPermissions) {
                if (noPms.equals(ALL_PERMISSIONS[PermissionUtils.CODE_FINE_LOCATION]) ||
                        noPms.equals(ALL_PERMISSIONS[PermissionUtils.CODE_COARSE_LOCATION])) {
                    msgSet.add("您的位置");
                } else if (noPms.equals(ALL_PERMISSIONS[PermissionUtils.CODE_WRITE_STORAGE]) || noPms.equals(ALL_PERMISSIONS[PermissionUtils.CODE_READ_STORAGE])) {
                    msgSet.add("存储");
                } else if (noPms.equals(ALL_PERMISSIONS[PermissionUtils.CODE_CALL_PHONE]) || noPms.equals(ALL_PERMISSIONS[PermissionUtils.CODE_READ_PHONE_STATE])) {
                    msgSet.add("电话");
                } else if (noPms.equals(ALL_PERMISSIONS[PermissionUtils.CODE_CAMERA])) {
                    msgSet.add("相机");
                }
            }

            int count = 0;

            // Joins the labels with the ideographic comma "、". For example, denied {CAMERA,
            // FINE_LOCATION, COARSE_LOCATION} gives two labels, joined as location、camera or
            // camera、location depending on the set's order.
            for (String str : msgSet) {
                if (count == 0) {
                    s = str;
                } else {
                    s = s + "、" + str;
                }
                count++;
            }

            // The request code is passed on so the dialog buttons know whether to exit the app
            // (MULTI) or show a toast (STORAGE).
            showSettingsDialog(context, "风险早知道" + s + "权限，是否去设置", requestCode);
        }
    }

    /**
     * 请求多个权限
     *
     * @param context
     * @param requestArray
     * @param callback
     */
    public static void requestPermissions(Activity context, int[] requestArray, PermissionCallback callback) {
        if (context == null) return;
        // Maps each index to its permission name; every entry must be a valid index into
        // ALL_PERMISSIONS.
        String[] permissions = new String[requestArray.length];
        for (int i = 0; i < requestArray.length; i++) {
            permissions[i] = ALL_PERMISSIONS[requestArray[i]];
        }
        // The request always uses REQUEST_CODE_STORAGE, whatever permissions are asked. Its result
        // therefore goes through handleGrantResults and reaches the callback given to
        // onRequestPermissionsResult. An empty array makes no request.
        if (requestArray.length > 0) {
            ActivityCompat.requestPermissions(context, permissions, REQUEST_CODE_STORAGE);
        }
    }

    public static void requestMultiPermissions(Activity context, PermissionCallback callback) {
        // Only the storage permissions in STORAGE_PERMISSIONS are considered, split into those
        // without and with a pending rationale.
        List<String> permissionsList = getPermissionsToRequest(context, false);
        List<String> shouldRationalePermissionsList = getPermissionsToRequest(context, true);

        // A null list means a permission check threw, so nothing is requested and no callback
        // runs.
        if (permissionsList == null || shouldRationalePermissionsList == null) {
            return;
        }

        Log.d(TAG, "requestMultiPermissions permissionsList:" + permissionsList.size() + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());
        // Request for required permissions
        if (permissionsList.size() > 0) {
            // Denied permissions with no rationale pending (never asked, or refused permanently)
            // take priority. When there are any, the rationale list is not requested in this call.
            // Either request uses REQUEST_CODE_MULTI, so a denial ends in the settings dialog,
            // whose buttons both close the app.
            ActivityCompat.requestPermissions(context, permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_MULTI);
            Log.d(TAG, "showMessageOKCancel requestPermissions");
        } else if (shouldRationalePermissionsList.size() > 0) {
            ActivityCompat.requestPermissions(context, shouldRationalePermissionsList.toArray(new String[shouldRationalePermissionsList.size()]), REQUEST_CODE_MULTI);
            Log.d(TAG, "showMessageOKCancel requestPermissions");
        } else {
            // Both lists empty means every storage permission is granted, so the callback runs at
            // once.
            callback.onPermissionGranted(REQUEST_CODE_MULTI);
        }
    }


    private static void showMessageOKCancel(Activity context, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {

        // The dialog is not cancelable, so the back key or a touch outside cannot close it; the
        // user must press OK or Cancel.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false).setPositiveButton("确定", okListener).setNegativeButton("取消", cancelListener).create().show();

    }

    /**
     * 回调请求结果
     *
     * @param context
     * @param requestCode
     * @param permissions
     * @param grantResults
     * @param callback
     */
    public static void onRequestPermissionsResult(Activity context, int requestCode, @NonNull String[] permissions, @NonNull int grantResults[], PermissionCallback callback) {
        if (context ==null) return;
        Log.d(TAG, "requestPermissionsResult requestCode:" + requestCode);
        // Batch codes are handled as a group; any other code is taken as an index into
        // ALL_PERMISSIONS coming from requestPermission.
        if (requestCode == REQUEST_CODE_MULTI || requestCode == REQUEST_CODE_STORAGE) {
            handleGrantResults(context, permissions, grantResults, requestCode, callback);
        } else {
            if ((requestCode < 0) || (requestCode >= ALL_PERMISSIONS.length)) {
                Log.w(TAG, "requestPermissionsResult illegal requestCode:" + requestCode);
                return;
            }
            Log.i(TAG, "onRequestPermissionsResult requestCode:" + requestCode
                    + ",permissions:" + permissions.toString() + ",grantResults:"
                    + grantResults.toString() + ",length:" + grantResults.length);
            // Success needs exactly one result, and that result granted; an empty result array
            // from an interrupted request counts as a failure.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // success!
                Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                callback.onPermissionGranted(requestCode);
            } else {
                // failure
                Log.i(TAG, "onRequestPermissionsResult PERMISSION NOT GRANTED");
                // Only storage, phone call and camera denials show a toast; location and
                // phone-state denials end silently.
                if (requestCode == CODE_READ_STORAGE || requestCode == CODE_WRITE_STORAGE) {
                    Toast.makeText(context, "没有此权限，无法存储", Toast.LENGTH_SHORT).show();
                } else if (requestCode == CODE_CALL_PHONE) {
                    Toast.makeText(context, "没有此权限，无法打电话", Toast.LENGTH_SHORT).show();
                } else if (requestCode == CODE_CAMERA) {
                    Toast.makeText(context, "没有此权限，无法使用相机", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * OK opens this app's details page in system settings through a "package" URI built from the
     * package name. Cancel acts only for the two batch codes, which are the only codes
     * handleGrantResults passes in.
     */
    private static void showSettingsDialog(final Activity activity, String msg, final int requestCode) {
        showMessageOKCancel(activity, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Log.d(TAG, "getPackageName(): " + activity.getPackageName());
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                // For the multi-permission request, the app exits right after the settings page is
                // started, as it also does on Cancel.
                if (requestCode == REQUEST_CODE_MULTI) {
                    ActivityStack.getInstance().exitApp();
                }

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (requestCode == REQUEST_CODE_MULTI) {
                    ActivityStack.getInstance().exitApp();
                } else if (requestCode == REQUEST_CODE_STORAGE) {
                    Toast.makeText(activity, "没有权限，无法使用相应功能", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取尚未授予的存储权限
     *
     * @param context
     * @param shouldRationale 表示是否应该显示rationale
     * @return
     */
    public static ArrayList<String> getPermissionsToRequest(Activity context, boolean shouldRationale) {
        // Splits the denied storage permissions by rationale state. With shouldRationale true it
        // returns those Android would show a rationale for (refused before, not permanently); with
        // false it returns the rest (never asked, or refused with "don't ask again"). Granted
        // permissions appear in neither list. Example: READ granted and WRITE refused once gives
        // [WRITE] for true and [] for false.
        ArrayList<String> result = new ArrayList<String>();

        for (int i = 0; i < STORAGE_PERMISSIONS.length; i++) {
            String perm = STORAGE_PERMISSIONS[i];
            int permissionCheck;
            try {
                permissionCheck = ActivityCompat.checkSelfPermission(context, perm);
            } catch (RuntimeException e) {
                Log.e(TAG, "RuntimeException:" + e.getMessage());
                // Returns null instead of a list when a check throws; requestMultiPermissions then
                // gives up without a callback.
                return null;
            }
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" + perm);
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, perm)) {
                    Log.d(TAG, "shouldShowRequestPermissionRationale if");
                    if (shouldRationale) {
                        result.add(perm);
                    }
                } else {
                    if (!shouldRationale) {
                        result.add(perm);
                    }
                    Log.d(TAG, "shouldShowRequestPermissionRationale else");
                }
            }
        }

        return result;
    }

    /**
     * Called only on success, with either the single-permission index or the batch code that was
     * granted.
     */
    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
    }


}
