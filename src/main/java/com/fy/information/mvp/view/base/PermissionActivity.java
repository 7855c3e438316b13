/*
 * Asks only for permissions that are not yet granted and routes the answer to one of two hooks
 * that subclasses override. If every permission is granted, onPermissionsGranted runs. If any is
 * refused, or the result is empty, onPermissionsDenied runs. requestPermission and
 * checkPermissions both lead to the same check.
 */
package com.fy.information.mvp.view.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment that asks for runtime permissions: {@link #requestPermissions(String[])} asks
 * only for those not yet granted, and {@link #onPermissionsGranted} runs once all are granted
 * (at once when they already were).
 */
public abstract class PermissionActivity extends SupportFragment {

    /**
     * Marks this class's own requests; results carrying any other code are passed to super and
     * otherwise ignored.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x0101;

    public void requestPermissions(@NonNull String[] permissions) {
        List<String> missing = new ArrayList<>();
        // For example, asking for the camera and storage while the camera is already granted
        // requests only storage.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(_mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Nothing is missing, so the hook runs at once with the full array the caller gave.
            onPermissionsGranted(permissions);
        } else {
            // This two-argument form is the fragment's system request, a different overload from
            // the one-argument method around it.
            requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    public void requestPermission(@NonNull String[] permissions) {
        requestPermissions(permissions);
    }

    public void checkPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        // Android delivers empty result arrays when the request is interrupted, so that case
        // counts as a denial.
        if (grantResults.length == 0) {
            onPermissionsDenied(permissions);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onPermissionsDenied(permissions);
                return;
            }
        }
        // Here the array is the one the system returns, so it holds only the permissions that were
        // missing, not the caller's full list.
        onPermissionsGranted(permissions);
    }

    public void onPermissionsGranted(@NonNull String[] permissions) {
    }

    public void onPermissionsDenied(@NonNull String[] permissions) {
    }
}
