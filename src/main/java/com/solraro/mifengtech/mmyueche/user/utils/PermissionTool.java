/*
 * Asks the user for one of five kinds of runtime permission. A prompt code is mapped to a default
 * prompt text, a refusal tip, the permissions to request, and the one permission used for the
 * checks. If PermissionsUtil.hasRefused reports that permission, the tip is shown and nothing is
 * requested. If hasOpen reports it, success is reported at once. Otherwise an agree/disagree
 * dialog comes first, and the system request runs only after the user agrees. Refusals from the
 * dialog or from the system request are recorded through GlobalData.saveRefusedNum before
 * CheckCallback.checkErrorTodo is called.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.Manifest;
import android.content.pm.PackageManager;

import com.common.core.activity.BaseActivity;
import com.common.core.utils.CmLog;
import com.common.core.utils.PermissionUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogPermissionPromptConfirm;

/**
 * 介绍 :项目动态权限管理工具类
 */

public class PermissionTool {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile PermissionTool instance;

    private PermissionTool() {
    }

    public static PermissionTool getInstance() {
        if (instance == null) {
            synchronized (PermissionTool.class) {
                // The second null check inside the lock keeps two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new PermissionTool();
                }
            }
        }
        return instance;
    }

    /**
     * prompt selects the kind: 1 location, 2 camera, 3 file storage, 4 contacts, 5 notifications.
     * Any other value checks fine location with an empty tip and an empty request array. A null or
     * empty message is replaced by that kind's default text. checkCallback may be null, since
     * every call on it is guarded.
     */
    public void PermissionCheckCallback(int prompt, final BaseActivity baseActivity, String message, final CheckCallback checkCallback) {
        String[] permissions = {};
        final String finalTips;//最终在用户拒绝权限时，需要提示用户的语句
        // This starting value is what case 4 checks, because that case never reassigns it.
        String permission = Manifest.permission.READ_CONTACTS;//具体权限

        switch (prompt) {
            case 1://定位
                finalTips = baseActivity.getResources().getString(R.string.permissions_location_tips);
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"位置\"权限，是否同意？用于获取当前位置信息。";
                }
                permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case 2://相机
                finalTips = baseActivity.getResources().getString(R.string.permissions_camera_tips);
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"相机\"权限，是否同意？用于选择拍照。";
                }
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permission = Manifest.permission.CAMERA;
                break;
            case 3://文件
                finalTips = baseActivity.getResources().getString(R.string.permissions_file_tips);
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"相册\"权限，是否同意？用于选择相册图片。";
                }
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case 4://通讯录
                finalTips = baseActivity.getResources().getString(R.string.permissions_contact_tips);
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"通讯录\"权限，是否同意？用于添加常用乘客。";
                }
                permissions = new String[]{Manifest.permission.READ_CONTACTS};
                break;
            case 5://通知
                CmLog.e("日志", "---------------------");
                finalTips = baseActivity.getResources().getString(R.string.permissions_notifications_tips);
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"通知\"权限，是否同意？用于提示当前定位信息。";
                }
                permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
                permission = Manifest.permission.POST_NOTIFICATIONS;
                break;
            default://未知类型，仅按定位权限判断
                finalTips = "";
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
        }
        // Copied into final locals so the anonymous dialog and request callbacks can capture them.
        final String finalPermission = permission;
        final String[] finalPermissions = permissions;
        // When hasRefused reports true, neither the dialog nor the system request is shown; the
        // user only gets the tip and the error callback.
        if (!PermissionsUtil.hasRefused(permission)) {//判断权限是否被拒绝
            if (!PermissionsUtil.hasOpen(permission)) {// 判断权限是否已开启，未开启则弹框提示后申请
                DialogPermissionPromptConfirm dialogPermissionPromptConfirm = new DialogPermissionPromptConfirm(baseActivity);
                dialogPermissionPromptConfirm.setContent(message, "不同意", "同意");
                dialogPermissionPromptConfirm.setDialogConfirmCallback(new DialogPermissionPromptConfirm.DialogConfirmCallback() {
                    @Override
                    public void cancel() {
                        // Declining the in-app dialog counts as a refusal, so it is recorded
                        // before failure is reported.
                        GlobalData.getInstance().saveRefusedNum(finalPermission);
                        ToastUtils.show(baseActivity, finalTips);
                        if (checkCallback != null) {
                            checkCallback.checkErrorTodo();
                        }
                    }

                    @Override
                    public void confirm() {
                        // Request code 1 is used for every kind. The whole array is requested, but
                        // only grantResults[0] is inspected, so for camera the outcome follows
                        // CAMERA whatever happens to WRITE_EXTERNAL_STORAGE.
                        PermissionUtils.requestPermissions(baseActivity, finalPermissions, 1, new PermissionUtils.PermissionsCallback() {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                if (permissions != null && permissions.length > 0) {
                                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限申请通过
                                        if (checkCallback != null) {
                                            checkCallback.checkSuccessTodo();
                                        }
                                    } else {
                                        ToastUtils.show(baseActivity, finalTips);
                                        GlobalData.getInstance().saveRefusedNum(finalPermission);
                                        if (checkCallback != null) {
                                            checkCallback.checkErrorTodo();
                                        }
                                    }
                                } else {
                                    // A null or empty permissions array in the result is handled
                                    // the same way as a denial.
                                    ToastUtils.show(baseActivity, finalTips);
                                    GlobalData.getInstance().saveRefusedNum(finalPermission);
                                    if (checkCallback != null) {
                                        checkCallback.checkErrorTodo();
                                    }
                                }
                            }
                        });
                    }
                });
                dialogPermissionPromptConfirm.show();
            } else {//已获取权限，do someThing
                if (checkCallback != null) {
                    checkCallback.checkSuccessTodo();
                }
            }
        } else {
            ToastUtils.show(baseActivity, finalTips);
            if (checkCallback != null) {
                checkCallback.checkErrorTodo();
            }
        }
    }


    /**
     * At most one of these runs per check. On the dialog path it runs later, after the user
     * answers, not before PermissionCheckCallback returns.
     */
    public interface CheckCallback {
        void checkErrorTodo();

        void checkSuccessTodo();
    }

}
