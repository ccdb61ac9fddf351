/*
 * Runs the phone-number register and login screen: it checks the number and the agreement
 * checkbox, passes a human-machine check, asks for a captcha, then sends the number and captcha
 * and routes the returned account to its next step. The captcha reply's action is kept in
 * actionType, and login stops until a captcha request has set it, so getCaptcha has to succeed
 * before login can go through. Each network call is a subscription added to compositeSubscription.
 * Both flows show the agreement alert when the box is unchecked, and confirming it ticks the box
 * through updateCheck before going on.
 */
package com.landaRen.sdk.platform.module.register

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.LoginOrRegistCaptchaResp
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.PhoneLoginModel
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.Tools
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/**
 * Presenter for the "Login.PhoneRegister" interface; currentInterfaceId is the interface closed
 * once login is routed.
 */
class NewPhoneRegisterPresenter(currentInterfaceId: String) :
    BaseInterfacePresenter(currentInterfaceId) {

    /**
     * Action returned by the last captcha request. login treats empty as "no captcha requested
     * yet", startLogin sends it to phoneLogin, and "Regist" marks the saved account as new.
     */
    @JvmField
    var actionType: String? = ""

    @JvmField
    var model: PhoneLoginModel = PhoneLoginModel()

    /**
     * Lets the caller learn whether the captcha request finished with a reply or an error.
     */
    interface IPhoneCaptchaCallback {
        fun onSuccess()
        fun onFailed()
    }

    interface IPhoneLoginCallback {
        fun onSuccess()
        fun onFailed()
    }

    /**
     * Sets the captcha button's label from string resources when the screen is created.
     */
    override fun onCreate() {
        super.onCreate()
        val registerInterfaceEvent = ReplaceableUIManager.getInterfaceEvent("Login.PhoneRegister")
        val getCaptchaButton = registerInterfaceEvent.elementsManager().getElement(
            "Login.PhoneRegister.GetCaptchaButton"
        )
        getCaptchaButton.text = MDKTools.getString("input_get_code")
        registerInterfaceEvent.updateUI(mutableListOf(getCaptchaButton))
    }

    /**
     * mmVerifyHeader is the header handed back by ManMachineVerify once the check is passed.
     */
    private fun realGetCaptcha(account: String?, mmVerifyHeader: String?, iPhoneCaptchaCallback :IPhoneCaptchaCallback ?) {
        val subscription =
            model.sendCapcha(
                account,
                mmVerifyHeader
            ).subscribe(object :
                ProgressSubscriber<LoginOrRegistCaptchaResp>() {

                override fun getNoticeText(): String {
                    return MDKTools.getString("phone_message_request")
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    // Clearing the action on failure keeps one from an earlier successful request
                    // from unlocking login.
                    actionType = ""
                    iPhoneCaptchaCallback?.onFailed()
                    MDKInternalTracker.trace(MDKInternalTracker.REGISTER_CAPTCHA_FAILED)
                }

                override fun call(t: LoginOrRegistCaptchaResp?) {
                    ReplaceableUIManager.showToast(MDKTools.getString("captcha_success"), "positive")
                    actionType = t?.action

                    // "Login" means the number already has an account, so the user is told, and
                    // the later login signs in to it.
                    if ("Login" == actionType) {
                        ReplaceableUIManager.showToast(MDKTools.getString("phone_registered"))
                    }
                    iPhoneCaptchaCallback?.onSuccess()
                    MDKInternalTracker.trace(MDKInternalTracker.REGISTER_CAPTCHA_SUCCESS)
                }
            })

        compositeSubscription.add(subscription)
    }

    /**
     * The request goes out only from passed, and no failure handler is given, so a check that is
     * not passed sends no captcha request and calls neither callback method.
     */
    private fun startGetCaptcha(mobile: String?, iPhoneCaptchaCallback: IPhoneCaptchaCallback?) {
        ManMachineVerify.verify(
            ComboApplication.getCurrentActivity(),
            "/shield/api/loginCaptcha",
            "login",
            null,
            mobile,
            null,
            object : ManMachineVerify.MMVerifyCallback {
                override fun passed(header: String) {
                    realGetCaptcha(mobile, header, iPhoneCaptchaCallback)
                }
            })
    }

    /**
     * 获取验证码
     */
    fun getCaptcha(mobile: String?, isAgree : Boolean, iPhoneCaptchaCallback: IPhoneCaptchaCallback?) {
        MDKInternalTracker.trace(MDKInternalTracker.REGISTER_CAPTCHA)
        if (TextUtils.isEmpty(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
            return
        }

        if (!Tools.isPhone(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
            return
        }


        // Without agreement the alert is shown; only its confirm action ticks the box and goes on
        // with the request.
        if (!isAgree) {
            val alertContent = MDKTools.getString("user_agreement_alert_content")
            AgreeAlertManager.showDefaultAgreeAlert(alertContent) {
                updateCheck(true)
                startGetCaptcha(mobile,iPhoneCaptchaCallback)
            }
        } else {
            startGetCaptcha(mobile,iPhoneCaptchaCallback)
        }

    }

    /**
     * Shorthand that treats the call as a plain login (isRegister false) with no callback.
     */
    fun login(
        mobile: String?,
        captcha: String,
        isAgree: Boolean
    ) {
        login(mobile, captcha, false, isAgree)
    }

    /**
     * Shorthand with no callback.
     */
    fun login(
        mobile: String?,
        captcha: String,
        isRegister: Boolean,
        isAgree: Boolean
    ) {
        login(mobile, captcha, isRegister, isAgree, null )
    }

    fun login(
        mobile: String?,
        captcha: String,
        isRegister: Boolean,
        isAgree: Boolean,
        iPhoneLoginCallback: IPhoneLoginCallback?
    ) {

        if (TextUtils.isEmpty(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("phone_empty"))
            return
        }

        if (!Tools.isPhone(mobile)) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_phone"))
            return
        }

        if (TextUtils.isEmpty(captcha)) {
            ReplaceableUIManager.showToast(MDKTools.getString("captcha_empty"))
            return
        }

        // The captcha must be exactly 6 characters, so "12345" or "1234567" gets the
        // invalid-captcha toast.
        if (captcha.length != 6) {
            ReplaceableUIManager.showToast(MDKTools.getString("invaild_captcha"))
            return
        }

        // Blocks login until getCaptcha has stored a non-empty action.
        if (TextUtils.isEmpty(actionType)) {
            ReplaceableUIManager.showToast(MDKTools.getString("no_captcha"))
            return
        }

        // The REGISTER_REQUEST trace is sent only on the already-agreed branch, not after
        // confirming the alert.
        if (!isAgree) {
            AgreeAlertManager.showDefaultAgreeAlert(
                MDKTools.getString("user_agreement_alert_content")
            ) {
                updateCheck(true)
                startLogin(mobile, captcha, isRegister, iPhoneLoginCallback)
            }
        } else {
            MDKInternalTracker.trace(MDKInternalTracker.REGISTER_REQUEST)
            startLogin(mobile, captcha, isRegister, iPhoneLoginCallback)
        }

    }

    /**
     * Sends the login with the stored action, saves the account and picks exactly one next step
     * for it.
     */
    private fun startLogin(
        mobile: String?,
        captcha: String,
        isRegister: Boolean,
        iPhoneLoginCallback: IPhoneLoginCallback?
    ) {
        val subscription = model.phoneLogin(
            mobile,
            captcha,
            actionType
        ).subscribe(object : ProgressSubscriber<PhoneLoginEntity>() {
            override fun getNoticeText(): String {
                return MDKTools.getString("login_request")
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                iPhoneLoginCallback?.onFailed()
                MDKInternalTracker.trace(MDKInternalTracker.REGISTER_REQUEST_FAILED)
            }

            override fun call(entity: PhoneLoginEntity?) {
                // A null reply returns early, before the success trace, the callback and any
                // routing.
                entity ?: return

                MDKInternalTracker.trace(MDKInternalTracker.REGISTER_REQUEST_SUCCESS)
                // The success callback fires before the account is saved or routed.
                iPhoneLoginCallback?.onSuccess()

                val account: Account = entity.account.toAccount()
                if ("Regist" == actionType) {
                    account.setNewAccount()
                }
                account.loginAccount = (mobile)
                account.type = (1)

                // The record returned by saveOrUpdate becomes the current account, while the
                // reactivation branch keeps the local account object.
                val saveOrUpdate = DBManager.getInstance().saveOrUpdate(account)
                MDKConfig.getInstance().setCurrentAccount(saveOrUpdate)

                // The login UI is closed before branching. The checks below run in a fixed order
                // (reactivation, real-name binding, real-name change, real-person), the first that
                // matches returns, and loginResult runs only when none match.
                LoginManager.getInstance().closeLoginUI()
                if (entity.isReactiveRequired()) {
                    MDKConfig.getInstance().loggingAccount = account
                    ReactivateManager.navigate("Login.PhoneLogin")
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    return
                }
                if (entity.needBindRealName()) {
                    val type =
                        if (isRegister) 2 else 1
                    RealNameManager.getInstance().open(object : RealNameCallback {
                        override fun onSuccess() {
                        }

                        override fun onFailed() {
                        }
                    },type)
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    return
                }
                if (entity.needModifyRealName()) {
                    ModifyRealNameManager.open(entity)
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    return
                }

                // This branch hands currentInterfaceId to RealPersonManager instead of closing the
                // interface here.
                if (entity.needRealPerson()) {
                    RealPersonManager.open(entity, currentInterfaceId)
                    return
                }

                // Finishes login with the reply's uid and token, then shows the success tip and
                // closes this interface.
                LoginManager.getInstance().loginResult(
                    entity.account.uid, entity.account.token, false
                )
                LoginSuccessTipsManager.getInstance().showOld()
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
            }

            override fun onNext(t: PhoneLoginEntity) {
                super.onNext(t)
            }
        })

        compositeSubscription.add(subscription)
    }



    /**
     * Sets the agreement checkbox, redraws it and reports the change as message 3 with a JSON body
     * such as {"id":"<button id>","status_name":"is_checked","status_value":"true"}.
     */
    private fun updateCheck(isChecked : Boolean){
        val registerInterfaceEvent = ReplaceableUIManager.getInterfaceEvent("Login.PhoneRegister")
        val button = registerInterfaceEvent.elementsManager().getElement(
            "Login.PhoneRegister.UserAgreementCheckBox"
        )
        button.isChecked = isChecked
        registerInterfaceEvent.updateUI(mutableListOf(button))
        val params:MutableMap<String, String> = mutableMapOf()
        params["id"] = button.id
        params["status_name"] = "is_checked"
        params["status_value"] = isChecked.toString()
        registerInterfaceEvent.notifyMessage(
            3,
            GsonUtils.toString(params)
        )
    }
}
