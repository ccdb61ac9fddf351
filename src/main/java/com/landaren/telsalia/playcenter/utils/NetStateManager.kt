/*
 * Sorts network samples into one of five grades and maps a grade to the icon, text, colours and
 * margins of the network status view. evaluateGrade is stateful: it keeps the last grade, a lock
 * deadline and a high-latency streak in this singleton. Feed it samples in arrival order, and call
 * reset() before a new session. The display getters depend only on their arguments and the network
 * type, and qualityMode 4 or 5 replaces the grade-based result.
 */
package com.landaren.telsalia.playcenter.utils

import androidx.appcompat.app.AppCompatActivity
import bean.NetStateBean
import localization.LocalizationUtils
import log.LogUtils
import res.R
import utils.NetworkHelper
import utils.ScreenUtils

object NetStateManager {

    const val NET_STATE_V1 = "v1"
    const val NET_STATE_V2 = "v2"

    /**
     * Only these grades start the 3-second lock. Normal and NetworkException never hold, so a
     * later better grade replaces them at once.
     */
    private val lockingGrades = setOf(
        NetworkStatusTipsGrade.ServerDegradation,
        NetworkStatusTipsGrade.MildDegradation,
        NetworkStatusTipsGrade.HighLatency
    )

    /**
     * Epoch milliseconds. Until this time a worse current grade is kept; 0 means no lock.
     */
    private var gradeLockUntil: Long = 0L
    /**
     * Baseline for the ordinal comparison in evaluateGrade.
     */
    private var currentGrade: NetworkStatusTipsGrade = NetworkStatusTipsGrade.Normal
    /**
     * Counts consecutive samples with lineState 1 and average delay above 130.
     */
    private var highLatencyCount: Int = 0

    fun getGradeLockUntil(): Long {
        return gradeLockUntil
    }

    fun getCurrentGrade(): NetworkStatusTipsGrade {
        return currentGrade
    }

    fun getHighLatencyCount(): Int {
        return highLatencyCount
    }

    /**
     * These setters bypass evaluateGrade's rules, so values written here act as the next call's
     * baseline.
     */
    fun setGradeLockUntil(gradeLockUntil: Long) {
        this.gradeLockUntil = gradeLockUntil
    }

    fun setCurrentGrade(currentGrade: NetworkStatusTipsGrade) {
        this.currentGrade = currentGrade
    }

    fun setHighLatencyCount(highLatencyCount: Int) {
        this.highLatencyCount = highLatencyCount
    }

    fun getNetStateIcon(grade: NetworkStatusTipsGrade, qualityMode: Int): Int {
        val isWifi = NetworkHelper.isWifi()
        // Modes 4 and 5 show the save-data icon whatever the grade; only wifi versus mobile still
        // matters.
        return if (qualityMode == 4 || qualityMode == 5) {
            if (isWifi) R.drawable.net_wifi_save_data else R.drawable.net_mobile_save_data
        } else {
            if (isWifi) {
                when (grade) {
                    NetworkStatusTipsGrade.Normal -> R.drawable.net_wifi_green
                    NetworkStatusTipsGrade.HighLatency -> R.drawable.net_wifi_yellow
                    NetworkStatusTipsGrade.MildDegradation -> R.drawable.net_wifi_orange
                    NetworkStatusTipsGrade.ServerDegradation -> R.drawable.net_wifi_red
                    else -> R.drawable.net_wifi_red
                }
            } else {
                when (grade) {
                    NetworkStatusTipsGrade.Normal -> R.drawable.net_mobile_green
                    NetworkStatusTipsGrade.HighLatency -> R.drawable.net_mobile_yellow
                    NetworkStatusTipsGrade.MildDegradation -> R.drawable.net_mobile_orange
                    NetworkStatusTipsGrade.ServerDegradation -> R.drawable.net_mobile_red
                    else -> R.drawable.net_mobile_red
                }
            }
        }
    }

    /**
     * 网络状态分级
     * 连续3次延迟>130ms才判定为高延迟
     * 高延迟、轻度降级、服务器降级生效后锁定3秒，期间不会回落到更好的等级
     */
    fun evaluateGrade(bean: NetStateBean): NetworkStatusTipsGrade {
        val now = System.currentTimeMillis()

        // 1. 分级
        val grade = when {
            // Checked first, so a delay of 300 or more wins over any lineState and leaves the
            // streak counter unchanged.
            bean.delay >= 300 -> {
                NetworkStatusTipsGrade.NetworkException
            }
            bean.lineState >= 3 || bean.jitter > 500 -> {
                highLatencyCount = 0
                NetworkStatusTipsGrade.ServerDegradation
            }
            bean.lineState == 2 -> {
                highLatencyCount = 0
                NetworkStatusTipsGrade.MildDegradation
            }
            bean.lineState == 1 && bean.averageDelay > 130 -> {
                // Example: three samples in a row averaging 150 give Normal, Normal, then
                // HighLatency. The counter then restarts, so samples four and five are Normal
                // candidates again, though the lock may still hold HighLatency.
                highLatencyCount++
                if (highLatencyCount >= 3) {
                    highLatencyCount = 0
                    NetworkStatusTipsGrade.HighLatency
                } else {
                    NetworkStatusTipsGrade.Normal
                }
            }
            bean.lineState == 1 && bean.averageDelay <= 130 -> {
                highLatencyCount = 0
                NetworkStatusTipsGrade.Normal
            }
            else -> {
                // Any lineState below 1, such as 0, is treated as a network exception.
                highLatencyCount = 0
                NetworkStatusTipsGrade.NetworkException
            }
        }

        // 2. 锁定
        return when {
            // This relies on the enum's declaration order. An equal or worse grade always applies,
            // and a repeated locking grade pushes the deadline 3000 ms further.
            grade >= currentGrade -> {
                currentGrade = grade
                gradeLockUntil = if (lockingGrades.contains(grade)) now + 3000 else 0L
                grade
            }
            // Example: ServerDegradation at t=1000 locks until 4000. Normal at t=2000 still
            // returns ServerDegradation, while Normal at t=4500 is applied and clears the lock.
            now > gradeLockUntil -> {
                gradeLockUntil = if (lockingGrades.contains(grade)) now + 3000 else 0L
                currentGrade = grade
                grade
            }
            else -> {
                currentGrade
            }
        }
    }

    fun reset() {
        gradeLockUntil = 0L
        currentGrade = NetworkStatusTipsGrade.Normal
        highLatencyCount = 0
    }

    fun getNetStateText(grade: NetworkStatusTipsGrade, delayPing: Long, delayTrace: Long, qualityMode: Int): String {
        return if (qualityMode == 4 || qualityMode == 5) {
            LocalizationUtils.getString("game_net_status_low_data")
        } else {
            when (grade) {
                // Normal shows the ping value, while HighLatency uses the trace value instead.
                NetworkStatusTipsGrade.Normal -> "${delayPing}ms"
                NetworkStatusTipsGrade.HighLatency -> {
                    // Example: delayTrace 100 gives "70ms", 50 is clamped up to "30ms", and 250
                    // gives ">200ms". A delta of exactly 200 gives "200ms", and 0 gives an empty
                    // string.
                    if (delayTrace == 0L) "" else {
                        val delta = delayTrace - 30L
                        if (delta > 200) ">${200L}ms" else "${(if (delta < 30L) 30L else delta)}ms"
                    }
                }
                NetworkStatusTipsGrade.MildDegradation -> LocalizationUtils.getString("game_net_status_v2_not_stable")
                NetworkStatusTipsGrade.ServerDegradation -> LocalizationUtils.getString("game_net_status_v2_bad_network")
                else -> LocalizationUtils.getString("game_net_status_v2_network_exception")
            }
        }
    }

    fun getNetStateTextColor(grade: NetworkStatusTipsGrade, qualityMode: Int): Int {
        return if (qualityMode == 4 || qualityMode == 5) {
            R.color.text_network_latency_yellow
        } else {
            when (grade) {
                // MildDegradation shares the yellow of HighLatency; only ServerDegradation and
                // worse use red.
                NetworkStatusTipsGrade.Normal -> R.color.white_alpha_50
                NetworkStatusTipsGrade.HighLatency -> R.color.text_network_latency_yellow
                NetworkStatusTipsGrade.MildDegradation -> R.color.text_network_latency_yellow
                NetworkStatusTipsGrade.ServerDegradation -> R.color.text_network_latency_red
                else -> R.color.text_network_latency_red
            }
        }
    }

    fun getNetworkLatencyBackground(grade: NetworkStatusTipsGrade, qualityMode: Int): Int {
        return if (qualityMode == 4 || qualityMode == 5) {
            R.color.bg_network_latency_yellow
        } else {
            when (grade) {
                // Follows the same yellow and red grouping as the text colour, so keep the two in
                // step.
                NetworkStatusTipsGrade.Normal -> R.color.bg_network_latency_white
                NetworkStatusTipsGrade.HighLatency -> R.color.bg_network_latency_yellow
                NetworkStatusTipsGrade.MildDegradation -> R.color.bg_network_latency_yellow
                NetworkStatusTipsGrade.ServerDegradation -> R.color.bg_network_latency_red
                else -> R.color.bg_network_latency_red
            }
        }
    }

    fun getNetStateViewMargin(activity: AppCompatActivity): Pair<Float, Float> {
        val screenRatio = ScreenUtils.getScreenRatio(activity)
        LogUtils.log("getNetStateViewMargin: screenRatio = $screenRatio")
        return if ("hkrpg_cn".contains("hkrpg")) {
            // The pair is two fractions of the screen. Ratio 2 or more picks the first pair, 1.7
            // up to 2 the second, and anything below 1.7 the third.
            if (screenRatio >= 2f) {
                Pair(0.025f, 0.985f)
            } else if (screenRatio >= 1.7) {
                Pair(0.09f, 0.9985f)
            } else {
                Pair(0.028f, 0.9984f)
            }
        } else if ("hkrpg_cn".contains("hk4e")) {
            if (screenRatio >= 1.7 && screenRatio < 2f) {
                Pair(0.09f, 0.997f)
            } else {
                Pair(0.0f, 1.0f)
            }
        } else {
            Pair(0.0f, 1.0f)
        }
    }

    /**
     * The declaration order runs from best to worst, and evaluateGrade compares these by ordinal.
     * Reordering the entries changes which grades can replace each other.
     */
    enum class NetworkStatusTipsGrade {
        Normal,
        HighLatency,
        MildDegradation,
        ServerDegradation,
        NetworkException,
    }
}
