/*
 * Stores the per-user fatigue counters (total minutes, last reset time and last active time) as
 * longs in one private SharedPreferences file. setUserInfo builds the three keys from gameBiz and
 * openId, and every getter and setter reads or writes under those keys, so it must be called
 * before any of them. Values never written read back as 0.
 */
package com.torvinor.module.platform.module.fatigue

import android.content.Context
import android.content.SharedPreferences
import com.landaRen.support.utils.StringUtils

/**
 * 专门用于SharePreference的数据存取，每个用户各自维护自己的数据
 **/
internal object FatigueRemindSharedPreferences {

    private const val FATIGUE_SP_NAME = "combo_fatigue_remind"

    private const val FATIGUE_TOTAL_TIME_KEY = "fatigue_total_time"
    private const val FATIGUE_LAST_RESET_TIME_KEY = "fatigue_reset_time"
    private const val FATIGUE_LAST_ACTIVE_TIME_KEY = "fatigue_active_time"

    /**
     * lateinit: reading any getter or setter before setUserInfo throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTotalTimeKey: String
    private lateinit var mLastResetTimeKey: String
    private lateinit var mLastActiveTimeKey: String

    /**
     * 设置key，区分用户
     */
    fun setUserInfo(gameBiz: String?, openId: String?) {
        // When StringUtils.isEmpty reports the pair as empty, all users share the unsuffixed keys
        // and one set of counters.
        if (StringUtils.isEmpty(gameBiz, openId)) {
            mTotalTimeKey = FATIGUE_TOTAL_TIME_KEY
            mLastResetTimeKey = FATIGUE_LAST_RESET_TIME_KEY
            mLastActiveTimeKey = FATIGUE_LAST_ACTIVE_TIME_KEY
        } else {
            // Example: gameBiz "g1" and openId "u9" give the key "fatigue_total_time_g1_u9".
            mTotalTimeKey = FATIGUE_TOTAL_TIME_KEY + "_$gameBiz" + "_$openId"
            mLastResetTimeKey = FATIGUE_LAST_RESET_TIME_KEY + "_$gameBiz" + "_$openId"
            mLastActiveTimeKey = FATIGUE_LAST_ACTIVE_TIME_KEY + "_$gameBiz" + "_$openId"
        }
    }


    // 统一获取存储实例的方法
    private fun openSharePreference(context: Context): SharedPreferences {
        return context.getSharedPreferences(FATIGUE_SP_NAME, Context.MODE_PRIVATE)
    }

    /**
     * 时长存取
     */
    fun getTotalTime(context: Context): Long {
        val preference = openSharePreference(context)
        return preference.getLong(mTotalTimeKey, 0L)
    }

    fun saveTotalTime(context: Context, time: Long) {
        // apply writes to disk asynchronously but updates the in-memory copy at once, so the next
        // get in the same process sees the value.
        openSharePreference(context).edit().putLong(mTotalTimeKey, time).apply()
    }

    /**
     * 最后一次重置时间的存取
     */
    fun getLastResetTime(context: Context): Long {
        val preference = openSharePreference(context)
        return preference.getLong(mLastResetTimeKey, 0L)
    }

    fun saveLastResetTime(context: Context, time: Long) {
        openSharePreference(context).edit().putLong(mLastResetTimeKey, time).apply()
    }

    /**
     * 最后一次活跃时间的存取
     */
    fun getLastActiveTime(context: Context): Long {
        val preference = openSharePreference(context)
        return preference.getLong(mLastActiveTimeKey, 0L)
    }

    fun saveLastActiveTime(context: Context, time: Long) {
        openSharePreference(context).edit().putLong(mLastActiveTimeKey, time).apply()
    }
}
