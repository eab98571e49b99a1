/*
 * Checks and requests runtime permissions. requestPermissions answers at once when everything is
 * already granted. Otherwise it stores the callback under its request code and asks the system.
 * BaseActivity forwards the system's answer to onRequestPermissionsResult, which takes that
 * callback out and reports whether every permission was granted.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态权限：检查、申请，结果由 BaseActivity.onRequestPermissionsResult 转回这里
 */
public class PermissionUtil {
    public interface OnPermissionResult {
        void onResult(boolean allGranted);
    }

    // 按请求码保存等待结果的回调
    public static Map<Integer, OnPermissionResult> callbacks = new HashMap<>();

    /**
     * Stops at the first missing permission; with no permissions given it returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 已全部授权时立即回调 true；否则提示申请理由并向系统申请。key 只是这次申请的名字。
     */
    public static void requestPermissions(Context context, String key, int requestCode, String reasons, String[] permissions, OnPermissionResult callback) {
        if (hasPermissions(context, permissions)) {
            callback.onResult(true);
            return;
        }
        if (!TextUtils.isEmpty(reasons)) {
            CommonUtil.showToast(context, reasons);
        }
        // A second request with the same code before the answer arrives replaces the first
        // callback, and the first one is then never called.
        callbacks.put(requestCode, callback);
        // context must be an Activity, or this cast throws.
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // remove makes each callback fire at most once; codes with no stored callback are ignored.
        OnPermissionResult callback = callbacks.remove(requestCode);
        if (callback == null) return;
        // An empty result array, as when the request is cancelled, counts as not granted.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
        }
        callback.onResult(allGranted);
    }
}
