package com.solraro.mifengtech.mmyueche.user.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tap on a push notification: brings the app to the front.
 */
public class CommonBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // goto_activity carries the message's after_open ("go_app", "go_url", "go_activity",
        // "go_custom"). The url or activity those kinds name is not in the notification, so
        // every kind opens the app.
        String afterOpen = intent.getStringExtra("goto_activity");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launch.putExtra("goto_activity", afterOpen);
            context.startActivity(launch);
        }
    }
}
