// Stand-in for Firebase (messaging.RemoteMessage): a received push message, read from the extras of its intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Extras named {@code gcm.notification.<key>} make the notification part (keys {@code title},
 * {@code body}, {@code click_action}, {@code android_channel_id}); {@code from} and keys starting
 * with {@code google.} describe the message; every other string extra is data.
 */
public final class RemoteMessage {

    private static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Map<String, String> mData = new HashMap<>();
    private final Notification mNotification;

    public RemoteMessage(Bundle extras) {
        Map<String, String> notification = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!(value instanceof String)) {
                continue;
            }
            if (key.startsWith(NOTIFICATION_PREFIX)) {
                notification.put(key.substring(NOTIFICATION_PREFIX.length()), (String) value);
            } else if (!key.equals("from") && !key.startsWith("google.")) {
                mData.put(key, (String) value);
            }
        }
        mNotification = notification.isEmpty() ? null : new Notification(notification);
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(mData);
    }

    /**
     * @return the notification part, or null for a data-only message
     */
    public Notification getNotification() {
        return mNotification;
    }

    /**
     * What the message asks to show.
     */
    public static final class Notification {
        private final Map<String, String> mValues;

        Notification(Map<String, String> values) {
            mValues = values;
        }

        public String getTitle() {
            return mValues.get("title");
        }

        public String getBody() {
            return mValues.get("body");
        }

        /**
         * @return the intent action to open when the notification is tapped, or null
         */
        public String getClickAction() {
            return mValues.get("click_action");
        }

        public String getChannelId() {
            return mValues.get("android_channel_id");
        }
    }
}
