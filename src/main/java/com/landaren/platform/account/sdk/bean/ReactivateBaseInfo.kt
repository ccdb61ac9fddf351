package com.landaren.platform.account.sdk.bean

/**
 * 重新激活账号数据类
 */
data class ReactivateBaseInfo(
    var loginType: Int,//登录类型
    var accountType: Int,//账号类型
    var nickName: String?
)
