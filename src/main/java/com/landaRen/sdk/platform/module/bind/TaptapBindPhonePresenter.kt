/*
 * Binds a phone number to an account, given macKey and kid: it validates input, passes a
 * human-machine check, requests an SMS captcha, logs in by phone, gets a ticket and then binds.
 * getCaptcha must succeed before taptapBind, because taptapBind refuses to run while actionType is
 * empty and only a captcha response fills it. taptapBind stores the login entity and a temporary
 * account, and bind or login errors clear that account. After binding, goRealNameOrBack reads the
 * stored entity to choose the next screen. Every subscription is added to compositeSubscription.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.callback.PhoneLoginEntityProgressSubscriber
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools.getString
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.entity.TicketEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.Tools
import com.landaren.combo.support.ToastUtils

class TaptapBindPhonePresenter(activity: TaptapBindPhoneActivity) :
    BaseMvpPresenter<TaptapBindPhoneActivity, TaptapBindPhoneModel>(activity, TaptapBindPhoneModel()) {


    /**
     * Set only in taptapBind's success callback, and goRealNameOrBack dereferences it with !!, so
     * binding must follow a successful phone login.
     */
    private var loginEntity: PhoneLoginEntity? = null

    /**
     * Holds the action from the last captcha response and is sent with phoneLogin. It is empty
     * before any captcha and after a failed request, which blocks taptapBind.
     */
    var actionType = ""

    /**
     * loginAccount is the mobile number carried from taptapBind through createTicket and
     * startBinding.
     */
    private fun goRealNameOrBack(loginAccount: String?) {
        // Builds the account with type 1 and the mobile as loginAccount, then makes the saved
        // record the current account before any branch is chosen.
        val account = loginEntity?.account?.toAccount()?.apply {
            this.loginAccount = loginAccount
            type = 1
        }
        MDKConfig.getInstance().currentAccount =
            DBManager.getInstance().saveOrUpdate(account)

        // Checks run in a fixed order: bind real name, modify real name, real person. The first
        // true one wins, and if none is true the login result is reported. Every branch finishes
        // the hosting activity.
        if (loginEntity!!.needBindRealName()) {
            RealNameManager.getInstance().open(object : RealNameCallback {
                override fun onFailed() {
                }

                override fun onSuccess() {
                }
            }, 5)
            mActivity.sdkActivity.finish()
        } else if (loginEntity!!.needModifyRealName()) {
            ModifyRealNameManager.open(loginEntity!!)
            mActivity.sdkActivity.finish()
        } else if (loginEntity!!.needRealPerson()) {
            RealPersonManager.open(loginEntity!!)
            mActivity.sdkActivity.finish()
        } else {
            LoginManager.getInstance().loginResult(account!!.uid, account.token, false)
            mActivity.sdkActivity.finish()
        }
    }

    /**
     * verifyToken is the token handed back by ManMachineVerify in getCaptcha.
     */
    private fun realGetCaptcha(mobile: String?, verifyToken: String?) {
        val subscription = mModel.sendCapcha(mobile!!, verifyToken)
            .subscribe(object : ProgressSubscriber<LoginOrRegistCaptchaResp>() {
                override fun call(t: LoginOrRegistCaptchaResp?) {
                    // A null response leaves actionType unchanged and shows nothing.
                    t ?: return
                    ToastUtils.show(getString("captcha_success"))
                    // Kept so taptapBind can pass it to phoneLogin.
                    actionType = t.action
                    mActivity.getCaptchaSuccess()
                    MDKInternalTracker.trace(MDKInternalTracker.BIND_CAPTCHA_SUCCESS)
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // Cleared so taptapBind rejects the bind until a new captcha request succeeds.
                    actionType = ""
                    // 埋点发送
                    MDKInternalTracker.trace(MDKInternalTracker.BIND_CAPTCHA_FAILED)
                }

                override fun showToast(message: String?) {
                    ToastUtils.show(message)
                }

                override fun getNoticeText(): String {
                    return getString("phone_message_request")
                }
            })
        compositeSubscription.add(subscription)
    }

    /**
     * Called after a successful phone login. The ticket is passed to startBinding only when
     * isSuccess is true; otherwise this callback does nothing more.
     */
    fun createTicket(
        loginAccount: String,
        uid: String?,
        token: String?,
        macKey: String?,
        kid: String?
    ) {
        val createTicket = mModel.createTicket(uid, token)
            .subscribe(object : ProgressSubscriber<TicketEntity>() {
                override fun call(t: TicketEntity?) {
                    t ?: return
                    if (t.isSuccess()) {
                        startBinding(loginAccount, t.ticket, macKey, kid)
                    }
                }

                override fun showToast(message: String?) {
                    ToastUtils.show(message)
                }

                override fun getNoticeText(): String {
                    return getString("bind_request")
                }
            })
        compositeSubscription.add(createTicket)
    }

    /**
     * The bind result value is ignored, and any successful emission leads to goRealNameOrBack.
     */
    fun startBinding(loginAccount: String, ticket: String?, macKey: String?, kid: String?) {
        val subscription = mModel.thirdPartyBind(ticket, macKey, kid)
            .subscribe(object : ProgressSubscriber<Any?>() {
                override fun call(t: Any?) {
                    goRealNameOrBack(loginAccount)
                }

                override fun getNoticeText(): String {
                    return getString("bind_request")
                }

                override fun onError(e: Throwable?) {
                    // The temporary account is dropped on every bind error, before the
                    // repeated-bind check.
                    MDKConfig.getInstance().tempAccount = null
                    // For a repeated bind, a dedicated toast is shown and the dialog closed, and
                    // the default error handling in super is skipped.
                    if (e is APIException && e.isBindRepeated()) {
                        ToastUtils.show(getString("taptap_tips_phone_bind_repeated"))
                        dismissDialog()
                        return
                    }
                    super.onError(e)
                }

                override fun showToast(message: String?) {
                    ToastUtils.show(message)
                }
            })
        compositeSubscription.add(subscription)
    }

    /**
     * The empty check comes before the format check, so an empty input shows phone_empty rather
     * than invaild_phone.
     */
    fun getCaptcha(mobile: String?) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getString("phone_empty"))
            return
        }
        if (!Tools.isPhone(mobile)) {
            ToastUtils.show(getString("invaild_phone"))
            return
        }
        // 埋点发送
        MDKInternalTracker.trace(MDKInternalTracker.BIND_CAPTCHA)
        // Only the passed callback is handled. Its token flows into realGetCaptcha, so no captcha
        // is requested unless verification passes.
        ManMachineVerify.verify(
            mActivity.sdkActivity, "/shield/api/loginCaptcha", "login",
            null, mobile, null,
            object : ManMachineVerify.MMVerifyCallback {
                override fun passed(token: String?) {
                    realGetCaptcha(mobile, token)
                }
            }
        )
    }

    /**
     * The checks run in order: mobile empty, mobile format, captcha empty, captcha length, captcha
     * not yet requested. The first failing check shows its toast and returns.
     */
    fun taptapBind(mobile: String?, captcha: String?, macKey: String?, kid: String?) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getString("phone_empty"))
            return
        }
        if (!Tools.isPhone(mobile)) {
            ToastUtils.show(getString("invaild_phone"))
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.show(getString("captcha_empty"))
            return
        }
        // The null test also lets captcha be used as non-null below. Only length is checked:
        // "12345" fails and "123456" passes.
        if (null == captcha || captcha.length != 6) {
            ToastUtils.show(getString("invaild_captcha"))
            return
        }
        if (TextUtils.isEmpty(actionType)) {
            ToastUtils.show(getString("no_captcha"))
            return
        }
        // 埋点发送
        MDKInternalTracker.trace(MDKInternalTracker.BIND_REQUEST)
        // The mobile is non-empty here because of the first check. actionType is the value stored
        // from the captcha response.
        val subscription = mModel.phoneLogin(mobile!!, captcha, actionType)
            .subscribe(object : PhoneLoginEntityProgressSubscriber(mActivity.sdkActivity) {
                override fun call0(entity: PhoneLoginEntity) {
                    // 埋点发送
                    MDKInternalTracker.trace(MDKInternalTracker.BIND_REQUEST_SUCCESS)
                    // Stored for goRealNameOrBack, which runs after the ticket and bind steps.
                    this@TaptapBindPhonePresenter.loginEntity = entity
                    val account = entity.account.toAccount()
                    MDKConfig.getInstance().tempAccount = account
                    // On the reactivation path the account becomes the logging account and
                    // navigation goes to reactivation. No ticket or bind request is made.
                    if (entity.isReactiveRequired()) {
                        // 需要账号激活
                        MDKConfig.getInstance().loggingAccount = account
                        ReactivateManager.tapNavigate(macKey, kid)
                        mActivity.sdkActivity.finish()
                    } else {
                        //得到tapTap的ticket
                        createTicket(mobile, entity.account?.uid, entity.account?.token, macKey, kid)
                    }
                }

                override fun onError(e: Throwable?) {
                    // 埋点发送
                    MDKInternalTracker.trace(MDKInternalTracker.BIND_REQUEST_FAILED)
                    super.onError(e)
                    // Runs after the default error handling, so the temporary account from a
                    // previous attempt does not persist.
                    MDKConfig.getInstance().tempAccount = null
                }

                override fun showToast(message: String?) {
                    ToastUtils.show(message)
                }

                override fun getNoticeText(): String {
                    return getString("bind_request")
                }
            })
        compositeSubscription.add(subscription)
    }
}
