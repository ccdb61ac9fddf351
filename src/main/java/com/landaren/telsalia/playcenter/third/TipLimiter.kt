package com.landaren.telsalia.playcenter.third

import com.landaren.zennorio.commonlib.config.Box

/**
 * How often an in-game tip of one kind ([name]) may show: at most "<name>_tip_max_times" times a
 * session, "<name>_tip_interval_seconds" apart (config; 3 times, 300 s by default).
 */
class TipLimiter(private val name: String) {
    private var shownTimes = 0
    private var lastShownAt = 0L

    fun canShow(): Boolean =
        shownTimes < Box.getInt("${name}_tip_max_times", 3) &&
            (shownTimes == 0 || System.currentTimeMillis() - lastShownAt >= Box.getInt("${name}_tip_interval_seconds", 300) * 1000L)

    fun markShown(time: Long) {
        shownTimes++
        lastShownAt = time
    }

    fun reset() {
        shownTimes = 0
        lastShownAt = 0L
    }
}
