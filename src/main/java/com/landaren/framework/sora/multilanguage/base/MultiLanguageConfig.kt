/*
 * Immutable settings for multi-language setup: version name, debug and release hosts, IDs and the
 * language list.
 */
package com.landaren.framework.sora.multilanguage.base

data class MultiLanguageConfig(
    val versionName: String,
    val hostDebug: String, //debug host地址
    val hostRelease: String, //release host地址
    val bizId: String,
    val appId: String, //APP_ID
    val languageList: List<String>,
)
