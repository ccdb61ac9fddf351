/*
 * Drives the email code flow in three steps. getCaptcha fetches a ticket, sendCaptcha runs a human
 * check and then asks the server to email a code, and verify submits the typed code together with
 * that ticket. The ticket field links the steps, so verify will not send anything until a ticket
 * has been stored. Each subscription is added to compositeSubscription. When verify succeeds it
 * finishes the host activity and calls onSuccess on BindManager's callback. Failures keep
 * ProgressSubscriber's default handling and also log a tracker event.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.callback.VerifyEmailCallback
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaren.combo.support.ToastUtils

@Deprecated("使用plugin ui重构")
class VerifyEmailPresenter(activity: VerifyEmailActivity) :
    BaseMvpPresenter<VerifyEmailActivity, VerifyEmailModel>(activity, VerifyEmailModel()) {

    /**
     * Empty until createTicket succeeds. Each later getCaptcha overwrites it, so verify always
     * uses the latest ticket.
     */
    private var ticket = ""

    fun getCaptcha(uid: String?, token: String?) {
        val subscription = mModel.createTicket(uid, token)
            .subscribe(object : ProgressSubscriber<TicketEntity?>() {
                override fun call(t: TicketEntity?) {
                    // A null or unsuccessful response ends the flow here without any message: no
                    // code is sent, and ticket keeps its earlier value.
                    if (t != null && t.isSuccess()) {
                        ticket = t.ticket
                        sendCaptcha(t.ticket)
                    }
                }
            })
        compositeSubscription.add(subscription)
    }

    private fun sendCaptcha(ticket: String) {
        MDKInternalTracker.traceVerify(2, 2)
        // Only passed is handled, so the email request is made only after the check succeeds and
        // supplies a header.
        ManMachineVerify.verify(
            "/shield/api/emailCaptchaByActionTicket",
            "bind_mobile",
            null,
            null,
            null,
            object : ManMachineVerify.MMVerifyCallback {
                override fun passed(header: String) {
                    val sub = mModel.sendCaptcha(
                        "bind_mobile",
                        ticket,
                        null,
                        true,
                        header
                    )
                        .subscribe(object : ProgressSubscriber<Any?>() {
                            override fun call(o: Any?) {
                                (mActivity as VerifyEmailActivity).mLayout?.startTiming()
                                MDKInternalTracker.traceVerify(2, 3)
                            }

                            override fun onError(e: Throwable?) {
                                super.onError(e)
                                MDKInternalTracker.traceVerify(2, 4)
                            }
                        })

                    compositeSubscription.add(sub)

                }
            }
        )

    }

    fun verify(captcha: String?) {
        //向服务器发请求验证，验证通过关闭页面提示成功，失败则吐司错误
        var captcha = captcha ?: ""

        // The checks run in this order: empty code, missing ticket, then length. For example,
        // "12345" with a stored ticket shows the invalid-code message, while "123456" with no
        // ticket shows no_captcha. Each failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(MDKTools.getString("captcha_mail_empty"))
            return
        }
        if (TextUtils.isEmpty(ticket)) {
            ToastUtils.show(MDKTools.getString("no_captcha"))
            return
        }
        if (captcha.length != 6) {
            ToastUtils.show(MDKTools.getString("invaild_mail_captcha"))
            return
        }

        MDKInternalTracker.traceVerify(2, 5)
        val subscription =
            mModel.verifyEmail("bind_mobile", ticket, captcha)
                .subscribe(object : ProgressSubscriber<Any?>() {
                    override fun call(o: Any?) {
                        // The host activity is finished before the callback is told of success.
                        mActivity.sdkActivity.finish()
                        val callback: VerifyEmailCallback? =
                            BindManager.getInstance().verifyEmailCallback
                        if (callback != null) {
                            callback.onSuccess()
                        }
                        MDKInternalTracker.traceVerify(2, 6)
                    }

                    override fun onError(e: Throwable?) {
                        // Calling super keeps ProgressSubscriber's own error handling; the tracker
                        // call only adds an event.
                        super.onError(e)
                        MDKInternalTracker.traceVerify(2, 7)
                    }
                })
        compositeSubscription.add(subscription)
    }
}
