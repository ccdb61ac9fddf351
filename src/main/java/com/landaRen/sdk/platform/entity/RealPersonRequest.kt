package com.landaRen.sdk.platform.entity

/**
 * @dest 身份认证请求参数
 */
data class RealPersonRequest(
    val ticket: String?,
    val meta_info: String?
)
