/*
 * Supplies one extra key/value parameter, whose value may be null. Whitelisting stays off unless
 * an implementation overrides it.
 */
package com.landaren.aerial.core.api

import android.content.Context

interface IExtraParamProvider {
    /**
     * 键值对中的键
     */
    val key: String

    /**
     * 初始化，可拿到上下文对象
     */
    fun init(context: Context)

    /**
     * 键值对中的值
     */
    fun getValue(): String?

    /**
     * 是否在白名单中，默认 false
     */
    fun isWhiteListEnable(): Boolean = false
}
