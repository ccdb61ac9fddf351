/*
 * Extends the email captcha request with the captcha code being checked.
 */
package com.landaRen.sdk.platform.entity

open class VerifyEmailCaptchaRequest(
    actionTicket: String,
    actionType: String,
    val captcha: String
) : EmailCaptchaRequest(actionTicket, actionType)
