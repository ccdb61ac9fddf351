package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import java.io.Serializable

/**
 *@Description 安全验证页面参数
 */
data class VerifyConfig(
    val mobile: String,
    val email: String,
    var ticket: String,
    val entity: PhoneLoginEntity,
) : Serializable
