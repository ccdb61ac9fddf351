package com.landaRen.sdk.platform.module.login

import android.app.Activity
import android.content.Intent
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.callback.LoginCallback
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.auth.AuthLoginManager
import com.landaRen.sdk.platform.module.login.localphone.LocalPhoneLoginManager
import com.landaRen.sdk.platform.module.login.view.BackViewStack
import com.landaRen.sdk.platform.module.other.GuestBindTipsManager
import com.landaRen.sdk.platform.module.other.GuestBindTipsPresenter
import com.landaRen.sdk.platform.module.other.NewAccountVerifyActivity
import com.landaRen.sdk.platform.module.other.NewAccountVerifyPresenter
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.register.RegisterManager
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.PreferenceTools
import com.landaren.combo.interf.IAccountModule
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.platform.account.sdk.callback.ILoginFindPasswordCallback
import com.torvinor.openapi.ComboApplication
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

/**
 * The login flow of the account SDK: it holds the caller's login callback, registers and shows
 * the login screens (account list, account and password, phone and captcha, auto login), and
 * reports the outcome once ([loginResult], [loginCancel]).
 */
class LoginManager private constructor() {

    /** True while an account screen is being rebuilt after a configuration change. */
    @JvmField
    var isActivityRebuilding = false

    /** Credentials handed in by the debug socket for automated logins. */
    var autoUsername: String? = null
    var autoPassword: String? = null

    private var loginCallback: LoginCallback? = null
    private var isZennoRioLogin = false

    private val notifyCallbackList = CopyOnWriteArrayList<IAccountModule.IMiHoYoSDKNotifyCallback>()

    /** Who is told about account switches, binds and real names. */
    @get:JvmName("notifyCallbackList")
    val notifyCallbacks: List<IAccountModule.IMiHoYoSDKNotifyCallback>
        get() = notifyCallbackList

    fun getNotifyCallbacks(): List<IAccountModule.IMiHoYoSDKNotifyCallback> = notifyCallbackList

    fun registerMiHoYoNotifyCallback(callback: IAccountModule.IMiHoYoSDKNotifyCallback?) {
        if (callback != null && !notifyCallbackList.contains(callback)) {
            notifyCallbackList.add(callback)
        }
    }

    // ------------------------------------------------------------------ entry

    /**
     * Starts a login for [callback]: an account that is still logged in (or old auto-login data)
     * is verified silently; with stored accounts the account list is shown; else the login home
     * page.
     */
    fun login(callback: LoginCallback?) {
        loginCallback = callback
        registerLoginUI()
        val oldLogin = oldAutoLogin()
        val first = MDKAccountManager.getFirstAccount(true)
        if (oldLogin != null || (first != null && MDKAccountManager.getLoginStatus())) {
            val presenter = NewAutoLoginPresenter(AUTO_LOGIN, oldLogin?.optString("uid"),
                oldLogin?.optString("token"), oldLogin?.optString("username"))
            registerPresenterUI(AUTO_LOGIN, presenter, null)
            presenter.startVerify()
            return
        }
        if (MDKAccountManager.getFirstAccount(false) != null) {
            showAccountList()
            return
        }
        showLoginHomePage(null)
    }

    /** Whether a login can run without asking the player (a stored, logged-in account). */
    fun canAutoLogin(): Boolean =
        oldAutoLogin() != null || (MDKAccountManager.getFirstAccount(true) != null && MDKAccountManager.getLoginStatus())

    private fun oldAutoLogin(): JSONObject? {
        val content = PreferenceTools.getString(ComboApplication.getContext(), OLD_AUTO_LOGIN)
        if (content.isNullOrEmpty()) return null
        return try {
            JSONObject(content)
        } catch (e: Exception) {
            null
        }
    }

    /** Keeps an older login (uid, token, user name) for the next auto login. */
    fun setOldAutoLogin(uid: String?, token: String?, username: String?) {
        val json = JSONObject().put("uid", uid).put("token", token).put("username", username)
        PreferenceTools.saveString(ComboApplication.getContext(), OLD_AUTO_LOGIN, json.toString())
    }

    fun clearOldAutoLogin() {
        PreferenceTools.removeString(ComboApplication.getContext(), OLD_AUTO_LOGIN)
    }

    // ------------------------------------------------------------------ outcome

    /**
     * The login succeeded with account [uid] and [token]: the login screens close and the caller
     * hears success.
     */
    fun loginResult(uid: String?, token: String?, guest: Boolean) {
        MDKAccountManager.setLoginStatus(true)
        val current = MDKAccountManager.getCurrentAccount() ?: MDKConfig.getInstance().currentAccount
        val newRegister = current?.isNewAccount == true || MDKConfig.getInstance().tempAccount?.isNewAccount == true
        val realName = current?.isRealName == true
        // An account the SDK's own requests logged in (not a guest) becomes the passport's logged-in account too.
        MDKConfig.getInstance().currentAccount?.takeIf { !guest && it.uid == uid }?.let { MDKAccountManager.handToPassport(it) }
        MDKConfig.getInstance().tempAccount = null
        closeLoginUI()
        BackViewStack.setBackStackView(null)
        val callback = loginCallback
        loginCallback = null
        callback?.onSuccess(uid, token, guest, newRegister, realName)
    }

    /** The player left the login: the caller hears a cancel. */
    fun loginCancel() {
        closeLoginUI()
        val callback = loginCallback
        loginCallback = null
        callback?.onCancel()
    }

    /** The login failed for good with [code]. */
    fun loginFailed(code: Int, msg: String?) {
        val callback = loginCallback
        loginCallback = null
        callback?.onFailed(code, msg)
    }

    fun loginWithZennoRio() {
        isZennoRioLogin = true
    }

    fun logoutWithZennoRio() {
        isZennoRioLogin = false
        MDKConfig.getInstance().clearCurrentAccount()
    }

    // ------------------------------------------------------------------ screens

    /**
     * The page a login starts from when no account is to be picked: the community-app login when
     * available, else one-key login when the local number is known, else phone login (normal
     * scene) or account login. [fromId] is closed.
     */
    fun showLoginHomePage(fromId: String?) {
        registerLoginUI()
        listOf(PHONE_LOGIN, ACCOUNT_LOGIN).forEach { registerBackButton(it) }
        when {
            AuthLoginManager.hasAuthLoginView() -> AuthLoginManager.openAuthLoginView()
            LocalPhoneLoginManager.hasOpen() && LocalPhoneLoginManager.isGetPhoneSucceed() ->
                LocalPhoneLoginManager.openOneKeyLogin()
            MDKConfig.getInstance().initConfig.isNormal() -> ReplaceableUIManager.showUserInterface(PHONE_LOGIN)
            else -> ReplaceableUIManager.showUserInterface(ACCOUNT_LOGIN)
        }
        fromId?.let { closeIfOther(it, null) }
    }

    /** Shows the phone or account login (whichever the scene uses), coming from [fromId]. */
    fun showLoginUI(fromId: String?) {
        registerLoginUI()
        fromId?.let { BackViewStack.setBackStackView(it) }
        val target = if (MDKConfig.getInstance().initConfig.isNormal()) PHONE_LOGIN else ACCOUNT_LOGIN
        registerBackButton(target)
        ReplaceableUIManager.showUserInterface(target)
        fromId?.let { closeIfOther(it, target) }
    }

    /** A step of the login went back or failed: the login page shows again. */
    fun reShowLoginUI(fromId: String?) {
        registerLoginUI()
        val target = BackViewStack.getBackStackView()
            ?: if (MDKConfig.getInstance().initConfig.isNormal()) PHONE_LOGIN else ACCOUNT_LOGIN
        if (!UIStack.contains(target)) {
            ReplaceableUIManager.showUserInterface(target)
        }
        fromId?.let { closeIfOther(it, target) }
    }

    /** Shows the phone and captcha login; [phone] is filled in when given. */
    fun phoneLogin(phone: String?) {
        registerLoginUI()
        if (!phone.isNullOrEmpty()) {
            element(PHONE_LOGIN, "$PHONE_LOGIN.PhoneInput").text = phone
        }
        ReplaceableUIManager.showUserInterface(PHONE_LOGIN)
        closeIfOther(ACCOUNT_LOGIN, PHONE_LOGIN)
    }

    /** Shows the account and password login; [username] is filled in when given. */
    fun accountLogin(username: String?) {
        registerLoginUI()
        if (!username.isNullOrEmpty()) {
            element(ACCOUNT_LOGIN, "$ACCOUNT_LOGIN.AccountInput").text = username
        }
        ReplaceableUIManager.showUserInterface(ACCOUNT_LOGIN)
        closeIfOther(PHONE_LOGIN, ACCOUNT_LOGIN)
    }

    /** The account login with [username] filled in (e.g. after a password reset). */
    fun accountLoginWithUsername(username: String?) {
        accountLogin(username)
    }

    /** Closes every login screen that is open. */
    fun closeLoginUI() {
        for (id in LOGIN_IDS) {
            if (UIStack.contains(id)) {
                ReplaceableUIManager.closeUserInterface(id)
            }
        }
    }

    private fun closeIfOther(id: String, keep: String?) {
        if (id != keep && UIStack.contains(id)) {
            ReplaceableUIManager.closeUserInterface(id)
        }
    }

    /** Shows the stored accounts to pick from. */
    private fun showAccountList() {
        val presenter = AccountListLoginPresenter(ACCOUNT_LIST_LOGIN)
        registerPresenterUI(ACCOUNT_LIST_LOGIN, presenter, "com.landaRen.sdk.platform.module.login.AccountListLoginActivity")
        val first = MDKAccountManager.getFirstAccount(false) ?: return showLoginHomePage(null)
        presenter.registerElements(first, MDKAccountManager.getAllByLoginTime(false)?.toMutableList())
        presenter.show()
    }

    /**
     * A login from a new device must be verified by a code sent to [verifyMobile] (or the email,
     * by [verifyType]); the verify screen opens and [sourceViewId] closes.
     */
    fun startLoginVerify(
        activity: Activity?,
        verifyMobile: String?,
        verifyType: String?,
        hasMobile: Boolean,
        hasSafeMobile: Boolean,
        entity: PhoneLoginEntity,
        sourceViewId: String?
    ) {
        val presenter = NewAccountVerifyPresenter(NEW_DEVICE_VERIFY, entity)
        val target = if (verifyType == "email") entity.account?.email ?: "" else verifyMobile ?: ""
        // The screen reads which phone gets the code and whether the other one may be chosen.
        val extras = Intent()
            .putExtra("account_verify_type", if (hasSafeMobile) NewAccountVerifyActivity.TYPE_SAFETY else NewAccountVerifyActivity.TYPE_BIND)
            .putExtra("bind", hasMobile)
            .putExtra("safety", hasSafeMobile)
            .putExtra("phone", target)
            .putExtra("KEY_ENTITY", entity)
        registerPresenterUI(NEW_DEVICE_VERIFY, presenter, "com.landaRen.sdk.platform.module.other.NewAccountVerifyActivity", extras)
        val manager = ReplaceableUIManager.getInterfaceEvent(NEW_DEVICE_VERIFY).elementsManager()
        manager.registerElement(ComboElementFactory.baseElement("$NEW_DEVICE_VERIFY.Notice", { _, _ -> },
            MDKTools.getString("new_device_verify_notice"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$NEW_DEVICE_VERIFY.VerifyTip", { _, _ -> },
            target, true, null))
        manager.registerElement(ComboElementFactory.baseElement("$NEW_DEVICE_VERIFY.VerifyButton", { json, _ ->
            presenter.grant(json.optString("captcha"))
        }, MDKTools.getString("ensure"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$NEW_DEVICE_VERIFY.GetCaptchaButton", { _, callback ->
            presenter.getCode(target, if (hasSafeMobile) "Way_SafeMobile" else "Way_BindMobile", object : NewAccountVerifyPresenter.IGetCaptchaCallback {
                override fun onSuccess() {
                    callback?.onSuccess("")
                }

                override fun onFailed() {
                    callback?.onFailed(-1, RuntimeException("captcha"))
                }
            })
        }, MDKTools.getString("input_get_code"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$NEW_DEVICE_VERIFY.CaptchaInput", { _, _ -> },
            "", true, MDKTools.getString("passport_input_code_number")))
        manager.registerElement(ComboElementFactory.baseElement("$NEW_DEVICE_VERIFY.EncounterProblemButton", { _, _ -> },
            MDKTools.getString("encounter_problem"), hasMobile || hasSafeMobile, null))
        ReplaceableUIManager.showUserInterface(NEW_DEVICE_VERIFY)
        sourceViewId?.let { closeIfOther(it, NEW_DEVICE_VERIFY) }
    }

    /** Opens [url] in the account SDK's web page. */
    fun showWeb(url: String?) {
        if (url.isNullOrEmpty()) return
        WebManager.getInstance().load(url, "", null, 2, "", false)
    }

    /** Tells the player the phone number is not registered yet and offers to register it. */
    fun showRegisterTips(activity: Activity?) {
        val target = activity ?: MDKConfig.getInstance().activity ?: return
        val intent = Intent(target, SdkActivity::class.java)
        intent.putExtra(SdkActivity.MODEL, "com.landaRen.sdk.platform.module.login.RegisterTipsActivity")
        target.startActivity(intent)
    }

    /** The phone login's captcha button is usable again (e.g. after a page was opened over it). */
    fun resetCaptcha() {
        val event = runCatching { ReplaceableUIManager.getInterfaceEvent(PHONE_LOGIN) }.getOrNull() ?: return
        val button = event.elementsManager().getElement("$PHONE_LOGIN.GetCaptchaButton")
        button.text = MDKTools.getString("input_get_code")
        event.updateUI(arrayListOf(button))
    }

    /** The quick start of the login pages: the guest account of this device logs in. */
    fun guestLogin() {
        GuestBindTipsPresenter("Common.Alert").guestLogin()
    }

    fun showBindAccountTips(isBindTips: Boolean, notice: String?) {
        GuestBindTipsManager.instance.show(isBindTips, notice)
    }

    fun destroyBindAccountTips() {
        GuestBindTipsManager.instance.destroy()
    }

    // ------------------------------------------------------------------ screen registration

    private fun element(interfaceId: String, elementId: String): ComboElement =
        ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager().getElement(elementId)

    /**
     * Registers [presenter] as the default implementation of [interfaceId], shown as the account
     * screen class [model] inside SdkActivity (no screen when null), opened with [extras].
     */
    private fun registerPresenterUI(interfaceId: String, presenter: BaseInterfacePresenter, model: String?, extras: Intent? = null) {
        val event = object : BaseActivityComboUIEvent<BaseInterfacePresenter>(interfaceId) {
            override fun getLifecyclePresenter(): BaseInterfacePresenter = presenter

            override fun show() {
                if (model == null) return
                val context = ComboApplication.getCurrentActivity() ?: MDKConfig.getInstance().activity ?: return
                val intent = Intent(context, SdkActivity::class.java)
                extras?.let { intent.putExtras(it) }
                intent.putExtra(SdkActivity.MODEL, model)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(context, intent)
            }

            override fun closeActivity(activity: Activity) {
                activity.finish()
            }
        }
        event.registerDefaultUILifecycle(presenter)
        ReplaceableUIManager.registerDefaultInterfaceImpl(event)
    }

    private var loginUIRegistered = false

    /** Registers the account-login and phone-login screens and their elements once. */
    private fun registerLoginUI() {
        if (loginUIRegistered) return
        loginUIRegistered = true
        registerAccountLogin()
        registerPhoneLogin()
    }

    private fun openAgreement(user: Boolean) {
        val url = if (user) PassportBridge.getUserAgreementUrl() else PassportBridge.getPrivacyAgreementUrl()
        WebManager.getInstance().load(url, "", null, 2,
            MDKTools.getString(if (user) "user_agreement" else "privacy"), false)
    }

    private fun registerCommon(interfaceId: String, other: String, otherText: String, showOther: () -> Unit) {
        val manager = ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager()
        manager.registerElement(ComboElementFactory.baseElement("$interfaceId.CloseButton", { _, _ ->
            loginCancel()
        }, "", true, null))
        registerBackButton(interfaceId)
        manager.registerElement(ComboElementFactory.baseElement("$interfaceId.UserAgreement", { _, _ ->
            openAgreement(true)
        }, MDKTools.getString("user_agreement"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$interfaceId.UserPrivacy", { _, _ ->
            openAgreement(false)
        }, MDKTools.getString("privacy"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$interfaceId.$other", { _, _ ->
            showOther()
        }, otherText, true, null))
    }

    private fun registerBackButton(interfaceId: String) {
        val manager = ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager()
        manager.registerElement(ComboElementFactory.baseElement("$interfaceId.BackButton", { _, _ ->
            val back = BackViewStack.getBackStackView()
            BackViewStack.setBackStackView(null)
            if (back != null) {
                ReplaceableUIManager.showUserInterface(back)
                ReplaceableUIManager.closeUserInterface(interfaceId)
            }
        }, "", BackViewStack.getBackStackView() != null, null))
    }

    private fun registerAccountLogin() {
        val presenter = NewAccountLoginPresenter(ACCOUNT_LOGIN)
        registerPresenterUI(ACCOUNT_LOGIN, presenter, "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity")
        val manager = ReplaceableUIManager.getInterfaceEvent(ACCOUNT_LOGIN).elementsManager()
        manager.registerElement(ComboElementFactory.baseElement("$ACCOUNT_LOGIN.AccountInput", { _, _ -> },
            autoUsername ?: "", true, MDKTools.getString("input_account")))
        manager.registerElement(ComboElementFactory.baseElement("$ACCOUNT_LOGIN.PasswordInput", { _, _ -> },
            autoPassword ?: "", true, MDKTools.getString("input_password")))
        manager.registerElement(ComboElementFactory.baseElement("$ACCOUNT_LOGIN.LoginButton", { json, _ ->
            presenter.login(json, element(ACCOUNT_LOGIN, "$ACCOUNT_LOGIN.UserAgreementCheckBox").isChecked)
        }, MDKTools.getString("enter_game"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$ACCOUNT_LOGIN.UserAgreementCheckBox", { _, _ ->
            presenter.updateCheck(!element(ACCOUNT_LOGIN, "$ACCOUNT_LOGIN.UserAgreementCheckBox").isChecked)
        }, MDKTools.getString("user_agreement_notice"), true, null, 0))
        manager.registerElement(ComboElementFactory.baseElement("$ACCOUNT_LOGIN.ForgetPasswordButton", { _, _ ->
            val activity = ComboApplication.getCurrentActivity()
            if (activity != null) {
                MDKInternal.passportPlatform()?.loginFindPassword(activity, object : ILoginFindPasswordCallback {
                    override fun onSuccess(data: String?) {
                        accountLoginWithUsername(data)
                    }

                    override fun onClosed() {
                    }
                }) ?: showWeb(MdkDomain.webForgetPwd)
            }
        }, MDKTools.getString("forget_password"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$ACCOUNT_LOGIN.RegisterButton", { _, _ ->
            RegisterManager.getInstance().phoneRegister(ComboApplication.getCurrentActivity())
        }, MDKTools.getString("register"), true, null))
        registerCommon(ACCOUNT_LOGIN, "PhoneLoginButton", MDKTools.getString("login_by_phone")) {
            phoneLogin(null)
        }
    }

    private fun registerPhoneLogin() {
        val presenter = NewPhoneLoginPresenter(PHONE_LOGIN)
        registerPresenterUI(PHONE_LOGIN, presenter, "com.landaRen.sdk.platform.module.login.NewPhoneLoginActivity")
        val manager = ReplaceableUIManager.getInterfaceEvent(PHONE_LOGIN).elementsManager()
        manager.registerElement(ComboElementFactory.baseElement("$PHONE_LOGIN.PhoneInput", { _, _ -> },
            "", true, MDKTools.getString("input_phone_number")))
        manager.registerElement(ComboElementFactory.baseElement("$PHONE_LOGIN.CaptchaInput", { _, _ -> },
            "", true, MDKTools.getString("passport_input_code_number")))
        manager.registerElement(ComboElementFactory.baseElement("$PHONE_LOGIN.GetCaptchaButton", { json, callback ->
            // A login's code (not a registration's): the agreement is confirmed before it is sent.
            presenter.getCaptcha(json, false,
                object : NewPhoneLoginPresenter.IPhoneCaptchaCallback {
                    override fun onSuccess(seconds: Int) {
                        callback?.onSuccess(seconds.toString())
                    }

                    override fun onFailed(reason: NewPhoneLoginPresenter.CaptchaFailReason) {
                        callback?.onFailed(-1, RuntimeException(reason.toString()))
                    }
                })
        }, MDKTools.getString("input_get_code"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$PHONE_LOGIN.LoginButton", { json, _ ->
            presenter.login(json)
        }, MDKTools.getString("enter_game"), true, null))
        manager.registerElement(ComboElementFactory.baseElement("$PHONE_LOGIN.UserAgreementCheckBox", { _, _ ->
            presenter.updateCheck(!element(PHONE_LOGIN, "$PHONE_LOGIN.UserAgreementCheckBox").isChecked)
        }, MDKTools.getString("user_agreement_notice"), true, null, 0))
        registerCommon(PHONE_LOGIN, "AccountLoginButton", MDKTools.getString("login_by_account")) {
            accountLogin(null)
        }
    }

    companion object {
        const val ACCOUNT_LOGIN = "Login.AccountLogin"
        const val PHONE_LOGIN = "Login.PhoneLogin"
        const val ACCOUNT_LIST_LOGIN = "Login.AccountListLogin"
        const val AUTO_LOGIN = "Login.AutoLogin"
        const val NEW_DEVICE_VERIFY = "Login.NewDeviceVerify"

        private const val OLD_AUTO_LOGIN = "mdk_old_auto_login"

        private val LOGIN_IDS = listOf(
            ACCOUNT_LOGIN, PHONE_LOGIN, ACCOUNT_LIST_LOGIN, AUTO_LOGIN, "Login.FlashLogin",
            "Login.MiYouSheLogin", "Login.DouYinLogin", "Login.PhoneRegister"
        )

        @Volatile
        private var instance: LoginManager? = null

        @JvmStatic
        fun getInstance(): LoginManager =
            instance ?: synchronized(LoginManager::class.java) {
                instance ?: LoginManager().also { instance = it }
            }
    }
}
