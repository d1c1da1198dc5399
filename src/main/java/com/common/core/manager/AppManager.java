package com.common.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.common.core.activity.IntentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities in start order (BaseActivity adds itself in onCreate and removes
 * itself in onDestroy), so screens can be closed by class from anywhere.
 */
public final class AppManager {

    private final List<Activity> mActivities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return AppManagerHolder.INSTANCE;
    }

    private static class AppManagerHolder {
        private static final AppManager INSTANCE = new AppManager();
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The most recently started activity that is still open, or null.
     */
    public Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Finishes every open activity of the given class.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity except those of the given class.
     */
    public void finishOtherAllActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Starts the intent for a result from any context. IntentActivity starts it and sends the
     * request code, result code and data back through a Messenger, and the callback gets them on
     * the main thread.
     */
    public void startActivityForBack(Context context, Intent intent, int requestCode, final ActivityCallBack callBack) {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (callBack != null) {
                    callBack.onActivityForResult(msg.arg1, msg.arg2, (Intent) msg.obj);
                }
            }
        });
        Intent startIntent = new Intent(context, IntentActivity.class);
        startIntent.putExtra(IntentActivity.EXTRA_REQUESTCODE, requestCode);
        startIntent.putExtra(IntentActivity.EXTRA_INTENT, intent);
        startIntent.putExtra(IntentActivity.EXTRA_MESSENGER, messenger);
        if (!(context instanceof Activity)) {
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(startIntent);
    }

    public interface ActivityCallBack {
        void onActivityForResult(int requestCode, int resultCode, Intent data);
    }
}
