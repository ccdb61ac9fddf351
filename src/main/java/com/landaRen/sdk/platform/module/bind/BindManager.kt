/*
 * Drives the account-binding flows: the guest phone-binding screen, the safe-phone screen
 * (optionally preceded by an email-verification screen), several email and bind activities hosted
 * by SdkActivity, and the email, mobile, real-name and email-verify flows that run through either
 * the passport platform or a web page. The in-SDK screens are built by registering elements by id
 * with ReplaceableUIManager, then showing them by the same id. State is shared through the single
 * instance's fields. Each open*Web method first stores webBindCallback and webBindType.
 * bindWebFailed and refreshUserData later report through that callback, using webBindType or the
 * type passed in.
 */
package com.landaRen.sdk.platform.module.bind

import android.content.Intent
import android.text.TextUtils
import com.landaRen.sdk.platform.entity.Account
import com.torvinor.module.platform.TokenInvalidAction
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.callback.BindCallback
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.VerifyEmailCallback
import com.landaRen.sdk.platform.callback.WebBindCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.init.InitManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.support.ToastUtils
import com.landaren.platform.account.sdk.callback.IBindCallback
import com.landaren.platform.account.sdk.callback.ICheckRealNameCallback
import com.landaren.platform.account.sdk.constant.ErrorCode
import org.json.JSONObject

/**
 * Only one instance is ever created, through BindManagerHolder, because the constructor is
 * private.
 */
class BindManager private constructor() {

    /**
     * Kotlin initialises an object on first access, so the BindManager is created when the holder
     * is first touched.
     */
    object BindManagerHolder {
        val holder = BindManager()
    }

    companion object {
        const val TYPE_BIND_EMAIL_WEB = 1
        const val TYPE_BIND_MOBILE_WEB = 2
        const val TYPE_BIND_REALNAME_WEB = 3
        const val TYPE_VERIFY_EMAIL_WEB = 4

        /**
         * The JvmName keeps this property's getter from clashing on the JVM with the getInstance()
         * function below. The property is a var, and the anonymous callback in bindSafePhone reads
         * instance.bindSafePhoneCallback when an event fires. Reassigning instance therefore
         * changes which object those events reach.
         */
        @get:JvmName("instanceProperty")
        var instance: BindManager = BindManagerHolder.holder

        /** The same instance, in the call form most callers use. */
        @JvmStatic
        fun getInstance(): BindManager = instance
    }

    /**
     * This is the text of the Login.PhoneBind.Notice element. It is read when
     * registerGuestBindPhonePluginUI builds the screen, and guestBindPhone overwrites it on every
     * call.
     */
    var notice = MDKTools.getString("guest_bind_phone_notice")

    /**
     * bindSafePhone sets this field. The back and close buttons of Login.SafePhone read it at
     * click time, and when it is null those events only close the screen.
     */
    var bindSafePhoneCallback: BindSafePhoneCallback? = null

    /**
     * verifyEmail replaces this field on every call, so the buttons of an earlier email-verify
     * screen report to whichever callback was stored last.
     */
    var verifyEmailCallback: VerifyEmailCallback? = null

    /**
     * The open*Web methods store this before their login and guest checks. It is therefore
     * replaced even when the flow then stops early.
     */
    var webBindCallback: WebBindCallback? = null

    /**
     * This selects which account value getBindWebData returns for bindWebFailed. It keeps the type
     * chosen by the most recent open*Web call.
     */
    var webBindType = TYPE_BIND_EMAIL_WEB

    /**
     * Only guestBindPhone sets this, and only after the activity check passes. callback() and
     * callbackFailed() report the guest phone-binding outcome through it.
     */
    private var callback: BindCallback? = null

    /**
     * This is non-null only during the nested guestBindPhone(callback) call made by the
     * two-argument overload.
     */
    private var customNotice: String? = null

    /**
     * Builds the Login.SafePhone screen around a NewBindSafePhonePresenter and a BindMobileUiEvent
     * carrying uid and token. It registers every element on the returned elements manager before
     * the showUserInterface call, then records a trace event.
     */
    private fun bindMobile(uid: String = "", token: String = "") {
        val presenter = NewBindSafePhonePresenter("Login.SafePhone")
        val uiEvent = BindMobileUiEvent(presenter, uid, token)
        val elementsManager = ReplaceableUIManager.registerDefaultInterfaceImpl(uiEvent)
        val factory = ComboElementFactory
        // Back and close behave the same apart from which callback method they call. Each reports
        // first, then closes the screen by its id.
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.BackButton", { _: JSONObject, _: INormalCallback? ->
            bindSafePhoneCallback?.onBack()
            ReplaceableUIManager.closeUserInterface("Login.SafePhone")
        }, "", true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.CloseButton", { _: JSONObject, _: INormalCallback? ->
            bindSafePhoneCallback?.onClose()
            ReplaceableUIManager.closeUserInterface("Login.SafePhone")
        }, "", true, null))
        // Elements with an empty handler only display text or take input. The last argument is
        // given only for the two inputs, and holds their prompt strings.
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.Notice", { _: JSONObject, _: INormalCallback? -> },
            MDKTools.getString("login_bind_mobile"), true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.ZoneTip", { _: JSONObject, _: INormalCallback? -> },
            "+86", true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.PhoneNumberInput", { _: JSONObject, _: INormalCallback? -> },
            "", true, MDKTools.getString("input_phone_number_bind")))
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.CaptchaInput", { _: JSONObject, _: INormalCallback? -> },
            "", true, MDKTools.getString("passport_input_code_number")))
        // The captcha button receives both uid and token, while the verify button below receives
        // only uid.
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.GetCaptchaButton",
            BindMobileGetCaptchaButtonElement(uiEvent, uid, token), MDKTools.getString("input_get_code"), true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhone.VerifyButton",
            BindMobileBindButtonElement(uiEvent, uid), MDKTools.getString("enter_game"), true, null))
        ReplaceableUIManager.showUserInterface("Login.SafePhone")
        MDKInternalTracker.traceVerify(2, 8)
    }

    /**
     * Builds the Login.PhoneBind screen the same way as bindMobile. It also registers the UI
     * event's lifecycle presenter before registering the interface.
     */
    private fun registerGuestBindPhonePluginUI() {
        val presenter = NewGuestBindPhonePresenter("Login.PhoneBind")
        val uiEvent = GuestBindPhoneUiEvent(presenter)
        uiEvent.registerDefaultUILifecycle(uiEvent.getLifecyclePresenter())
        val elementsManager = ReplaceableUIManager.registerDefaultInterfaceImpl(uiEvent)
        val factory = ComboElementFactory
        // Closing the screen counts as a failure, so the stored BindCallback receives
        // onFailed("bind failed") before the screen closes.
        elementsManager.registerElement(factory.baseElement("Login.PhoneBind.CloseButton", { _: JSONObject, _: INormalCallback? ->
            callbackFailed()
            ReplaceableUIManager.closeUserInterface("Login.PhoneBind")
        }, "", true, null))
        // The notice is read here, at build time, which is why guestBindPhone assigns it before
        // calling this method.
        elementsManager.registerElement(factory.baseElement("Login.PhoneBind.Notice", { _: JSONObject, _: INormalCallback? -> },
            notice, true, null))
        elementsManager.registerElement(factory.baseElement("Login.PhoneBind.ZoneTip", { _: JSONObject, _: INormalCallback? -> },
            "+86", true, null))
        elementsManager.registerElement(factory.baseElement("Login.PhoneBind.PhoneNumberInput", { _: JSONObject, _: INormalCallback? -> },
            "", true, MDKTools.getString("input_phone_number_bind")))
        elementsManager.registerElement(factory.baseElement("Login.PhoneBind.CaptchaInput", { _: JSONObject, _: INormalCallback? -> },
            "", true, MDKTools.getString("passport_input_code_number")))
        elementsManager.registerElement(factory.baseElement("Login.PhoneBind.GetCaptchaButton",
            RegisterGuestBindPhoneGetCaptchaButtonElement(uiEvent), MDKTools.getString("input_get_code"), true, null))
        elementsManager.registerElement(factory.baseElement("Login.PhoneBind.BindButton",
            RegisterGuestBindPhoneBindButtonElement(uiEvent), MDKTools.getString("bind"), true, null))
        ReplaceableUIManager.showUserInterface("Login.PhoneBind")
    }

    /**
     * Stores the callback in the field, and the button handlers read the field through
     * this@BindManager when clicked, not the parameter. Replacing the field later redirects these
     * handlers as well.
     */
    private fun verifyEmail(verifyEmailCallback: VerifyEmailCallback? = null, uid: String, token: String, email: String) {
        this.verifyEmailCallback = verifyEmailCallback
        val presenter = NewVerifyEmailPresenter("Login.SafePhoneEmailVerify")
        val uiEvent = VerifyEmailUiEvent(presenter, uid, token, email)
        val elementsManager = ReplaceableUIManager.registerDefaultInterfaceImpl(uiEvent)
        val factory = ComboElementFactory
        elementsManager.registerElement(factory.baseElement("Login.SafePhoneEmailVerify.BackButton", { _: JSONObject, _: INormalCallback? ->
            this@BindManager.verifyEmailCallback?.onBack()
            ReplaceableUIManager.closeUserInterface("Login.SafePhoneEmailVerify")
        }, "", true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhoneEmailVerify.CloseButton", { _: JSONObject, _: INormalCallback? ->
            this@BindManager.verifyEmailCallback?.verifyEmailClose()
            ReplaceableUIManager.closeUserInterface("Login.SafePhoneEmailVerify")
        }, "", true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhoneEmailVerify.Notice", { _: JSONObject, _: INormalCallback? -> },
            MDKTools.getString("login_bind_mobile_verify_mail"), true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhoneEmailVerify.VerifyTip", { _: JSONObject, _: INormalCallback? -> },
            StringUtils.safeFormat(MDKTools.getString("tips_mail_capture"), email), true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhoneEmailVerify.CaptchaInput", { _: JSONObject, _: INormalCallback? -> },
            "", true, MDKTools.getString("captcha_mail_empty")))
        elementsManager.registerElement(factory.baseElement("Login.SafePhoneEmailVerify.GetCaptchaButton",
            VerifyEmailGetCaptchaButtonElement(uiEvent, uid, token), MDKTools.getString("input_get_code"), true, null))
        elementsManager.registerElement(factory.baseElement("Login.SafePhoneEmailVerify.VerifyButton",
            VerifyEmailBindButtonElement(uiEvent), MDKTools.getString("verify_finish"), true, null))
        ReplaceableUIManager.showUserInterface("Login.SafePhoneEmailVerify")
        MDKInternalTracker.traceVerify(2, 1)
    }

    /**
     * Starts SdkActivity from the configured activity, passing the class name of the screen to
     * host under the "model" extra.
     */
    fun bindEmail() {
        val intent = Intent(MDKConfig.getInstance().activity, SdkActivity::class.java)
        intent.putExtra("model", "com.landaRen.sdk.platform.module.bind.BindEmailActivity")
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
        intent.flags = 335544320
        MDKConfig.getInstance().activity.startActivity(intent)
    }

    /**
     * Like bindEmail, and also passes the username as an extra.
     */
    fun bindEmailDoublePwd(username: String) {
        val intent = Intent(MDKConfig.getInstance().activity, SdkActivity::class.java)
        intent.putExtra("model", "com.landaRen.sdk.platform.module.bind.BindEmailDoublePwdActivity")
        intent.putExtra("username", username)
        intent.flags = 335544320
        MDKConfig.getInstance().activity.startActivity(intent)
    }

    /**
     * Passes both bindSingleType and username to the hosted screen.
     */
    fun bindEmailSinglePwd(username: String, bindSingleType: Boolean) {
        val intent = Intent(MDKConfig.getInstance().activity, SdkActivity::class.java)
        intent.putExtra("model", "com.landaRen.sdk.platform.module.bind.BindEmailSinglePwdActivity")
        intent.putExtra("bind_single_type", bindSingleType)
        intent.putExtra("username", username)
        intent.flags = 335544320
        MDKConfig.getInstance().activity.startActivity(intent)
    }

    /**
     * An empty email (the default "") goes straight to the phone screen. Otherwise the
     * email-verify screen is shown first, and its onSuccess opens the phone screen with the same
     * uid and token. Back and close on the email screen are forwarded to the safe-phone callback
     * stored just above.
     */
    fun bindSafePhone(bindSafePhoneCallback: BindSafePhoneCallback? = null, uid: String = "", token: String = "", email: String = "") {
        this.bindSafePhoneCallback = bindSafePhoneCallback
        if (TextUtils.isEmpty(email)) {
            bindMobile(uid, token)
        } else {
            verifyEmail(object : VerifyEmailCallback {
                override fun onBack() {
                    instance.bindSafePhoneCallback?.onBack()
                }

                override fun onSuccess() {
                    bindMobile(uid, token)
                }

                override fun verifyEmailClose() {
                    instance.bindSafePhoneCallback?.onClose()
                }
            }, uid, token, email)
        }
    }

    /**
     * The nullable arguments are put into the intent as they are, so a null guestId, aid or token
     * becomes a null extra.
     */
    fun bindSuccessTips(phone: String, guestId: String?, aid: String?, token: String?) {
        val intent = Intent(MDKConfig.getInstance().activity, SdkActivity::class.java)
        intent.putExtra("model", "com.landaRen.sdk.platform.module.bind.BindSuccessTipsActivity")
        intent.putExtra("phone", phone)
        intent.putExtra("guest_id", guestId)
        intent.putExtra("aid", aid)
        intent.putExtra("token", token)
        intent.flags = 335544320
        MDKConfig.getInstance().activity.startActivity(intent)
    }

    /**
     * A null previousViewId is sent as "", while the other nullable values are passed through
     * unchanged.
     */
    fun bindTaptapbyPhone(macKey: String?, kid: String?, backModel: String?, previousViewId: String? = null) {
        val intent = Intent(MDKConfig.getInstance().activity, SdkActivity::class.java)
        intent.putExtra("model", "com.landaRen.sdk.platform.module.bind.TaptapBindPhoneActivity")
        intent.putExtra("back_model", backModel)
        intent.putExtra("mac_key", macKey)
        intent.putExtra("kid", kid)
        intent.putExtra("previous_view_id", previousViewId ?: "")
        intent.flags = 335544320
        MDKConfig.getInstance().activity.startActivity(intent)
    }

    /**
     * The default parameters of getBindWebData read the current account at call time. The result
     * is that account's stored value for the last chosen type, or null when no account is logged
     * in.
     */
    fun bindWebFailed() {
        webBindCallback?.onResult(getBindWebData(webBindType))
    }

    /**
     * Only one path receives the result: with no BindCallback stored it goes to
     * InitManager.callUserCenterCallback, otherwise to the callback's onSuccess.
     */
    fun callback(code: String?, msg: String?, userInfo: String?) {
        if (callback == null) {
            InitManager.callUserCenterCallback(code, msg, userInfo)
        }
        callback?.onSuccess(code, msg, userInfo)
    }

    /**
     * When no BindCallback is stored, nothing is reported.
     */
    fun callbackFailed() {
        callback?.onFailed("bind failed")
    }

    /**
     * After the call, customNotice is cleared so that later one-argument calls fall back to the
     * default string. A null notice leaves the value the overload just set.
     */
    fun guestBindPhone(callback: BindCallback?, notice: String?) {
        // The overload below resets notice to customNotice or the default string, so the custom
        // notice is handed over through customNotice before the screen is built.
        customNotice = notice
        guestBindPhone(callback)
        customNotice = null
        this.notice = notice ?: this.notice
    }

    /**
     * The order of the checks decides what the caller sees. With no activity, the caller gets
     * onFailed and nothing is stored. The notice and callback are stored before the init check, so
     * an uninitialised call keeps the callback but only logs, with no result. Only a current guest
     * account gets the screen. Any other account, or no account at all, gets a toast and no
     * callback.
     */
    fun guestBindPhone(callback: BindCallback?) {
        if (MDKTools.isActivityEmpty()) {
            callback?.onFailed("please init first")
            return
        }
        notice = customNotice ?: MDKTools.getString("guest_bind_phone_notice")
        this.callback = callback
        if (!InitManager.isInit()) {
            LogUtils.e("invoke guestBindPhone but is not init before!")
            return
        }
        val currentAccount = MDKAccountManager.getCurrentAccount()
        if (currentAccount != null && currentAccount.type == Account.TYPE_GUEST) {
            registerGuestBindPhonePluginUI()
            return
        }
        ReplaceableUIManager.showToast(MDKTools.getString("guest_bind_failed"))
    }

    /**
     * Guests return silently with no callback. When passport is open, the platform's bindEmail
     * dialog is used: a cancel is ignored, an invalid token goes to TokenInvalidAction, other
     * failures show a toast, and success refreshes the user data. Otherwise a web page is loaded.
     */
    fun openBindEmailWeb(callback: WebBindCallback) {
        webBindCallback = callback
        webBindType = TYPE_BIND_EMAIL_WEB
        val currentAccount = MDKAccountManager.getCurrentAccount()
        if (currentAccount == null) {
            MDKTools.toastOrLog(MDKTools.getString("login_first"))
            return
        }
        if (currentAccount.type == Account.TYPE_GUEST) {
            return
        }
        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.bindEmail(MDKConfig.getInstance().activity, object : IBindCallback {
                override fun onCancel(code: Int) {
                }

                override fun onFailed(code: Int, msg: String) {
                    val message = PassportBridge.toastMessage(code, msg)
                    if (ErrorCode.isTokenInvalid(code)) {
                        TokenInvalidAction.invoke(MDKConfig.getInstance().activity, message, null)
                    } else {
                        ToastUtils.show(message)
                    }
                }

                override fun onSuccess() {
                    refreshUserData(TYPE_BIND_EMAIL_WEB)
                }
            })
        } else {
            // The bind URL is filled from a template with the account's uid and token, in that
            // order.
            WebManager.getInstance().load(
                StringUtils.safeFormat(MdkDomain.webBindEmail, currentAccount.uid, currentAccount.token),
                "", null, 6, ""
            )
        }
    }

    /**
     * Same flow as openBindEmailWeb, but for the mobile number, with TYPE_BIND_MOBILE_WEB driving
     * the reported value.
     */
    fun openBindMobileWeb(callback: WebBindCallback) {
        webBindCallback = callback
        webBindType = TYPE_BIND_MOBILE_WEB
        val currentAccount = MDKAccountManager.getCurrentAccount()
        if (currentAccount == null) {
            MDKTools.toastOrLog(MDKTools.getString("login_first"))
            return
        }
        if (currentAccount.type == Account.TYPE_GUEST) {
            return
        }
        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.bindMobile(MDKConfig.getInstance().activity, object : IBindCallback {
                override fun onCancel(code: Int) {
                }

                override fun onFailed(code: Int, msg: String) {
                    val message = PassportBridge.toastMessage(code, msg)
                    if (ErrorCode.isTokenInvalid(code)) {
                        TokenInvalidAction.invoke(MDKConfig.getInstance().activity, message, null)
                    } else {
                        ToastUtils.show(message)
                    }
                }

                override fun onSuccess() {
                    refreshUserData(TYPE_BIND_MOBILE_WEB)
                }
            })
        } else {
            WebManager.getInstance().load(
                StringUtils.safeFormat(MdkDomain.webBindMobile, currentAccount.uid, currentAccount.token),
                "", null, 6, ""
            )
        }
    }

    /**
     * Same flow as the other bind methods, but the passport path uses ICheckRealNameCallback,
     * whose onStart and onCancel are both ignored.
     */
    fun openRealNameWeb(callback: WebBindCallback) {
        webBindCallback = callback
        webBindType = TYPE_BIND_REALNAME_WEB
        val currentAccount = MDKAccountManager.getCurrentAccount()
        if (currentAccount == null) {
            MDKTools.toastOrLog(MDKTools.getString("login_first"))
            return
        }
        if (currentAccount.type == Account.TYPE_GUEST) {
            return
        }
        if (MDKInternal.isOpenPassport()) {
            MDKInternal.passportPlatform()?.bindRealName(MDKConfig.getInstance().activity, object : ICheckRealNameCallback {
                override fun onCancel() {
                }

                override fun onFailed(code: Int, msg: String) {
                    val message = PassportBridge.toastMessage(code, msg)
                    if (ErrorCode.isTokenInvalid(code)) {
                        TokenInvalidAction.invoke(MDKConfig.getInstance().activity, message, null)
                    } else {
                        ToastUtils.show(message)
                    }
                }

                override fun onStart() {
                }

                override fun onSuccess() {
                    refreshUserData(TYPE_BIND_REALNAME_WEB)
                }
            })
        } else {
            WebManager.getInstance().load(
                StringUtils.safeFormat(MdkDomain.webBindRealName, currentAccount.uid, currentAccount.token),
                "", null, 6, ""
            )
        }
    }

    /**
     * This flow has no passport branch. A logged-in, non-guest account always goes to the web
     * page.
     */
    fun openVerifyEmailWeb(callback: WebBindCallback) {
        webBindCallback = callback
        webBindType = TYPE_VERIFY_EMAIL_WEB
        val currentAccount = MDKAccountManager.getCurrentAccount()
        if (currentAccount == null) {
            MDKTools.toastOrLog(MDKTools.getString("login_first"))
            return
        }
        if (currentAccount.type == Account.TYPE_GUEST) {
            return
        }
        WebManager.getInstance().load(
            StringUtils.safeFormat(MdkDomain.webVerifyEmail, currentAccount.uid, currentAccount.token),
            "", null, 6, ""
        )
    }

    /**
     * checkUserState supplies fresh values, which are passed explicitly so the account-based
     * defaults of getBindWebData are not used. The type argument, not webBindType, picks the
     * value.
     */
    fun refreshUserData(type: Int) {
        MDKAccountManager.checkUserState { email, mobile, identityCard, emailVerify ->
            webBindCallback?.onResult(getBindWebData(type, email, mobile, identityCard, emailVerify))
        }
    }

    /**
     * Looks up the Login.PhoneBind screen by id, so it relies on registerGuestBindPhonePluginUI
     * having registered it. It empties only the captcha input and pushes just that element to
     * updateUI.
     */
    fun resetCaptcha() {
        val interfaceEvent: AbstractComboUIEvent<out IUILifecycle> = ReplaceableUIManager.getInterfaceEvent("Login.PhoneBind")
        val element = interfaceEvent.elementsManager().getElement("Login.PhoneBind.CaptchaInput")
        element.text = ""
        val list = ArrayList<ComboElement>()
        list.add(element)
        interfaceEvent.updateUI(list)
    }

    /**
     * Picks the value that belongs to the given web bind type; any other type yields the email.
     */
    private fun getBindWebData(
        type: Int,
        email: String? = MDKAccountManager.getCurrentAccount()?.email,
        mobile: String? = MDKAccountManager.getCurrentAccount()?.mobile,
        identityCard: String? = MDKAccountManager.getCurrentAccount()?.identityCard,
        emailVerify: String? = MDKAccountManager.getCurrentAccount()?.emailVerify
    ): String? {
        // For example, a type of 2 (TYPE_BIND_MOBILE_WEB) returns the mobile value, while 1 or an
        // unknown 7 returns the email.
        return when (type) {
            TYPE_BIND_MOBILE_WEB -> mobile
            TYPE_BIND_REALNAME_WEB -> identityCard
            TYPE_VERIFY_EMAIL_WEB -> emailVerify
            else -> email
        }
    }
}
