/*
 * Records app foreground sessions and background durations for analytics, and keeps track of the
 * latest activity. Once addProcessObserver is called, each process ON_START sets a new sessionId
 * and start time and reports a foreground event. Each ON_STOP reports a background event with the
 * time spent in the foreground. While the app stays in the foreground, a main-thread timer fires
 * at the next 23:55 and splits the session into a background report followed by a fresh foreground
 * session. The other functions copy device, user and channel data into Tracker.commonInfo, or send
 * an online report every 300 seconds.
 */
package com.landaren.zennorio.track

import account.AccountSession
import account.WalletDataCenter
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.util.ActivityLifecycleAdapter
import com.landaren.zennorio.commonlib.utils.DevicesUtils
import com.landaren.zennorio.commonlib.utils.application
import com.landaren.sora.tracker.entities.UserInfo
import io.reactivex.disposables.Disposable
import app.log.SoraLog
import track.sendLog
import track.track
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.tracker.Tracker
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.concurrent.TimeUnit

object TrackHelper {

    private var isForeground = false
    private var foregroundTime: Long = 0
    /**
     * A weak reference, so holding the latest activity here does not keep it from being collected.
     */
    private var currentActivityRef: WeakReference<Activity>? = null
    var sessionId = ""

    /**
     * Returns null if no activity has been recorded yet or the recorded one has been collected.
     */
    fun currentActivity(): Activity? = currentActivityRef?.get()

    /**
     * Each created, started or resumed activity replaces the stored reference, so it points to
     * whichever activity last had one of these callbacks.
     */
    fun registerActivityCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : ActivityLifecycleAdapter() {
                override fun onActivityResumed(activity: Activity) {
                    currentActivityRef = WeakReference(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    currentActivityRef = WeakReference(activity)
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    currentActivityRef = WeakReference(activity)
                }
            })
    }

    // 监听进入前后台
    private val mAppForegroundAndBackgroundObserver = object : LifecycleObserver {

        private var timerDisposable: Disposable? = null

        @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
        fun onForegroundFromSystem() =
            // 定时器使用
            handleForeground(true)

        @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
        fun onBackgroundFromSystem() =
            handleBackground(true)

        // 前后台处理，是否需要定时推送
        private fun handleForeground(withTimer: Boolean = true) {
            isForeground = true
            // The session id is the millisecond timestamp as a string; it comes from a separate
            // clock read than foregroundTime, so the two can differ slightly.
            sessionId = System.currentTimeMillis().toString()
            foregroundTime = System.currentTimeMillis()
            // Both branches send the same FOREGROUND event; with a user id it goes through
            // WalletDataCenter instead of being sent directly.
            if (AccountSession.hasUserId()) {
                WalletDataCenter.execute(foregroundAction)
            } else {
                track(ActionType.FOREGROUND, application, true)
            }
            // The executor posts to the main looper, so the timer callback runs on the main thread
            // with the lifecycle callbacks.
            if (withTimer) {
                // 定时器，一直保持在前台到23:55的时候，触发通知后台
                timerDisposable = Observable.timer(timeUntilCutoff(), TimeUnit.MILLISECONDS,
                    Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
                    .subscribe {
                        // Passing false stops the background step from disposing the timer and the
                        // foreground step from arming another, so a session is split at most once
                        // per ON_START.
                        handleBackground(false)
                        handleForeground(false)
                    }
            }
        }

        private fun handleBackground(withTimer: Boolean = true) {
            // foregroundTime is reset by the split, so a foreground at 23:50 reports 300000 ms
            // when the timer fires at 23:55.
            val timeInMs = System.currentTimeMillis() - foregroundTime
            sendLog(
                ActionType.BACKGROUND,
                TrackTime(timeInMs, foregroundTime.toString()),
                true
            )
            if (withTimer) {
                timerDisposable?.dispose()
            }
        }

        /**
         * 计算距离当天23:55的时间差
         */
        private fun timeUntilCutoff(): Long {
            // The next 23:55:00.000 in the device's default time zone. After 23:55 it is
            // tomorrow's.
            val calendar = Calendar.getInstance()

            calendar[Calendar.HOUR_OF_DAY] = 23
            calendar[Calendar.MINUTE] = 55
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            // At 23:50:00 this yields 300000 ms; at exactly 23:55:00.000 or later it moves to the
            // next day, e.g. 86340000 ms from 23:56.
            if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DATE, 1)

            val timeOfCutoff = calendar.getTimeInMillis()
            val timeDiff = timeOfCutoff - System.currentTimeMillis()
            SoraLog.error("时间差距: $timeDiff")
            return timeDiff
        }
    }

    // region 在线时长上报
    @SuppressLint("CheckResult")
    fun startOnlineReporting(context: Context) {
        // The first report comes 300 seconds after subscribing; the subscription is not stored, so
        // reporting runs for the life of the process and each call adds another stream.
        val observable = Observable.interval(300, TimeUnit.SECONDS)
        observable.subscribe({
            track(ActionType.PLAYER_ON_LINE, context)
        }) { e ->
        }
    }
    // endregion

    // region 设备信息 & 用户信息
    fun fillDeviceId(context: Context) {
        val tracker = Tracker
        val info = tracker.commonInfo.apply {
            // The device id is written only when deviceInfo already exists.
            deviceInfo?.apply {
                this.deviceId = DevicesUtils.getDeviceId(context)
            }
        }
        tracker.commonInfo = info
    }

    /**
     * 更新埋点公共信息中的用户信息和渠道
     */
    fun fillUserInfo() {
        val tracker = Tracker
        val info = tracker.commonInfo.apply {
            val userInfo = UserInfo().apply {
                accountId = tracker.dataProvider?.getAccountId() ?: ""
                // The extra param "gameUid" takes priority as the user id; AccountSession.uid is
                // used only when it is absent.
                userId = if (tracker.dataProvider?.getExtraParams()?.get("gameUid") == null) {
                    AccountSession.uid
                } else {
                    tracker.dataProvider?.getExtraParams()?.get("gameUid")!!
                }
            }
            // The whole UserInfo object is replaced on each call, not merged.
            this.userInfo = userInfo
            deviceInfo?.apply {
                // registerCPS and cps both get the current channel, and neither is stored if
                // deviceInfo is null.
                registerCPS = tracker.dataProvider?.getChannel() ?: ""
            }
            deviceInfo?.apply {
                cps = tracker.dataProvider?.getChannel() ?: ""
            }
        }
        tracker.commonInfo = info
    }

    fun addProcessObserver() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(mAppForegroundAndBackgroundObserver)
    }

    private val foregroundAction = {
        track(ActionType.FOREGROUND, application, true)
    }
    // endregion
}
