/*
 * Drives email-captcha verification for phone binding. getCaptcha asks the model for a ticket,
 * stores it in the ticket field, then sendCaptcha runs ManMachineVerify and, once it passes,
 * requests an email captcha with that ticket. verify depends on that earlier step, because it
 * rejects an empty ticket. It validates the code, submits it with the ticket, and on success
 * notifies BindManager's email callback and closes the interface. Every subscription is added to
 * compositeSubscription, and each method checks the director for its own index first.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

class NewVerifyEmailPresenter(
    currentInterfaceId: String
) : BaseInterfacePresenter(currentInterfaceId) {

    /**
     * Holds the ticket from the latest successful createTicket response. verify reads it, and
     * while it is empty verify shows the "no_captcha" toast.
     */
    private var ticket: String = ""

    private var model: VerifyEmailModel = VerifyEmailModel()

    companion object {
        @JvmStatic
        var director: RuntimeDirector? = null
    }

    /**
     * Reached only through sendCaptcha, so neither method runs if the ticket entity is null or not
     * successful.
     */
    interface IGetCaptchaCallback {
        fun onSuccess()

        fun onFailed()
    }

    fun getCaptcha(
        phoneNumber: String?,
        iar: String?,
        callback: IGetCaptchaCallback
    ) {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(phoneNumber, iar, callback))
            return
        }
        model.createTicket(phoneNumber, iar)
            .subscribe(object : ProgressSubscriber<TicketEntity?>() {
                public override fun call(ticketEntity: TicketEntity?) {
                    // A failed or null ticket response leaves the previous ticket value in place
                    // and sends no captcha.
                    if (ticketEntity != null && ticketEntity.isSuccess) {
                        ticket = ticketEntity.ticket
                        sendCaptcha(ticketEntity.ticket, callback)
                    }
                }
            }).also {
                compositeSubscription.add(it)
            }
    }

    fun verify(code: String?) {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(code))
            return
        }
        // A null code becomes empty so the first check catches it. The checks run in order: empty
        // code, missing ticket, then length. Each shows its own toast and stops. Example: "12345"
        // with a stored ticket passes the first two checks and fails on length 5 ≠ 6.
        val verifyCode = code ?: ""
        if (TextUtils.isEmpty(verifyCode)) {
            val content = MDKTools.getString("captcha_mail_empty")
            ReplaceableUIManager.showToast(content)
            return
        }
        if (TextUtils.isEmpty(ticket)) {
            val content = MDKTools.getString("no_captcha")
            ReplaceableUIManager.showToast(content)
            return
        }
        if (verifyCode.length != 6) {
            val content = MDKTools.getString("invaild_mail_captcha")
            ReplaceableUIManager.showToast(content)
            return
        }
        // The second traceVerify argument steps through the flow: 2 before the captcha send, 3 or
        // 4 on its success or failure, 5 on submit here, and 6 or 7 on verify success or failure.
        MDKInternalTracker.traceVerify(2, 5)
        model
            .verifyEmail("bind_mobile", ticket, verifyCode)
            .subscribe(object : ProgressSubscriber<Any?>() {
                public override fun call(o: Any?) {
                    // The callback is optional; the interface is closed whether or not one is
                    // registered.
                    val verifyEmailCallback = BindManager.getInstance().verifyEmailCallback
                    verifyEmailCallback?.onSuccess()

                    MDKInternalTracker.traceVerify(2, 6)

                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                }

                // super.onError keeps the subscriber's default error handling. The interface stays
                // open here because closing happens only in call.
                public override fun onError(e: Throwable?) {
                    super.onError(e)

                    MDKInternalTracker.traceVerify(2, 7)
                }
            }).also {
                compositeSubscription.add(it)
            }
    }

    /**
     * The parameter ticket shadows the field; from getCaptcha both hold the same value.
     */
    private fun sendCaptcha(ticket: String, callback: IGetCaptchaCallback) {
        val runtimeDirector = director
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(ticket, callback))
            return
        }
        MDKInternalTracker.traceVerify(2, 2)

        // The send request is made only inside passed, forwarding the header it receives. If the
        // check never passes, neither callback method is invoked.
        ManMachineVerify.verify(
                "/shield/api/emailCaptchaByActionTicket", "bind_mobile",
                null, null, null, object : ManMachineVerify.MMVerifyCallback {
                    override fun passed(header: String) {
                        val sendCaptchaSubscription = model
                            .sendCaptcha("bind_mobile", ticket, null, true, header)
                            .subscribe(object : ProgressSubscriber<Any?>() {
                                override fun call(o: Any?) {
                                    callback.onSuccess()

                                    MDKInternalTracker.traceVerify(2, 3)
                                }

                                override fun onError(e: Throwable?) {
                                    super.onError(e)
                                    callback.onFailed()

                                    MDKInternalTracker.traceVerify(2, 4)
                                }
                            })
                        compositeSubscription.add(sendCaptchaSubscription)
                    }
                })
    }
}
