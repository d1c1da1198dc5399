/*
 * Wraps Android runtime permission checks and requests for an Activity or a Fragment.
 * requestPermissions calls the callback at once when the device is below API 23 or nothing is
 * denied. Otherwise it asks the system only for the denied permissions, and the answer goes to the
 * owner's onRequestPermissionsResult. hasRefused combines a refusal count kept in GlobalData with
 * a live system check. toSetPermissions sends the user to the app's system settings page.
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.common.core.utils.PermissionUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限请求封装类
 */
public class PermissionsUtil {

    /**请求权限
     *
     * @param owner 资源（fragment，activity）
     * @param requestCode 请求码
     * @param permissions 请求权限组
     * @param callback 回调
     */
    public static void requestPermissions(Object owner, int requestCode, String[] permissions, ResultCallback callback) {
        // 6.0以下直接回调请求权限成功的方法
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before API 23, permissions are granted at install time, so there is nothing to
            // request.
            callback.doExecuteSuccess();
            return;
        }

        // 要请求但是未被同意的权限
        List<String> deniedPermissionList = findDeniedPermissions(getActivity(owner), permissions);

        // 权限已被开启，直接执行逻辑
        if (deniedPermissionList.size() <= 0) {
            // Every permission is already granted, so the success callback runs and no dialog is
            // shown.
            callback.doExecuteSuccess();
            return;
        }

        // 请求未开启的权限
        if (owner instanceof Activity) {
            ((Activity) owner).requestPermissions(deniedPermissionList.toArray(new String[deniedPermissionList.size()]), requestCode);
        } else if (owner instanceof Fragment) {
            ((Fragment) owner).requestPermissions(deniedPermissionList.toArray(new String[deniedPermissionList.size()]), requestCode);
        } else {
            // The callback is not called on the request paths; the result comes back through the
            // owner's onRequestPermissionsResult with the same requestCode.
            throw new IllegalArgumentException(owner.getClass().getName() + " is not supported");
        }
    }

    /**查询未开启的权限
     *
     * @param permissions 权限组
     * @return 未开启的权限列表
     */
    public static List<String> findDeniedPermissions(Activity activity, String... permissions) {
        List<String> deniedPermissionsList = new ArrayList<>();

        // Below API 23 the list stays empty, so every permission counts as granted.
        if (Utils.getAndroidSDKVersion() < Build.VERSION_CODES.M) {
            return deniedPermissionsList;
        }

        for (String permission : permissions) {
            // Duplicates in the input are kept, so a permission listed twice is added twice.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissionsList.add(permission);
            }
        }

        return deniedPermissionsList;
    }

    /**拿到activity
     *
     * @param source 资源
     * @return 所属页面activity
     */
    public static Activity getActivity(Object source){
        if (source instanceof Fragment) {
            // A Fragment is resolved to its host activity, because checkSelfPermission needs an
            // Activity.
            return ((Fragment)source).getActivity();
        }

        if (source instanceof Activity) {
            return (Activity)source;
        }

        // Any other type gives null.
        return null;
    }

    /**是否已经拒绝过该权限
     *
     * @param permissionItem 权限
     * @return true：拒绝过该权限；false：尚未拒绝过该权限
     */
    public static boolean hasRefused(String permissionItem) {
        // A null permission counts as never refused.
        if(permissionItem == null) return false;

        // 判断是否已经拒绝过某个权限
        if(GlobalData.getInstance().getRefusedNum(permissionItem) > 0) {
            // 检查系统状态，决定是否需要再次拒绝，如果未开启则依然拒绝，不再请求，如果已开启则放行
            if(PermissionUtils.findDeniedPermissions(MmApplication.getInstance(), permissionItem).size() == 0) {
                // The user has since granted it in the system, so the stored refusal is dropped
                // and the permission may be requested again.
                GlobalData.getInstance().removeRefused(permissionItem);
                return false;
            }
            // It was refused before and is still denied, so it is not requested again.
            return true;
        }

        return false;
    }

    /**检查是否已开启该权限
     *
     * @param permissionItem 权限
     * @return true：已开启；false：未开启
     */
    public static boolean hasOpen(String permissionItem) {
        // Uses the application context, so it works without an Activity.
        return PermissionUtils.findDeniedPermissions(MmApplication.getInstance(), permissionItem).size() == 0;
    }

    /**去设置权限页面
     *
     */
    public static void toSetPermissions() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // NEW_TASK is needed because the activity is started from the Application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A "package:" URI opens the details page of this app, not the list of all apps.
        intent.setData(Uri.fromParts("package", MmApplication.getInstance().getPackageName(), null));
        // The resolveActivity check skips the launch when no activity handles the intent, so
        // startActivity cannot throw ActivityNotFoundException.
        if (intent.resolveActivity(MmApplication.getInstance().getPackageManager()) != null) {
            MmApplication.getInstance().startActivity(intent);
        }
    }

    /**
     * Has only a success hook; callers learn of a denial through onRequestPermissionsResult.
     */
    public static abstract class ResultCallback {

        public abstract void doExecuteSuccess();
    }
}
