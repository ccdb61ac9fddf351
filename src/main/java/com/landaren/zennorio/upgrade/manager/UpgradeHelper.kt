/*
 * Keeps, for each update version code, a list of times at which the upgrade dialog was shown,
 * stored as Gson JSON in shared preferences under UpgradeManager.dialogShowTimeKey followed by the
 * version code. recordShowTime appends the current time, countShowTimesSince counts entries inside
 * a window of GMT+8 calendar days, and getFirstShowTime returns the earliest appended entry. Each
 * read falls back to the JSON of an empty DialogShowTimeBean when the key is missing. A parse
 * failure is printed and gives 0 or no write. Every method first checks m__m: when it is set and
 * reports a redirect for that method's index, invocationDispatch handles the call and the body is
 * skipped.
 */
package com.landaren.zennorio.upgrade.manager

import androidx.annotation.Keep
import app.util.putString
import com.landaren.zennorio.commonlib.utils.SPUtils
import com.landaren.zennorio.commonlib.utils.gson
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import upgrade.UpgradeManager
import util.EmptyArgs
import java.util.Calendar

@Suppress("unused")
object UpgradeHelper {

    /**
     * Counts recorded shows in the last dayCount calendar days, today included; a dayCount of 0 or
     * less counts only today.
     */
    fun countShowTimesSince(dayCount: Int, updateVersionCode: Int): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2b8e00f8", 0)) {
            return runtimeDirector.invocationDispatch("-2b8e00f8", 0, this, dayCount, updateVersionCode) as Int
        }
        val sp = SPUtils.shared()
        // A missing key parses to an empty list, so the count stays 0.
        val json = sp.getString(UpgradeManager.dialogShowTimeKey + updateVersionCode, gson.toJson(
            DialogShowTimeBean()
        ))
        var showTime = 0
        try {
            val showTimeBean = gson.fromJson(json, DialogShowTimeBean::class.java)
            if (showTimeBean.showTimeList.isNotEmpty()) {
                val current = System.currentTimeMillis()
                var startTime = if (dayCount >= 1) {
                    // Example: dayCount 3 moves the start back 2 × 86,400,000 ms from today's
                    // GMT+8 midnight, so today and the two days before it count.
                    getStartOfDayGmt8(current) - (dayCount - 1) * 24 * 60 * 60 * 1000L
                } else {
                    getStartOfDayGmt8(current)
                }
                showTimeBean.showTimeList.forEach {
                    // The comparison is strict, so a show stamped exactly at the start instant is
                    // not counted.
                    if (it > startTime) {
                        showTime++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return showTime
    }

    /**
     * Returns index 0, which recordShowTime appended first, or 0 when the list is empty or the
     * JSON fails to parse.
     */
    fun getFirstShowTime(updateVersionCode: Int): Long {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2b8e00f8", 1)) {
            return runtimeDirector.invocationDispatch("-2b8e00f8", 1, this, updateVersionCode) as Long
        }
        val sp = SPUtils.shared()
        val json = sp.getString(UpgradeManager.dialogShowTimeKey + updateVersionCode, gson.toJson(
            DialogShowTimeBean()
        ))
        var firstShowTime: Long = 0
        try {
            val showTimeBean = gson.fromJson(json, DialogShowTimeBean::class.java)
            if (showTimeBean.showTimeList.isNotEmpty()) {
                firstShowTime = showTimeBean.showTimeList[0].toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return firstShowTime
    }

    /**
     * Truncates a timestamp to the preceding midnight in GMT+8, whatever the device's own zone is.
     */
    fun getStartOfDayGmt8(timeStamp: Long): Long {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2b8e00f8", 3)) {
            return runtimeDirector.invocationDispatch("-2b8e00f8", 3, this, timeStamp) as Long
        }
        // A GMT+8 zone ID is a fixed offset with no daylight saving, so every day is exactly 24
        // hours; countShowTimesSince relies on this when it steps back by whole days.
        val gmt8TimeZone = java.util.TimeZone.getTimeZone("GMT+8")
        val calendar: Calendar = java.util.Calendar.getInstance(gmt8TimeZone)
        calendar.timeInMillis = timeStamp
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0)
        calendar.set(java.util.Calendar.MINUTE, 0)
        calendar.set(java.util.Calendar.SECOND, 0)
        calendar.set(java.util.Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Reads the list, appends the current time and writes the whole list back under the same key.
     * If parsing fails, nothing is written and the stored value stays as it was.
     */
    fun recordShowTime(updateVersionCode: Int) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2b8e00f8", 2)) {
            runtimeDirector.invocationDispatch("-2b8e00f8", 2, this, updateVersionCode)
            return
        }
        val sp = SPUtils.shared()
        val json = sp.getString(UpgradeManager.dialogShowTimeKey + updateVersionCode, gson.toJson(
            DialogShowTimeBean()
        ))
        try {
            val showTimeBean = gson.fromJson(json, DialogShowTimeBean::class.java)
            showTimeBean.showTimeList.add(System.currentTimeMillis())
            SPUtils.shared().putString(UpgradeManager.dialogShowTimeKey + updateVersionCode, gson.toJson(showTimeBean))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Keep
    class DialogShowTimeBean {
        /**
         * Gson fills the backing field directly by reflection. The accessors below add only the
         * m__m redirect check.
         */
        var showTimeList = ArrayList<Long>()
            get() {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-6836ed22", 0)) {
                    @Suppress("UNCHECKED_CAST")
                    return runtimeDirector.invocationDispatch("-6836ed22", 0, this, EmptyArgs.INSTANCE) as ArrayList<Long>
                }
                return field
            }
            set(value) {
                val runtimeDirector = m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect("-6836ed22", 1)) {
                    runtimeDirector.invocationDispatch("-6836ed22", 1, this, value)
                    return
                }
                field = value
            }

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    /**
     * Null by default, and then every method runs its own body.
     */
    @JvmField
    var m__m: RuntimeDirector? = null
}
