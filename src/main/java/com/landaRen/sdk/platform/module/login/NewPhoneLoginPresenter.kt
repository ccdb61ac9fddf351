/*
 * Runs the phone-number captcha login screen "Login.PhoneLogin". It checks the phone and captcha
 * read from JSON parameters, requests a captcha and logs in, and it also starts MYS auth and
 * TapTap login from the same screen. Each path goes to the passport platform when
 * MDKInternal.isOpenPassport() is true, and otherwise to the MDK HTTP services, whose Rx
 * subscriptions are added to compositeSubscription. The captcha and login steps share one piece of
 * state, actionType: a successful captcha request sets it, and login refuses to run while it is
 * empty, so getCaptcha must succeed before login. Every method and callback first asks the
 * companion runtimeDirector whether its numbered slot is redirected and, if so, hands the call to
 * invocationDispatch and skips its own body.
 */
package com.landaRen.sdk.platform.module.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.login.auth.AuthLoginManager
import com.landaRen.sdk.platform.module.login.auth.AuthLoginService
import com.landaRen.sdk.platform.module.login.auth.AuthTracker
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaRen.sdk.platform.module.login.third.TapTapTracker
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.bean.Account as PassportAccount
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.callback.ISendCaptchaCallback
import com.taptap.sdk.login.TapTapAccount
import org.json.JSONObject
import rx.Observable
import util.EmptyArgs

/**
 * One presenter serves one interface id. currentInterfaceId is the screen that is closed, shown
 * again or passed to other managers as the login moves on. The checkbox and button it edits are
 * looked up by fixed element ids under "Login.PhoneLogin", whatever id the presenter was created
 * with.
 */
class NewPhoneLoginPresenter(currentInterfaceId: String) :
    BaseInterfacePresenter(currentInterfaceId) {

    companion object {

        /**
         * This field is shared by every instance and every callback object below. While it is
         * null, each isRedirect check is skipped and every body runs as written. The presenter's
         * own methods use slots 0 to 20, each exactly once. Each callback object and the enum
         * reuse low slots such as 0, 1 and 2, and pass themselves as the receiver.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

    }

    /**
     * This is the reason handed to IPhoneCaptchaCallback.onFailed. The passport captcha path
     * reports GEE_TEST_CANCEL when the user cancels, GEE_TEST_FAIL when
     * PassportBridge.isGeeTestError(code) holds, and SDK_FAIL for any other code. The MDK HTTP
     * path reports NONE on any request error.
     */
    enum class CaptchaFailReason(private val rawValue: String) {
        GEE_TEST_FAIL("geetest_fail"),
        GEE_TEST_CANCEL("geetest_cancel"),
        SDK_FAIL("sdk_fail"),
        NONE("");

        /**
         * Returns the string given to the constant, unless slot 0 is redirected, in which case the
         * dispatched result is cast to String. For example, GEE_TEST_CANCEL.value is
         * "geetest_cancel".
         */
        val value: String
            get() {
                runtimeDirector?.let {
                    if (it.isRedirect(0)) {
                        return it.invocationDispatch(0, this, EmptyArgs.EMPTY) as String
                    }
                }
                return rawValue
            }


    }

    /**
     * Screen-side listener for a captcha request. onSuccess receives the countdown in seconds:
     * countDownSec from the passport platform, or a fixed 60 on the MDK path.
     */
    interface IPhoneCaptchaCallback {
        fun onSuccess(seconds: Int)

        fun onFailed(reason: CaptchaFailReason)
    }

    /**
     * Told the outcome of a login attempt. onSuccess fires as soon as the server or passport
     * accepts the captcha, before any reactivation, real-name or real-person step. onFailed fires
     * only on an MDK request error or a passport onFailed, not on a passport cancel or a null
     * entity.
     */
    interface IPhoneLoginCallback {
        fun onSuccess()

        fun onFailed()
    }

    /**
     * Holds the action from the last successful captcha request: resp.action on the MDK path,
     * "any" on the passport path. Every captcha failure or cancel clears it. login() stops while
     * it is empty. mdkPhoneLogin sends it as the "action" parameter and marks the account as new
     * when it equals "Regist".
     */
    private var actionType: String = ""
    /**
     * Wall-clock time in milliseconds of the last getCaptcha call that got past the 500 ms guard.
     * Because it starts at 0, the first call always passes.
     */
    private var latestGetCaptchaTimestamp: Long = 0

    /**
     * 授权
     */
    private fun authVerify(ticket: String?, userName: String?) {
        // Receives the ticket and user name from startMYSAuth's callback. It records the token
        // request, exchanges the ticket through AuthLoginService.loginByAuthTicket, and leaves all
        // handling of the resulting entity to AuthLoginService.afterLogin. The post-login routing
        // for this path therefore does not go through goRealNameOrBack.
        runtimeDirector?.let {
            if (it.isRedirect(17)) {
                it.invocationDispatch(17, this, arrayOf(ticket, userName))
                return
            }
        }


        // Tracking happens before the request is subscribed, so a token request is recorded even
        // when the exchange fails.
        AuthTracker.tokenRequest(ticket, AuthTracker.SOURCE_VIEW_CAPTCHA)

        val subscription = AuthLoginService.loginByAuthTicket(
            ticket
        ).subscribe(
            object : ProgressSubscriber<PhoneLoginEntity>() {

                // The progress notice shown while the request runs reads the string resource
                // "login_request".
                override fun getNoticeText(): String {
                    runtimeDirector?.let {
                        if (it.isRedirect(1)) {
                            return it.invocationDispatch(
                                1,
                                this,
                                EmptyArgs.EMPTY
                            ) as String
                        }
                    }
                    return MDKTools.getString("login_request")
                }

                override fun onError(e: Throwable?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(2)) {
                            it.invocationDispatch(
                                2,
                                this,
                                arrayOf(e)
                            )
                            return
                        }
                    }
                    // The base subscriber's error handling runs first. The failure is then tracked
                    // with the same ticket and the token-request reason.
                    super.onError(e)
                    AuthTracker.loginFailed(
                        ticket,
                        AuthTracker.SOURCE_VIEW_CAPTCHA,
                        AuthTracker.FAIL_REASON_TOKEN_REQUEST
                    )
                }

                override fun call(entity: PhoneLoginEntity?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(
                                0,
                                this,
                                arrayOf(entity)
                            )
                            return
                        }
                    }
                    // The entity is passed on without a null check, unlike in mdkPhoneLogin and
                    // tapTapVerify. The user name and ticket from the auth callback travel along
                    // with it.
                    AuthLoginService.afterLogin(entity, userName, ticket, currentInterfaceId)
                }
            }
        )
        // The subscription is kept in compositeSubscription alongside the presenter's other
        // requests.
        compositeSubscription.add(subscription)
    }

    /**
     * 根据是否需要实名认证、修改实名或实人认证进入对应页面，否则完成登录
     */
    private fun goRealNameOrBack(entity: PhoneLoginEntity, account: Account, isTapTap: Boolean) {
        // Shared ending of the TapTap login; both calls in this class pass isTapTap as true. It
        // stores the account, then checks the entity's flags in a fixed order: bind real name,
        // then modify real name, then real person. Only when none is set does it report the login
        // to LoginManager. The first matching flag wins, so an entity needing both real name and
        // real person opens only the real-name screen here.
        runtimeDirector?.let {
            if (it.isRedirect(18)) {
                it.invocationDispatch(
                    18,
                    this,
                    arrayOf(entity, account, isTapTap)
                )
                return
            }
        }
        // The account is saved and made current before any branch runs, so the screens opened
        // below and LoginManager.loginResult already see it. TapTap accounts go through
        // saveTapTapAccount, other accounts through saveOrUpdate.
        if (isTapTap) {
            MDKConfig.getInstance().currentAccount =
                    DBManager.getInstance().saveTapTapAccount(account)
        } else {
            MDKConfig.getInstance().currentAccount =
                    DBManager.getInstance().saveOrUpdate(account)
        }
        if (entity.needBindRealName()) {
            // Type passed to RealNameManager.open: 5 for TapTap, 1 otherwise. mdkPhoneLogin uses 2
            // or 1 instead.
            val type = if (isTapTap) {
                5
            } else {
                1
            }
            RealNameManager.getInstance().open(
                object : RealNameCallback {
                    override fun onFailed() {
                        runtimeDirector?.let {
                            if (it.isRedirect(1)) {
                                it.invocationDispatch(
                                    1,
                                    this,
                                    EmptyArgs.EMPTY
                                )
                                return
                            }
                        }
                    }

                    override fun onSuccess() {
                        runtimeDirector?.let {
                            if (it.isRedirect(0)) {
                                it.invocationDispatch(
                                    0,
                                    this,
                                    EmptyArgs.EMPTY
                                )
                                return
                            }
                        }
                    }
                },
                type
            )
            // The phone login screen is closed right after the real-name screen is opened.
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (entity.needModifyRealName()) {
            ModifyRealNameManager.open(entity)
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        } else if (entity.needRealPerson()) {
            // Unlike the other branches, this one leaves the screen open and hands its id to
            // RealPersonManager.
            RealPersonManager.open(entity, currentInterfaceId)
        } else {
            // No further step is needed. The login is reported with the account's uid and token,
            // the success tip is shown, and the screen is closed.
            LoginManager.getInstance().loginResult(
                account.uid,
                account.token,
                false
            )
            LoginSuccessTipsManager.getInstance().showOld()
            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        }
    }

    private fun mdkPhoneLogin(
        phone: String,
        captcha: String,
        isRegister: Boolean,
        callback: IPhoneLoginCallback?
    ) {
        // MDK HTTP login. It sends the phone, the captcha and the current actionType through
        // phoneLogin. On success it builds the Account, stores it, and routes to reactivation,
        // real name, modify real name or real person, or else finishes the login.
        runtimeDirector?.let {
            if (it.isRedirect(10)) {
                it.invocationDispatch(
                    10,
                    this,
                    arrayOf(phone, captcha, isRegister, callback)
                )
                return
            }
        }


        val subscription = phoneLogin(
            phone,
            captcha,
            actionType
        ).subscribe(
            object : ProgressSubscriber<PhoneLoginEntity>() {

                // 获取 提示语
                override fun getNoticeText(): String {
                    runtimeDirector?.let {
                        if (it.isRedirect(1)) {
                            return it.invocationDispatch(
                                1,
                                this,
                                EmptyArgs.EMPTY
                            ) as String
                        }
                    }
                    return MDKTools.getString("login_request")
                }

                override fun onError(e: Throwable?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(2)) {
                            it.invocationDispatch(
                                2,
                                this,
                                arrayOf(e)
                            )
                            return
                        }
                    }
                    super.onError(e)
                    // After the base error handling, the caller's callback is told of the failure.
                    // actionType is not cleared here, so another login attempt does not need a new
                    // captcha request.
                    callback?.onFailed()
                }

                override fun call(entity: PhoneLoginEntity?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(
                                0,
                                this,
                                arrayOf(entity)
                            )
                            return
                        }
                    }

                    // A null entity ends the call silently: neither callback method runs and the
                    // screen stays open.
                    if (entity == null) {
                        return
                    }
                    // Records the uid with the value 1 before anything else; tapTapVerify passes 4
                    // instead.
                    MDKConfig.getInstance().setAccountInfo(
                        entity.account?.uid,
                        1
                    )
                    // The callback hears of success before routing, so it fires even when
                    // reactivation or a real-name step follows.
                    callback?.onSuccess()

                    // The account is converted from entity.account. When actionType is exactly
                    // "Regist", as returned by the captcha request, the account is marked as new.
                    val account = entity.account.toAccount()
                    if ("Regist" == actionType) {
                        account.setNewAccount()
                    }

                    // The phone the user typed becomes the login name, and the type is fixed to
                    // phone.
                    account.loginAccount = phone
                    account.type = Account.TYPE_PHONE

                    // A reactivation requirement cuts the rest short. The account goes to
                    // loggingAccount instead of being saved or made current, control passes to
                    // ReactivateManager, and the phone screen closes.
                    if (entity.isReactiveRequired()) {
                        MDKConfig.getInstance().loggingAccount = account
                        ReactivateManager.navigate(currentInterfaceId)
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        return
                    }

                    // The account is saved and made current only after the reactivation check.
                    MDKConfig.getInstance().currentAccount = DBManager.getInstance().saveOrUpdate(account)

                    if (entity.needBindRealName()) {
                        // isRegister picks type 2 and a plain login picks type 1. This mapping
                        // differs from goRealNameOrBack's 5 or 1.
                        val type = if (isRegister) {
                            2
                        } else {
                            1
                        }
                        RealNameManager.getInstance().open(
                            object : RealNameCallback {
                                override fun onFailed() {
                                    runtimeDirector?.let {
                                        if (it.isRedirect(1)) {
                                            it.invocationDispatch(
                                                1,
                                                this,
                                                EmptyArgs.EMPTY
                                            )
                                            return
                                        }
                                    }
                                }

                                override fun onSuccess() {
                                    runtimeDirector?.let {
                                        if (it.isRedirect(0)) {
                                            it.invocationDispatch(
                                                0,
                                                this,
                                                EmptyArgs.EMPTY
                                            )
                                            return
                                        }
                                    }
                                }
                            },
                            type
                        )
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    } else if (entity.needModifyRealName()) {
                        ModifyRealNameManager.open(entity)
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    } else if (entity.needRealPerson()) {
                        RealPersonManager.open(entity, currentInterfaceId)
                    } else {
                        // Reports the uid and token from entity.account and closes the screen. No
                        // success tip is shown here, unlike in goRealNameOrBack.
                        LoginManager.getInstance().loginResult(
                            entity.account.uid,
                            entity.account.token,
                            false
                        )
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    }
                }
            }
        )
        compositeSubscription.add(subscription)
    }

    private fun passportGetCaptcha(
        phone: String,
        captchaCallback: IPhoneCaptchaCallback?
    ) {
        // Asks the passport platform to send a captcha to the phone, with the fixed area string
        // "+86", from the current activity. If MDKInternal.passportPlatform() returns null,
        // nothing is sent and captchaCallback is never called.
        runtimeDirector?.let {
            if (it.isRedirect(5)) {
                it.invocationDispatch(
                    5,
                    this,
                    arrayOf(phone, captchaCallback)
                )
                return
            }
        }

        val passportPlatform = MDKInternal.passportPlatform()

        val activity = ComboApplication.getCurrentActivity()


        passportPlatform?.loginSendPhoneCaptcha(activity,"+86",phone,object : ISendCaptchaCallback {
            override fun onCancel() {
                runtimeDirector?.let {
                    if (it.isRedirect(0)) {
                        it.invocationDispatch(
                            0,
                            this,
                            EmptyArgs.EMPTY
                        )
                        return
                    }
                }
                // Cancelling clears actionType, so login stays blocked until another captcha
                // request succeeds.
                actionType = ""
                captchaCallback?.onFailed(
                    CaptchaFailReason.GEE_TEST_CANCEL
                )
            }

            override fun onFailed(code: Int,msg:String) {
                runtimeDirector?.let {
                    if (it.isRedirect(1)) {
                        it.invocationDispatch(
                            1,
                            this,
                            arrayOf(code,msg)
                        )
                        return
                    }
                }
                // The toast text comes from PassportBridge for the code and message. After the
                // toast, actionType is cleared and the failure reason is chosen from the code.
                ReplaceableUIManager.showToast(
                    PassportBridge.toastMessage(code, msg)
                )
                actionType = ""
                if (PassportBridge.isGeeTestError(code)) {
                    captchaCallback?.onFailed(
                        CaptchaFailReason.GEE_TEST_FAIL
                    )
                } else {
                    captchaCallback?.onFailed(
                        CaptchaFailReason.SDK_FAIL
                    )
                }
                // The error is reported to LoginFlowTracker after the screen callback has run.
                LoginFlowTracker.passportResponseErrorReport(code, msg)
            }

            override fun onSuccess(needVoice: Boolean, countDownSec: Int) {

                runtimeDirector?.let {
                    if (it.isRedirect(2)) {
                        it.invocationDispatch(
                            2,
                            this,
                            arrayOf(needVoice,countDownSec)
                        )
                        return
                    }
                }
                // With needVoice true, the positive "captcha_success" toast is shown. With
                // needVoice false, the "input_sended_captcha" toast is shown in the default style.
                if (needVoice) {
                    ReplaceableUIManager.showToast(
                        MDKTools.getString("captcha_success"),
                        "positive"
                    )
                } else {
                    ReplaceableUIManager.showToast(MDKTools.getString("input_sended_captcha"))
                }
                // Any non-empty value unblocks login(). The passport login does not send
                // actionType, so "any" only serves that check.
                actionType = "any"

                // The countdown comes from the passport result instead of the fixed 60 used by
                // realGetCaptcha.
                captchaCallback?.onSuccess(countDownSec)
            }

        })
    }

    private fun passportPhoneLogin(
        phone: String,
        captcha: String,
        isRegister: Boolean,
        loginCallback: IPhoneLoginCallback?
    ) {
        // Passport login using the same fixed area string, run from the current activity. A null
        // passport platform means no callback below ever fires, so loginCallback is not told
        // anything.
        runtimeDirector?.let {
            if (it.isRedirect(11)) {
                it.invocationDispatch(
                    11,
                    this,
                    arrayOf(phone, captcha, isRegister, loginCallback)
                )
                return
            }
        }
        val  passportPlatform  =  MDKInternal.passportPlatform()

        val activity = ComboApplication.getCurrentActivity()


        passportPlatform?.login(activity,"+86",phone,captcha,object : ILoginCallback {

            override fun onAuthLoginEnd(account: PassportAccount?) {
                runtimeDirector?.let {
                    if (it.isRedirect(3)) {
                        it.invocationDispatch(
                            3,
                            this,
                            arrayOf(account)
                        )
                        return
                    }
                }
                super.onAuthLoginEnd(account)
            }

            override fun onCancel(code: Int) {
                runtimeDirector?.let {
                    if (it.isRedirect(0)) {
                        it.invocationDispatch(
                            0,
                            this,
                            arrayOf(code)
                        )
                        return
                    }
                }


                // Cancelling only brings the phone login screen back when it is no longer on the
                // UI stack. The login callback is not told.
                if (!UIStack.contains(currentInterfaceId)) {
                    ReplaceableUIManager.showUserInterface(currentInterfaceId)
                }
            }

            override fun onClose(code: Int) {
                runtimeDirector?.let {
                    if (it.isRedirect(4)) {
                        it.invocationDispatch(
                            4,
                            this,
                            arrayOf(code)
                        )
                        return
                    }
                }
                super.onClose(code)
            }

            override fun onFailed(code: Int, msg: String) {
                runtimeDirector?.let {
                    if (it.isRedirect(1)) {
                        it.invocationDispatch(
                            1,
                            this,
                            arrayOf(code, msg)
                        )
                        return
                    }
                }

                // A result that PassportBridge classes as a password reset is shown as a positive
                // "change_password_success" toast, and the screen is restored if needed. Any other
                // failure shows PassportBridge's message for the code.
                if (PassportBridge.isResetPassword(code, msg)) {
                    if (!UIStack.contains(currentInterfaceId)) {
                        ReplaceableUIManager.showUserInterface(currentInterfaceId)
                    }
                    ReplaceableUIManager.showToast(
                        MDKTools.getString("change_password_success"),
                        "positive"
                    )
                } else {
                    ReplaceableUIManager.showToast(PassportBridge.toastMessage(code, msg))
                }

                // The captcha reset is posted to the main looper 100 ms later instead of running
                // at once. The redirect check inside the runnable uses slot 5 with a null
                // receiver.
                Handler(Looper.getMainLooper()).postDelayed({
                    runtimeDirector?.let { it1 ->
                        if (it1.isRedirect(5)) {
                            it1.invocationDispatch(
                                5,
                                null,
                                EmptyArgs.EMPTY
                            )
                            return@postDelayed
                        }
                    }
                    LoginManager.getInstance().resetCaptcha()
                }, 100)
                // The callback and the error report run right away, before the delayed captcha
                // reset.
                loginCallback?.onFailed()
                LoginFlowTracker.passportResponseErrorReport(code, msg)
            }

            override fun onSuccess(account: PassportAccount?) {
                runtimeDirector?.let {
                    if (it.isRedirect(2)) {
                        it.invocationDispatch(
                            2,
                            this,
                            arrayOf(account)
                        )
                        return
                    }
                }
                // The callback is told of success before the real-person check.
                loginCallback?.onSuccess()
                // A null account does not equal true, so it falls to the else branch, which
                // reports a null aid and token.
                if (account?.needRealPerson == true) {
                    // Of the two functions, the first closes this screen and the second asks
                    // LoginManager to show the login UI again.
                    RealPersonManager.passportRealPeron(object : Function0<Unit> {
                        override fun invoke() {
                            runtimeDirector?.let {
                                if (it.isRedirect(0)) {
                                    it.invocationDispatch(
                                        0,
                                        this,
                                        EmptyArgs.EMPTY
                                    )
                                    return
                                }
                            }
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        }

                    }, object : Function0<Unit> {
                        override fun invoke() {
                            runtimeDirector?.let {
                                if (it.isRedirect(0)) {
                                    it.invocationDispatch(
                                        0,
                                        this,
                                        EmptyArgs.EMPTY
                                    )
                                    return
                                }
                            }
                            LoginManager.getInstance().reShowLoginUI(currentInterfaceId)
                        }

                    })
                } else {
                    LoginManager.getInstance()
                        .loginResult(account?.aid, account?.tokenStr, false)
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                }
            }

        })
    }

    /**
     * 手机号验证码登录
     */
    private fun phoneLogin(
        phone: String,
        captcha: String,
        action: String
    ): Observable<PhoneLoginEntity> {
        // Builds the request map for AccountService.phoneLogin with the keys mobile, captcha,
        // action and area ("+86"). Only mdkPhoneLogin subscribes to the returned Observable.
        runtimeDirector?.let {
            if (it.isRedirect(19)) {
                return it.invocationDispatch(
                    19,
                    this,
                    arrayOf(phone, captcha, action)
                ) as Observable<PhoneLoginEntity>
            }
        }

        val params = HashMap<String, String>()
        params["mobile"] = phone
        params["captcha"] = captcha
        params["action"] = action
        params["area"] = "+86"
        return AccountService.phoneLogin(
            params
        )
    }

    /**
     * 账户获取验证码
     */
    private fun realGetCaptcha(
        phone: String,
        header: String,
        captchaCallback: IPhoneCaptchaCallback?
    ) {
        // MDK captcha request, made after ManMachineVerify has passed. header is the value handed
        // to passed() and is forwarded unchanged to sendCaptcha.
        runtimeDirector?.let {
            if (it.isRedirect(4)) {
                it.invocationDispatch(
                    4,
                    this,
                    arrayOf(phone, header, captchaCallback)
                )
                return
            }
        }
        val subscription = sendCaptcha(
            phone,
            header
        ).subscribe(
            object : ProgressSubscriber<LoginOrRegistCaptchaResp>() {

                // 获取提示语
                override fun getNoticeText(): String {
                    runtimeDirector?.let {
                        if (it.isRedirect(1)) {
                            return it.invocationDispatch(
                                1,
                                this,
                                EmptyArgs.EMPTY
                            ) as String
                        }
                    }
                    // The progress notice uses "phone_message_request" instead of the login text.
                    return MDKTools.getString("phone_message_request")
                }

                override fun onError(e: Throwable?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(2)) {
                            it.invocationDispatch(
                                2,
                                this,
                                arrayOf(e)
                            )
                            return
                        }
                    }
                    super.onError(e)
                    // Any request error clears actionType and reports NONE, whatever the error
                    // was.
                    actionType = ""
                    captchaCallback?.onFailed(CaptchaFailReason.NONE)
                }

                override fun call(resp: LoginOrRegistCaptchaResp?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(
                                0,
                                this,
                                arrayOf(resp)
                            )
                            return
                        }
                    }
                    // A null response shows nothing and does not call captchaCallback, so
                    // actionType keeps its earlier value.
                    if (resp == null) {
                        return
                    }
                    ReplaceableUIManager.showToast(
                        MDKTools.getString("captcha_success"),
                        "positive"
                    )

                    // actionType takes the action the server chose, for example "Regist", which
                    // mdkPhoneLogin later sends back and compares. The countdown is a fixed 60
                    // seconds, not a value from the response.
                    actionType = resp.action
                    captchaCallback?.onSuccess(60)
                }

            }
        )
        compositeSubscription.add(subscription)
    }

    /**
     * 账户验证码登录:发送验证码
     */
    private fun sendCaptcha(phone: String, header: String): Observable<LoginOrRegistCaptchaResp> {
        // The body carries only mobile and area "+86". The verification header goes as the first
        // argument of AccountService.sendLoginCaptcha.
        runtimeDirector?.let {
            if (it.isRedirect(20)) {
                return it.invocationDispatch(
                    20,
                    this,
                    arrayOf(phone, header)
                ) as Observable<LoginOrRegistCaptchaResp>
            }
        }
        val params = HashMap<String, String>()
        params["mobile"] = phone
        params["area"] = "+86"
        return AccountService.sendLoginCaptcha(
            header,
            params
        )
    }

    /**
     * 开始获取验证码
     */
    private fun startGetCaptcha(
        mobile: String,
        captchaCallback: IPhoneCaptchaCallback?
    ) {
        // Picks the captcha path. When passport is open it uses the passport platform. Otherwise
        // it calls ManMachineVerify with the path "/shield/api/loginCaptcha" and scene "login",
        // and passed() goes on to realGetCaptcha. Only passed is overridden in this object, so
        // captchaCallback hears nothing from it when verification does not pass.
        runtimeDirector?.let {
            if (it.isRedirect(3)) {
                it.invocationDispatch(
                    3,
                    this,
                    arrayOf(mobile, captchaCallback)
                )
                return
            }
        }
        if (MDKInternal.isOpenPassport()) {
            passportGetCaptcha(mobile, captchaCallback)
        } else {
            ManMachineVerify.verify(
                "/shield/api/loginCaptcha", "login",
                null,
                mobile,
                null,
                object : ManMachineVerify.MMVerifyCallback {

                    override fun passed(header: String) {
                        runtimeDirector?.let {
                            if (it.isRedirect(0)) {
                                it.invocationDispatch(
                                    0,
                                    this,
                                    arrayOf(header)
                                )
                                return
                            }
                        }
                        realGetCaptcha(mobile, header, captchaCallback)
                    }
                })
        }
    }

    private fun startMYSAuth() {
        // Opens the MYS auth flow from the current activity, tagged "Login.PhoneLogin". The ticket
        // and user name it delivers go to authVerify. onDestroy stops the receiver this flow uses.
        runtimeDirector?.let {
            if (it.isRedirect(16)) {
                it.invocationDispatch(
                    16,
                    this,
                    EmptyArgs.EMPTY
                )
                return
            }
        }

        val activity = ComboApplication.getCurrentActivity()


        AuthLoginManager.openMYSAuth(
            activity,
            "Login.PhoneLogin",object : Function2<String?,String?, Unit> {

                override fun invoke(ticket: String?, userName: String?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(
                                0,
                                this,
                                arrayOf(ticket, userName)
                            )
                            return
                        }
                    }
                    authVerify(ticket, userName)
                }

            }
        )
        // The click is tracked after openMYSAuth returns, not before it.
        AuthTracker.clickAuth(AuthTracker.SOURCE_VIEW_CAPTCHA)
    }

    private fun startPhoneLogin(
        phone: String,
        captcha: String,
        isRegister: Boolean,
        callback: IPhoneLoginCallback?
    ) {
        // Uses the same split on MDKInternal.isOpenPassport() as startGetCaptcha. The flag is read
        // again here, so the captcha and login steps take the same path only if it does not change
        // between them.
        runtimeDirector?.let {
            if (it.isRedirect(9)) {
                it.invocationDispatch(
                    9,
                    this,
                    arrayOf(phone, captcha, isRegister, callback)
                )
                return
            }
        }
        if (MDKInternal.isOpenPassport()) {
            passportPhoneLogin(phone, captcha, isRegister, callback)
        } else {
            mdkPhoneLogin(phone, captcha, isRegister, callback)
        }
    }

    private fun tapTapVerify(macKey: String?, kid: String?) {
        // Non-passport TapTap login. compileTaptapModel turns the TapTap macKey and kid into a
        // PhoneLoginEntity. The result then goes through reactivation, safe-phone binding, and the
        // real-name routing in goRealNameOrBack.
        runtimeDirector?.let {
            if (it.isRedirect(13)) {
                it.invocationDispatch(
                    13,
                    this,
                    arrayOf(macKey, kid)
                )
                return
            }
        }
        val subscription = TapTapManager.getInstance().compileTaptapModel(
            macKey,
            kid,
            true
        ).subscribe(
            object : ProgressSubscriber<PhoneLoginEntity>() {
                override fun onError(e: Throwable?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(1)) {
                            it.invocationDispatch(
                                1,
                                this,
                                arrayOf(e)
                            )
                            return
                        }
                    }
                    super.onError(e)
                    // Only APIException is inspected; other errors get just the base handling. A
                    // not-registered result sends the user to bind TapTap by phone, passing a
                    // fixed activity class name and this interface id. Other API errors show their
                    // describe text when it is present.
                    if (e is APIException) {
                        if (e.isTaptapNoReg()) {
                            BindManager.getInstance().bindTaptapbyPhone(
                                macKey,
                                kid,
                                "com.landaRen.sdk.platform.module.login.NewPhoneLoginActivity",
                                currentInterfaceId
                            )
                            TapTapTracker.traceLoginFailed(TapTapTracker.FailReason.REASON_SKIP_BIND)
                        } else {
                            val describe = e.describe
                            if (describe != null) {
                                ReplaceableUIManager.showToast(describe)
                            }
                            TapTapTracker.traceLoginFailed(TapTapTracker.FailReason.REASON_SDK_FAIL)
                        }
                    }
                }

                // Returns false here. onError above shows the APIException's describe text itself
                // when there is one.
                override fun isApiExceptionShow(): Boolean {
                    runtimeDirector?.let {
                        if (it.isRedirect(2)) {
                            return it.invocationDispatch(
                                2,
                                this,
                                EmptyArgs.EMPTY
                            ) as Boolean
                        }
                    }
                    return false
                }

                override fun call(entity: PhoneLoginEntity?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(
                                0,
                                this,
                                arrayOf(entity)
                            )
                            return
                        }
                    }
                    if (entity == null) {
                        return
                    }

                    // Records the uid with the value 4, where mdkPhoneLogin uses 1. Success is
                    // traced before any reactivation or binding step.
                    MDKConfig.getInstance().setAccountInfo(
                        entity.account?.uid,
                        4
                    )
                    TapTapTracker.traceLoginSucceed()
                    // TapTap accounts use the nickname as their login name.
                    val account = entity.account.toTapTapAccount()
                    account.loginAccount = account.nickName
                    account.type = Account.TYPE_TAPTAP

                    // Same reactivation handling as the MDK path: the account is kept in
                    // loggingAccount, not saved.
                    if (entity.isReactiveRequired()) {
                        MDKConfig.getInstance().loggingAccount = account
                        ReactivateManager.navigate(currentInterfaceId)
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        return
                    }
                    // When a safe mobile is required, binding runs first, and goRealNameOrBack
                    // only follows from the binding's onSuccess. The phone login screen is closed
                    // as soon as binding starts.
                    if (entity.isSafeMobileRequired()) {
                        BindManager.getInstance().bindSafePhone(
                            object : BindSafePhoneCallback {
                                override fun onSuccess() {
                                    runtimeDirector?.let {
                                        if (it.isRedirect(0)) {
                                            it.invocationDispatch(
                                                0,
                                                this,
                                                EmptyArgs.EMPTY
                                            )
                                            return
                                        }
                                    }

                                    goRealNameOrBack(entity, account, true)
                                }

                                override fun onBack() {
                                    runtimeDirector?.let {
                                        if (it.isRedirect(1)) {
                                            it.invocationDispatch(
                                                1,
                                                this,
                                                EmptyArgs.EMPTY
                                            )
                                            return
                                        }
                                    }
                                    // Backing out clears the current account and brings the phone
                                    // login screen back if it is no longer on the stack.
                                    MDKConfig.getInstance().clearCurrentAccount()
                                    if (!UIStack.contains(currentInterfaceId)) {
                                        ReplaceableUIManager.showUserInterface(
                                            currentInterfaceId
                                        )
                                    }
                                }

                                override fun onClose() {
                                    runtimeDirector?.let {
                                        if (it.isRedirect(2)) {
                                            it.invocationDispatch(
                                                2,
                                                this,
                                                EmptyArgs.EMPTY
                                            )
                                            return
                                        }
                                    }
                                    // Closing the binding flow closes this interface id too.
                                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                                }
                            },
                            account.uid,
                            account.token,
                            account.email
                        )
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    } else {
                        goRealNameOrBack(entity, account, true)
                    }
                }
            }
        )
        compositeSubscription.add(subscription)
    }

    override fun onCreate() {
        // After base setup, the agreement checkbox is reset to unchecked through
        // updateCheck(false). The get-captcha button text is then set to "input_get_code" and
        // pushed with updateUI as a one-element list.
        runtimeDirector?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(
                    0,
                    this,
                    EmptyArgs.EMPTY
                )
                return
            }
        }
        super.onCreate()
        updateCheck(false)

        // 更新页面数据
        val interfaceEvent =
            ReplaceableUIManager.getInterfaceEvent(
                "Login.PhoneLogin"
            )
        val element = interfaceEvent.elementsManager().getElement(
            "Login.PhoneLogin.GetCaptchaButton"
        )
        element.text = MDKTools.getString("input_get_code")
        val elements = ArrayList<ComboElement>()
        elements.add(element)
        interfaceEvent.updateUI(elements)
    }

    override fun onDestroy() {
        runtimeDirector?.let {
            if (it.isRedirect(1)) {
                it.invocationDispatch(
                    1,
                    this,
                    EmptyArgs.EMPTY
                )
                return
            }
        }
        super.onDestroy()
        // After the base teardown, stops the receiver that startMYSAuth relies on.
        AuthLoginManager.stopMYSAuthReceiver()
    }

    fun authLogin(agree: Boolean) {
        runtimeDirector?.let {
            if (it.isRedirect(14)) {
                it.invocationDispatch(
                    14,
                    this,
                    arrayOf(agree)
                )
                return
            }
        }
        // When agree is false, the agreement alert is shown, and MYS auth starts only from its
        // callback after the checkbox has been ticked. When agree is true, auth starts at once.
        if (!agree) {
            AgreeAlertManager.showDefaultAgreeAlert(
                MDKTools.getString("user_agreement_alert_content"),
                object : Function0<Unit> {
                    override fun invoke() {
                        runtimeDirector?.let {
                            if (it.isRedirect(0)) {
                                it.invocationDispatch(
                                    0,
                                    this,
                                    EmptyArgs.EMPTY
                                )
                                return
                            }
                        }
                        updateCheck(true)
                        startMYSAuth()
                    }
                }
            )
        } else {
            startMYSAuth()
        }
    }

    fun getCaptcha(
        param: JSONObject,
        isRegister: Boolean,
        callback: IPhoneCaptchaCallback?
    ) {
        runtimeDirector?.let {
            if (it.isRedirect(2)) {
                it.invocationDispatch(
                    2,
                    this,
                    arrayOf(param, isRegister, callback)
                )
                return
            }
        }
        // 500 ms
        val curTimestamp = System.currentTimeMillis()
        if (curTimestamp - latestGetCaptchaTimestamp < 500) return
        latestGetCaptchaTimestamp = curTimestamp

        var phone = ""
        // A missing "phone" key makes getString throw. The catch leaves phone empty, so the check
        // below shows "phone_empty".
        try {
            phone = param.getString("phone")
        } catch (e: Exception) {
        }
        if (TextUtils.isEmpty(phone)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
            return
        }
        // Tools.isPhone decides the format. If it fails, "invaild_phone" is shown and no request
        // is sent.
        if (!Tools.isPhone(phone)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
            return
        }
        // The trace runs only after the phone has passed both checks.
        MDKInternalTracker.traceLogin(1, 2)
        // When isRegister is false, the agreement alert is shown whatever the checkbox state. The
        // captcha request then runs from the alert's callback, after the checkbox has been ticked.
        // When isRegister is true, the request starts at once.
        if (!isRegister) {
            val agreeAlertContent = MDKTools.getString("user_agreement_alert_content_register")
            AgreeAlertManager.showDefaultAgreeAlert(
                agreeAlertContent,
                object : Function0<Unit> {

                    override fun invoke() {
                        runtimeDirector?.let {
                            if (it.isRedirect(0)) {
                                it.invocationDispatch(
                                    0,
                                    this,
                                    EmptyArgs.EMPTY
                                )
                                return
                            }
                        }
                        updateCheck(true)
                        startGetCaptcha(phone, callback)
                    }
                }
            )
        } else {
            startGetCaptcha(phone, callback)
        }
    }

    fun login(param: JSONObject) {
        // Delegates with isRegister set to false.
        runtimeDirector?.let {
            if (it.isRedirect(6)) {
                it.invocationDispatch(
                    6,
                    this,
                    arrayOf(param)
                )
                return
            }
        }
        this.login(param, false)
    }

    fun login(param: JSONObject, isRegister: Boolean) {
        // Delegates with a null callback, so the caller is never told the outcome.
        runtimeDirector?.let {
            if (it.isRedirect(7)) {
                it.invocationDispatch(
                    7,
                    this,
                    arrayOf(param, isRegister)
                )
                return
            }
        }
        this.login(param, isRegister, null)
    }

    fun login(
        param: JSONObject,
        isRegister: Boolean,
        callback: IPhoneLoginCallback?
    ) {
        runtimeDirector?.let {
            if (it.isRedirect(8)) {
                it.invocationDispatch(
                    8,
                    this,
                    arrayOf(param, isRegister, callback)
                )
                return
            }
        }

        var phone = ""
        var captcha = ""
        // Both keys are read in one try. If "phone" is missing, neither is set. If only "captcha"
        // is missing, phone keeps its value and the captcha check below fails.
        try {
            phone = param.getString("phone")
            captcha = param.getString("captcha")
        } catch (e: Exception) {
        }

        if (TextUtils.isEmpty(phone)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
            return
        }
        if (!Tools.isPhone(phone)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
            return
        }
        if (TextUtils.isEmpty(captcha)) {
            ReplaceableUIManager.showToast(MDKTools.getString("captcha_empty"))
            return
        }
        // The captcha must be exactly six characters. For example, "12345" shows
        // "invaild_captcha". Its content is not checked further here.
        if (captcha.length != 6) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_captcha"))
            return
        }
        // An empty actionType means no captcha request has succeeded since the last failure, so
        // "no_captcha" is shown. This applies on the passport path as well.
        if (TextUtils.isEmpty(actionType)) {
            ReplaceableUIManager.showToast(MDKTools.getString("no_captcha"))
            return
        }

        val menu = ReplaceableUIManager.getInterfaceEvent(
            "Login.PhoneLogin"
        ).elementsManager().getElement(
            "Login.PhoneLogin.UserAgreementCheckBox"
        )
        // The agreement checkbox is read from the screen. If it is unchecked, the alert is shown
        // and login only continues from its callback, after updateCheck(true).
        if (!menu.isChecked) {
            val agreeAlertContent = MDKTools.getString("user_agreement_alert_content_register")
            AgreeAlertManager.showDefaultAgreeAlert(
                agreeAlertContent,
                object : Function0<Unit> {
                    override fun invoke() {
                        runtimeDirector?.let {
                            if (it.isRedirect(0)) {
                                it.invocationDispatch(
                                    0,
                                    this,
                                    EmptyArgs.EMPTY
                                )
                                return
                            }
                        }
                        updateCheck(true)
                        startPhoneLogin(phone, captcha, isRegister, callback)
                    }
                }
            )
        } else {
            startPhoneLogin(phone, captcha, isRegister, callback)
        }
    }

    fun tapTapLogin() {
        runtimeDirector?.let {
            if (it.isRedirect(12)) {
                it.invocationDispatch(
                    12,
                    this,
                    EmptyArgs.EMPTY
                )
                return
            }
        }
        // On the passport path, taptapVerify runs on the passport platform; a null platform does
        // nothing. Otherwise TapTapManager performs the login, and a successful type leads to
        // tapTapVerify.
        if (MDKInternal.isOpenPassport()) {
            val passportPlatform =  MDKInternal.passportPlatform()
            val activity = ComboApplication.getCurrentActivity()

            passportPlatform?.taptapVerify(activity,object : ILoginCallback {

                override fun onAuthLoginEnd(account: PassportAccount?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(3)) {
                            it.invocationDispatch(
                                3,
                                this,
                                arrayOf(account)
                            )
                            return
                        }
                    }
                    super.onAuthLoginEnd(account)
                }

                override fun onCancel(code: Int,) {
                    runtimeDirector?.let {
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(
                                0,
                                this,
                                arrayOf(code)
                            )
                            return
                        }
                    }
                    if (!UIStack.contains(currentInterfaceId)) {
                        ReplaceableUIManager.showUserInterface(currentInterfaceId)
                    }
                    // Cancelling restores the screen if needed. Only the code -22001 adds the
                    // "login_cancel" toast.
                    if (code == -22001) {
                        ReplaceableUIManager.showToast(MDKTools.getString("login_cancel"))
                    }
                }

                override fun onClose(code: Int) {
                    runtimeDirector?.let {
                        if (it.isRedirect(4)) {
                            it.invocationDispatch(
                                4,
                                this,
                                arrayOf(code)
                            )
                            return
                        }
                    }
                    super.onClose(code)
                }

                override fun onFailed(code: Int, msg: String) {
                    runtimeDirector?.let {
                        if (it.isRedirect(1)) {
                            it.invocationDispatch(
                                1,
                                this,
                                arrayOf(code, msg)
                            )
                            return
                        }
                    }

                    // Same password-reset versus message toast choice as in passportPhoneLogin,
                    // but without a delayed captcha reset and without a login callback.
                    if (PassportBridge.isResetPassword(code, msg)) {
                        if (!UIStack.contains(currentInterfaceId)) {
                            ReplaceableUIManager.showUserInterface(currentInterfaceId)
                        }
                        ReplaceableUIManager.showToast(
                            MDKTools.getString("change_password_success"),
                            "positive"
                        )
                    } else {
                        ReplaceableUIManager.showToast(PassportBridge.toastMessage(code, msg))
                    }
                    // The codes -22002 and -22000 are reported through openTapError with a fixed
                    // message. All other codes go to passportResponseErrorReport.
                    if (code == -22002 || code == -22000) {
                        LoginFlowTracker.openTapError(code, "taptap sdk login failed")
                    } else {
                        LoginFlowTracker.passportResponseErrorReport(code, msg)
                    }
                }

                override fun onSuccess(account: PassportAccount?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(2)) {
                            it.invocationDispatch(
                                2,
                                this,
                                arrayOf(account)
                            )
                            return
                        }
                    }
                    // Same real-person handling as passportPhoneLogin's onSuccess. A null account
                    // falls to the else branch with a null aid and token.
                    if (account?.needRealPerson == true) {
                        RealPersonManager.passportRealPeron(object : Function0<Unit> {

                            override fun invoke() {
                                runtimeDirector?.let {
                                    if (it.isRedirect(0)) {
                                        it.invocationDispatch(
                                            0,
                                            this,
                                            EmptyArgs.EMPTY
                                        )
                                        return
                                    }
                                }
                                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                            }

                        }, object : Function0<Unit> {

                            override fun invoke() {
                                runtimeDirector?.let {
                                    if (it.isRedirect(0)) {
                                        it.invocationDispatch(
                                            0,
                                            this,
                                            EmptyArgs.EMPTY
                                        )
                                        return
                                    }
                                }

                                LoginManager.getInstance().reShowLoginUI(currentInterfaceId)
                            }

                        })
                    } else {
                        LoginManager.getInstance()
                            .loginResult(account?.aid, account?.tokenStr, false)
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    }
                }

            })
        } else {

            val activity = ComboApplication.getCurrentActivity()


            // The login is started from the current activity. The callback receives a result type
            // and a possibly null account.
            TapTapManager.getInstance().login(activity, object : Function2<Int,TapTapAccount?, Unit> {
                override fun invoke(type: Int, account: TapTapAccount?) {
                    runtimeDirector?.let {
                        if (it.isRedirect(0)) {
                            it.invocationDispatch(
                                0,
                                this,
                                arrayOf(type, account)
                            )
                            return
                        }
                    }
                    // Types other than TYPE_SUCCESS are ignored without any message. A null
                    // account or access token passes null for macKey and kid.
                    if (type == TapTapManager.TYPE_SUCCESS) {
                        tapTapVerify(account?.accessToken?.macKey, account?.accessToken?.kid)
                    }
                }

            })
        }
    }

    fun updateCheck(checked: Boolean) {
        // Sets the agreement checkbox, pushes it to the screen, then sends a status message of
        // type 3 as a JSON string through notifyMessage. For example, checked true gives {"id":
        // element id, "status_name": "is_checked", "status_value": "true"}, with the value sent as
        // a string rather than a boolean.
        runtimeDirector?.let {
            if (it.isRedirect(15)) {
                it.invocationDispatch(
                    15,
                    this,
                    arrayOf(checked)
                )
                return
            }
        }
        // 更新页面数据
        val interfaceEvent =
            ReplaceableUIManager.getInterfaceEvent(
                "Login.PhoneLogin"
            )
        val element = interfaceEvent.elementsManager().getElement(
            "Login.PhoneLogin.UserAgreementCheckBox"
        )
        // The element's state is set before updateUI, so the pushed list carries the new value.
        element.isChecked = checked
        val elements = ArrayList<ComboElement>()
        elements.add(element)
        interfaceEvent.updateUI(elements)

        // 通知状态
        val message = mapOf(
            "id" to element.id,
            "status_name" to "is_checked",
            "status_value" to checked.toString()
        )
        // The notification goes out after the UI update, whether or not the value changed.
        interfaceEvent.notifyMessage(
            3,
            GsonUtils.toString(message)
        )
    }
}
