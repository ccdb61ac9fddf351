/*
 * Detects rapid repeated clicks: enable counts consecutive calls that each come within interval
 * milliseconds of the previous one, and returns true when the count reaches times. Instances come
 * only from ClickManager.setUp, because the constructor is private.
 */
package com.landaRen.support.utils

import android.os.SystemClock
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class ClickKit private constructor(private val times: Int, private val interval: Int) {
    companion object {
        var m__m: RuntimeDirector? = null

    }

    private var lastClickTime: Long = 0L
    private var clickTimes: Int = 0

    /**
     * check if enable
     */
    fun enable() : Boolean {
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, EmptyArgs.EMPTY) as Boolean
        } else {
            val now = SystemClock.uptimeMillis()
            val duration = now - lastClickTime
            lastClickTime = now
            if (duration <= interval) {
                clickTimes++
                if (clickTimes >= times) {
                    // Reset to 1, not 0, so the triggering click starts the next burst: with times
                    // 3 and interval 500, calls 300 ms apart after a pause return false, false,
                    // true, false, true.
                    clickTimes = 1
                    return true
                }
            } else {
                clickTimes = 1
            }
            false
        }
    }

    object ClickManager {
        var m__m: RuntimeDirector? = null

        @JvmStatic
        fun setUp(times: Int, interval: Int) : ClickKit {
            val m__m = m__m
            return if (null != m__m && m__m.isRedirect(0)) {
                m__m.invocationDispatch(0, null, arrayOf(times, interval)) as ClickKit
            } else {
                ClickKit(times, interval)
            }
        }
    }
}
