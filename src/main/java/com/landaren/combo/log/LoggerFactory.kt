/*
 * Hands out one shared logger tagged "combo", or a new logger for each requested tag.
 */
package com.landaren.combo.log

/**
 * Description:日志工厂
 */
object LoggerFactory {
    private val DEFAULT_LOGGER = ComboLogger("combo")

    @JvmStatic
    fun default(): ILogger = DEFAULT_LOGGER

    fun getLogger(tag: String): ILogger = ComboLogger(tag)
}
