/*
 * Drives a screen that logs in with a Douyin phone token and keeps its user-agreement checkbox in
 * step with that login. Every method first asks the static RuntimeDirector hook whether its own
 * index is redirected, and if so hands its arguments over and skips its body. login gates on the
 * checkbox. douyinPhoneLogin then calls the passport platform and routes the callback outcome to
 * closing, re-showing, toasting or the login home page. otherLogin decides whether that home page
 * can go back here, and updateCheck is the one place that changes the checkbox, pushing the new
 * state to both the UI and a message.
 */
package com.landaRen.sdk.platform.module.login.third.douyin

import com.torvinor.openapi.ComboApplication
import com.landaRen.sdk.platform.MDKInternal
import com.landaRen.sdk.platform.common.utils.AgreeAlertManager
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.login.view.BackViewStack
import com.landaRen.sdk.platform.module.passport.PassportBridge
import com.landaRen.sdk.platform.module.shiren.RealPersonManager
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.plugin.ui.BaseInterfacePresenter
import com.landaren.combo.plugin.ui.ComboElement
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.plugin.ui.UIStack
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.account.sdk.bean.Account
import com.landaren.platform.account.sdk.callback.ILoginCallback
import util.EmptyArgs

class DouYinPhoneLoginPresenter(currentInterfaceId: String) : BaseInterfacePresenter(currentInterfaceId) {
    companion object {
        // Hotfix hook: when set, redirected methods are dispatched to the patch instead.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun onCreate() {
        // Each method uses its own index from 0 to 8, and its arguments travel as an array in
        // declaration order. The early return means none of the body below runs when redirected.
        m__m?.takeIf { it.isRedirect(0) }?.run {
            invocationDispatch(0, this@DouYinPhoneLoginPresenter, EmptyArgs.EMPTY)
            return
        }
        super.onCreate()
        // The screen always opens with the agreement unticked, so the user must tick it or accept
        // the alert in login before logging in.
        updateCheck(false)
    }

    fun onClose() {
        m__m?.takeIf { it.isRedirect(7) }?.run {
            invocationDispatch(7, this@DouYinPhoneLoginPresenter, EmptyArgs.EMPTY)
            return
        }
        ReplaceableUIManager.closeUserInterface(currentInterfaceId)
        // Also closes the protocol re-confirm interface, so no agreement prompt is left behind
        // once this screen goes.
        ReplaceableUIManager.closeUserInterface("Login.ProtocolReConfirm")
    }

    fun otherLoginClick() {
        m__m?.takeIf { it.isRedirect(3) }?.run {
            invocationDispatch(3, this@DouYinPhoneLoginPresenter, EmptyArgs.EMPTY)
            return
        }
        // Passing true records this screen on the back stack, so the login home page can return
        // here.
        otherLogin(isJustBack = true)
    }

    fun onUserAgreementClick() {
        m__m?.takeIf { it.isRedirect(5) }?.run {
            invocationDispatch(5, this@DouYinPhoneLoginPresenter, EmptyArgs.EMPTY)
            return
        }
        WebManager.getInstance().load(MdkDomain.userAgreement, "", null, 2, MDKTools.getString("user_agreement"), false)
    }

    fun onUserPrivacyClick() {
        m__m?.takeIf { it.isRedirect(6) }?.run {
            invocationDispatch(6, this@DouYinPhoneLoginPresenter, EmptyArgs.EMPTY)
            return
        }
        WebManager.getInstance().load(MdkDomain.privacyAgreement, "", null, 2, MDKTools.getString("privacy"), false)
    }

    fun login(token: String) {
        m__m?.takeIf { it.isRedirect(1) }?.run {
            invocationDispatch(1, this@DouYinPhoneLoginPresenter, arrayOf(token))
            return
        }
        // Reads the live checkbox state from the interface's elements rather than a stored flag,
        // so it reflects what the user actually ticked.
        if (!ReplaceableUIManager.getInterfaceEvent(currentInterfaceId).elementsManager().getElement("Login.DouYinLogin.UserAgreementCheckBox").isChecked) {
            // The alert callback ticks the box before starting the login, so the UI matches the
            // consent that was just given.
            AgreeAlertManager.showDefaultAgreeAlert(MDKTools.getString("user_agreement_alert_content_douyin")) {
                updateCheck(true)
                douyinPhoneLogin(token)
            }
        } else {
            douyinPhoneLogin(token)
        }
    }

    private fun douyinPhoneLogin(token: String) {
        m__m?.takeIf { it.isRedirect(2) }?.run {
            invocationDispatch(2, this@DouYinPhoneLoginPresenter, arrayOf(token))
            return
        }
        // Tracking starts before the platform check, so a start is recorded even when
        // passportPlatform() returns null and the login call below is skipped.
        DouYinTracker.INSTANCE.traceLoginStart()
        MDKInternal.passportPlatform()?.run {
            loginByDouYinFlash(ComboApplication.getCurrentActivity(), token, object : ILoginCallback {
                override fun onSuccess(account: Account?) {
                    // A null account or a false needRealPerson skips verification. With true,
                    // loginResult is not called here; the screen is closed by the first lambda and
                    // the login UI is re-shown by the second.
                    if(account?.needRealPerson == true){
                        RealPersonManager.passportRealPeron({
                            ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                        }, {
                            LoginManager.getInstance().reShowLoginUI(currentInterfaceId)
                        })
                        return
                    }
                    // Passes aid and tokenStr, which are both null when account is null.
                    LoginManager.getInstance().loginResult(account?.aid, account?.tokenStr, false)
                    ReplaceableUIManager.closeUserInterface(currentInterfaceId)
                }

                override fun onAuthLoginEnd(account: Account?) {
                    super.onAuthLoginEnd(account)
                }

                override fun onFailed(code: Int, msg: String) {
                    when (code) {
                        -20022 -> {
                            // Re-shows the screen only if it is not already on the UIStack, so it
                            // is never pushed twice; onCancel follows the same rule.
                            if (!UIStack.contains(currentInterfaceId)) {
                                ReplaceableUIManager.showUserInterface(currentInterfaceId)
                            }
                            ReplaceableUIManager.showToast(MDKTools.getString("change_password_success"), "positive")
                        }
                        -3257,
                                -3219,
                                -3201 -> {
                            // These three codes toast a message that PassportBridge builds from
                            // code and msg, and leave the screen as it is.
                            ReplaceableUIManager.showToast(PassportBridge.toastMessage(code, msg))
                        }
                        else -> {
                            // Any other failure falls back to the login home page with the back
                            // stack cleared, so that page cannot return to this screen.
                            ReplaceableUIManager.showToast(MDKTools.getString("douyin_login_error"))
                            otherLogin(isJustBack = false)
                        }
                    }
                }

                override fun onCancel(code: Int) {
                    if (!UIStack.contains(currentInterfaceId)) {
                        ReplaceableUIManager.showUserInterface(currentInterfaceId)
                    }
                }

                override fun onClose(code: Int) {
                    super.onClose(code)
                }


            })
        }
    }

    private fun otherLogin(isJustBack: Boolean) {
        m__m?.takeIf { it.isRedirect(4) }?.run {
            invocationDispatch(4, this@DouYinPhoneLoginPresenter, arrayOf(isJustBack))
            return
        }
        // true keeps this interface as the back target, while false sets it to null.
        if(isJustBack){
            BackViewStack.setBackStackView(currentInterfaceId)
        }else{
            BackViewStack.setBackStackView(null)
        }
        LoginManager.getInstance().showLoginHomePage(currentInterfaceId)
    }

    private fun updateCheck(isChecked: Boolean) {
        m__m?.takeIf { it.isRedirect(8) }?.run {
            invocationDispatch(8, this@DouYinPhoneLoginPresenter, arrayOf(isChecked))
            return
        }
        ReplaceableUIManager.getInterfaceEvent(currentInterfaceId).let { comboEvent ->
            val element = comboEvent.elementsManager().getElement("Login.DouYinLogin.UserAgreementCheckBox")
            element.isChecked = isChecked
            // updateUI receives a one-element list, so only the checkbox is refreshed.
            comboEvent.updateUI(ArrayList<ComboElement>().also { it.add(element) })
            // Sends message type 3 as JSON such as {"id": element id, "status_name": "is_checked",
            // "status_value": "true"}, with the boolean sent as a string.
            comboEvent.notifyMessage(3,
                    GsonUtils.toString(mapOf("id" to element.id, "status_name" to "is_checked", "status_value" to isChecked.toString())))
        }
    }
}
