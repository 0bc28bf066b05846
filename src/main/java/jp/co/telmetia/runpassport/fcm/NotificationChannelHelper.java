/*
 * Registers the app's notification channels with the system on Android 8.0 and later. Each Channel
 * constant supplies string resource ids for the channel id and name, plus an importance and a
 * lock-screen visibility. Below that API level, createChannels returns without doing anything.
 */
package jp.co.telmetia.runpassport.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixvabex.lib.utils.rx.Optional;

import jp.co.telmetia.runpassport.R;

import rx.Observable;

@TargetApi(Build.VERSION_CODES.O)
public class NotificationChannelHelper {

    /**
     * Constants hold resource ids, not text; the strings are resolved through the Context only
     * when the channel is built.
     */
    public enum Channel {
        Push(R.string.id_notification_push, R.string.name_notification_push, NotificationManager.IMPORTANCE_DEFAULT, Notification.VISIBILITY_PRIVATE);

        private int mChannelResId;
        private int mNameResId;
        private int mImportance;
        private int mVisibility;

        Channel(int channelResId, int nameResId, int importance, int visibility) {
            mChannelResId = channelResId;
            mNameResId = nameResId;
            mImportance = importance;
            mVisibility = visibility;
        }
    }

    public static void createChannels(Context context) {
        // NotificationChannel exists only from API 26, so older devices must return here before
        // that class is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Iterating Channel.values() builds one channel per constant in declaration order, so
        // adding a constant is enough to register another channel.
        Observable.from(Channel.values())
                .subscribe(channel -> {
                    NotificationChannel notificationChannel = new NotificationChannel(context.getString(channel.mChannelResId), context.getString(channel.mNameResId), channel.mImportance);
                    // ロック画面上の表示設定
                    notificationChannel.setLockscreenVisibility(channel.mVisibility);

                    Optional.of(nm)
                            .subscribe(manager -> {
                                manager.createNotificationChannel(notificationChannel);
                            });
                });
    }
}
