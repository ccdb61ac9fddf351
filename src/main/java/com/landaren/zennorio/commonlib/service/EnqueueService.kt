/*
 * Runs an Android foreground service that keeps one notification, id 1, showing a user's progress
 * in a queue. Callers use the companion's start methods. Each one packs its data into an Intent
 * with one of four actions and sends it through startForegroundService on Android O and later, or
 * startService before that. onStartCommand reads the action, rebuilds the notification through
 * updateProgress and buildContentText, promotes the service with startForeground, and keeps the
 * shared stopRequested flag in step. Every method and the lazy initializer first asks a redirect
 * hook; when it reports a redirect, the arguments go to invocationDispatch and the method's own
 * body is skipped.
 */
package com.landaren.zennorio.commonlib.service

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.context.fromHtmlString
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.util.NotificationUtils2
import com.landaren.zennorio.commonlib.bean.QueuedProgressDisplayType
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import res.R

class EnqueueService : Service() {

    companion object {

        // Hotfix redirect hooks for the service, its companion and the lazy initializer.
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        /**
         * Checked only by the companion's public methods; formatWaitingTime, although it sits in
         * the companion, consults runtimeDirector instead.
         */
        @JvmField
        var companionRuntimeDirector: RuntimeDirector? = null

        /**
         * Consulted only inside the lazyNotificationManager initializer.
         */
        @JvmField
        var lazyRuntimeDirector: RuntimeDirector? = null

        /**
         * Starts true, so isStopRequested reports true until a START, UPDATE or FINISH command
         * clears it. It is set again by STOP, onTaskRemoved and onTimeout. Because it lives in the
         * companion, callers can read it without a reference to the running service.
         */
        private var stopRequested = true
        fun isStopRequested(): Boolean {
            val runtimeDirector = companionRuntimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("7da2ed11", 0)) {
                return runtimeDirector.invocationDispatch(
                    "7da2ed11",
                    0,
                    this,
                    *EmptyArgs.INSTANCE
                ) as Boolean
            }

            return stopRequested
        }

        /**
         * Writes only the flag. It sends no intent and neither stops nor starts the service.
         */
        fun setStopRequested(stop: Boolean) {
            val runtimeDirector = companionRuntimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("7da2ed11", 1)) {
                runtimeDirector.invocationDispatch("7da2ed11", 1, this, stop)

                return
            }

            stopRequested = stop
        }

        /**
         * onStartCommand matches these strings exactly. Any other action runs only
         * ensureNotification and then returns.
         */
        const val ACTION_START = "com.landaren.cloudgames.ys.action_start"
        const val ACTION_UPDATE = "com.landaren.cloudgames.ys.action_update"
        const val ACTION_FINISH = "com.landaren.cloudgames.ys.action_finish"
        const val ACTION_STOP = "com.landaren.cloudgames.ys.action_stop"

        /**
         * Extra keys written by startProgress and startUpdate. onStartCommand reads them back with
         * defaults: 0 for rank and count, false for both flags, and null for the strings.
         */
        const val ENQUEUE_RANK = "enqueue_rank"
        const val ENQUEUE_COUNT = "enqueue_count"
        const val ENQUEUE_PROGRESS_DISPLAY = "enqueue_progress_display"
        const val ENQUEUE_WAITING_TIME = "enqueue_waiting_time"
        const val ENQUEUE_WAITING_TIME_OVER = "enqueue_waiting_time_over"
        const val ENQUEUE_IN_FALLBACK = "enqueue_in_fallback"

        /**
         * startForeground and every notify call share this id, so each rebuilt notification
         * replaces the shown one instead of adding another.
         */
        const val NOTIFICATION_ID = 1

        /**
         * In waitingTime, first is the over-time flag and second is the time text. On O and later,
         * startForegroundService obliges the service to call startForeground shortly afterwards;
         * the ACTION_START branch does this after building the content.
         */
        fun startProgress(
            context: Context,
            progressDisplay: String,
            waitingTime: Pair<Boolean, String?>,
            rank: Long,
            count: Long,
            isInFallback: Boolean,
        ) {
            val runtimeDirector = companionRuntimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("7da2ed11", 2)) {
                runtimeDirector.invocationDispatch(
                    "7da2ed11",
                    2,
                    this,
                    context,
                    progressDisplay,
                    waitingTime,
                    rank,
                    count,
                    isInFallback
                )

                return
            }

            // The Pair is split into two extras, first under ENQUEUE_WAITING_TIME_OVER and second
            // under ENQUEUE_WAITING_TIME. onStartCommand rebuilds the Pair in the same order.
            val start = Intent(context, EnqueueService::class.java)
                .apply { action = ACTION_START }
                .putExtra(ENQUEUE_RANK, rank)
                .putExtra(ENQUEUE_COUNT, count)
                .putExtra(ENQUEUE_PROGRESS_DISPLAY, progressDisplay)
                .putExtra(ENQUEUE_WAITING_TIME_OVER, waitingTime.first)
                .putExtra(ENQUEUE_WAITING_TIME, waitingTime.second)
                .putExtra(ENQUEUE_IN_FALLBACK, isInFallback)
            // startForegroundService exists only from API 26, so older releases fall back to a
            // plain start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(start)
            } else {
                context.startService(start)
            }
        }

        /**
         * Sends the same extras as startProgress. Only the action differs, and that makes the
         * service call startForeground first and then notify with the new content.
         */
        fun startUpdate(
            context: Context,
            progressDisplay: String,
            waitingTime: Pair<Boolean, String?>,
            rank: Long,
            count: Long,
            isInFallback: Boolean,
        ) {
            val runtimeDirector = companionRuntimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("7da2ed11", 3)) {
                runtimeDirector.invocationDispatch(
                    "7da2ed11",
                    3,
                    this,
                    context,
                    progressDisplay,
                    waitingTime,
                    rank,
                    count,
                    isInFallback
                )

                return
            }

            val update = Intent(context, EnqueueService::class.java)
                .apply { action = ACTION_UPDATE }
                .putExtra(ENQUEUE_RANK, rank)
                .putExtra(ENQUEUE_COUNT, count)
                .putExtra(ENQUEUE_PROGRESS_DISPLAY, progressDisplay)
                .putExtra(ENQUEUE_WAITING_TIME_OVER, waitingTime.first)
                .putExtra(ENQUEUE_WAITING_TIME, waitingTime.second)
                .putExtra(ENQUEUE_IN_FALLBACK, isInFallback)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(update)
            } else {
                context.startService(update)
            }
        }

        /**
         * Carries no extras; the success text comes entirely from translation keys.
         */
        fun startFinish(context: Context) {
            val runtimeDirector = companionRuntimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("7da2ed11", 4)) {
                runtimeDirector.invocationDispatch("7da2ed11", 4, this, context)

                return
            }

            val finish = Intent(context, EnqueueService::class.java)
                .apply { action = ACTION_FINISH }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(finish)
            } else {
                context.startService(finish)
            }
        }

        /**
         * Even the stop request goes through startForegroundService, which is why the ACTION_STOP
         * branch calls startForeground before tearing down.
         */
        fun startStop(context: Context) {
            val runtimeDirector = companionRuntimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("7da2ed11", 5)) {
                runtimeDirector.invocationDispatch("7da2ed11", 5, this, context)

                return
            }

            val stop = Intent(context, EnqueueService::class.java).apply { action = ACTION_STOP }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(stop)
            } else {
                context.startService(stop)
            }
        }

        /**
         * When isOverTime is true, the waitingTime argument is ignored and the default
         * estimated-time text is returned. Otherwise waitingTime is formatted into the content
         * string. Because it runs in the companion, it passes null as the receiver to
         * invocationDispatch.
         */
        private fun formatWaitingTime(waitingTime: String?, isOverTime: Boolean): String {
            val runtimeDirector = runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 12)) {
                return runtimeDirector.invocationDispatch(
                    "-41406f7",
                    12,
                    null,
                    waitingTime,
                    isOverTime
                ) as String
            }

            return if (isOverTime) {
                MultiLanguageManager.translate("enqueue_content_estimated_time_default")
            } else {
                MultiLanguageManager.translateFormat(
                    "launcher_enqueue_service_notification_content_waitingtime",
                    waitingTime
                )
            }
        }
    }

    /**
     * Holds the most recently built notification. It is null until ensureNotification runs, and
     * ACTION_STOP resets it to null so that the next command rebuilds the default one.
     */
    private var notification: Notification? = null

    /**
     * Created on the first getNotificationManager call rather than at construction, when the
     * service has no usable Context yet.
     */
    private val lazyNotificationManager: NotificationManagerCompat by lazy {
        val runtimeDirector = lazyRuntimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("790f8217", 0)) {
            runtimeDirector.invocationDispatch(
                "790f8217",
                0,
                this,
                *EmptyArgs.INSTANCE
            ) as androidx.core.app.NotificationManagerCompat
        } else {
            NotificationManagerCompat.from(this)
        }
    }

    /**
     * Returning null means clients cannot bind; the service is driven only by start intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 1)) {
            runtimeDirector.invocationDispatch(
                "-41406f7",
                1,
                this,
                intent
            ) as android.os.IBinder?
        } else {
            null
        }
    }

    /**
     * Builds the default notification early so that the first command always has one to pass to
     * startForeground.
     */
    override fun onCreate() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 2)) {
            runtimeDirector.invocationDispatch("-41406f7", 2, this, *EmptyArgs.INSTANCE)

            return
        } else {
            super.onCreate()
            SoraLog.i("onCreate")
            ensureNotification()
        }
    }

    /**
     * ensureNotification runs again here because an earlier ACTION_STOP may have cleared the
     * notification while this instance stayed alive.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 6)) {
            return runtimeDirector.invocationDispatch(
                "-41406f7",
                6,
                this,
                intent, flags, startId,
            ) as Int
        } else {
            SoraLog.i("onStartCommand")
            ensureNotification()
            // With a null intent, only the default notification is ensured and no action runs.
            intent?.let {

                SoraLog.i("onStartCommand: action = ${intent.action}")
                when (intent.action) {
                    ACTION_UPDATE -> {
                        // Only a missing notification leads here, and the service then stops
                        // instead of promoting itself.
                        if (notification == null) {
                            stopSelf()
                        } else {
                            // startForeground first shows the previous notification.
                            // updateProgress then replaces it under the same id with the new rank
                            // and time text.
                            startForeground(NOTIFICATION_ID, notification)
                            stopRequested = false
                            updateProgress(
                                progressDisplay = intent.getStringExtra(ENQUEUE_PROGRESS_DISPLAY),
                                waitingTime = intent.getBooleanExtra(
                                    ENQUEUE_WAITING_TIME_OVER,
                                    false
                                ) to intent.getStringExtra(ENQUEUE_WAITING_TIME),
                                rank = intent.getLongExtra(ENQUEUE_RANK, 0),
                                count = intent.getLongExtra(ENQUEUE_COUNT, 0),
                                isInFallback = intent.getBooleanExtra(ENQUEUE_IN_FALLBACK, false)
                            )
                        }
                    }
                    ACTION_START -> {
                        // showNotification is false because the startForeground call below already
                        // posts the freshly built notification, so posting it here would be
                        // redundant.
                        updateProgress(
                            progressDisplay = intent.getStringExtra(ENQUEUE_PROGRESS_DISPLAY),
                            waitingTime = intent.getBooleanExtra(
                                ENQUEUE_WAITING_TIME_OVER,
                                false
                            ) to intent.getStringExtra(ENQUEUE_WAITING_TIME),
                            rank = intent.getLongExtra(ENQUEUE_RANK, 0),
                            count = intent.getLongExtra(ENQUEUE_COUNT, 0),
                            isInFallback = intent.getBooleanExtra(ENQUEUE_IN_FALLBACK, false),
                            showNotification = false,
                        )
                        startForeground(NOTIFICATION_ID, notification)
                        stopRequested = false
                    }
                    // Promotes the service and then replaces the progress text with the success
                    // message. The service keeps running afterwards until a stop arrives.
                    ACTION_FINISH -> {
                        if (notification == null) {
                            stopSelf()
                        } else {
                            startForeground(NOTIFICATION_ID, notification)
                            stopRequested = false
                            showSuccessNotification()
                        }
                    }
                    ACTION_STOP -> {
                        // The stop intent also came through startForegroundService, so
                        // startForeground is satisfied first. stopForeground(true) then removes
                        // the notification.
                        notification?.let { startForeground(NOTIFICATION_ID, it) }
                        notification = null
                        stopForeground(true)
                        stopSelf()
                        stopRequested = true
                    }
                }
            }
            // If the system kills the service, it is not recreated with a null intent; a caller
            // has to send a new start.
            return START_NOT_STICKY
        }
    }

    /**
     * Runs when the user removes the app's task. The flag is raised, and the service drops its
     * notification and stops.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 3)) {
            runtimeDirector.invocationDispatch("-41406f7", 3, this, rootIntent)

            return
        } else {
            super.onTaskRemoved(rootIntent)
            SoraLog.i("onTasksRemoved $rootIntent")
            stopRequested = true
            stopForeground(true)
            stopSelf()
        }
    }

    /**
     * The system calls this when a foreground service runs past its allowed time. The flag is
     * raised and the service stops.
     */
    override fun onTimeout(startId: Int) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 4)) {
            runtimeDirector.invocationDispatch("-41406f7", 4, this, startId)

            return
        } else {
            super.onTimeout(startId)
            stopRequested = true
            stopSelf()
        }
    }

    /**
     * Only logs, then delegates to the framework. Since onBind returns null, no client is ever
     * bound.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 5)) {
            runtimeDirector.invocationDispatch("-41406f7", 5, this, intent) as Boolean
        } else {
            SoraLog.i("onUnbind $intent")
            super.onUnbind(intent)
        }
    }

    /**
     * Builds only when no notification exists, so it never overwrites progress content that is
     * already shown. It uses the generic title and content keys.
     */
    private fun ensureNotification() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 11)) {
            runtimeDirector.invocationDispatch("-41406f7", 11, this, *EmptyArgs.INSTANCE)

            return
        } else {
            SoraLog.i("checkNotification begin")
            if (notification == null) {
                SoraLog.i("checkNotification: createEnqueueNotification")
                notification = NotificationUtils2.buildNotification(
                    this,
                    if (DevicesUtils.isXiaomiDevice()) {
                        R.drawable.icon_push_xiaomi
                    } else {
                        R.drawable.icon_push_logo
                    },
                    MultiLanguageManager.translate("launcher_enqueue_service_notification_title"),
                    MultiLanguageManager.translate("launcher_enqueue_service_notification_content"),
                    true
                )
            }
        }
    }

    /**
     * Shared by updateProgress and showSuccessNotification so both post through one lazily created
     * manager.
     */
    fun getNotificationManager(): NotificationManagerCompat {
        val runtimeDirector = runtimeDirector

        return if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 0)) {
            runtimeDirector.invocationDispatch(
                "-41406f7",
                0,
                this,
                *EmptyArgs.INSTANCE
            ) as androidx.core.app.NotificationManagerCompat
        } else {
            lazyNotificationManager
        }
    }

    /**
     * Rebuilds the whole notification on every call instead of editing the old one. With
     * showNotification true, the default, the result is posted at once; ACTION_START passes false
     * and leaves posting to startForeground.
     */
    fun updateProgress(
        progressDisplay: String?,
        waitingTime: Pair<Boolean, String?>,
        rank: Long,
        count: Long,
        isInFallback: Boolean,
        showNotification: Boolean = true
    ) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 7)) {
            runtimeDirector.invocationDispatch(
                "-41406f7",
                7,
                this,
                progressDisplay,
                waitingTime,
                rank,
                count,
                isInFallback,
                showNotification
            )

            return
        }

        // The log leaves out isInFallback and showNotification.
        SoraLog.i(
            "updateProgress: " +
                    "enqueueProgressDisplay=$progressDisplay, " +
                    "waitingTime=$waitingTime, " +
                    "rank=$rank, " +
                    "totalCount=$count"
        )
        notification = NotificationUtils2.buildNotification(
            this,
            if (DevicesUtils.isXiaomiDevice()) R.drawable.icon_push_xiaomi else R.drawable.icon_push_logo,
            MultiLanguageManager.translate("launcher_enqueue_service_notification_title"),
            buildContentText(
                progressDisplay = progressDisplay,
                waitingTime = waitingTime,
                rank = rank,
                count = count,
                isInFallback = isInFallback
            ),
            false
        )
        if (showNotification) {
            // The !! holds because notification was assigned just above.
            getNotificationManager().notify(NOTIFICATION_ID, notification!!)
        }
    }

    /**
     * Picks the text by comparing progressDisplay with the QueuedProgressDisplayType values in
     * order. A null or unmatched value falls through to the final branch, which shows the rank.
     * For example, with progressDisplay equal to TIME.value, waitingTime (false, "5") and
     * isInFallback false, the result comes from formatWaitingTime("5", false). With waitingTime
     * (true, "5") it is the over-time text formatted with "5" instead.
     */
    private fun buildContentText(
        progressDisplay: String?,
        waitingTime: Pair<Boolean, String?>,
        rank: Long,
        count: Long,
        isInFallback: Boolean
    ): CharSequence {
        val runtimeDirector = runtimeDirector
        return if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 9)) {
            runtimeDirector.invocationDispatch(
                "-41406f7",
                9,
                this,
                progressDisplay, waitingTime, rank, count, isInFallback
            ) as CharSequence
        } else {
            // This mode always shows the rank and ignores the waiting time. The hex of
            // text_brand_2 and the rank go into the format, and fromHtmlString renders the HTML.
            // This branch returns the styled result, while the other rank branches call toString
            // and keep only plain text.
            if (progressDisplay == QueuedProgressDisplayType.POSITION_LENGTH.value) {
                fromHtmlString(
                    MultiLanguageManager.translateFormat(
                        "launcher_enqueue_service_notification_content_rank",
                        ContextCompat.getColor(this, R.color.text_brand_2).colorToHex(), rank
                    )
                )
            } else if ((progressDisplay == QueuedProgressDisplayType.POSITION_TIME.value)) {
                // With a null or empty time, the rank text is shown instead.
                if (waitingTime.second.isNullOrEmpty()) {
                    fromHtmlString(
                        MultiLanguageManager.translateFormat(
                            "launcher_enqueue_service_notification_content_rank",
                            ContextCompat.getColor(this, R.color.text_brand_2).colorToHex(), rank
                        )
                    ).toString()
                } else if (waitingTime.first) {
                    MultiLanguageManager.translateFormat(
                        "enqueue_estimated_over_time_text",
                        waitingTime.second ?: ""
                    )
                } else {
                    // isInFallback is passed as formatWaitingTime's isOverTime parameter. In
                    // fallback the default estimate text appears; otherwise the waiting time is
                    // shown.
                    formatWaitingTime(waitingTime.second ?: "", isInFallback)
                }
            } else if ((progressDisplay == QueuedProgressDisplayType.LENGTH_TIME.value)) {
                if (waitingTime.second.isNullOrEmpty()) {
                    MultiLanguageManager.translate("launcher_enqueue_service_notification_content")
                } else if (waitingTime.first) {
                    MultiLanguageManager.translateFormat(
                        "enqueue_estimated_over_time_text",
                        waitingTime.second ?: ""
                    )
                } else {
                    formatWaitingTime(waitingTime.second ?: "", isInFallback)
                }
            } else if ((progressDisplay == QueuedProgressDisplayType.TIME.value)) {
                if (waitingTime.second.isNullOrEmpty()) {
                    MultiLanguageManager.translate("launcher_enqueue_service_notification_content")
                } else if (waitingTime.first) {
                    MultiLanguageManager.translateFormat(
                        "enqueue_estimated_over_time_text",
                        waitingTime.second ?: ""
                    )
                } else {
                    formatWaitingTime(waitingTime.second ?: "", isInFallback)
                }
            } else if ((progressDisplay == QueuedProgressDisplayType.POSITION_LENGTH_TIME.value)) {
                if (waitingTime.second.isNullOrEmpty()) {
                    fromHtmlString(
                        MultiLanguageManager.translateFormat(
                            "launcher_enqueue_service_notification_content_rank",
                            ContextCompat.getColor(this, R.color.text_brand_2).colorToHex(), rank
                        )
                    ).toString()
                } else if (waitingTime.first) {
                    MultiLanguageManager.translateFormat(
                        "enqueue_estimated_over_time_text",
                        waitingTime.second ?: ""
                    )
                } else {
                    formatWaitingTime(waitingTime.second ?: "", isInFallback)
                }
            } else {
                fromHtmlString(
                    MultiLanguageManager.translateFormat(
                        "launcher_enqueue_service_notification_content_rank",
                        ContextCompat.getColor(this, R.color.text_brand_2).colorToHex(), rank
                    )
                ).toString()
            }
        }
    }

    /**
     * Builds the success title and content under the same id, so the success message replaces the
     * progress notification. It is also kept in the notification field, so a later UPDATE first
     * re-promotes with this success notification.
     */
    fun showSuccessNotification() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-41406f7", 10)) {
            runtimeDirector.invocationDispatch(
                "-41406f7",
                10,
                this,
                *EmptyArgs.INSTANCE
            )

            return
        } else {
            notification = NotificationUtils2.buildNotification(
                this,
                if (DevicesUtils.isXiaomiDevice()) R.drawable.icon_push_xiaomi else R.drawable.icon_push_logo,
                MultiLanguageManager.translate("launcher_enqueue_service_notification_success_title"),
                MultiLanguageManager.translate("launcher_enqueue_service_notification_success_content"),
                true
            )
            getNotificationManager().notify(NOTIFICATION_ID, notification!!)
        }
    }
}
