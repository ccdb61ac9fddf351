/*
 * Holds immutable reporting settings built through a mutable Builder, whose build() clamps
 * out-of-range values and logs each correction. Every ShenheConfig field is copied from the
 * builder once, in the constructor, so later builder changes do not reach an already built config.
 * Builder defaults give a 3 s interval, 30 cached events per queue, batches of 10, a 2000-row
 * database cap and a one-week expiry with ExpiredStrategy.NONE.
 */
package shenhe

import android.text.TextUtils
import app.log2.RoutePathsHolder
import com.landaren.astrolabe.shenhe.ExpiredStrategy
import com.landaren.astrolabe.shenhe.Signature
import java.util.concurrent.TimeUnit

class ShenheConfig private constructor(builder: Builder) {
    /**
     * BusinessReporter reads this to turn on skipping of items of 1 MB or more; it is left out of
     * toString.
     */
    val enabled = builder.enabled
    val area = builder.area
    val signature = builder.signature
    val reportUrl = builder.reportUrl
    val timeInterval = builder.timeInterval
    val memoryCacheSize = builder.memoryCacheSize
    val dbMaxCount = builder.dbMaxCount
    val reportSize = builder.reportSize
    val expiredStrategy = builder.expiredStrategy
    val expiredTime = builder.expiredTime

    override fun toString(): String {
        return "ShenHeConfig(area='$area', signature=$signature, reportUrl='$reportUrl', timeInterval=$timeInterval, memoryCacheSize=$memoryCacheSize, reportSize=$reportSize, dbMaxCount=$dbMaxCount, expiredStrategy=$expiredStrategy, expiredTime=$expiredTime)"
    }

    companion object {
        private const val TAG = "ShenHeConfig"
        const val DEFAULT_AREA = "cn"
        const val AREA_OS = "os"

        /**
         * Bounds are in milliseconds, so the report interval is kept within 3000 to 10000 ms.
         */
        private const val MIN_TIME_INTERVAL = 1 * 1000L * 3
        private const val MAX_TIME_INTERVAL = 1 * 1000L * 10
        private const val MIN_MEMORY_CACHE_SIZE = 30
        private const val MAX_MEMORY_CACHE_SIZE = 100
        /**
         * This is a lower bound only; the upper bound for reportSize is the already clamped
         * memoryCacheSize.
         */
        private const val MIN_REPORT_SIZE = 10
        private const val MAX_DB_MAX_COUNT = 2000
        private const val MIN_DB_MAX_COUNT = 100
        private val HOUR_EXPIRED_TIME = Pair(1L, TimeUnit.HOURS)
        private val WEEK_EXPIRED_TIME = Pair(7L, TimeUnit.DAYS)
    }

    class Builder {
        var enabled = false
        var area = DEFAULT_AREA
        var signature = Signature.HMACSHA1
        var reportUrl = ""
        var timeInterval = MIN_TIME_INTERVAL
        var memoryCacheSize = MIN_MEMORY_CACHE_SIZE
        var reportSize = MIN_REPORT_SIZE
        var dbMaxCount = MAX_DB_MAX_COUNT
        var expiredStrategy = ExpiredStrategy.NONE
        var expiredTime = WEEK_EXPIRED_TIME

        /**
         * Validates this builder in place, so a reused builder keeps the corrected values, then
         * logs the resulting config.
         */
        fun build(): ShenheConfig = validate(this).also {
            RoutePathsHolder.instance.i(TAG, it.toString())
        }

        /**
         * Any exception is logged and the config is still built from the builder as it stands, so
         * checks after the failing one are skipped.
         */
        private fun validate(builder: Builder): ShenheConfig {
            try {
                // 区域校验
                if (!TextUtils.equals(builder.area, DEFAULT_AREA) && !TextUtils.equals(builder.area, AREA_OS)) {
                    RoutePathsHolder.instance.w(TAG, "configCheck warning, config.area = ${builder.area}, revert to $DEFAULT_AREA")
                    builder.area = DEFAULT_AREA
                }

                // 时间间隔校验
                val timeInterval = builder.timeInterval
                if (timeInterval < MIN_TIME_INTERVAL || timeInterval > MAX_TIME_INTERVAL) {
                    // For example, 500 becomes 3000 and 60000 becomes 10000.
                    val newInterval = timeInterval.coerceIn(MIN_TIME_INTERVAL, MAX_TIME_INTERVAL)
                    RoutePathsHolder.instance.w(TAG, "configCheck warning, config.timeInterval = ${builder.timeInterval}, revert to $newInterval")
                    builder.timeInterval = newInterval
                }

                // 内存缓存大小校验
                val memoryCacheSize = builder.memoryCacheSize
                if (memoryCacheSize < MIN_MEMORY_CACHE_SIZE || memoryCacheSize > MAX_MEMORY_CACHE_SIZE) {
                    val newMemoryCacheSize = memoryCacheSize.coerceIn(MIN_MEMORY_CACHE_SIZE, MAX_MEMORY_CACHE_SIZE)
                    RoutePathsHolder.instance.w(TAG, "configCheck warning, config.memoryCacheSize = ${builder.memoryCacheSize}, revert to $newMemoryCacheSize")
                    builder.memoryCacheSize = newMemoryCacheSize
                }

                // 数据库最大容量校验
                val dbMaxCount = builder.dbMaxCount
                if (dbMaxCount < MIN_DB_MAX_COUNT || dbMaxCount > MAX_DB_MAX_COUNT) {
                    val newDbMaxCount = dbMaxCount.coerceIn(MIN_DB_MAX_COUNT, MAX_DB_MAX_COUNT)
                    RoutePathsHolder.instance.w(TAG, "configCheck warning, config.dbMaxCount = ${builder.dbMaxCount}, revert to $newDbMaxCount")
                    builder.dbMaxCount = newDbMaxCount
                }

                // 报告大小校验
                val reportSize = builder.reportSize
                // Runs after the memoryCacheSize clamp, which keeps the range at least 10..30, so
                // coerceIn never gets a minimum above its maximum. For example, memoryCacheSize
                // 200 with reportSize 150 become 100 and 100, and reportSize 50 with
                // memoryCacheSize 30 becomes 30.
                if (reportSize < MIN_REPORT_SIZE || reportSize > builder.memoryCacheSize) {
                    val newReportSize = reportSize.coerceIn(MIN_REPORT_SIZE, builder.memoryCacheSize)
                    RoutePathsHolder.instance.w(TAG, "configCheck warning, config.reportSize = ${builder.reportSize}, revert to $newReportSize")
                    builder.reportSize = newReportSize
                }

                // 过期时间校验
                val expiredTime = builder.expiredTime.second.toMillis(builder.expiredTime.first)
                val minExpiredTime = HOUR_EXPIRED_TIME.second.toMillis(HOUR_EXPIRED_TIME.first)
                if (expiredTime < minExpiredTime) {
                    val newExpiredTime = HOUR_EXPIRED_TIME
                    RoutePathsHolder.instance.w(TAG, "configCheck warning, config.expiredTime = ${builder.expiredTime.second.toMillis(builder.expiredTime.first)}, revert to ${newExpiredTime.second.toMillis(newExpiredTime.first)}")
                    builder.expiredTime = newExpiredTime
                }

            } catch (e: Exception) {
                RoutePathsHolder.instance.e(TAG, "configCheck failed", e)
            }

            return ShenheConfig(builder)
        }
    }
}
