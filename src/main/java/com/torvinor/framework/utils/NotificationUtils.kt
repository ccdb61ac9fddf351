/*
 * show builds and posts one notification through the system NotificationManager, first creating
 * its channel on Android 8 and later. delNotification cancels a notification by the same id. The
 * id is also the PendingIntent request code, so each id keeps its own tap intent, and reusing an
 * id replaces both the notification and its intent's extras.
 */
package com.torvinor.framework.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Local notifications the game asks for: shown on one channel, removed by id.
 */
object NotificationUtils {

    private const val DEFAULT_CHANNEL_ID = "combo_notification"

    /**
     * Shows notification [id]. [iconName] names a drawable of the app (the app icon when absent);
     * an empty [channelId] uses the SDK's channel; [intent] opens on tap, by default the app's
     * launch screen.
     */
    @JvmStatic
    fun show(
        context: Context,
        id: Int,
        title: String?,
        content: String?,
        autoCancel: Boolean,
        channelId: String?,
        iconName: String?,
        channelName: String?,
        intent: Intent?
    ) {
        // Returns without posting if the service is not a NotificationManager.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        val realChannelId = if (channelId.isNullOrEmpty()) DEFAULT_CHANNEL_ID else channelId
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is kept as it is, so a different channelName given later for the
            // same channel id changes nothing.
            if (manager.getNotificationChannel(realChannelId) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(
                        realChannelId,
                        if (channelName.isNullOrEmpty()) realChannelId else channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
            Notification.Builder(context, realChannelId)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(context)
        }
        // The icon falls back from the named drawable to the app's icon, then to the system
        // default. getIdentifier returns 0 for an unknown name, so a misspelt name falls through
        // to the app icon.
        var icon = if (iconName.isNullOrEmpty()) 0
        else context.resources.getIdentifier(iconName, "drawable", context.packageName)
        if (icon == 0) icon = context.applicationInfo.icon
        if (icon == 0) icon = android.R.drawable.sym_def_app_icon
        // With no intent given and no launch intent for the package, the notification has no tap
        // action.
        val openIntent = intent ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        builder.setSmallIcon(icon)
            .setContentTitle(title ?: "")
            .setContentText(content ?: "")
            .setAutoCancel(autoCancel)
        if (openIntent != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context, id, openIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
        manager.notify(id, builder.build())
    }

    @JvmStatic
    fun delNotification(context: Context, id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        manager.cancel(id)
    }
}
