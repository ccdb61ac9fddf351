/*
 * Sends tracking events for Douyin one-tap login through PorteReportUtils, with one public method
 * per stage. Every event uses the DOUYIN_PHONE_LOGIN action id and the "douyinMobileLogin" tag.
 * Stages 1 to 3 cover getting the phone number, and 4 to 6 cover logging in with it.
 */
package com.landaren.platform.account.sdk.login.douyin

import com.landaren.platform.account.sdk.constant.PorteActionType
import com.landaren.platform.account.sdk.report.PorteReportUtils

/**
 * 抖音一键登录打点
 */
internal object DouYinLoginReport {
    private val STAGE_GET_PHONE_START = 1
    private val STAGE_GET_PHONE_SUCCESS = 2
    private val STAGE_GET_PHONE_FAILED = 3
    private val STAGE_PHONE_LOGIN_START = 4
    private val STAGE_PHONE_LOGIN_SUCCESS = 5
    private val STAGE_PHONE_LOGIN_FAILED = 6

    /**
     * No public method passes extra, so every event sent from here carries a null extra.
     */
    private fun reportDouYinLogin(stage: Int, extra: Int? = null) {
        PorteReportUtils.reportMessage(
            PorteActionType.DOUYIN_PHONE_LOGIN.actionId, "douyinMobileLogin", null, stage,
            extra
        )
    }

    fun reportGetPhoneStart() = reportDouYinLogin(STAGE_GET_PHONE_START)

    fun reportGetPhoneSuccess() = reportDouYinLogin(STAGE_GET_PHONE_SUCCESS)

    fun reportGetPhoneFailed() = reportDouYinLogin(STAGE_GET_PHONE_FAILED)

    fun reportPhoneLoginStart() = reportDouYinLogin(STAGE_PHONE_LOGIN_START)

    fun reportPhoneLoginSuccess() = reportDouYinLogin(STAGE_PHONE_LOGIN_SUCCESS)

    fun reportPhoneLoginFailed() = reportDouYinLogin(STAGE_PHONE_LOGIN_FAILED)
}
