/*
 * Drives the "Login.MiYouSheLogin" screen. On login it makes sure the user agreement checkbox is
 * ticked, asking through an alert if it is not, then opens the auth flow through AuthLoginManager
 * and exchanges the returned ticket for a login through AuthLoginService. The result subscriber
 * passes start, completion and error to an optional loading callback, and sends a successful
 * entity to AuthLoginService.afterLogin. Each method first offers its call to a RuntimeDirector
 * held in the companion; when that director reports the method's index as redirected, the call is
 * dispatched there and the local body is skipped. onCreate unticks the checkbox, and onDestroy
 * drops the callback and stops the auth receiver.
 */
package com.landaRen.sdk.platform.module.login.auth

import com.torvinor.module.platform.http.SimpleSubscriber
import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.entity.PhoneLoginEntity
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.view.BackViewStack
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Bound to one interface id, given to the constructor; currentInterfaceId is used to look up UI
 * elements, to close this screen and as the back target.
 */
class AuthLoginPresenter : BaseInterfacePresenter {

    /**
     * Receives loading state from the login subscriber. It is set in
     * registerAuthLoginLoadingCallback and cleared in onDestroy, after which subscriber events
     * reach no listener.
     */
    @JvmField
    var authLoginLoadingCallback: IAuthLoginLoadingCallback? = null

    constructor(currentInterfaceId: String) : super(currentInterfaceId)

    private fun authVerify(ticket: String?, username: String?) {
        // If runtimeDirector is set and reports index 9 as redirected, the arguments go to
        // invocationDispatch and no request is made; every presenter method repeats this check
        // with its own index, from 0 to 11.
        runtimeDirector?.let {
            val arguments = arrayOf(ticket, username)
            if (it.isRedirect(9)) {
                it.invocationDispatch(9, this, arguments)
                return
            }
        }

        // The token request is tracked before subscribing, so the attempt is recorded even when
        // the request later fails.
        AuthTracker.tokenRequest(ticket, AuthTracker.SOURCE_VIEW_AUTH)

        // The subscription is added to compositeSubscription from the base presenter, and ticket
        // and username are captured by the subscriber for its handlers.
        compositeSubscription.add(
            AuthLoginService.loginByAuthTicket(ticket)
                .subscribe(loginResultSubscriber(ticket, username))
        )
    }

    /**
     * Builds the subscriber for the ticket login; its overrides check
     * loginResultSubscriberDirector with their own indexes 0 to 4, separate from the presenter's
     * indexes.
     */
    private fun loginResultSubscriber(ticket: String?, username: String?): SimpleSubscriber<PhoneLoginEntity> {
        runtimeDirector?.let {
            val arguments = arrayOf(ticket, username)
            if (it.isRedirect(10)) {
                return it.invocationDispatch(10, this, arguments) as SimpleSubscriber<PhoneLoginEntity>
            }
        }

        return object : SimpleSubscriber<PhoneLoginEntity>() {

            override fun call(entity: PhoneLoginEntity?) {
                loginResultSubscriberDirector?.let {
                    val arguments = arrayOf(entity)
                    if (it.isRedirect(0)) {
                        it.invocationDispatch(0, this, arguments)
                        return
                    }
                }
                // On success the entity, the username from the auth callback, the ticket and this
                // screen's id go to afterLogin, which picks the next step of the login.
                AuthLoginService.afterLogin(entity, username, ticket, currentInterfaceId)
            }

            override fun getAPIExceptionShow(): String {
                loginResultSubscriberDirector?.let {
                    val arguments = EmptyArgs.EMPTY
                    if (it.isRedirect(3)) {
                        return it.invocationDispatch(3, this, arguments) as String
                    }
                }

                // Text shown for an API exception, read from the string resource token_invalid.
                return MDKTools.getString("token_invalid")
            }

            override fun onStart() {
                loginResultSubscriberDirector?.let {
                    val arguments = EmptyArgs.EMPTY
                    if (it.isRedirect(1)) {
                        it.invocationDispatch(1, this, arguments)
                        return
                    }
                }

                super.onStart()
                // The loading callback is optional; with none registered only the base behaviour
                // runs.
                authLoginLoadingCallback?.onStart()
            }

            override fun onCompleted() {
                loginResultSubscriberDirector?.let {
                    val arguments = EmptyArgs.EMPTY
                    if (it.isRedirect(2)) {
                        it.invocationDispatch(2, this, arguments)
                        return
                    }
                }

                super.onCompleted()
                authLoginLoadingCallback?.onCompleted()
            }

            override fun onError(e: Throwable?) {
                loginResultSubscriberDirector?.let {
                    val arguments = arrayOf(e)
                    if (it.isRedirect(4)) {
                        it.invocationDispatch(4, this, arguments)
                        return
                    }
                }

                super.onError(e)
                authLoginLoadingCallback?.onError()

                // A failure is tracked with the token-request reason, after the base handling and
                // the loading callback.
                AuthTracker.loginFailed(ticket, AuthTracker.SOURCE_VIEW_AUTH, AuthTracker.FAIL_REASON_TOKEN_REQUEST)
            }
        }
    }

    /**
     * start verify mys account
     */
    private fun startMYSAuth() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(8)) {
                it.invocationDispatch(8, this, arguments)
                return
            }
        }

        // Opens the auth flow from the current activity for this screen id; its callback gets the
        // ticket and username and passes them to authVerify unless startMYSAuthCallbackDirector
        // redirects index 0.
        AuthLoginManager.openMYSAuth(
            ComboApplication.getCurrentActivity(),
            "Login.MiYouSheLogin",
            object : (String?, String?) -> Unit {
                override fun invoke(ticket: String?, username: String?) {
                    startMYSAuthCallbackDirector?.let { value ->
                        val arguments = arrayOf(ticket, username)
                        if (value.isRedirect(0)) {
                            value.invocationDispatch(0, this, arguments)
                            return
                        }
                    }

                    authVerify(ticket, username)
                }
            }
        )

        // The click is tracked after the flow has been opened.
        AuthTracker.clickAuth(AuthTracker.SOURCE_VIEW_AUTH)
    }

    private fun updateCheck(isChecked: Boolean) {
        runtimeDirector?.let {
            val arguments = arrayOf(isChecked)
            if (it.isRedirect(11)) {
                it.invocationDispatch(11, this, arguments)
                return
            }
        }

        // Sets the checkbox element's state, re-renders only that element, then sends message type
        // 3 with JSON such as {"id": element id, "status_name": "is_checked", "status_value":
        // "true"}.
        ReplaceableUIManager.getInterfaceEvent(currentInterfaceId).run {
            val element = elementsManager().getElement("Login.MiYouSheLogin.UserAgreementCheckBox").apply {
                this.isChecked = isChecked
            }

            updateUI(ArrayList<ComboElement>().apply { add(element) })

            notifyMessage(
                3, GsonUtils.toString(
                    mapOf(
                        "id" to element.id,
                        "status_name" to "is_checked",
                        "status_value" to isChecked.toString()
                    )
                )
            )
        }
    }

    /**
     * method to start mys login
     * if not checked, show alert
     */
    fun authLogin() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(7)) {
                it.invocationDispatch(7, this, arguments)
                return
            }
        }

        // The checkbox state is read from the interface's element manager. If it is unticked, the
        // alert is shown; its confirm callback ticks the box before starting the flow, so a flow
        // started from the alert always runs with the box set to checked.
        if (!ReplaceableUIManager.getInterfaceEvent(currentInterfaceId).elementsManager().getElement("Login.MiYouSheLogin.UserAgreementCheckBox").isChecked) {
            AgreeAlertManager.showDefaultAgreeAlert(MDKTools.getString("user_agreement_alert_content"), object : () -> Unit {
                override fun invoke() {
                    authLoginCallbackDirector?.let { value ->
                        val arguments = EmptyArgs.EMPTY
                        if (value.isRedirect(0)) {
                            value.invocationDispatch(0, this, arguments)
                            return
                        }
                    }

                    updateCheck(true)
                    startMYSAuth()
                }
            })
        } else {
            startMYSAuth()
        }
    }

    fun onClose() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(3)) {
                it.invocationDispatch(3, this, arguments)
                return
            }
        }

        // Closes this screen and also the "Login.ProtocolReConfirm" interface.
        ReplaceableUIManager.apply {
            closeUserInterface(currentInterfaceId)
            closeUserInterface("Login.ProtocolReConfirm")
        }
    }

    /**
     * method call on plugin create
     */
    override fun onCreate() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(0)) {
                it.invocationDispatch(0, this, arguments)
                return
            }
        }

        super.onCreate()
        // Each creation starts with the agreement box unticked, so consent is asked again on every
        // new screen.
        updateCheck(false)
    }

    /**
     * method call on plugin destroy
     */
    override fun onDestroy() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(1)) {
                it.invocationDispatch(1, this, arguments)
                return
            }
        }

        super.onDestroy()
        authLoginLoadingCallback = null
        // Clearing the callback first means events that arrive later reach no listener; the auth
        // receiver is then stopped through AuthLoginManager.
        AuthLoginManager.stopMYSAuthReceiver()
    }

    fun onUserAgreementClick() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(4)) {
                it.invocationDispatch(4, this, arguments)
                return
            }
        }

        // Opens the user agreement page at MdkDomain.userAgreement, titled with the localized
        // user_agreement string.
        WebManager.getInstance().load(MdkDomain.userAgreement, "", null, 2, MDKTools.getString("user_agreement"), false)
    }

    fun onUserPrivacyClick() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(5)) {
                it.invocationDispatch(5, this, arguments)
                return
            }
        }

        // Same as the agreement page, but for MdkDomain.privacyAgreement with the privacy title.
        WebManager.getInstance().load(MdkDomain.privacyAgreement, "", null, 2, MDKTools.getString("privacy"), false)
    }

    fun otherLoginClick() {
        runtimeDirector?.let {
            val arguments = EmptyArgs.EMPTY
            if (it.isRedirect(6)) {
                it.invocationDispatch(6, this, arguments)
                return
            }
        }

        // This screen is recorded as the back target before the login home page is shown.
        BackViewStack.setBackStackView(currentInterfaceId)
        LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
    }

    fun registerAuthLoginLoadingCallback(authLoginLoadingCallback: IAuthLoginLoadingCallback?) {
        runtimeDirector?.let {
            val arguments = arrayOf(authLoginLoadingCallback)
            if (it.isRedirect(2)) {
                it.invocationDispatch(2, this, arguments)
                return
            }
        }

        this.authLoginLoadingCallback = authLoginLoadingCallback
    }

    companion object {

        /**
         * Redirect target for the presenter's own methods; while it is null every method runs its
         * own body.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null

        // hotfix redirect for the login result subscriber
        @JvmField
        var loginResultSubscriberDirector: RuntimeDirector? = null

        // hotfix redirect for the auth result callback of startMYSAuth
        @JvmField
        var startMYSAuthCallbackDirector: RuntimeDirector? = null

        // hotfix redirect for the agree alert callback of authLogin
        @JvmField
        var authLoginCallbackDirector: RuntimeDirector? = null
    }
}
