/*
 * Runs once ManMachineVerify passes and asks the server to send a phone code via
 * AccountService.sendCaptcha. The request carries the verification header and an unsigned form
 * built from ACTION_TYPE and the ticket. The result goes to the trace callback through
 * ticketCommonHandler.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.ManMachineVerify

internal class PhoneCaptchaVerifyCallback(
    private val ticket: String,
    private val traceCallback: PhoneCaptchaTraceCallback
) : ManMachineVerify.MMVerifyCallback {
    override fun passed(header: String) {
        // The mobile field is sent as an empty string with safe_mobile false, so the phone number
        // is not part of this form.
        val postParams = hashMapOf(
            "action_type" to ModifyRealNameService.ACTION_TYPE,
            "action_ticket" to ticket,
            "mobile" to "",
            "safe_mobile" to false
        )
        ModifyRealNameService
            .ticketCommonHandler(
                AccountService.sendCaptcha(
                    header,
                    HttpCompleteUtils.completeNotSign(postParams)
                ), traceCallback
            )
    }
}
