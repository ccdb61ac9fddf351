/*
 * Drives the account-login screen: it reads typed credentials or starts an alternate sign-in,
 * sends the login request, and routes the returned PhoneLoginEntity through reactivation, device
 * verification, bindSafePhone, real-name or real-person steps. Only when none of those steps
 * applies does it report the result to LoginManager. Each method of the class, and most of the
 * callbacks it creates, first asks the shared m__m director whether its index is redirected. If it
 * is, the boxed arguments go to invocationDispatch and the local body is skipped. For account and
 * auth logins, the agreement checkbox must be accepted, by the caller or through the alert's
 * confirm action calling updateCheck(true), before any request starts. Network work uses RxJava
 * Observables with ProgressSubscriber callbacks, and the screen named by currentInterfaceId is
 * closed or re-shown as each branch ends.
 */
package com.landaRen.sdk.platform.module.login

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.torvinor.module.platform.http.ProgressSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.callback.BindSafePhoneCallback
import com.landaRen.sdk.platform.callback.RealNameCallback
import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.DBManager
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.config.ManMachineVerify
import com.landaRen.sdk.platform.entity.Account
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.sdk.platform.module.login.auth.AuthLoginManager
import com.landaRen.sdk.platform.module.login.auth.AuthLoginService
import com.landaRen.sdk.platform.module.login.auth.AuthTracker
import com.landaRen.sdk.platform.module.login.reactive.ReactivateManager
import com.landaRen.sdk.platform.module.login.third.TapTapManager
import com.landaRen.sdk.platform.module.login.third.TapTapTracker
import com.landaRen.sdk.platform.module.other.LoginSuccessTipsManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.realname.RealNameManager
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameManager
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.http.APIException
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.RSAUtils
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.plugin.ui.AbstractComboUIEvent
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.IUILifecycle
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.callback.ILoginCallback
import org.json.JSONObject
import rx.Observable

/**
 * Presenter bound to one interface id. currentInterfaceId, passed to the base constructor, names
 * the screen that is closed after a finished or handed-off login. It is re-shown with
 * showUserInterface after a cancel or back step, but only when that id is no longer in UIStack.
 */
internal class NewAccountLoginPresenter(currentInterfaceId: String) :
    BaseInterfacePresenter(currentInterfaceId) {

    /**
     * Runs the base setup first, then forces the agreement checkbox to unchecked. Each fresh
     * screen therefore starts with the agreement not accepted, and the UI update and message 3
     * from updateCheck fire once at creation.
     */
    override fun onCreate() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>())
            return
        }
        super.onCreate()
        updateCheck(false)
    }

    /**
     * Tears down the base presenter first, then calls stopMYSAuthReceiver on AuthLoginManager, the
     * same manager whose openMYSAuth this class uses in startMYSAuth.
     */
    override fun onDestroy() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>())
            return
        }
        super.onDestroy()
        AuthLoginManager.stopMYSAuthReceiver()
    }

    companion object {
        // Hotfix hook: when set and redirecting, calls are dispatched to the patch instead.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Entry for the auth-ticket login. With agreed false, the agreement alert is shown and only
     * its confirm action continues. That action ticks the checkbox through updateCheck(true)
     * before startMYSAuth, so the screen shows accepted terms before the auth flow opens. With
     * agreed true, the flow opens at once.
     */
    fun authLogin(agreed: Boolean) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            runtimeDirector.invocationDispatch(9, this, arrayOf(java.lang.Boolean.valueOf(agreed)))
            return
        }
        if (!agreed) {
            AgreeAlertManager.showDefaultAgreeAlert(
                MDKTools.getString("user_agreement_alert_content")
            ) {
                this.updateCheck(true)
                this.startMYSAuth()
            }
        } else {
            startMYSAuth()
        }
    }

    /**
     * Opens the auth flow from the current activity with the source tag "Login.AccountLogin". The
     * result lambda receives ticket and userName and hands both to authVerify, which makes the
     * server request. The click is tracked right after the open call rather than in the lambda, so
     * it is counted whether or not a ticket ever comes back.
     */
    private fun startMYSAuth() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            runtimeDirector.invocationDispatch(11, this, arrayOf<Any?>())
        } else {
            AuthLoginManager.openMYSAuth(
                ComboApplication.getCurrentActivity(),
                "Login.AccountLogin"
            ) { ticket: String?, userName: String? ->
                val runtimeDirector2: RuntimeDirector? = m__m
                if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(0)) {
                    authVerify(ticket, userName)
                } else {
                    runtimeDirector2.invocationDispatch(0, this, arrayOf(ticket, userName))
                }
            }
            AuthTracker.clickAuth(AuthTracker.SOURCE_VIEW_ACCOUNT)
        }
    }

    /**
     * Validates typed credentials from the JSON sent by the UI before anything is requested. Both
     * keys are read with getString inside one try, so a missing key leaves that value and any
     * later one empty. For example, {"account":"a"} gives username "a" and password "", which
     * shows the password_empty toast. A missing "account" leaves both empty and shows
     * account_empty. Username is checked first, so with both blank only account_empty appears.
     */
    fun login(param: JSONObject, agreed: Boolean) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(param, agreed))
            return
        }
        var username: String = ""
        var password: String = ""
        try {
            username = param.getString("account")
            password = param.getString("password")
        } catch (e: Exception) {
        }
        if (username.isNullOrEmpty()) {
            ReplaceableUIManager.showToast(MDKTools.getString("account_empty"))
        } else if (password.isNullOrEmpty()) {
            ReplaceableUIManager.showToast(MDKTools.getString("password_empty"))
        } else {
            // Only the confirm lambda is given to the alert; it ticks the checkbox and then starts
            // the login with the values captured above. No other alert outcome continues the login
            // from this presenter.
            if (!agreed) {
                AgreeAlertManager.showDefaultAgreeAlert(
                    MDKTools.getString("user_agreement_alert_content")
                ) {
                    updateCheck(true)
                    this.startLogin(username, password)
                }
            } else {
                startLogin(username, password)
            }
        }
    }

    /**
     * Sets the agreement checkbox both on screen and for listeners. It looks up the
     * "Login.AccountLogin" interface event and the checkbox element by its id, then updates just
     * that element through a one-item list. It then sends message type 3 with a Gson-built map.
     * For checked = true, the payload carries id = element.id, status_name "is_checked" and
     * status_value "true" as a string, not a boolean.
     */
    fun updateCheck(checked: Boolean) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            runtimeDirector.invocationDispatch(10, this, arrayOf(java.lang.Boolean.valueOf(checked)))
            return
        }
        val interfaceEvent: AbstractComboUIEvent<out IUILifecycle> =
            ReplaceableUIManager.getInterfaceEvent("Login.AccountLogin")
        val element: ComboElement =
            interfaceEvent.elementsManager().getElement("Login.AccountLogin.UserAgreementCheckBox")
        element.isChecked = checked
        val list = ArrayList<ComboElement>()
        list.add(element)
        interfaceEvent.updateUI(list)
        val paramsStr: String = GsonUtils.toString(
            mapOf(
                "id" to element.id,
                "status_name" to "is_checked",
                "status_value" to checked.toString()
            )
        )
        interfaceEvent.notifyMessage(3, paramsStr)
    }

    /**
     * Third-party login with two routes chosen by MDKInternal.isOpenPassport(). When it is true,
     * the passport platform runs taptapVerify and reports through the ILoginCallback below.
     * Otherwise TapTapManager signs in and, on code 0, tapTapVerify exchanges macKey and kid with
     * the server. Unlike login and authLogin, this method makes no agreement check. When
     * passportPlatform() returns null, the passport route does nothing.
     */
    fun tapTapLogin() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, arrayOf<Any?>())
        } else if (MDKInternal.isOpenPassport()) {
            val passportPlatform = MDKInternal.passportPlatform()
            if (passportPlatform != null) {
                passportPlatform.taptapVerify(
                    ComboApplication.getCurrentActivity(),
                    object : ILoginCallback {
                        override fun onSuccess(account: com.landaren.platform.account.sdk.bean.Account?) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
                                // Accounts flagged needRealPerson go to the real-person step
                                // instead of finishing. Its first lambda closes this screen and
                                // its second asks LoginManager to show the login UI again.
                                // loginResult is not called on this path.
                                if (account?.needRealPerson == true) {
                                    RealPersonManager.passportRealPeron({
                                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                                    }, {
                                        LoginManager.getInstance()
                                            .reShowLoginUI(currentInterfaceId)
                                    })
                                    return
                                }
                                // Normal success reports the account's aid and tokenStr as the
                                // login result and then closes the screen. With a null account,
                                // the safe call makes the needRealPerson test false, so this line
                                // is reached with null values.
                                LoginManager.getInstance()
                                    .loginResult(account?.aid, account?.tokenStr, false)
                                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                                return
                            }
                            runtimeDirector.invocationDispatch(
                                2,
                                this as Object?,
                                arrayOf(account)
                            )
                        }

                        // Serves as a redirect point; without a redirect, it only runs the
                        // interface's default onAuthLoginEnd.
                        override fun onAuthLoginEnd(account: com.landaren.platform.account.sdk.bean.Account?) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(3)) {
                                super.onAuthLoginEnd(account)
                            } else {
                                runtimeDirector.invocationDispatch(
                                    3,
                                    this as Object?,
                                    arrayOf(account)
                                )
                            }
                        }

                        // Restores the login screen when it is no longer on UIStack. Only code
                        // -22001 adds the login_cancel toast; any other code restores the screen
                        // without a message.
                        override fun onCancel(code: Int) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                                if (!UIStack.contains(currentInterfaceId)) {
                                    ReplaceableUIManager.showUserInterface(currentInterfaceId)
                                }
                                if (code == -22001) {
                                    ReplaceableUIManager.showToast(MDKTools.getString("login_cancel"))
                                }
                            } else {
                                runtimeDirector.invocationDispatch(
                                    0,
                                    this as Object?,
                                    arrayOf(
                                        java.lang.Integer.valueOf(
                                            code
                                        )
                                    )
                                )
                            }
                        }

                        // A reset-password outcome, as judged by PassportBridge.isResetPassword,
                        // shows the change_password_success toast in the "positive" style and
                        // re-shows the screen if needed. Any other failure shows the text
                        // PassportBridge.toastMessage builds from code and msg.
                        override fun onFailed(code: Int, msg: String) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
                                if (PassportBridge.isResetPassword(code, msg)) {
                                    ReplaceableUIManager.showToast(
                                        MDKTools.getString("change_password_success"),
                                        "positive"
                                    )
                                    if (!UIStack.contains(currentInterfaceId)) {
                                        ReplaceableUIManager.showUserInterface(currentInterfaceId)
                                    }
                                } else {
                                    ReplaceableUIManager.showToast(
                                        PassportBridge.toastMessage(
                                            code,
                                            msg
                                        )
                                    )
                                }
                                // Reporting is separate from the toast above and runs for every
                                // failure, reset-password included. Codes -22002 and -22000 go to
                                // openTapError with a fixed text; every other code goes to
                                // passportResponseErrorReport.
                                if (code == -22002 || code == -22000) {
                                    LoginFlowTracker.openTapError(
                                        code,
                                        "taptap sdk login failed"
                                    )
                                    return
                                } else {
                                    LoginFlowTracker.passportResponseErrorReport(code, msg)
                                    return
                                }
                            }
                            runtimeDirector.invocationDispatch(
                                1,
                                this as Object?,
                                arrayOf(
                                    java.lang.Integer.valueOf(
                                        code
                                    ), msg
                                )
                            )
                        }

                        // Same pattern as onAuthLoginEnd: without a redirect, only the interface's
                        // default onClose runs.
                        override fun onClose(code: Int) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(4)) {
                                super.onClose(code)
                            } else {
                                runtimeDirector.invocationDispatch(
                                    4,
                                    this as Object?,
                                    arrayOf(
                                        java.lang.Integer.valueOf(
                                            code
                                        )
                                    )
                                )
                            }
                        }
                    })
            }
        } else {
            // Non-passport route. Only code 0 continues, reading macKey and kid from the account's
            // accessToken, and a null account or token yields null arguments. Any other code ends
            // the attempt here without a toast or trace.
            TapTapManager.getInstance().login(
                ComboApplication.getCurrentActivity()
            ) { code, account ->
                val runtimeDirector2: RuntimeDirector? = m__m
                if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(0)) {
                    if (code == 0) {
                        tapTapVerify(
                            account?.accessToken?.macKey,
                            account?.accessToken?.kid
                        )
                    }
                } else {
                    runtimeDirector2.invocationDispatch(
                        0,
                        this,
                        arrayOf(java.lang.Integer.valueOf(code), account)
                    )
                }
            }
        }
    }

    /**
     * Exchanges the auth ticket for a login. The token request is traced before the call, and the
     * subscription is added to the compositeSubscription inherited from the base presenter. On
     * error, the subscriber's default handling runs first, then a login failure with
     * FAIL_REASON_TOKEN_REQUEST is traced. On success, AuthLoginService.afterLogin receives the
     * entity together with userName, ticket and this screen's id.
     */
    private fun authVerify(ticket: String?, userName: String?) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(12)) {
            AuthTracker.tokenRequest(
                ticket,
                AuthTracker.SOURCE_VIEW_ACCOUNT
            )
            compositeSubscription.add(
                AuthLoginService.loginByAuthTicket(ticket).subscribe(object :
                    ProgressSubscriber<PhoneLoginEntity?>() {
                    // Supplies the login_request string as the subscriber's notice text. A
                    // redirected result is cast to String, so a redirect must return one.
                    public override fun getNoticeText(): String {
                        val runtimeDirector2: RuntimeDirector? = m__m
                        return if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(1)) {
                            MDKTools.getString("login_request")
                        } else {
                            runtimeDirector2.invocationDispatch(
                                1,
                                this,
                                arrayOf<Any?>()
                            ) as String
                        }
                    }

                    override fun onError(e: Throwable?) {
                        val runtimeDirector2: RuntimeDirector? = m__m
                        if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(2)) {
                            super.onError(e)
                            AuthTracker.loginFailed(
                                ticket,
                                AuthTracker.SOURCE_VIEW_ACCOUNT,
                                AuthTracker.FAIL_REASON_TOKEN_REQUEST
                            )
                            return
                        }
                        runtimeDirector2.invocationDispatch(2, this, arrayOf(e))
                    }

                    override fun call(phoneLoginEntity: PhoneLoginEntity?) {
                        val runtimeDirector2: RuntimeDirector? = m__m
                        if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(0)) {
                            AuthLoginService.afterLogin(
                                phoneLoginEntity,
                                userName,
                                ticket,
                                currentInterfaceId
                            )
                        } else {
                            runtimeDirector2.invocationDispatch(0, this, arrayOf(phoneLoginEntity))
                        }
                    }

                }))
        } else {
            runtimeDirector.invocationDispatch(12, this, arrayOf(ticket, userName))
        }
    }

    /**
     * Starts the account/password request after validation. traceLogin(2, 5) is recorded before
     * either route; the success and failure paths below use (2, 6) and (2, 7). With the passport
     * platform open, passportLogin takes over and ManMachineVerify is not called. Otherwise
     * verification runs for the "/shield/api/login" path with the username, and only its passed
     * callback continues the login.
     */
    private fun startLogin(username: String, password: String) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(3)) {
            MDKInternalTracker.traceLogin(2, 5)
            if (MDKInternal.isOpenPassport()) {
                passportLogin(username, password)
                return
            }
            ManMachineVerify.verify(
                "/shield/api/login",
                "login",
                null as String?,
                null as String?,
                username,
                object : ManMachineVerify.MMVerifyCallback {
                    // passed is the only callback given, so the request goes out only after
                    // verification passes. The ticket may be null and is forwarded to realLogin as
                    // is.
                    override fun passed(ticket: String?) {
                        val runtimeDirector2: RuntimeDirector? = m__m
                        if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(0)) {
                            realLogin(username, password, ticket)
                        } else {
                            runtimeDirector2.invocationDispatch(0, this, arrayOf(ticket))
                        }
                    }
                })
            return
        }
        runtimeDirector.invocationDispatch(3, this, arrayOf(username, password))
    }

    /**
     * Account/password login through the passport platform instead of AccountService. The
     * credentials go to passportPlatform.login with the current activity. Results come back
     * through the ILoginCallback below, which resembles the one in tapTapLogin but also records
     * traceLogin (2, 6) on success and (2, 7) on failure. When passportPlatform() returns null,
     * the method just returns.
     */
    private fun passportLogin(username: String, password: String) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(4)) {
            val passportPlatform = MDKInternal.passportPlatform()
            if (passportPlatform != null) {
                passportPlatform.login(
                    ComboApplication.getCurrentActivity(),
                    username,
                    password,
                    object : ILoginCallback {
                        override fun onSuccess(comboAccount: com.landaren.platform.account.sdk.bean.Account?) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
                                MDKInternalTracker.traceLogin(2, 6)
                                // needRealPerson defers completion to the real-person step, whose
                                // two lambdas either close this screen or show the login UI again.
                                // Otherwise aid and tokenStr are reported and the screen closes.
                                if (comboAccount != null && comboAccount.needRealPerson) {
                                    RealPersonManager.passportRealPeron({ ReplaceableUIManager.closeUserInterface(currentInterfaceId) }, { LoginManager.getInstance().reShowLoginUI(currentInterfaceId) })
                                    return
                                }
                                LoginManager.getInstance()
                                    .loginResult(comboAccount?.aid, comboAccount?.tokenStr, false)
                                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                                return
                            }
                            runtimeDirector.invocationDispatch(2, this, arrayOf(comboAccount))
                        }

                        override fun onAuthLoginEnd(account: com.landaren.platform.account.sdk.bean.Account?) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(3)) {
                                super.onAuthLoginEnd(account)
                            } else {
                                runtimeDirector.invocationDispatch(3, this, arrayOf(account))
                            }
                        }

                        // Cancelling only brings the screen back when it has left UIStack; unlike
                        // the tapTapLogin callback, no code produces a toast here.
                        override fun onCancel(code: Int) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                                if (!UIStack.contains(currentInterfaceId)) {
                                    ReplaceableUIManager.showUserInterface(currentInterfaceId)
                                }
                            } else {
                                runtimeDirector.invocationDispatch(0, this, arrayOf(code))
                            }
                        }

                        override fun onFailed(code: Int, msg: String) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(1)) {
                                if (PassportBridge.isResetPassword(code, msg)) {
                                    ReplaceableUIManager.showToast(
                                        MDKTools.getString("change_password_success"),
                                        "positive"
                                    )
                                    if (!UIStack.contains(currentInterfaceId)) {
                                        ReplaceableUIManager.showUserInterface(currentInterfaceId)
                                    }
                                    // After a reset password,
                                    // LoginManager.accountLoginWithUsername is called with msg,
                                    // not the typed username. The call runs 100 ms later on the
                                    // main looper, after the screen has been re-shown above. The
                                    // redirect inside the Runnable passes null as receiver.
                                    Handler(Looper.getMainLooper()).postDelayed(Runnable {
                                        val runtimeDirector: RuntimeDirector? = m__m
                                        if (runtimeDirector == null || !runtimeDirector.isRedirect(
                                                5
                                            )
                                        ) {
                                            LoginManager.getInstance()
                                                .accountLoginWithUsername(msg)
                                            return@Runnable
                                        }
                                        runtimeDirector.invocationDispatch(
                                            5,
                                            null as Object?,
                                            arrayOf(msg)
                                        )
                                    }, 100)
                                } else {
                                    ReplaceableUIManager.showToast(
                                        PassportBridge.toastMessage(
                                            code,
                                            msg
                                        )
                                    )
                                }
                                // Tracing and error reporting run after the toast branch for every
                                // failure, reset-password included.
                                MDKInternalTracker.traceLogin(2, 7)
                                LoginFlowTracker.passportResponseErrorReport(code, msg)
                                return
                            }
                            runtimeDirector.invocationDispatch(
                                1,
                                this,
                                arrayOf(
                                    java.lang.Integer.valueOf(
                                        code
                                    ), msg
                                )
                            )
                        }

                        override fun onClose(code: Int) {
                            val runtimeDirector: RuntimeDirector? = m__m
                            if (runtimeDirector == null || !runtimeDirector.isRedirect(4)) {
                                super.onClose(code)
                            } else {
                                runtimeDirector.invocationDispatch(
                                    4,
                                    this,
                                    arrayOf(
                                        java.lang.Integer.valueOf(
                                            code
                                        )
                                    )
                                )
                            }
                        }
                    })
                return
            }
            return
        }
        runtimeDirector.invocationDispatch(4, this, arrayOf(username, password))
    }

    /**
     * Sends the request built by the private login(username, password, ticket) overload and
     * subscribes with loginResultSubscriber(username), so the typed username reaches the stored
     * account. The subscription joins compositeSubscription.
     */
    private fun realLogin(username: String, password: String, ticket: String?) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(5)) {
            compositeSubscription.add(
                login(
                    username,
                    password,
                    ticket
                ).subscribe(loginResultSubscriber(username))
            )
        } else {
            runtimeDirector.invocationDispatch(5, this, arrayOf(username, password, ticket))
        }
    }

    @VisibleForTesting
    internal fun loginResultSubscriber(username: String?): ProgressSubscriber<PhoneLoginEntity?> {
        val outerDirector: RuntimeDirector? = m__m
        if (outerDirector != null && outerDirector.isRedirect(6)) {
            @Suppress("UNCHECKED_CAST")
            return outerDirector.invocationDispatch(6, this, arrayOf(username)) as ProgressSubscriber<PhoneLoginEntity?>
        }
        return object : ProgressSubscriber<PhoneLoginEntity?>() {
            override fun getNoticeText(): String {
                val runtimeDirector2: RuntimeDirector? = m__m
                return if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(3)) {
                    MDKTools.getString("login_request")
                } else {
                    runtimeDirector2.invocationDispatch(3, this, arrayOf<Any?>()) as String
                }
            }

            /**
             * Default subscriber error handling runs first and traceLogin(2, 7) is recorded.
             * User-facing handling then moves to the current activity's UI thread and is skipped
             * when there is no current activity. A phone-not-registered APIException opens the
             * register tips. Other APIExceptions toast their message when it is non-null. Any
             * other Throwable gets nothing beyond the default handling.
             */
            override fun onError(e: Throwable?) {
                val runtimeDirector: RuntimeDirector? = m__m
                if (runtimeDirector == null || !runtimeDirector.isRedirect(2)) {
                    super.onError(e)
                    MDKInternalTracker.traceLogin(2, 7)
                    ComboApplication.getCurrentActivity()?.runOnUiThread {
                        val runtimeDirector: RuntimeDirector? = m__m
                        if (runtimeDirector == null || !runtimeDirector.isRedirect(4)) {
                            if (e is APIException) {
                                if (e.isPhoneNoReg()) {
                                    LoginManager.getInstance()
                                        .showRegisterTips(ComboApplication.getCurrentActivity())
                                } else {
                                    e.message?.let {
                                        ReplaceableUIManager.showToast(it)
                                    }
                                }
                            }
                        } else {
                            runtimeDirector.invocationDispatch(4, null, arrayOf(e))
                        }
                    }
                    return
                }
                runtimeDirector.invocationDispatch(2, this, arrayOf(e))
            }

            /**
             * Routes a successful response; a null entity is ignored. The uid goes to
             * setAccountInfo with 2 (tapTapVerify passes 4), success is traced, and an Account is
             * built with the typed username as loginAccount and TYPE_ACCOUNT. The flags are tested
             * in the order reactivation, device grant, safe mobile, so only the first true one
             * acts. An entity with isReactiveRequired and isSafeMobileRequired both true goes only
             * to reactivation. goRealNameOrBack runs directly only when none is set.
             */
            override fun call(phoneLoginEntity: PhoneLoginEntity?) {
                val runtimeDirector: RuntimeDirector? = m__m
                if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                    phoneLoginEntity?.let { phoneLoginEntity ->
                        MDKConfig.getInstance().setAccountInfo(phoneLoginEntity.account?.uid, 2)
                        MDKInternalTracker.traceLogin(2, 6)
                        val accountEntity = phoneLoginEntity.account
                        var toAccount = accountEntity.toAccount()
                        toAccount.loginAccount = username
                        toAccount.type = Account.TYPE_ACCOUNT
                        // Reactivation stores the account in loggingAccount rather than
                        // currentAccount, then starts ReactivateManager navigation and closes the
                        // screen.
                        if (phoneLoginEntity.isReactiveRequired) {
                            MDKConfig.getInstance().loggingAccount = toAccount
                            ReactivateManager.navigate(currentInterfaceId)
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        } else if (phoneLoginEntity.isDeviceGrantRequired) {
                            MDKConfig.getInstance().currentAccount = toAccount
                            MDKAccountManager.setLoginStatus(false)
                            val currentActivity = ComboApplication.getCurrentActivity()
                            val verifyMobile =
                                accountEntity.verifyMobile
                            val verifyType =
                                accountEntity.verifyType
                            val hasMobile = !TextUtils.isEmpty(accountEntity.mobile)
                            val hasSafeMobile = !TextUtils.isEmpty(accountEntity.safeMobile)
                            LoginManager.getInstance().startLoginVerify(
                                currentActivity,
                                verifyMobile,
                                verifyType,
                                hasMobile,
                                hasSafeMobile,
                                phoneLoginEntity,
                                currentInterfaceId)
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        } else if (phoneLoginEntity.isSafeMobileRequired) {
                            BindManager.getInstance().bindSafePhone(
                                object : BindSafePhoneCallback {
                                    override fun onSuccess() {
                                        val runtimeDirector: RuntimeDirector? = m__m
                                        if (runtimeDirector == null || !runtimeDirector.isRedirect(
                                                0
                                            )
                                        ) {
                                            goRealNameOrBack(
                                                phoneLoginEntity, toAccount, false
                                            )
                                        } else {
                                            runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>())
                                        }
                                    }

                                    override fun onBack() {
                                        val runtimeDirector: RuntimeDirector? = m__m
                                        if (runtimeDirector == null || !runtimeDirector.isRedirect(
                                                1
                                            )
                                        ) {
                                            MDKConfig.getInstance().clearCurrentAccount()
                                            if (!UIStack.contains(currentInterfaceId)) {
                                                ReplaceableUIManager.showUserInterface(
                                                    currentInterfaceId)
                                            }
                                        } else {
                                            runtimeDirector.invocationDispatch(
                                                1,
                                                this,
                                                arrayOf<Any?>()
                                            )
                                        }
                                    }

                                    override fun onClose() {
                                        val runtimeDirector: RuntimeDirector? = m__m
                                        if (runtimeDirector == null || !runtimeDirector.isRedirect(
                                                2
                                            )
                                        ) {
                                            ReplaceableUIManager.closeUserInterface(
                                                currentInterfaceId)
                                        } else {
                                            runtimeDirector.invocationDispatch(
                                                2,
                                                this,
                                                arrayOf<Any?>()
                                            )
                                        }
                                    }
                                }, toAccount.uid, toAccount.token,
                                toAccount.email
                            )
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        } else {
                            goRealNameOrBack(phoneLoginEntity, toAccount, false)
                        }
                    }
                } else {
                    runtimeDirector.invocationDispatch(0, this, arrayOf(phoneLoginEntity))
                }
            }

            /**
             * Returns false, paired with the explicit APIException handling in onError above; a
             * redirected result is cast to Boolean.
             */
            override fun isApiExceptionShow(): Boolean {
                val runtimeDirector: RuntimeDirector? = m__m
                return if (runtimeDirector == null || !runtimeDirector.isRedirect(
                        1
                    )
                ) {
                    false
                } else runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>()) as Boolean
            }
        }
    }

    /**
     * Final step used by the account path, its safe-phone success and tapTapVerify. The account is
     * saved first, with saveTapTapAccount or saveOrUpdate chosen by isTapTap. Whatever that DB
     * call returns becomes the current account, so every later branch sees it. The first of
     * needBindRealName, needModifyRealName and needRealPerson that holds opens its flow. Only when
     * none applies is loginResult reported and LoginSuccessTipsManager.showOld called.
     */
    fun goRealNameOrBack(entity: PhoneLoginEntity, account: Account, isTapTap: Boolean) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(13)) {
            if (isTapTap) {
                MDKConfig.getInstance().setCurrentAccount(
                    DBManager.getInstance().saveTapTapAccount(account)
                )
            } else {
                MDKConfig.getInstance().setCurrentAccount(
                    DBManager.getInstance().saveOrUpdate(account)
                )
            }
            // Real-name binding gets 5 as its last argument when isTapTap and 1 otherwise. Neither
            // callback body acts unless redirected, and the screen closes right after open is
            // called.
            if (entity.needBindRealName()) {
                RealNameManager.getInstance().open(object : RealNameCallback {
                    override fun onFailed() {
                        val runtimeDirector2: RuntimeDirector? = m__m
                        if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(1)) {
                            return
                        }
                        runtimeDirector2.invocationDispatch(1, this, arrayOf<Any?>())
                    }

                    override fun onSuccess() {
                        val runtimeDirector2: RuntimeDirector? = m__m
                        if (runtimeDirector2 == null || !runtimeDirector2.isRedirect(0)) {
                            return
                        }
                        runtimeDirector2.invocationDispatch(0, this, arrayOf<Any?>())
                    }
                }, if (isTapTap) 5 else 1)
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
            } else if (entity.needModifyRealName()) {
                ModifyRealNameManager.open(entity)
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
            } else if (entity.needRealPerson()) {
                RealPersonManager.open(entity, currentInterfaceId)
            } else {
                // loginResult uses uid and token of the Account passed in, not of the object
                // returned by the DB save above.
                LoginManager.getInstance().loginResult(account.uid, account.token, false)
                LoginSuccessTipsManager.getInstance().showOld()
                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
            }
        } else {
            runtimeDirector.invocationDispatch(13, this, arrayOf(entity, account, java.lang.Boolean.valueOf(isTapTap)))
        }
    }

    /**
     * Exchanges macKey and kid for a login through compileTaptapModel with true as third argument.
     * The result is handled much like loginResultSubscriber, but with TYPE_TAPTAP accounts, 4 in
     * setAccountInfo and the nickname as loginAccount. There is no device-grant branch, and
     * goRealNameOrBack receives isTapTap true.
     */
    private fun tapTapVerify(macKey: String?, kid: String?) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(8)) {
            TapTapManager.getInstance().compileTaptapModel(
                macKey,
                kid,
                true
            ).subscribe(object : ProgressSubscriber<PhoneLoginEntity?>() {
                override fun onError(e: Throwable?) {
                    val runtimeDirector: RuntimeDirector? = m__m
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(
                            1
                        )
                    ) {
                        super.onError(e)
                        // Only APIExceptions get extra handling. When the account is not
                        // registered, the keys go to bindTaptapbyPhone with a fixed activity class
                        // name and this screen's id, traced as REASON_SKIP_BIND. Otherwise the
                        // describe text, when non-null, is toasted and REASON_SDK_FAIL is traced.
                        // Other Throwables are neither toasted nor traced here.
                        if (e is APIException) {
                            if (e.isTaptapNoReg()) {
                                BindManager.getInstance().bindTaptapbyPhone(
                                    macKey,
                                    kid,
                                    "com.landaRen.sdk.platform.module.login.NewAccountLoginActivity",
                                    currentInterfaceId
                                )
                                TapTapTracker.traceLoginFailed(TapTapTracker.FailReason.REASON_SKIP_BIND)
                            } else {
                                e.describe?.let {
                                    ReplaceableUIManager.showToast(it)
                                }
                                TapTapTracker.traceLoginFailed(TapTapTracker.FailReason.REASON_SDK_FAIL)
                            }
                        }
                        return
                    }
                    runtimeDirector.invocationDispatch(
                        1, this, arrayOf(
                            e
                        )
                    )
                }

                override fun call(phoneLoginEntity: PhoneLoginEntity?) {
                    val runtimeDirector: RuntimeDirector? = m__m
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
                        phoneLoginEntity?.let { phoneLoginEntity ->
                            MDKConfig.getInstance().setAccountInfo(
                                phoneLoginEntity.account?.uid,
                                4
                            )
                            TapTapTracker.traceLoginSucceed()
                            // loginAccount is filled from the account's own nickName because this
                            // path has no typed username.
                            var toTapTapAccount = phoneLoginEntity.account.toTapTapAccount()
                            toTapTapAccount.loginAccount = toTapTapAccount.nickName
                            toTapTapAccount.type = Account.TYPE_TAPTAP
                            if (phoneLoginEntity.isReactiveRequired) {
                                MDKConfig.getInstance().loggingAccount = toTapTapAccount
                                ReactivateManager.navigate(currentInterfaceId)
                                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                            } else if (phoneLoginEntity.isSafeMobileRequired) {
                                BindManager.getInstance().bindSafePhone(
                                    object : BindSafePhoneCallback {
                                        override fun onSuccess() {
                                            val runtimeDirector: RuntimeDirector? = m__m
                                            if (runtimeDirector == null || !runtimeDirector.isRedirect(
                                                    0
                                                )
                                            ) {
                                                ReplaceableUIManager.showUserInterface(
                                                    currentInterfaceId)
                                            } else {
                                                runtimeDirector.invocationDispatch(
                                                    0,
                                                    this,
                                                    arrayOf<Any?>()
                                                )
                                            }
                                        }

                                        override fun onBack() {
                                            val runtimeDirector: RuntimeDirector? = m__m
                                            if (runtimeDirector == null || !runtimeDirector.isRedirect(
                                                    1
                                                )
                                            ) {
                                                MDKConfig.getInstance().clearCurrentAccount()
                                                if (!UIStack.contains(currentInterfaceId)) {
                                                    ReplaceableUIManager.showUserInterface(
                                                        currentInterfaceId)
                                                }
                                            } else {
                                                runtimeDirector.invocationDispatch(
                                                    1,
                                                    this,
                                                    arrayOf<Any?>()
                                                )
                                            }
                                        }

                                        override fun onClose() {
                                            val runtimeDirector: RuntimeDirector? = m__m
                                            if (runtimeDirector == null || !runtimeDirector.isRedirect(
                                                    2
                                                )
                                            ) {
                                                ReplaceableUIManager.closeUserInterface(
                                                    currentInterfaceId)
                                            } else {
                                                runtimeDirector.invocationDispatch(
                                                    2,
                                                    this,
                                                    arrayOf<Any?>()
                                                )
                                            }
                                        }
                                    }, toTapTapAccount.uid, toTapTapAccount.token,
                                    toTapTapAccount.email
                                )
                                ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                            } else {
                                goRealNameOrBack(phoneLoginEntity, toTapTapAccount, true)
                            }
                        }
                    } else {
                        runtimeDirector.invocationDispatch(0, this, arrayOf(phoneLoginEntity))
                    }
                }

                // Returns false unless index 2 is redirected, in which case the dispatched result
                // is cast to Boolean.
                override fun isApiExceptionShow(): Boolean {
                    val runtimeDirector: RuntimeDirector? = m__m
                    return if (runtimeDirector == null || !runtimeDirector.isRedirect(
                            2
                        )
                    ) {
                        false
                    } else runtimeDirector.invocationDispatch(2, this, arrayOf<Any?>()) as Boolean
                }
            })
            return
        }
        // Reached only when m__m is non-null and redirects index 8, so this alias is non-null.
        val runtimeDirector2 = runtimeDirector
        runtimeDirector2.invocationDispatch(8, this, arrayOf(macKey, kid))
    }

    /**
     * Builds the direct login request; this private overload is told apart from the public
     * login(JSONObject, Boolean) by its parameters. The password is RSA-encrypted with the
     * embedded public key, and only the encrypted form is put in the map, alongside is_crypto
     * true. The map is completed by HttpCompleteUtils.completeNotSign and sent with the
     * verification ticket through AccountService.login. A redirect must return an
     * Observable<PhoneLoginEntity>, as the result is cast unchecked.
     */
    private fun login(username: String, password: String, ticket: String?): Observable<PhoneLoginEntity> {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(14)) {
            val encryptByPublicKey : String= RSAUtils.encryptByPublicKey(
                password,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDDvekdPMHN3AYhm/vktJT+YJr7cI5DcsNKqdsx5DZX0gDuWFuIjzdwButrIYPNmRJ1G8ybDIF7oDW2eEpm5sMbL9zs\n9ExXCdvqrn51qELbqj0XxtMTIpaCHFSI50PfPpTFV9Xt/hmyVwokoOXFlAEgCn+Q\nCgGs52bFoYMtyi+xEQIDAQAB\n"
            )
            val hashMap = HashMap<String, Any>()
            hashMap["account"] = username
            hashMap["password"] = encryptByPublicKey
            hashMap["is_crypto"] = java.lang.Boolean.valueOf(true)
            return AccountService.login(
                ticket,
                HttpCompleteUtils.completeNotSign(hashMap)
            )
        }
        @Suppress("UNCHECKED_CAST")
        return runtimeDirector.invocationDispatch(14, this, arrayOf(username, password, ticket)) as Observable<PhoneLoginEntity>
    }
}
