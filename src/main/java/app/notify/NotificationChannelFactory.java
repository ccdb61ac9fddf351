/*
 * Builds a NotificationChannel by passing id, name and importance straight to the platform
 * constructor.
 */
package app.notify;

import android.app.NotificationChannel;

/**
 * NotificationChannelFactory：提供获取 NotificationChannel 的方式。
 */
public final class NotificationChannelFactory {

    public static NotificationChannel createNotificationChannel(String channelId, CharSequence name, int importance) {
        return new NotificationChannel(channelId, name, importance);
    }
}
