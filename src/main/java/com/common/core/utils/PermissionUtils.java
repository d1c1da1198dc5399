/*
 * Wraps Android runtime permission checks and requests. requestPermissions registers a one-shot
 * callback on BaseActivity before asking the system; that callback unregisters itself and forwards
 * the result to the caller's PermissionsCallback. The find and has methods query PackageManager
 * for this app's package and report which permissions are denied.
 */
package com.common.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.common.core.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请工具
 */
public class PermissionUtils {

    /**
     * 请求权限。
     */
    public static void requestPermissions(final BaseActivity activity, final String[] permissions, int requestCode, final PermissionsCallback validator) {
        // Registered before the request so the result can reach it; the requestCode seen inside is
        // the one the activity delivers, not the outer parameter.
        activity.setOnRequestPermissionCallback(new BaseActivity.OnRequestPermissionCallback() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // Removed before forwarding, so each registration handles one result.
                activity.removeOnRequestPermissionCallback();
                validator.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        });
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 调取系统 API 查询权限是否授予。
     */
    public static List<String> findDeniedPermissions(Context context, String... permissions) {
        return findDeniedPermissions(context, Arrays.asList(permissions));
    }

    /**
     * 调取系统 API 查询权限是否授予。
     */
    public static List<String> findDeniedPermissions(Context context, List<String> permissions) {

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        int size = permissions.size();
        List<String> deniedList = new ArrayList<String>();
        // Results follow the input order, and a duplicated denied name is listed once per
        // occurrence. An empty input gives an empty list.
        for (int i = 0; i < size; i++) {
            String perName = permissions.get(i);
            if (pm.checkPermission(perName, packageName) == PackageManager.PERMISSION_DENIED) {
                deniedList.add(perName);
            }
        }
        return deniedList;
    }

    /**
     * 判断是否已经获取了全部权限。
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true for an empty permission list, since nothing is denied.
        return findDeniedPermissions(context, permissions).isEmpty();
    }

    /**
     * 申请权限监听
     */
    public interface PermissionsCallback {

         void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Drops the request code, names and grant results; subclasses only learn that a result arrived
     * and can call hasPermissions for the outcome.
     */
    public static abstract class AbstractPermissionsCallback implements PermissionsCallback {

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            onPermissionResult();
        }

        public abstract void onPermissionResult();
    }
}
