package com.landaren.platform.account.sdk.bean

/**
 * @param ticket 重新激活账号的凭证
 * @param reactivateBiz 重新激活的业务标识
 * @param deleteAfterDays 删除后还有多少天
 */
data class ReactivateBizInfo(
    var ticket: String?,
    var reactivateBiz: String?,
    var deleteAfterDays: String?
)
