/*
 * Counts foreground play time per user in whole minutes and posts a reminder when the running
 * total hits one of the configured durations. init stores the config. start checks it with
 * preCheckConfig, keys storage to the current user, and schedules a Timer that calls fatigueCheck
 * once a minute. pause and resume carry the unfinished part of the current minute in mCacheTime,
 * so a resumed timer first fires after only the remaining fraction. Each tick applies the daily
 * reset rule, then increments and saves the total and compares it with the durations; stop clears
 * the task and config, so a fresh init is needed before starting again.
 */
package com.torvinor.module.platform.module.fatigue

import android.content.Context
import android.text.TextUtils
import com.torvinor.framework.utils.ComboLog
import com.torvinor.module.platform.PlatformApiServer
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.trace.MDKTracker
import com.torvinor.module.platform.utils.PlatformTools
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.framework.InvokeNotify
import com.landaren.combo.info.SDKInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

/**
 * 防沉迷相关入口类，启动/停止/提醒等
 **/
internal object FatigueRemindManager {

    /**
     * Tick interval in milliseconds; each tick adds one to the stored total, so totals and
     * durations are counted in minutes.
     */
    private const val TIME_PERIOD = 60000L

    private const val ONE_DAY_MILLIS = 1000L * 3600 * 24

    /**
     * Set by init and cleared by stop; preCheckConfig refuses to start or resume while it is null
     * or lacks nickname, durations or resetPonit.
     */
    private var mConfig: PlatformApiServer.FatigueRemindEntity? = null
    /**
     * The single live timer task; it is cancelled and replaced before every start or resume so two
     * tasks never count the same minute.
     */
    private var mTask: TimerTask? = null
    /**
     * Wall-clock time of the last start, resume or tick; pause measures the elapsed part of the
     * minute from here.
     */
    private var mWakeTime = 0L
    /**
     * Milliseconds already spent toward the next tick when paused; resume uses them to shorten the
     * first delay.
     */
    private var mCacheTime = 0L

    fun init(config: PlatformApiServer.FatigueRemindEntity?) {
        mConfig = config
    }

    /**
     * Returns false with no side effects when the context, a config field or the user's openId is
     * missing; only on success does it cancel the existing task.
     */
    private fun preCheckConfig(context: Context?): Boolean {
        if (context == null) {
            ComboLog.e("context is null！")
            return false
        }
        val config = mConfig
        if (config == null || config.nickname.isNullOrEmpty()
            || config.durations == null || config.resetPonit == null
        ) {
            ComboLog.e("fatigue config invalied!")
            return false
        }
        val openId = SDKData.getInstance().userData?.openId
        if (openId.isNullOrEmpty()) {
            ComboLog.e("open id is empty!")
            return false
        }
        //在启动前先将原有任务清理，避免启动多个任务
        mTask?.cancel()
        mTask = null
        return true
    }

    /**
     * Epoch millis of today's midnight in the GMT+8 zone, the base that needReset adds the reset
     * offset to.
     */
    private fun getZeroTime(): Long {
        val calHour = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
        calHour.time = Date()
        calHour[Calendar.HOUR_OF_DAY] = 0
        calHour[Calendar.MINUTE] = 0
        calHour[Calendar.SECOND] = 0
        calHour[Calendar.MILLISECOND] = 0
        return calHour.timeInMillis
    }

    /**
     * Compares yyyy-MM-dd strings of the given time and now in the default zone; a stored 0 maps
     * to 1970, so it is never today.
     */
    private fun isToday(time: Long): Boolean {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
            val day = sdf.format(Date(time))
            return TextUtils.equals(sdf.format(Date()), day)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * resetTimeMillis is seconds after midnight despite its name, e.g. 14400 puts the reset point
     * at 04:00 GMT+8. Returns true at most once per calendar day through the saved reset time, or
     * when the last activity is more than a day before today's reset point.
     */
    private fun needReset(context: Context, resetTimeMillis: Long?): Boolean {
        if (resetTimeMillis == null) return false
        //如果当前重置时间在同一天内重置过，就不需要再进行reset
        val lastResetTime = FatigueRemindSharedPreferences.getLastResetTime(context)
        if (isToday(lastResetTime)) return false
        val needResetTime = getZeroTime() + resetTimeMillis * 1000//转换为毫秒时间戳
        val currTime = Date().time

        //当前启动时间在重置时间之后，需要重置
        if (currTime >= needResetTime) {
            //记录下重置的时间戳
            FatigueRemindSharedPreferences.saveLastResetTime(context, currTime)
            ComboLog.i("need reset time, meets the time")
            return true
        }


        //未到重置时间，超过24时没有启动，也需要重置(不考虑精度在1分钟左右的影响)
        val lastActiveTime = FatigueRemindSharedPreferences.getLastActiveTime(context)
        // Example: reset point today 04:00, now 02:00, last active two days ago at 23:00, which is
        // before yesterday's 04:00, so the stale total is reset even though today's point has not
        // passed; a last active time of 0 means nothing recorded and is skipped.
        if (lastActiveTime > 0 && lastActiveTime < needResetTime - ONE_DAY_MILLIS) {
            //重置处理，及时清理数据
            FatigueRemindSharedPreferences.saveLastResetTime(context, 0)
            FatigueRemindSharedPreferences.saveLastActiveTime(context, 0)
            ComboLog.i("need reset time, exceed 24h")
            return true
        }

        return false
    }

    /**
     * Fires only on an exact match, so each duration triggers once as the total climbs minute by
     * minute; nothing is sent when durations or nickname are missing.
     */
    private fun remindOrNot(totalTime: Long, durations: List<Long>?, nickName: String?) {
        if (durations == null || nickName.isNullOrEmpty()) {
            return
        }
        if (durations.contains(totalTime)) {
            //触发
            sendReminder(totalTime, nickName)
        }
    }

    private fun sendReminder(totalTime: Long, nickName: String) {
        //将分钟数转为小时再清理格式
        val timeHour = totalTime / 60f
        try {
            val hours = Formatter().format("%.1f", timeHour).toString().let { str ->
                if (str.endsWith(".0")) str.dropLast(2) else str
            }
            val tip = StringUtils.safeFormat(
                PlatformTools.getString("fatigue_reminder_tip"),
                nickName, hours
            )
            MDKTracker.traceRestriction(2, 1)
            InvokeNotify.notify("fatigue_reminder", tip)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 防沉迷检查，在应用处于running且可活动时检查
     */
    private fun fatigueCheck(context: Context) {
        // Runs on the Timer thread each minute; resetting the wake time and clearing the carried
        // time under the lock keeps pause from counting the minute just credited.
        synchronized(this) {
            mWakeTime = Date().time
            mCacheTime = 0L
        }
        try {
            //重置检查
            if (needReset(context, mConfig?.resetPonit)) {
                //游戏上次活跃时间已经到达重置时间，需要重置时长数据
                FatigueRemindSharedPreferences.saveTotalTime(context, 0)
                // A reset tick only zeroes the total; that minute is not counted and the last
                // active time is not updated.
                return
            }
            //记录当前活跃时间
            FatigueRemindSharedPreferences.saveLastActiveTime(context, Date().time)

            //若未到重置时间，累计精度为1分钟
            var totalTime = FatigueRemindSharedPreferences.getTotalTime(context)
            // One tick adds one minute to the total.
            totalTime++
            //累计时长并保存下来
            FatigueRemindSharedPreferences.saveTotalTime(context, totalTime)
            ComboLog.d("totalTime: $totalTime")
            //判断是否要进行游玩提醒
            remindOrNot(totalTime, mConfig?.durations, mConfig?.nickname)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike resume, the first tick always comes a full TIME_PERIOD after start.
     */
    fun start(context: Context?) {
        //启动前置检查
        if (!preCheckConfig(context)) return

        //区分不同角色/区服各自存储时长
        val gameBiz: String = SDKInfo.gameBiz()
        val openId = SDKData.getInstance().userData?.openId
        // Must run before any tick, because the preference keys are lateinit and set only here.
        FatigueRemindSharedPreferences.setUserInfo(gameBiz, openId)

        mTask = object : TimerTask() {
            override fun run() {
                fatigueCheck(context!!)
            }
        }
        mWakeTime = Date().time
        mCacheTime = 0L
        // Each call creates a new Timer thread; cancelling mTask is what stops the ticks.
        Timer().schedule(mTask, TIME_PERIOD, TIME_PERIOD)
    }

    /**
     * 应用退到后台，暂停防沉迷
     */
    @Synchronized
    fun pause() {
        if (mTask == null) return
        mTask?.cancel()
        mTask = null
        // Adds the time since the last tick or resume, e.g. pausing 20 s into a minute carries
        // 20000 ms.
        mCacheTime += Date().time - mWakeTime
    }

    /**
     * 应用从后台恢复，继续防沉迷
     */
    @Synchronized
    fun resume(context: Context?) {
        //启动前置检查
        if (!preCheckConfig(context)) return
        // Resume skips setUserInfo and reuses the keys set by the last start.
        mTask = object : TimerTask() {
            override fun run() {
                fatigueCheck(context!!)
            }
        }
        mWakeTime = Date().time
        //calculate the time period
        var finalPeriod = TIME_PERIOD
        // Example: 20000 ms carried gives a first delay of 40000 ms; when a full period or more
        // has been carried, the delay stays TIME_PERIOD.
        if (mCacheTime < TIME_PERIOD){
            finalPeriod = TIME_PERIOD - mCacheTime
        }
        Timer().schedule(mTask, finalPeriod, TIME_PERIOD)
    }

    fun stop() {
        if (mTask == null && mConfig == null) return
        mTask?.cancel()
        mTask = null
        // With the config dropped, later resume calls fail preCheckConfig until init runs again.
        mCacheTime = 0L
        mConfig = null
    }
}
