/*
 * Wraps the account HTTP calls for the email code flow as RxJava Observables. createTicket sends
 * the account id and game token with action type "bind_mobile" and returns a ticket. sendCaptcha
 * and verifyEmail then name the request by that ticket. Their responses go through
 * RxJavaObservableAdapter.compose, while createTicket returns the AccountService observable as it
 * is.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.entity.EmailCaptchaRequest
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.entity.VerifyEmailCaptchaRequest
import com.landaren.combo.net.rxadapter.RxJavaObservableAdapter
import rx.Observable

class VerifyEmailModel : ApiContract.CreateTicket, ApiContract.VerifyEmail,
    ApiContract.SendCaptchaWithManMachineVerify {

    override fun createTicket(uid: String?, token: String?): Observable<TicketEntity> {
        // account_id and game_token may be null here, and the map is passed through
        // HttpCompleteUtils.completeNotSign before it is sent.
        val params = hashMapOf("action_type" to "bind_mobile", "account_id" to uid, "game_token" to token)
        return AccountService.createTicket(
            HttpCompleteUtils.completeNotSign(
                params
            )
        )
    }

    override fun sendCaptcha(
        actionType: String,
        ticket: String,
        deviceId: String?,
        isManMachine: Boolean,
        verifyHeader: String
    ): Observable<Any> {
        // The verifyHeader produced by the human-check step is sent with an EmailCaptchaRequest
        // built from the ticket and the action type.
        return RxJavaObservableAdapter.compose(
            AccountService.emailCaptchaByTicket(
                verifyHeader, EmailCaptchaRequest(ticket, actionType)
            )
        )
    }

    override fun verifyEmail(
        actionType: String,
        ticket: String,
        captcha: String
    ): Observable<Any> {
        // The ticket, the action type and the typed code all go to the server in one
        // VerifyEmailCaptchaRequest.
        return RxJavaObservableAdapter.compose(
            AccountService.verifyEmailCaptcha(
                VerifyEmailCaptchaRequest(ticket, actionType, captcha)
            )
        )
    }
}
