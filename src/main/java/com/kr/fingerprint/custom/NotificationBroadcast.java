/*
 * Receives a broadcast and posts a notification on the "default" channel, using the default sound
 * and a vibration pattern. Utils.isArabic picks the language of the message text.
 */
package com.kr.fingerprint.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.kr.fingerprint.R;

public class NotificationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationCompat.Builder mBuilder;
        // The two branches differ only in the content text resource; the title is appNameEN in
        // both.
        if (Utils.isArabic()) {
            // The pattern is a 1000 ms wait, then vibrate, pause, vibrate and pause, each 1000 ms.
            mBuilder = new NotificationCompat.Builder(context, "default")
                    .setSmallIcon(R.drawable.ic_notify) // notification icon
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentTitle(context.getString(R.string.appNameEN)) // title for notification
                    .setContentText(context.getString(R.string.notificationMsgAR))// message for notification
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        } else {
            mBuilder = new NotificationCompat.Builder(context, "default")
                    .setSmallIcon(R.drawable.ic_notify) // notification icon
                    .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    .setContentTitle(context.getString(R.string.appNameEN)) // title for notification
                    .setContentText(context.getString(R.string.notificationMsgEN))// message for notification
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
        // The id is fixed at 200, so each new broadcast replaces the notification that is showing
        // instead of adding another.
        mNotificationManager.notify(200, mBuilder.build());
    }
}
