/*
 * Reuses the email captcha request's ticket and type, adding a captcha code.
 */
package com.landaRen.sdk.platform.entity

open class VerifyMobileCaptchaRequest(
    actionTicket: String,
    actionType: String,
    val captcha: String
) : EmailCaptchaRequest(actionTicket, actionType)
