/*
 * Runs a runtime-permission prompt for one of five permission groups, chosen by a type code, and
 * reports the outcome through one static CheckCallback. When PermissionsUtil.hasRefused reports a
 * refusal for the group's first permission, nothing is asked: only a tip toast and checkErrorTodo
 * follow. When the permission is not yet granted, an in-app explanation dialog comes first, and
 * the system request is made only after the user agrees. A permission that is already granted
 * reports success at once. setmCheckCallback should be called first, because results are read from
 * the shared static field when they arrive.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.core.activity.BaseActivity;
import com.common.core.utils.CmLog;
import com.common.core.utils.PermissionUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogPermissionPromptConfirm;

public class PermissionCheck {

    /**
     * Shared by all calls and overwritten by setmCheckCallback. The dialog and request-result
     * handlers read it when they fire, so setting a new one also redirects a check that is still
     * pending.
     */
    public static CheckCallback mCheckCallback;

    /**
     * 检查权限
     *
     * @param type         1:ACCESS_FINE_LOCATION 2:CAMERA\存储  3:READ_EXTERNAL_STORAGE 4:READ_CONTACTS 5:POST_NOTIFICATIONS
     */
    public static void PermissionCheckCallback(int type, BaseActivity baseActivity, String message) {
        String[] permissions = {};
        // permission is the key under which a refusal is recorded. It must match permissions[0],
        // which the refusal and grant checks below read.
        String permission = Manifest.permission.READ_CONTACTS;
        String permissions_tips = "";
        // Each case sets the default prompt text when message is null or empty, the permissions to
        // request, the tip toast shown on refusal, and the refusal key.
        switch (type) {
            case 1://ACCESS_FINE_LOCATION
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"位置\"权限，是否同意？用于获取当前位置信息。";
                }
                // On Android 12 (S) and later, fine and coarse location are requested together,
                // because the system there lets the user grant approximate location only. Earlier
                // versions request fine location alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
                } else {
                    permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
                }
                permissions_tips = baseActivity.getResources().getString(R.string.permissions_location_tips);
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;

            case 2://CAMERA 、存储
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"相机,存储\"权限，是否同意？用于选择拍照。";
                }
                permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                permissions_tips = baseActivity.getResources().getString(R.string.permissions_camera_tips);
                permission = Manifest.permission.CAMERA;
                break;

            case 3://READ_EXTERNAL_STORAGE
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"相册\"权限，是否同意？用于选择相册图片。";
                }
                // From Android 13 (TIRAMISU), reading storage is split into media permissions, so
                // images and video are requested instead of READ_EXTERNAL_STORAGE. The refusal key
                // follows whichever array was chosen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                }
                permissions_tips = baseActivity.getResources().getString(R.string.permissions_file_tips);
                permission = permissions[0];
                break;
            case 4://READ_Contacts
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"通讯录\"权限，是否同意？用于添加常用乘客。";
                }
                permissions = new String[]{Manifest.permission.READ_CONTACTS};
                permissions_tips = baseActivity.getResources().getString(R.string.permissions_contact_tips);
                permission = Manifest.permission.READ_CONTACTS;
                break;
            case 5:
                CmLog.e("日志", "---------------------");
                permission = Manifest.permission.POST_NOTIFICATIONS;
                if (message == null || "".equals(message)) {
                    message = "\"天府行\"请求获取\"通知\"权限，是否同意？用于提示当前定位信息。";
                }
                permissions = new String[]{Manifest.permission.POST_NOTIFICATIONS};
                permissions_tips = baseActivity.getResources().getString(R.string.permissions_notifications_tips);
                break;
            default:
                permission = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
        }
        // Only the first permission of the group decides the flow. For example, type 2 checks only
        // CAMERA, although storage is requested as well.
        if (!PermissionsUtil.hasRefused(permissions[0])) {
            if (!PermissionsUtil.hasOpen(permissions[0])) {
                // Copied into effectively final locals so that the anonymous callbacks can capture
                // them.
                String finalMassage = message;
                DialogPermissionPromptConfirm dialogPermissionPromptConfirm = new DialogPermissionPromptConfirm(baseActivity);
                dialogPermissionPromptConfirm.setContent(finalMassage, "不同意", "同意");
                String[] finalPermissions = permissions;
                String finalPermissions_tips = permissions_tips;
                String finalPermission = permission;
                dialogPermissionPromptConfirm.setDialogConfirmCallback(new DialogPermissionPromptConfirm.DialogConfirmCallback() {
                    @Override
                    public void cancel() {
                        // Declining in the dialog records a refusal, so later calls for this group
                        // skip the dialog and go straight to the error path.
                        GlobalData.getInstance().saveRefusedNum(finalPermission);
                        ToastUtils.show(baseActivity, finalPermissions_tips);
                        if (mCheckCallback != null) {
                            mCheckCallback.checkErrorTodo();
                        }
                    }

                    @Override
                    public void confirm() {
                        // Request code 1 is used for every type.
                        PermissionUtils.requestPermissions(baseActivity, finalPermissions, 1, new PermissionUtils.PermissionsCallback() {
                            @Override
                            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                                // Success is judged on the first grant result only. For example,
                                // on Android 12 and later, granting coarse but not fine location
                                // counts as a failure and records a refusal.
                                if (permissions != null && permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                    if (mCheckCallback != null) {
                                        mCheckCallback.checkSuccessTodo();
                                    }
                                } else {
                                    ToastUtils.show(baseActivity, finalPermissions_tips);
                                    GlobalData.getInstance().saveRefusedNum(finalPermission);
                                    if (mCheckCallback != null) {
                                        mCheckCallback.checkErrorTodo();
                                    }
                                }
                            }
                        });
                    }
                });
                dialogPermissionPromptConfirm.show();
            } else {
                if (mCheckCallback != null) {
                    mCheckCallback.checkSuccessTodo();
                }
            }
        } else {
            // Already refused: neither the dialog nor the system request appears, only the tip
            // toast.
            ToastUtils.show(baseActivity, permissions_tips);
            if (mCheckCallback != null) {
                mCheckCallback.checkErrorTodo();
            }
        }

    }

    /**
     * 回调
     */
    public interface CheckCallback {
        void checkSuccessTodo();

        void checkErrorTodo();
    }


    /**
     * Set this before PermissionCheckCallback. Passing null silences all results, because every
     * call site checks the field before using it.
     */
    public static void setmCheckCallback(CheckCallback mCheckCallback) {
        PermissionCheck.mCheckCallback = mCheckCallback;
    }

}
