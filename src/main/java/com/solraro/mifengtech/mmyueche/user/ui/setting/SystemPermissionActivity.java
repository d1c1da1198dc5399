/*
 * Shows which system permissions the app holds and sends the user to system settings to change
 * them. initLoad sets the title and a description with the app name in bold. onResume re-reads
 * every status, so the labels update when the user comes back from the settings screen. Each
 * status shows an enabled or to-enable label with a matching color. The notification row opens the
 * notification settings and every other row opens the app's details page.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

public class SystemPermissionActivity extends DefaultActivity {

    @BindView(R.id.tv_status_location)
    TextView tv_status_location;
    @BindView(R.id.tv_status_notification)
    TextView tv_status_notification;
    @BindView(R.id.tv_permission_desc)
    TextView tv_permission_desc;
    @BindView(R.id.tv_status_camera)
    TextView tv_status_camera;
    @BindView(R.id.tv_status_album)
    TextView tv_status_album;
    @BindView(R.id.tv_status_microphone)
    TextView tv_status_microphone;
    @BindView(R.id.tv_status_contacts)
    TextView tv_status_contacts;
    @BindView(R.id.tv_status_phone)
    TextView tv_status_phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_permission;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("系统权限管理");
        setPermissionDesc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }

    private void setPermissionDesc() {
        String appName = getString(R.string.app_name);
        String text = "为了向您提供更好的用户体验，" + appName + " 会在特定场景下向您申请以下手机系统权限";
        SpannableString spannableString = new SpannableString(text);
        // indexOf finds the first occurrence of the name; the check keeps setSpan from getting a
        // negative start when the name is not found.
        int start = text.indexOf(appName);
        if (start >= 0) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + appName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_permission_desc.setText(spannableString);
    }

    private void refreshPermissionStatus() {
        // Notifications are read from NotificationManagerCompat rather than a permission check,
        // because before Android 13 notifications are not a runtime permission.
        setStatus(tv_status_camera, isPermissionGranted(Manifest.permission.CAMERA));
        setStatus(tv_status_album, isPermissionGranted(getAlbumPermission()));
        setStatus(tv_status_location, isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION));
        setStatus(tv_status_notification, NotificationManagerCompat.from(this).areNotificationsEnabled());
        setStatus(tv_status_microphone, isPermissionGranted(Manifest.permission.RECORD_AUDIO));
        setStatus(tv_status_contacts, isPermissionGranted(Manifest.permission.READ_CONTACTS));
        setStatus(tv_status_phone, isPermissionGranted(Manifest.permission.READ_PHONE_STATE));
    }

    private String getAlbumPermission() {
        // From Android 13 (TIRAMISU) album access is checked through READ_MEDIA_IMAGES; earlier
        // versions check READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Granted shows 已开启 (enabled) in lite_blue; denied shows 去开启 (go enable) in color_gray.
     */
    private void setStatus(TextView textView, boolean granted) {
        if (granted) {
            textView.setText("已开启");
            textView.setTextColor(ContextCompat.getColor(this, R.color.lite_blue));
        } else {
            textView.setText("去开启");
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_gray));
        }
    }

    @OnClick({R.id.ll_permission_camera, R.id.ll_permission_album, R.id.ll_permission_location,
            R.id.ll_permission_notification, R.id.ll_permission_phone, R.id.ll_permission_contacts,
            R.id.ll_permission_microphone})
    public void OnClick(View v) {
        // Only the notification row has its own settings page; the other six rows all open the app
        // details page, where runtime permissions are changed.
        if (v.getId() == R.id.ll_permission_notification) {
            openNotificationSettings();
        } else {
            openAppDetailSettings();
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // The per-app notification settings action with EXTRA_APP_PACKAGE is used from Android 8.0
        // (O); older versions fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
        }
        startActivitySafe(intent);
    }

    private void openAppDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivitySafe(intent);
    }

    /**
     * An exception from startActivity, for example when no activity handles the intent, is printed
     * and swallowed, so the tap does nothing instead of crashing.
     */
    private void startActivitySafe(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen through finishWithAnim instead of the default back handling.
        finishWithAnim();
    }
}
