@file:JvmName("PackageConfigKt")

package com.landaren.combo.config

import org.json.JSONObject

/**
 *
 * 获取具体模块的配置信息
 */
inline fun <reified T : Any> getModuleConfig(config: JSONObject, key: String): T? = config.opt(key) as? T
