/*
 * Builds Android notifications with NotificationCompat and posts them through the system
 * NotificationManager, keeping process-wide state in this object. On API 26 and above,
 * createBuilder creates one channel the first time it is needed and reuses it afterwards.
 * applyNotificationFields fills in the title, text, icons, lights and optional vibration.
 * createPendingIntent turns a page string into a VIEW intent that opens when the notification is
 * tapped. show posts a notification, remembers its manager, notification and id for the getters,
 * and records the id on request so that cancelAll can later cancel exactly those ids;
 * buildNotification returns a notification without posting it.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.log.SoraLog
import app.notify.NotificationChannelFactory
import app.notify.NotificationSupport
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import java.net.URISyntaxException
import java.util.Random

object NotificationUtils2 {

    /**
     * Each method first checks this field: if it is non-null and isRedirect is true for the
     * method's key, invocationDispatch handles the call and the body below is not run.
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Assigned only by show, so getManager returns null until the first show.
     */
    private var manager: NotificationManager? = null
    private const val channelId = "_channel_mihoyo_push_"
    private const val channelName = "Cloud Game Push Channel"
    /**
     * Created once by createBuilder on API 26 and above and then kept, so the importance passed on
     * later calls does not change it.
     */
    private var channel: NotificationChannel? = null
    /**
     * Holds the ids posted by show with shouldRecord set to true; cancelAll empties it.
     */
    private var notificationIds: ArrayList<Int> = ArrayList<Int>()

    /**
     * 清除所有记录过的通知
     *
     * @param context 上下文
     */
    fun cancelAll(context: Context) {
        val runtimeDirector = NotificationUtils2.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 4)) {
            runtimeDirector.invocationDispatch("-4878aa3a", 4, this, context)
            return
        }
        // Only recorded ids are cancelled, so notifications shown without shouldRecord stay. The
        // list is cleared afterwards, so each id is cancelled once.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (notifyId in notificationIds) {
            notificationManager.cancel(notifyId)
        }
        notificationIds.clear()
    }

    /**
     * create builder
     *
     * @param context          context
     * @param manager          manager
     * @param notificationImportance importance level
     * @return NotificationCompat.Builder, with channelId on API 26 and above
     */
    private fun createBuilder(context: Context, manager: NotificationManager, notificationImportance: Int): NotificationCompat.Builder {
        val runtimeDirector = NotificationUtils2.m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 0)) {
            runtimeDirector.invocationDispatch("-4878aa3a", 0, this, context, manager, notificationImportance) as NotificationCompat.Builder
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is made on the first call only, and its importance comes from that
            // call's argument. For example, if buildNotification runs first, the channel gets
            // IMPORTANCE_HIGH, and later importance values are ignored because the cached channel
            // is reused.
            if (channel == null) {
                // Runs right before the factory call, and only on the path that creates the
                // channel.
                NotificationSupport.init()
                channel = NotificationChannelFactory.createNotificationChannel(
                    channelId,
                    channelName,
                    notificationImportance
                )
                manager.createNotificationChannel(channel!!)
            }
            NotificationCompat.Builder(context, channelId)
        } else {
            // Below API 26 there are no channels, so the builder is made without a channel id.
            NotificationCompat.Builder(context)
        }
    }

    /**
     * Build a notification that alerts only once and opens the enqueue page
     *
     * @param context       context
     * @param icon          icon
     * @param title         title
     * @param content       content
     * @param useSmallStyle true to vibrate
     * @return notification
     */
    fun buildNotification(
        context: Context,
        icon: Int,
        title: String,
        content: CharSequence,
        useSmallStyle: Boolean
    ): Notification {
        val runtimeDirector = NotificationUtils2.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 1)) {
            return runtimeDirector.invocationDispatch(
                "-4878aa3a",
                1,
                this,
                context,
                icon,
                title,
                content,
                useSmallStyle
            ) as Notification
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // High importance matters only if this call is the one that creates the channel.
        val builder = createBuilder(context, notificationManager, NotificationManager.IMPORTANCE_HIGH)
        // Sound and vibration play only when no notification with the same id is already showing;
        // later updates are silent.
        builder.setOnlyAlertOnce(true)
        // No large icon or custom view is passed; useSmallStyle decides whether the vibration
        // pattern is set.
        applyNotificationFields(
            builder,
            icon,
            null,
            title,
            content,
            null,
            useSmallStyle = useSmallStyle
        )

        // Tapping the notification opens the enqueue link. This method never calls notify, so the
        // caller must post the result.
        applyContentIntent(builder, createPendingIntent(context, "cloudrpg://enqueue"))
        return builder.build()
    }


    /**
     * Returns a value from 0 to 499999 without checking it against earlier ids; posting under an
     * id that is already showing replaces that notification.
     */
    fun generateNotificationId(): Int {
        val runtimeDirector = NotificationUtils2.m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 12)) {
            runtimeDirector.invocationDispatch("-4878aa3a", 12, this, EmptyArgs.EMPTY) as Int
        } else Random().nextInt(500000)
    }

    /**
     * The last notification built by show, returned by getNotification; it stays null until show
     * runs.
     */
    private var notification: Notification? = null
    /**
     * The id used by the last show call; it starts at 0 and is written only there.
     */
    var notificationId: Int? = 0
        private set

    fun getNotification(): Notification? {
        val runtimeDirector = NotificationUtils2.m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 6)) {
            runtimeDirector.invocationDispatch("-4878aa3a", 6, this, EmptyArgs.EMPTY) as Notification?
        } else notification
    }

    fun getManager(): NotificationManager? {
        val runtimeDirector = NotificationUtils2.m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 5)) {
            runtimeDirector.invocationDispatch("-4878aa3a", 5, this, EmptyArgs.EMPTY) as NotificationManager?
        } else manager
    }

    /**
     * Maps page to a VIEW PendingIntent, or returns null for an empty string, in which case no tap
     * action is set.
     */
    private fun createPendingIntent(context: Context, goIntent: String): PendingIntent? {
        val runtimeDirector = NotificationUtils2.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 13)) {
            return runtimeDirector.invocationDispatch("-4878aa3a", 13, this, context, goIntent) as PendingIntent?
        }
        if (TextUtils.isEmpty(goIntent)) {
            return null
        }
        SoraLog.instance.debug("use action set action --> $goIntent")
        var intent = Intent()
        var isUri = false
        // A string starting with "cloudrpg" is parsed as given; if parsing throws, isUri falls
        // back to false and the raw string becomes the intent's data below.
        if (goIntent.startsWith("cloudrpg")) {
            try {
                isUri = true
                intent = Intent.parseUri(goIntent, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                isUri = false
            }
        } else if (goIntent.startsWith("http") || goIntent.startsWith("https")) {
            try {
                isUri = true
                intent = Intent.parseUri("cloudrpg://webview?link=${Uri.encode(goIntent)}", Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                e.printStackTrace()
                isUri = false
            }
        }
        // This is reached for any other string and for a failed parse: the raw string becomes the
        // data of a bare intent.
        if (!isUri) {
            intent.data = Uri.parse(goIntent)
        }
        // The action is set after parsing, so it replaces any action the parsed URI carried.
        intent.action = Intent.ACTION_VIEW
        // The request code is random, from 0 to 4999. FLAG_CANCEL_CURRENT cancels a pending intent
        // already registered with an equal intent and code before making a new one, and
        // FLAG_IMMUTABLE keeps the sender from altering the intent.
        return PendingIntent.getActivity(
            context, Random().nextInt(5000),
            intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun applyContentIntent(builder: NotificationCompat.Builder, pendingIntent: PendingIntent?) {
        val runtimeDirector = NotificationUtils2.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 11)) {
            runtimeDirector.invocationDispatch("-4878aa3a", 11, this, builder, pendingIntent)
            return
        }
        // A null intent, which comes from an empty page, leaves the notification without a tap
        // action.
        pendingIntent?.let {
            builder.setContentIntent(it) }
    }

    /**
     * Sets the large icon only when one is given, and the content info only when it is neither
     * null nor empty.
     */
    private fun applyLargeIconAndInfo(
        builder: NotificationCompat.Builder,
        largeIcon: Bitmap?,
        contentInfo: String?
    ) {
        val runtimeDirector = NotificationUtils2.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 8)) {
            runtimeDirector.invocationDispatch("-4878aa3a", 8, this, builder, largeIcon, contentInfo)
            return
        }
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon)
        }
        if (!TextUtils.isEmpty(contentInfo)) {
            builder.setContentInfo(contentInfo)
        }
    }

    private fun applyNotificationFields(
        builder: NotificationCompat.Builder,
        smallIcon: Int,
        largeIcon: Bitmap?,
        contentTitle: String?,
        contentText: CharSequence?,
        contentView: RemoteViews? = null,
        useSmallStyle: Boolean = true
    ) {
        val runtimeDirector = NotificationUtils2.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 9)) {
            runtimeDirector.invocationDispatch(
                "-4878aa3a",
                9,
                this,
            builder,
            smallIcon,
            largeIcon,
            contentTitle,
            contentText,
            contentView,
            useSmallStyle
            )
            return
        }
        // On API 26 and above, the builder is pointed at the shared channel even if it was created
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId)
        }
        // setLargeIcon accepts null, so a missing bitmap leaves no large icon, and setAutoCancel
        // dismisses the notification on tap. The green light blinks 100 ms on and 100 ms off.
        builder.setSmallIcon(smallIcon)
            .setLargeIcon(largeIcon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setWhen(System.currentTimeMillis())
            .setAutoCancel(true)
            .setLights(Color.GREEN, 100, 100) // on and off times in milliseconds
        // The pattern alternates wait and vibrate: wait 500 ms, vibrate 500 ms, pause 500 ms,
        // vibrate 500 ms, pause 500 ms. On API 26 and above, the channel governs lights and
        // vibration rather than these builder values.
        if (useSmallStyle) {
            builder.setVibrate(longArrayOf(500, 500, 500, 500, 500))
        }
        // A custom view replaces the standard content layout; without one, the title and text are
        // shown.
        if (contentView != null) {
            builder.setCustomContentView(contentView)
        }
    }

    /**
     * Posts a notification and returns its id. A notificationId of 0 means a random id is picked,
     * so the caller can keep the returned id to update or cancel the notification. The importance
     * takes effect only if this call creates the channel.
     */
    fun show(
        context: Context,
        smallIcon: Int,
        largeIcon: Bitmap?,
        contentTitle: String,
        contentText: String,
        page: String,
        notificationImportance: Int = NotificationManager.IMPORTANCE_HIGH,
        contentView: RemoteViews? = null,
        useSmallStyle: Boolean = true,
        notificationId: Int = 0,
        shouldRecord: Boolean = false
    ): Int {
        val runtimeDirector = NotificationUtils2.m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-4878aa3a", 2)) {
            runtimeDirector.invocationDispatch(
                "-4878aa3a",
                2,
            this,
            context,
            smallIcon,
            largeIcon,
            contentTitle,
            contentText,
            page,
            notificationImportance,
            contentView,
            useSmallStyle,
            notificationId,
            shouldRecord
            ) as Int
        } else {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Cached here so that getManager can return it.
            manager = notificationManager
            val builder = createBuilder(context, notificationManager, notificationImportance)
            var nId = notificationId
            if (nId == 0) {
                nId = generateNotificationId()
            }
            applyNotificationFields(
                builder,
                smallIcon,
                largeIcon,
                contentTitle,
                contentText,
                contentView,
                useSmallStyle
            )
            applyContentIntent(builder, createPendingIntent(context, page))
            // build is called twice, so the stored notification and the posted one are separate
            // objects with the same settings.
            notification = builder.build()
            notificationManager.notify(
                nId,
                builder.build()
            )
            // Set after notify, so notificationId reflects the last posted notification even when
            // it was not recorded.
            this.notificationId = nId
            // cancelAll cancels only ids recorded here.
            if (shouldRecord) {
                notificationIds.add(nId)
            }
            return nId
        }
    }
}
