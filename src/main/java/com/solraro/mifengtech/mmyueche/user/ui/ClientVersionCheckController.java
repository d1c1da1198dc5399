/*
 * Both public entry points run the same check. check sends the installed version, and its callback
 * chooses between the upgrade dialog and, for a manual check only, a toast. From the dialog,
 * onUpgrade either hands update_url to the system through ACTION_VIEW or calls downloadApk.
 * downloadApk writes the file under a name that carries the version, shows its progress, and on
 * completion passes it to installApk. mProgressDialog is the only state shared between calls;
 * onStart sets it and onFinish clears it.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.common.core.dialog.CommonProgressDialog;
import com.common.core.http.OkHttpUtils;
import com.common.core.http.bean.DownFileParam;
import com.common.core.http.callback.DownProgressCallBack;
import com.common.core.utils.DeviceInfo;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.FileManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.ClientVersionCheckParam;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientVersionCheckResult;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OnlineUpgradeDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.PromptedToUpgradeDialog;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.io.File;

/**
 * 版本检测: asks the server for the newest client version (client_version_check) and, when it is
 * newer than the installed one, offers the upgrade. An upgrade through the app market
 * (is_must_upgrade "2") opens update_url; any other is downloaded here with a progress dialog and
 * handed to the installer. A forced upgrade (is_must_upgrade "1") has no close button, and closing
 * it anyway ends the screen.
 */
public class ClientVersionCheckController {

    /**
     * Used for requests, dialogs, toasts and starting activities, including from callbacks that
     * run after the request or download returns.
     */
    private Activity mActivity;

    /**
     * Created only for manual checks. For a silent check it stays null, and onFinish skips it.
     */
    private CommonProgressDialog mProgressDialog;

    public ClientVersionCheckController(Activity activity) {
        mActivity = activity;
    }

    /**
     * 静默检测: shows something only when a newer version exists.
     */
    public void checkClientVersion() {
        check(false);
    }

    /**
     * 手动检测: shows a progress dialog while asking, and tells the user when the app is up to
     * date or the request failed.
     */
    public void checkClientVersionAndProgress() {
        check(true);
    }

    private void check(final boolean showProgress) {
        ClientVersionCheckParam param = new ClientVersionCheckParam();
        // The same installed version is compared against last_version in onSuccess.
        param.system_version = DeviceInfo.getVersion(mActivity);
        new CommonServiceTask(mActivity).client_version_check(param, new SimpleCallback<BaseResponse<ClientVersionCheckResult>>() {
            @Override
            public void onStart(int requestCode) {
                if (showProgress) {
                    mProgressDialog = new CommonProgressDialog(mActivity);
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(BaseResponse<ClientVersionCheckResult> response, int requestCode) {
                ClientVersionCheckResult result = response.getResult();
                // The dialog needs three things: a result, a non-empty update_url, and
                // compareVersion(installed, last_version) returning exactly -1. A result with an
                // empty update_url falls to the up-to-date branch whatever its version.
                if (result != null && !TextUtils.isEmpty(result.update_url)
                        && Utils.compareVersion(DeviceInfo.getVersion(mActivity), result.last_version) == -1) {
                    showUpgradeDialog(result);
                } else if (showProgress) {
                    ToastUtils.show(mActivity, "当前已是最新版本");
                }
            }

            @Override
            public void onError(ResponseException exception, int requestCode) {
                if (showProgress) {
                    // Errors are shown only for a manual check; a silent check fails without any
                    // message.
                    ToastUtils.show(mActivity, exception.getResult_msg());
                }
            }

            @Override
            public void onFinish(int requestCode) {
                // The null check lets a silent check pass through. Resetting the field to null
                // keeps a later silent check from dismissing an old dialog.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }

    private void showUpgradeDialog(final ClientVersionCheckResult result) {
        PromptedToUpgradeDialog dialog = new PromptedToUpgradeDialog(mActivity);
        // For a forced upgrade, both back and outside taps are disabled. The close button is
        // hidden as well.
        dialog.setCancelable(!result.is_must_upgrade());
        // The setters need the bound views, so they run after show.
        dialog.show();
        dialog.setTitle("发现新版本 " + result.last_version);
        dialog.setContent(result.upgrade_content);
        dialog.setCloseBtnVisible(!result.is_must_upgrade());
        dialog.setOnUpgradeListener(new PromptedToUpgradeDialog.OnUpgradeListener() {
            @Override
            public void onClose() {
                // Closing a forced upgrade ends the current activity, so the screen does not go on
                // with the old version. Closing an optional upgrade just leaves the dialog.
                if (result.is_must_upgrade()) {
                    mActivity.finish();
                }
            }

            @Override
            public void onUpgrade() {
                // When isUseDownloadManager is true, nothing is downloaded here. update_url goes
                // to ACTION_VIEW, and the system chooses the app that opens it.
                if (result.isUseDownloadManager()) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.update_url)));
                } else {
                    downloadApk(result);
                }
            }
        });
    }

    private void downloadApk(ClientVersionCheckResult result) {
        // The name comes from last_version: "2.2.0" gives mmyueche_2.2.0.apk. A repeated download
        // of the same version writes to the same path.
        final String savePath = FileManager.getInstance().getApkDownPath("mmyueche_" + result.last_version + ".apk");
        final OnlineUpgradeDialog dialog = new OnlineUpgradeDialog(mActivity);
        // The download dialog cannot be dismissed by the user, so it stays up until onFinish or
        // onError dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        OkHttpUtils.downFile().addDownFile(result.update_url, savePath).build().execute(new DownProgressCallBack() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onStart(DownFileParam downFileParam, int requestCode) {
            }

            @Override
            public void onProgress(DownFileParam downFileParam, long bytesRead, long contentLength, int requestCode) {
                // Progress is set only when the length is known. With no length reported (zero or
                // negative), the dialog keeps its starting state until the download ends.
                if (contentLength > 0) {
                    dialog.setUpgradeProgress(bytesRead, contentLength);
                }
            }

            @Override
            public void onFinish(DownFileParam downFileParam, int requestCode) {
                // Reached only when the whole file was written.
                dialog.dismiss();
                installApk(new File(savePath));
            }

            @Override
            public void onError(Exception e, int requestCode) {
                dialog.dismiss();
                ToastUtils.show(mActivity, "下载失败，请稍后重试");
            }

            @Override
            public void onFinish(int requestCode) {
            }
        });
    }

    /**
     * The file is shared through the app's FileProvider (authority package name + ".fileprovider").
     */
    private void installApk(File apk) {
        // getUriForFile throws IllegalArgumentException unless this authority is declared in the
        // manifest with a path that covers the apk directory.
        Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
