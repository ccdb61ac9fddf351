/*
 * Validates a phone number and a six-digit code, then binds the phone through BindSafePhoneModel,
 * reporting each failure as a toast. getCaptcha first fetches a ticket from the model, stores it
 * in the ticket field and passes it to sendCaptcha. sendCaptcha runs a man-machine verify step
 * before asking the model to send the code. bind refuses to proceed while ticket is empty, so a
 * successful getCaptcha must come first. Each network call is a ProgressSubscriber added to
 * compositeSubscription, and each method first checks the companion runtimeDirector for its own
 * index, handing over its arguments and skipping its body when redirected.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.Tools
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Deprecated("使用plugin ui重构")
class BindSafePhonePresenter(activity: BindSafePhoneActivity) :
    BaseMvpPresenter<BindSafePhoneActivity, BindSafePhoneModel>(activity, BindSafePhoneModel()) {

    /**
     * Set only when createTicket returns a successful entity, so it stays null until then. bind
     * reads this field rather than a parameter, so a later getCaptcha replaces the ticket used for
     * binding.
     */
    @JvmField
    var ticket: String? = null

    /**
     * The checks run in order and stop at the first failure with a single toast: empty phone, bad
     * phone format, no ticket yet, empty code, then a code length other than 6. For example, a
     * valid phone and a stored ticket with code "12345" fail only the last check.
     */
    fun bind(mobile: String?, code: String?, token: String?) {
        val runtimeDirector = runtimeDirector
        // Index 2 is this method's slot; when it is redirected, the dispatcher receives all three
        // arguments and none of the checks below run.
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(mobile, code, token))
            return
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(MDKTools.getString("phone_empty"))
            return
        }
        if (!Tools.isPhone(mobile)) {
            ToastUtils.show(MDKTools.getString("invaild_phone"))
            return
        }
        if (TextUtils.isEmpty(ticket)) {
            ToastUtils.show(MDKTools.getString("no_captcha"))
            return
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(MDKTools.getString("captcha_empty"))
            return
        }
        // The !! cannot throw, because the isEmpty check above has already returned for a null
        // code.
        if (code!!.length != 6) {
            ToastUtils.show(MDKTools.getString("invaild_captcha"))
            return
        }
        startBindSafeMobile(code, mobile, ticket, token)
    }

    fun getCaptcha(mobile: String?, guest: String?, token: String?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(mobile, guest, token))
            return
        }
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(MDKTools.getString("phone_empty"))
            return
        }
        if (!Tools.isPhone(mobile)) {
            ToastUtils.show(MDKTools.getString("invaild_phone"))
            return
        }

        // guest and token pass through getUid and getToken, which return their argument unchanged
        // unless they are redirected.
        val subscription = mModel.createTicket(getUid(guest), getToken(token))
            .subscribe(object : ProgressSubscriber<TicketEntity>() {

                override fun call(entity: TicketEntity?) {
                    // A null or unsuccessful entity leaves ticket untouched and sends no code, and
                    // this callback shows nothing.
                    if (entity != null && entity.isSuccess()) {
                        ticket = entity.ticket
                        sendCaptcha(entity.ticket, mobile)
                    }
                }
            })
        this.compositeSubscription.add(subscription)
    }

    private fun sendCaptcha(ticket: String?, mobile: String?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf(ticket, mobile))
            return
        }
        // Tracker events in this class use group 2 with codes 9 to 14 along the flow: 9 before
        // verify, 10 and 11 on send success and failure, 12 before bind, and 13 and 14 on bind
        // success and failure.
        MDKInternalTracker.traceVerify(2, 9)
        ManMachineVerify.verify(
            "/shield/api/mobileCaptcha", "bind_mobile",
            null, mobile, null,
            object : ManMachineVerify.MMVerifyCallback {
                // The send request starts only after verification passes, and it carries the
                // validate value.
                override fun passed(validate: String?) {
                    val subscription = mModel
                        .sendCaptcha("bind_mobile", ticket, mobile, true, validate)
                        .subscribe(object : ProgressSubscriber<Any>() {
                            override fun call(o: Any?) {
                                // The layout's countdown starts only once the send request
                                // succeeds.
                                mActivity.mLayout.startTiming()
                                MDKInternalTracker.traceVerify(2, 10)
                            }

                            override fun onError(e: Throwable?) {
                                // super.onError keeps the base subscriber's error handling, and
                                // the failure event is tracked after it.
                                super.onError(e)
                                MDKInternalTracker.traceVerify(2, 11)
                            }
                        })
                    compositeSubscription.add(subscription)
                }
            })
    }

    private fun startBindSafeMobile(
        captcha: String,
        mobile: String?,
        ticket: String?,
        token: String?
    ) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf(captcha, mobile, ticket, token))
            return
        }
        MDKInternalTracker.traceVerify(2, 12)
        // In the unredirected path, getUid(token) forwards the token as is.
        val subscription = mModel.bindMobile(captcha, mobile, ticket, getUid(token))
            .subscribe(object : ProgressSubscriber<Any>() {

                override fun call(o: Any?) {
                    // Closes the host activity first, then notifies the bind callback registered
                    // in BindManager, if there is one.
                    mActivity.getSdkActivity().finish()
                    val safePhoneCallback = BindManager.getInstance().bindSafePhoneCallback
                    safePhoneCallback?.onSuccess()
                    MDKInternalTracker.traceVerify(2, 13)
                }

                // Supplies the progress text that is shown while the bind request runs.
                override fun getNoticeText(): String {
                    return MDKTools.getString("bind_request")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    MDKInternalTracker.traceVerify(2, 14)
                }

            })
        compositeSubscription.add(subscription)
    }

    /**
     * Both helpers return their argument unchanged. Each has its own redirect index (4 and 5), so
     * a dispatcher can substitute the returned value.
     */
    private fun getUid(token: String?): String? {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(4, this, arrayOf(token)) as String?
        }
        return token
    }

    private fun getToken(token: String?): String? {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(5, this, arrayOf(token)) as String?
        }
        return token
    }

    companion object {
        // Hotfix hook: when set, redirected calls are handled by the patch
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

}
