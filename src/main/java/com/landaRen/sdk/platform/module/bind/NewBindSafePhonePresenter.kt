/*
 * Binds a safe phone to an account in two steps. `getCaptcha` validates the number and creates a
 * ticket from the uid and token, then stores it in `ticket`. `sendCaptcha` then passes a
 * man-machine check and sends a "bind_mobile" captcha for that ticket. `bind` needs the stored
 * ticket and a six-character code before calling `bindMobile`. On success it notifies
 * `BindManager`'s callback and closes the interface. Each stage and outcome is recorded with
 * `MDKInternalTracker.traceVerify`.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.Tools
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager

class NewBindSafePhonePresenter(currentInterfaceId: String) : BaseInterfacePresenter(currentInterfaceId) {

    /**
     * Null until `createTicket` succeeds. It is stored before the captcha is sent, so it survives
     * a failed captcha send, and `bind` refuses while it is empty.
     */
    @JvmField
    var ticket: String? = null

    @JvmField
    var model: BindSafePhoneModel = BindSafePhoneModel()

    /**
     * Called only once a captcha send finishes: `onSuccess` or `onFailed`. It is not called for
     * invalid input, a failed ticket or an unpassed check.
     */
    interface IGetCaptchaCallback {
        fun onFailed()

        fun onSuccess()
    }

    /**
     * Returns its argument unchanged; `getUid` does the same.
     */
    private fun getToken(token: String?): String? {
        return token
    }

    private fun getUid(uid: String?): String? {
        return uid
    }

    private fun sendCaptcha(ticket: String?, mobile: String?, callback: IGetCaptchaCallback) {
        // Code 9 marks the send attempt; 10 and 11 below mark its success and failure.
        MDKInternalTracker.traceVerify(2, 9)
        ManMachineVerify.verify("/shield/api/mobileCaptcha", "bind_mobile", null, mobile, null, object : ManMachineVerify.MMVerifyCallback {
            override fun passed(geetest: String?) {
                val sub = model.sendCaptcha("bind_mobile", ticket, mobile, true, geetest).subscribe(object : ProgressSubscriber<Any>() {
                    override fun call(obj: Any?) {
                        callback.onSuccess()
                        MDKInternalTracker.traceVerify(2, 10)
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        callback.onFailed()
                        MDKInternalTracker.traceVerify(2, 11)
                    }
                })
                compositeSubscription.add(sub)
            }
        })
    }

    private fun startBindSafeMobile(code: String?, mobile: String?, ticket: String?, uid: String?) {
        MDKInternalTracker.traceVerify(2, 12)
        val subscribe = model.bindMobile(code, mobile, ticket, getUid(uid)).subscribe(object : ProgressSubscriber<Any>() {
            override fun call(obj: Any?) {
                // The callback may be unset; the safe call then skips it but still traces and
                // closes the interface.
                val bindSafePhoneCallback = BindManager.getInstance().bindSafePhoneCallback
                bindSafePhoneCallback?.onSuccess()
                MDKInternalTracker.traceVerify(2, 13)
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
            }

            override fun getNoticeText(): String {
                return MDKTools.getString("bind_request")
            }

            // The interface stays open on error, since only the success path closes it.
            override fun onError(e: Throwable?) {
                super.onError(e)
                MDKInternalTracker.traceVerify(2, 14)
            }
        })
        compositeSubscription.add(subscribe)
    }

    fun bind(mobile: String?, code: String?, uid: String?) {
        if (TextUtils.isEmpty(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
        } else if (!Tools.isPhone(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
        } else if (TextUtils.isEmpty(ticket)) {
            ReplaceableUIManager.showToast(MDKTools.getString("no_captcha"))
        } else if (TextUtils.isEmpty(code)) {
            ReplaceableUIManager.showToast(MDKTools.getString("captcha_empty"))
        } else if (code!!.length != 6) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_captcha"))
        } else {
            startBindSafeMobile(code, mobile, ticket, uid)
        }
    }

    fun getCaptcha(mobile: String?, uid: String?, token: String?, callback: IGetCaptchaCallback) {
        if (TextUtils.isEmpty(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
        } else if (!Tools.isPhone(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
        } else {
            val subscribe = model.createTicket(getUid(uid), getToken(token)).subscribe(object : ProgressSubscriber<TicketEntity>() {
                override fun call(ticketEntity: TicketEntity?) {
                    // A null or unsuccessful ticket response ends here: `ticket` is unchanged, no
                    // captcha is sent and `callback` is never invoked.
                    if (ticketEntity != null && ticketEntity.isSuccess()) {
                        ticket = ticketEntity.ticket
                        sendCaptcha(ticketEntity.ticket, mobile, callback)
                    }
                }
            })
            compositeSubscription.add(subscribe)
        }
    }
}
