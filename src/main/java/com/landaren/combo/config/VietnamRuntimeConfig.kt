package com.landaren.combo.config

/**
 * 越南运行时配置
 *
 * @property enableLogo18 是否启用Logo18
 * @property enableLoginSkinChange 是否启用登录皮肤切换功能
 */
data class VietnamRuntimeConfig(
    val enableLogo18: Boolean,
    val enableLoginSkinChange: Boolean
)
