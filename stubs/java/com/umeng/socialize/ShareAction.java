// Stand-in for the Umeng share SDK's ShareAction: hands the content to the platform's app. Without a
// configured platform or an installed app the share fails; otherwise the app is sent the content and the
// share counts as done. Answers come on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SHARE_MEDIA platform;
    private ShareContent content = new ShareContent();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.content = content;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Success is reported as soon as the platform's app is sent a plain-text intent, and onCancel
     * is never called, unlike the Umeng SDK, which answers after the platform's share ends or is
     * cancelled.
     */
    public void share() {
        handler.post(() -> {
            if (listener != null) {
                listener.onStart(platform);
            }
            Throwable error = null;
            if (PlatformConfig.APP_IDS.get(platform) == null) {
                error = new IllegalStateException(platform + " is not configured");
            } else if (!installed(platform.appPackage)) {
                error = new IllegalStateException("没有安装应用");
            } else {
                activity.startActivity(sendIntent());
            }
            if (listener != null) {
                if (error != null) {
                    listener.onError(platform, error);
                } else {
                    listener.onResult(platform);
                }
            }
        });
    }

    private boolean installed(String appPackage) {
        try {
            activity.getPackageManager().getPackageInfo(appPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Intent sendIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.appPackage).setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.subject);
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{content.mText, content.mFollow, content.mMedia == null ? null : content.mMedia.url}) {
            if (part != null) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        return intent;
    }
}
