/*
 * Builds the community-app login as a vertical column: the authorise button, then a row with the
 * agreement box and its two links, then the other-login link. Each tap goes to the
 * OnActionListener when one is set, and otherwise runs the matching element of the
 * "Login.MiYouSheLogin" interface through invoke. The lateinit views are assigned only in
 * getContentView, so the agreement setter and the loading and click toggles need it to have run
 * first.
 */
package com.landaRen.sdk.platform.module.login.auth

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.torvinor.support.base.UIConfigCenter
import org.json.JSONObject

/**
 * The community-app login ("Login.MiYouSheLogin"): the agreement check box and links, the button
 * that opens the community app for its authorisation, and a link to the other logins. Its taps go
 * to the [OnActionListener] a screen sets, else to the interface's elements.
 */
@SuppressLint("ViewConstructor")
class AuthLoginLayout(context: Context) : SimpleLayout(context, false, true, false, -2) {

    private lateinit var checkBox: CheckBox
    private lateinit var authButton: MainStyleButton
    private lateinit var otherLogin: TextView
    private var actionListener: OnActionListener? = null

    override fun getContentView(): View = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // Each `listener?.call() ?: invoke(...)` falls back to the element only when no listener
        // is set, since the listener's Unit result is never null.
        setCloseOnClickListener { actionListener?.onClose() ?: invoke("CloseButton") }
        authButton = MainStyleButton(context).apply {
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80))
            text = MDKTools.getString("login_mys_auth")
            contentDescription = "MiYouSheLoginButton"
            setOnClickListener {
                // The listener is told whether the box is ticked; the element gets an empty JSON
                // object.
                actionListener?.authLoginClick(checkBox.isChecked) ?: invoke("MiYouSheLoginButton")
            }
        }
        addView(authButton)
        val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        checkBox = CheckBox(context).apply {
            text = MDKTools.getString("user_agreement_notice")
            contentDescription = "UserAgreementCheckBox"
            setOnClickListener {
                // With a listener set, the tap does nothing here and the box just toggles;
                // otherwise the element receives the new state, e.g. {"checked":true} after
                // ticking.
                actionListener ?: invoke("UserAgreementCheckBox", JSONObject().put("checked", isChecked))
            }
        }
        row.addView(checkBox)
        row.addView(link(MDKTools.getString("user_agreement_notice_ua"), "UserAgreement") {
            actionListener?.onUserAgreementClick() ?: invoke("UserAgreement")
        })
        row.addView(link(MDKTools.getString("user_agreement_notice_privacy"), "UserPrivacy") {
            actionListener?.onUserPrivacyClick() ?: invoke("UserPrivacy")
        })
        addView(row)
        otherLogin = link(MDKTools.getString("login_other"), "LoginOtherAccountButton") {
            actionListener?.otherLoginClick() ?: invoke("LoginOtherAccountButton")
        }
        addView(otherLogin)
    }

    /**
     * Builds a tappable text in the interactive colour, padded getPx(8) at the sides and getPx(12)
     * above and below, with name as its content description.
     */
    private fun link(label: String, name: String, action: () -> Unit) = TextView(context).apply {
        text = label
        contentDescription = name
        setTextColor(UIConfigCenter.Colors.TEXT_INTERACT)
        setPadding(getPx(8), getPx(12), getPx(8), getPx(12))
        setOnClickListener { action() }
    }

    private fun invoke(name: String, json: JSONObject = JSONObject()) {
        // Looks the element up by its full key and invokes it with json, which is an empty object
        // unless given, and null. For example, name "CloseButton" gives
        // "Login.MiYouSheLogin.CloseButton".
        ReplaceableUIManager.getInterfaceEvent(INTERFACE_ID).elementsManager()
            .getElement("$INTERFACE_ID.$name").invocation.invoke(json, null)
    }

    fun setActionListener(listener: OnActionListener) {
        actionListener = listener
    }

    fun setAgreementCheck(checked: Boolean) {
        checkBox.isChecked = checked
    }

    /** The login runs: the button shows [text] and takes no taps. */
    fun showLoading(text: String) {
        authButton.text = text
    }

    /**
     * Restores the button's default label.
     */
    fun stopLoading() {
        stopLoading(MDKTools.getString("login_mys_auth"))
    }

    fun stopLoading(text: String) {
        authButton.text = text
    }

    fun disableAllClicks() {
        setAllClickable(false)
    }

    fun enableAllClicks() {
        setAllClickable(true)
    }

    /**
     * Only the button, the box and the other-login link are toggled; the agreement and privacy
     * links stay tappable.
     */
    private fun setAllClickable(enabled: Boolean) {
        authButton.isEnabled = enabled
        checkBox.isEnabled = enabled
        otherLogin.isEnabled = enabled
    }

    interface OnActionListener {
        fun onClose()

        fun onUserAgreementClick()

        fun onUserPrivacyClick()

        fun authLoginClick(isAgreed: Boolean)

        fun otherLoginClick()
    }

    companion object {
        const val INTERFACE_ID = "Login.MiYouSheLogin"
    }
}
