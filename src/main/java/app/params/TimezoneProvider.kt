/*
 * Supplies the "tz" extra parameter as the default time zone's standard UTC offset in seconds,
 * recomputed on every read.
 */
package app.params

import android.content.Context

import com.landaren.aerial.core.api.IExtraParamProvider

import java.util.TimeZone

/**
 * 时区偏移秒：每次读取 value 时由 TimeZone.getDefault() 获取，
 * 使用 rawOffset（不含夏令时偏移）。
 */
class TimezoneProvider : IExtraParamProvider {

  override val key: String = "tz"

  override fun init(context: Context) {
    // 不需要 context
  }

  override fun getValue(): String {
    // rawOffset is in milliseconds, so for UTC+8, 28800000 becomes "28800".
    return (TimeZone.getDefault().rawOffset / 1000).toString()
  }

  override fun isWhiteListEnable(): Boolean = true
}
