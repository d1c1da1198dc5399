// Stand-in for the Umeng push SDK's UmengMessageHandler: the default handling of a pushed message, a
// notification with the app's icon.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler implements UHandler {

    @Override
    public void handleMessage(Context context, UMessage message) {
    }

    public Notification getNotification(Context context, UMessage message) {
        return new Notification.Builder(context)
                .setSmallIcon(getSmallIconId(context, message))
                .setLargeIcon(getLargeIcon(context, message))
                .setContentTitle(message.title)
                .setContentText(message.text)
                .setTicker(message.ticker)
                .setAutoCancel(true)
                .build();
    }

    public int getSmallIconId(Context context, UMessage message) {
        return context.getApplicationInfo().icon;
    }

    /** The app icon as a bitmap, or null when it is no bitmap. */
    public Bitmap getLargeIcon(Context context, UMessage message) {
        return BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
    }
}
