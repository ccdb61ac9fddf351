/*
 * Drives the modify-real-name flow and holds its shared state. requestTicket hands a ticket string
 * to its action, and the captcha and modify methods each take a ticket argument. The two captcha
 * send methods run a ManMachineVerify check before asking the server for a code. The two verify
 * methods submit the code directly, and modifyRealName sends the encrypted name and ID number.
 * Every network call goes through one of two pipelines that time out, retry and deliver on the
 * main thread. Results then pass through tracing callbacks that read the mutable REALNAME_TYPE
 * when they fire.
 */
package com.landaRen.sdk.platform.module.realname.modify

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.ModifyRealNameEntity
import com.landaRen.sdk.platform.entity.ModifyRealNameRequest
import com.landaRen.sdk.platform.entity.VerifyEmailCaptchaRequest
import com.landaRen.sdk.platform.entity.VerifyMobileCaptchaRequest
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.RSAUtils
import com.landaren.combo.common.BaseResponse
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils

import java.util.concurrent.TimeUnit

object ModifyRealNameService {
    /**
     * Sent as the action type with the ticket, captcha and captcha-verification requests, and
     * passed to ManMachineVerify.
     */
    const val ACTION_TYPE = "modify_realname"

    /**
     * 实名认证来源类型
     */
    @JvmField
    var REALNAME_TYPE = 2

    /**
     * 设置实名认证来源
     */
    fun setRealNameType(type: Int) {
        // Tracers and toasts in this package read this value when their callbacks fire, not when a
        // request starts. A change here mid-flow therefore affects callbacks that are still
        // pending.
        REALNAME_TYPE = type
    }

    fun requestTicket(uid: String, token: String, action: (ticket: String) -> Unit) {
        // The action runs only on a successful ticket response. This request is subscribed
        // directly, without the timeout, retry or scheduler settings used below.
        val postParams = hashMapOf(
            "action_type" to ACTION_TYPE,
            "account_id" to uid,
            "game_token" to token
        )
        AccountService.createTicket(HttpCompleteUtils.completeNotSign(postParams))
            .subscribe(
                RequestTicketSubscriber(
                    action
                )
            )
    }

    /**
     * 发送邮箱验证码
     * @param ticket Ticket
     */
    fun emailCaptcha(ticket: String, email: String, userName: String, callback: VerifyCallback) {
        // Step 10 is traced before the human check. The email fills the email slot and the phone
        // slot is null. The code is requested only later, in EmailCaptchaVerifyCallback.passed.
        MDKInternalTracker.traceRealName(REALNAME_TYPE, 10)
        ManMachineVerify.verify(
            "/shield/api/emailCaptchaByActionTicket", ACTION_TYPE,
            email, null, userName,
            EmailCaptchaVerifyCallback(ticket, EmailCaptchaTraceCallback(email, callback))
        )
    }

    /**
     * 发送手机验证码
     * @param ticket Ticket
     */
    fun phoneCaptcha(ticket: String, phone: String, userName: String, callback: VerifyCallback) {
        // Same shape as emailCaptcha, but it traces step 3 and puts the phone in the phone slot.
        MDKInternalTracker.traceRealName(REALNAME_TYPE, 3)
        ManMachineVerify.verify(
            "/shield/api/mobileCaptcha", ACTION_TYPE,
            null, phone, userName,
            PhoneCaptchaVerifyCallback(
                ticket,
                PhoneCaptchaTraceCallback(callback)
            )
        )
    }

    /**
     * 邮箱验证码确认
     * @param ticket Ticket
     */
    fun verifyEmailCaptcha(ticket: String, captcha: String, callback: VerifyCallback) {
        // There is no human check here: the code goes straight to the server after step 13 is
        // traced. verifyMobileCaptcha mirrors this with step 6.
        MDKInternalTracker.traceRealName(REALNAME_TYPE, 13)
        val request = VerifyEmailCaptchaRequest(ticket, ACTION_TYPE, captcha)
        ticketCommonHandler(
            AccountService.verifyEmailCaptcha(request),
            VerifyEmailCaptchaTraceCallback(callback)
        )
    }

    /**
     * 手机验证码确认
     * @param ticket Ticket
     */
    fun verifyMobileCaptcha(ticket: String, captcha: String, callback: VerifyCallback) {
        MDKInternalTracker.traceRealName(REALNAME_TYPE, 6)
        val request = VerifyMobileCaptchaRequest(ticket, ACTION_TYPE, captcha)
        ticketCommonHandler(
            AccountService.verifyMobileCaptcha(request),
            VerifyMobileCaptchaTraceCallback(callback)
        )
    }

    fun modifyRealName(
        ticket: String,
        realName: String?,
        identityCode: String?,
        callback: ModifyRealNameCallback
    ) {
        // The name and the ID number are each encrypted with the same public key string before the
        // request is built.
        val encryptedRealName = RSAUtils.encryptByPublicKey(
            realName,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"
        )
        val encryptedIdNumber = RSAUtils.encryptByPublicKey(
            identityCode,
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"
        )
        val request =
            ModifyRealNameRequest(ticket, encryptedRealName, encryptedIdNumber, true)
        modifyRealNameHandler(AccountService.modifyRealName(request), callback)
    }

    private fun modifyRealNameHandler(
        observable: Observable<BaseResponse<ModifyRealNameEntity>>,
        callback: ModifyRealNameCallback
    ) {
        // Work runs on the IO scheduler and results arrive on the Android main thread, where the
        // handler shows toasts. timeout comes before retry, so each attempt gets its own 20
        // seconds and a timeout counts as a retryable error. That allows 1 + 3 = 4 subscriptions,
        // about 80 seconds at worst.
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(
                Schedulers.io()
            )
            .unsubscribeOn(
                AndroidSchedulers.mainThread()
            )
            .timeout(20, TimeUnit.SECONDS)
            .retry(3)
            .subscribe(
            ModifyRealNameHandler(callback)
        )
    }

    internal fun ticketCommonHandler(
        observable: Observable<BaseResponse<Any>>,
        callback: VerifyCallback
    ) {
        // Same pipeline for untyped responses, used by every captcha send and verify call in this
        // package.
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(
                Schedulers.io()
            )
            .unsubscribeOn(
                AndroidSchedulers.mainThread()
            )
            .timeout(20, TimeUnit.SECONDS)
            .retry(3)
            .subscribe(
            TicketCommonHandler(
                callback
            )
        )
    }

    /**
     * 验证码通用处理
     */
    internal fun verifyTicketResponse(
        response: BaseResponse<Any>?,
        callback: VerifyCallback
    ) {
        if (response == null) {
            return
        }
        if (response.isSuccess) {
            callback.onSuccess()
        } else {
            // Code -276 maps to onTicketExpired with no toast. Any other failure shows the server
            // message and then calls onFailed.
            if (response.retCode == -276) {
                callback.onTicketExpired()
            } else {
                if (REALNAME_TYPE == 3) {
                    ToastUtils.show(
                        response.message()
                    )
                } else {
                    ReplaceableUIManager.showToast(response.message())
                }
                callback.onFailed()
            }
        }
    }

    /**
     * Exactly one of these methods fires for each non-null response.
     */
    interface VerifyCallback {
        fun onSuccess()
        fun onFailed()
        fun onTicketExpired()
    }

    interface ModifyRealNameCallback {
        fun onSuccess(entity: ModifyRealNameEntity?)
        fun onFailed()
        fun onTicketExpired()
    }
}
