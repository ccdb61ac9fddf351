/*
 * Builds and shows the replaceable "Login.DouYinLogin" screen for one-tap login with a known phone
 * number and token. The two-argument openDouYinLoginView saves the pair in shared fields and
 * creates one presenter. It then registers a default UI event whose show() launches SdkActivity
 * with a model extra, and registers each screen element with a handler that forwards to that
 * presenter or to LoginManager. It shows the interface last. The no-argument overload replays the
 * saved pair so the screen can be reopened.
 */
package com.landaRen.sdk.platform.module.login.third.douyin

import android.app.Activity
import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.login.LoginManager
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaren.combo.plugin.ui.BaseActivityComboUIEvent
import com.landaren.combo.plugin.ui.ComboElementFactory
import com.landaren.combo.plugin.ui.DefaultActivityLikeListener
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/**
 * @Desc: 抖音一键登录
 */
object DouYinPhoneLoginManager {
    /**
     * Phone from the most recent two-argument call; it stays empty until that call, so the
     * no-argument overload does nothing before then.
     */
    @JvmField
    var currentPhone: String = ""

    @JvmField
    var currentToken: String = ""

    // Reopens the view with the last phone and token, if both are known
    @JvmStatic
    fun openDouYinLoginView() {
        // Both checks must pass; if either value is empty the call returns without showing
        // anything.
        if(currentPhone.isNotEmpty() && currentToken.isNotEmpty()) {
            openDouYinLoginView(currentPhone, currentToken)
        }
    }

    @JvmStatic
    fun openDouYinLoginView(phone: String, token: String) {
        // Saved before the UI is built, so a later no-argument reopen shows this same pair.
        currentPhone = phone
        currentToken = token

        // A new presenter on every call; the lifecycle, close, agreement, login and other-login
        // handlers below all capture this one instance.
        val presenter = DouYinPhoneLoginPresenter("Login.DouYinLogin")

        val comboUIEvent = object : BaseActivityComboUIEvent<DouYinPhoneLoginPresenter>("Login.DouYinLogin") {
            override fun closeActivity(activity: Activity) {
                activity.finish()
            }

            override fun show() {
                val intent =
                    Intent(
                        MDKConfig.getInstance().activity,
                        SdkActivity::class.java
                    )
                intent.putExtra(
                    "model",
                    "com.landaRen.sdk.platform.module.login.third.douyin.DouYinPhoneLoginActivity"
                )
                // CLEAR_TOP finishes any activities above an existing SdkActivity in that task
                // instead of stacking another copy on top.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                MDKConfig.getInstance().activity.startActivity(intent)
            }

            override fun getLifecyclePresenter(): DouYinPhoneLoginPresenter {
                return presenter
            }
        }

        // Binds the default lifecycle to the same presenter that getLifecyclePresenter returns.
        comboUIEvent.registerDefaultUILifecycle(comboUIEvent.getLifecyclePresenter())

        comboUIEvent.registerActivityLikeListener(object : DefaultActivityLikeListener() {
            // Back presses close the interface through the manager by key rather than finishing
            // the activity directly.
            override fun onBackPressed() {
                ReplaceableUIManager.closeUserInterface("Login.DouYinLogin")
            }
        })

        ReplaceableUIManager.registerDefaultInterfaceImpl(comboUIEvent)

        // All elements below are attached to the interface the manager returns for this key.
        val comboInterface = ReplaceableUIManager.getInterfaceEvent("Login.DouYinLogin")

        // Passed as the back button's flag: false when no stored account is found, true otherwise.
        val hasAccount = MDKAccountManager.getFirstAccount(false) != null
        comboInterface.elementsManager().registerElement(ComboElementFactory.baseElement(
            "Login.DouYinLogin.BackButton", { _, _ ->
                LoginManager.getInstance().showLoginUI("Login.DouYinLogin")
            }, "", hasAccount, null)
        )
        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.DouYinLogin.CloseButton", { _, _ ->
                presenter.onClose()
            }, "", true, null)
        )
        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.DouYinLogin.PhoneText", { _, _ -> }, phone, true, null)
        )
        // The handler copies "checked" from the event data onto the element; null data leaves the
        // box unchecked. This element alone gets the extra 0L argument.
        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.DouYinLogin.UserAgreementCheckBox", { data, _ ->
                comboInterface.elementsManager().getElement("Login.DouYinLogin.UserAgreementCheckBox").also { element ->
                    element.isChecked = data?.getBoolean("checked") ?: false
                }
            }, "", true, null, 0L)
        )
        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement(
                "Login.DouYinLogin.UserAgreementTip", { _, _ -> },
                MDKTools.getString("user_agreement_notice"), true, null
            )
        )

        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.DouYinLogin.UserAgreement", { _, _ ->
                presenter.onUserAgreementClick()
            }, MDKTools.getString("user_agreement_notice_ua"), true, null)
        )
        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.DouYinLogin.UserPrivacy", { _, _ ->
                presenter.onUserPrivacyClick()
            }, MDKTools.getString("user_agreement_notice_privacy"), true, null)
        )
        // Uses this call's token argument, not the currentToken field, so a later change to the
        // field does not affect this button.
        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.DouYinLogin.DouYinLoginButton", { _, _ ->
                presenter.login(token)
            }, MDKTools.getString("douyin_login"), true, null)
        )
        comboInterface.elementsManager().registerElement(
            ComboElementFactory.baseElement("Login.DouYinLogin.LoginOtherAccountButton", { _, _ ->
                presenter.otherLoginClick()
            }, MDKTools.getString("login_other"), true, null)
        )

        // Runs only after every element has been registered.
        ReplaceableUIManager.showUserInterface("Login.DouYinLogin")
    }
}
