/*
 * Runs a one-key phone-number login screen: it keeps the agreement checkbox state in the screen's
 * UI elements, asks the passport platform to log in with the device's number, and sends success,
 * failure and cancel to the login manager, the real-person check or the general login home page.
 * Login needs the checkbox ticked; otherwise an agreement alert is shown and its confirm callback
 * ticks the box and carries on. Any failure code other than -20022 and -3201 downgrades and falls
 * back to the home page without a back view. Outcomes are reported through the one-key login
 * tracker.
 */
package com.landaRen.sdk.platform.module.login.localphone

import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.view.BackViewStack
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.account.LoginFlowTracker
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback
import com.landaren.platform.account.sdk.constant.ErrorCode

class LocolPhoneLoginPresenter(currentInterfaceId: String) : BaseInterfacePresenter(currentInterfaceId) {

    /**
     * Values sent as "code" with tracking event 5; ERROR_PASSPORT is the default for failures not
     * matched by a more specific check.
     */
    private val ERROR_SHANYAN = 1
    private val ERROR_PASSPORT = 2
    private val ERROR_NETWORK = 3
    private val ERROR_OTHER = 4

    /**
     * Stays OTHER until setSource is called, and is attached only to the close and switch-login
     * events.
     */
    private var traceSource = LocalPhoneConstants.OTHER

    override fun onCreate() {
        super.onCreate()

        // Each new screen starts unchecked, so the first login tap shows the agreement alert
        // unless the user ticks the box first.
        updateCheck(false)
    }

    fun setSource(source: String) {
        this.traceSource = source
    }

    fun onClose() {
        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        // Also closes the protocol reconfirm interface by its fixed id along with this screen.
        ReplaceableUIManager.closeUserInterface("Login.ProtocolReConfirm")
        MDKInternalTracker.traceOneKeyLogin(
            6,
            mapOf("reason" to LocalPhoneConstants.CANCEL, "source" to traceSource)
        )
    }

    fun otherLoginClick() {
        MDKInternalTracker.traceOneKeyLogin(
            6,
            mapOf("reason" to LocalPhoneConstants.CHANGE, "source" to traceSource)
        )

        otherLogin(true)
    }

    fun login() {
        // The check reads the UI element itself, so it sees both user taps and values written by
        // updateCheck.
        if (!ReplaceableUIManager.getInterfaceEvent(currentInterfaceId)
                .elementsManager()
                .getElement("Login.FlashLogin.UserAgreementCheckBox")
                .isChecked
        ) {

            // Both values are null when localPhoneInfo is unset and are passed on as such.
            AgreeAlertManager.showOneKeyAgreeAlert(
                LocalPhoneLoginManager.localPhoneInfo?.protocolName,
                LocalPhoneLoginManager.localPhoneInfo?.protocolUrl
            ) {
                // Ticking the box here means a later login tap skips the alert.
                updateCheck(true)
                MDKInternalTracker.traceOneKeyLogin(3)
                localPhoneLogin()
            }

            return
        }

        MDKInternalTracker.traceOneKeyLogin(3)
        localPhoneLogin()
    }

    fun onUserAgreementClick() {
        WebManager.getInstance().load(MdkDomain.userAgreement, "", null, 2, MDKTools.getString("user_agreement"), false)
    }

    fun onUserPrivacyClick() {
        WebManager.getInstance().load(MdkDomain.privacyAgreement, "", null, 2, MDKTools.getString("privacy"), false)
    }

    fun onOperatorAgreementClick() {
        // Loads an empty URL when no phone info is held.
        WebManager.getInstance().load(LocalPhoneLoginManager.localPhoneInfo?.protocolUrl ?: "", "", null, 2, "", false)
    }

    private fun updateCheck(isCheck: Boolean) {
        val uiEvent = ReplaceableUIManager.getInterfaceEvent(currentInterfaceId)

        val checkBox = uiEvent.elementsManager()
            .getElement("Login.FlashLogin.UserAgreementCheckBox")
            .apply {
                isChecked = isCheck
            }

        // The element is pushed to the UI first, then message type 3 reports it as JSON, e.g.
        // {"id":<checkbox id>,"status_name":"is_checked","status_value":"true"}.
        uiEvent.updateUI(mutableListOf(checkBox))

        val statusExtInfo = mapOf(
            "id" to checkBox.id,
            "status_name" to "is_checked",
            "status_value" to isCheck.toString()
        )

        uiEvent.notifyMessage(
            3,
            GsonUtils.toString(statusExtInfo)
        )
    }

    private fun localPhoneLogin() {
        val passport = MDKInternal.passportPlatform()

        // When no passport platform is available, nothing runs: no callback, no toast and no
        // tracking.
        passport?.let { passportServer ->
            passportServer.oneKeyLogin(ComboApplication.getCurrentActivity(), object : ILoginCallback {
                override fun onSuccess(account: Account?) {
                    MDKInternalTracker.traceOneKeyLogin(4)
                    // For accounts needing a real-person check, the first callback closes this
                    // screen and the second re-shows the login UI, instead of reporting the login
                    // result here.
                    if (account?.needRealPerson == true) {
                        RealPersonManager.passportRealPeron({
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        }, {
                            LoginManager.getInstance().reShowLoginUI(currentInterfaceId)
                        })
                    } else {
                        LoginManager.getInstance().loginResult(account?.aid, account?.tokenStr, false)
                        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                    }
                }

                override fun onAuthLoginEnd(account: Account?) {
                    super.onAuthLoginEnd(account)
                }

                override fun onFailed(errorCode: Int, msg: String) {
                    // -20022 re-shows this screen if it left the UI stack and shows a positive
                    // toast; -3201 only shows the passport toast; every other code downgrades,
                    // shows the error toast and switches to the home page.
                    if (errorCode == -20022) {
                        if (!UIStack.contains(currentInterfaceId)) {
                            ReplaceableUIManager.showUserInterface(currentInterfaceId)
                        }
                        ReplaceableUIManager.showToast(MDKTools.getString("change_password_success"), "positive")
                    } else if (errorCode == -3201) {
                        ReplaceableUIManager.showToast(PassportBridge.toastMessage(errorCode, msg))
                    } else {
                        // shanyan error
                        LocalPhoneLoginManager.downGrade(errorCode, msg)

                        ReplaceableUIManager.showToast(MDKTools.getString("auth_login_shanyan_error"))

                        otherLogin(false)
                    }

                    // The tracked code is chosen apart from the branch above: e.g. -20064 takes
                    // the downgrade branch and is tracked as ERROR_SHANYAN, a code that
                    // isNetWorkError accepts is tracked as ERROR_NETWORK, and all else stays
                    // ERROR_PASSPORT.
                    var codeFlag = ERROR_PASSPORT

                    if (errorCode == -20064) {
                        // shanyan error
                        codeFlag = ERROR_SHANYAN
                    } else if (ErrorCode.isNetWorkError(errorCode)) {
                        codeFlag = ERROR_NETWORK
                    }

                    MDKInternalTracker.traceOneKeyLogin(
                        5,
                        mapOf("code" to codeFlag, "message" to msg)
                    )
                    LoginFlowTracker.passportResponseErrorReport(errorCode, msg)
                }

                override fun onClose(reason: Int) {
                    super.onClose(reason)
                }

                override fun onCancel(reason: Int) {
                    // Cancel brings this screen back if it is no longer on the UI stack; the
                    // reason number is sent as "message".
                    if (!UIStack.contains(currentInterfaceId)) {
                        ReplaceableUIManager.showUserInterface(currentInterfaceId)
                    }

                    MDKInternalTracker.traceOneKeyLogin(
                        5,
                        mapOf("code" to ERROR_OTHER, "message" to reason)
                    )
                }
            })
        }
    }

    /**
     * needStack true records this screen as the back view before the home page opens; false clears
     * it, as on the failure path.
     */
    private fun otherLogin(needStack: Boolean) {
        if (needStack) {
            BackViewStack.setBackStackView(currentInterfaceId)
        } else {
            BackViewStack.setBackStackView(null)
        }
        LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
    }
}
