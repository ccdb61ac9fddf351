package com.landaRen.sdk.platform.module.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.ElementFormLayout
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.LoginTypeLayout
import com.landaRen.sdk.platform.module.login.NewAccountLoginPresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * The account and password login ("Login.AccountLogin"): account, password, agreement, the
 * login button, links to registering and to finding the password, and the bar of the other login
 * ways (phone login among them). The old account login screen builds it with a back button unless
 * it says otherwise, and takes its clicks ([setClickListener]).
 */
@SuppressLint("ViewConstructor")
class AccountLoginLayout @JvmOverloads constructor(context: Context, showBack: Boolean = true) :
    ElementFormLayout(context, "Login.AccountLogin", showBack) {

    private lateinit var account: InputLayout
    private lateinit var password: InputLayout
    private lateinit var types: LoginTypeLayout

    override fun getContentView(): View {
        wireTopBar()
        val root = column()
        root.addView(title(MDKTools.getString("login_by_account")))
        account = input("AccountInput", InputLayout.TYPE_TEXT)
        password = input("PasswordInput", InputLayout.TYPE_PASSWORD)
        root.addView(account)
        root.addView(password)
        root.addView(agreementRow())
        root.addView(mainButton("LoginButton") {
            JSONObject().put("account", account.getText()).put("password", password.getText())
        })
        val links = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        links.addView(link("RegisterButton"))
        links.addView(link("ForgetPasswordButton"))
        root.addView(links)
        val presenter = ReplaceableUIManager.getInterfaceEvent(interfaceId).getLifecyclePresenter() as NewAccountLoginPresenter
        types = loginTypes(1, "PhoneLoginButton", presenter::authLogin, presenter::tapTapLogin)
        root.addView(types)
        return root
    }

    /** The clicks of the old account login screen. */
    interface OnClickListener {
        fun onUserAgreementClick()

        fun onUserPrivacyClick()

        fun enterGame(account: String, password: String)

        fun onPhone()

        fun onGuest()

        fun register()

        fun forgetPwd()
    }

    /**
     * Hands the form's clicks to [listener] in place of the interface's elements; the agreement
     * box then keeps the state the player gives it.
     */
    fun setClickListener(listener: OnClickListener) {
        named("LoginButton").setOnClickListener { listener.enterGame(account.getText(), password.getText()) }
        named("RegisterButton").setOnClickListener { listener.register() }
        named("ForgetPasswordButton").setOnClickListener { listener.forgetPwd() }
        named("UserAgreement").setOnClickListener { listener.onUserAgreementClick() }
        named("UserPrivacy").setOnClickListener { listener.onUserPrivacyClick() }
        named("PhoneLoginButton").setOnClickListener { listener.onPhone() }
        types.findViewById<View>(LoginTypeLayout.ID_GUEST)?.setOnClickListener { listener.onGuest() }
        named(AGREEMENT).setOnClickListener(null)
    }

    fun isUserAgreementChecked(): Boolean = (named(AGREEMENT) as CheckBox).isChecked

    fun setAgreementCheck(checked: Boolean) {
        (named(AGREEMENT) as CheckBox).isChecked = checked
    }

    /** The view of element [name]. */
    private fun named(name: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, name, FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.first { it.contentDescription == name }
    }

    /** Fills in the account and password (e.g. after a reset). */
    fun setUserInfo(username: String?, pwd: String?) {
        username?.let { account.setText(it) }
        pwd?.let { password.setText(it) }
    }

    private companion object {
        const val AGREEMENT = "UserAgreementCheckBox"
    }
}
