// Stand-in for Firebase (messaging.FirebaseMessagingService): receives push messages; one with a notification part is shown as a notification.
package com.google.firebase.messaging;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;

/**
 * An app subclasses this and declares it with an intent filter for {@link #ACTION_MESSAGE}; a
 * message arrives as that intent with the message in its extras (see {@link RemoteMessage}). As
 * for an app in the background, a message with a notification part is shown as a notification,
 * and a data-only message goes to {@link #onMessageReceived(RemoteMessage)}.
 */
public class FirebaseMessagingService extends Service {

    public static final String ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT";

    private static final String META_DEFAULT_CHANNEL =
            "com.google.firebase.messaging.default_notification_channel_id";
    private static final String FALLBACK_CHANNEL = "fcm_fallback_notification_channel";

    /**
     * Called on the main thread with a data-only message.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGE.equals(intent.getAction()) && intent.getExtras() != null) {
            RemoteMessage message = new RemoteMessage(intent.getExtras());
            if (message.getNotification() != null) {
                showNotification(message);
            } else {
                onMessageReceived(message);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Posts the notification part. A tap opens the click action (or the app's launcher activity
     * when there is none) with the message's data as string extras.
     */
    private void showNotification(RemoteMessage message) {
        RemoteMessage.Notification part = message.getNotification();
        Intent open;
        if (part.getClickAction() != null) {
            open = new Intent(part.getClickAction()).setPackage(getPackageName());
        } else {
            open = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (open == null) {
                open = new Intent().setPackage(getPackageName());
            }
        }
        open.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            open.putExtra(entry.getKey(), entry.getValue());
        }
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, channelId(manager, part))
                : new Notification.Builder(this);
        builder.setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(part.getTitle() != null ? part.getTitle() : getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(part.getBody())
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify("FCM-Notification:" + requestCode, 0, builder.build());
    }

    /**
     * The message's channel when it exists, else the one the manifest names as default, else a
     * fallback channel made here.
     */
    private String channelId(NotificationManager manager, RemoteMessage.Notification part) {
        if (part.getChannelId() != null && manager.getNotificationChannel(part.getChannelId()) != null) {
            return part.getChannelId();
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String channel = meta == null ? null : meta.getString(META_DEFAULT_CHANNEL);
            if (channel != null && manager.getNotificationChannel(channel) != null) {
                return channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the running app is always found
        }
        if (manager.getNotificationChannel(FALLBACK_CHANNEL) == null) {
            manager.createNotificationChannel(new NotificationChannel(FALLBACK_CHANNEL, "Misc",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return FALLBACK_CHANNEL;
    }
}
