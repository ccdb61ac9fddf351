/*
 * Runs once ManMachineVerify reports the human check passed. It builds an EmailCaptchaRequest from
 * the ticket and ACTION_TYPE, then sends it through AccountService.emailCaptchaByTicket with the
 * verification header. The response reaches the trace callback through ticketCommonHandler.
 */
package com.landaRen.sdk.platform.module.realname.modify

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.EmailCaptchaRequest

internal class EmailCaptchaVerifyCallback(
    private val ticket: String,
    private val traceCallback: EmailCaptchaTraceCallback
) : ManMachineVerify.MMVerifyCallback {
    override fun passed(header: String) {
        val commonRequest = EmailCaptchaRequest(ticket, ModifyRealNameService.ACTION_TYPE)
        ModifyRealNameService.ticketCommonHandler(
            AccountService.emailCaptchaByTicket(header, commonRequest), traceCallback
        )
    }
}
