/*
 * Builds and posts notifications for incoming pushes through a single shared instance. On API 26
 * and later, the default channel has to exist before pushes are shown. Each notification gets a
 * fresh id, which also serves as the request code of its PendingIntent.
 */
package com.selredor.axon;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Shows pushes in the default channel; a tap opens MainActivity with the push's route extras.
 */
public final class StudentNotificationHelper {
    public static final StudentNotificationHelper INSTANCE = new StudentNotificationHelper();
    public static final String DEFAULT_CHANNEL_ID = "student_default";

    /**
     * Guarded by the lock of showPushNotification; it wraps to a negative value after
     * Integer.MAX_VALUE pushes.
     */
    private int nextId;

    private StudentNotificationHelper() {
    }

    public final void ensureDefaultChannel(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does not add a second channel, so repeated
        // calls do not pile up channels.
        manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID,
                context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
    }

    public final synchronized void showPushNotification(Context context, String title, String body,
                                                        Map<String, String> data) {
        // SINGLE_TOP delivers the tap to a MainActivity already on top instead of stacking
        // another. Keys missing from data give null extras, and a null data map throws.
        Intent open = new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("route_path", data.get("route_path"))
                .putExtra("course_id", data.get("course_id"));
        // A distinct request code per push keeps FLAG_UPDATE_CURRENT from overwriting the extras
        // of an earlier notification's PendingIntent.
        int id = ++nextId;
        PendingIntent tap = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context, DEFAULT_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        context.getSystemService(NotificationManager.class).notify(id, notification);
    }
}
