package com.landaRen.sdk.platform.module.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.ElementFormLayout
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.module.login.NewAccountLoginPresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * The account and password login ("Login.AccountLogin"): account, password, agreement, the
 * login button, links to registering and to finding the password, and the bar of the other login
 * ways (phone login among them).
 */
@SuppressLint("ViewConstructor")
class AccountLoginLayout(context: Context, showBack: Boolean = false) :
    ElementFormLayout(context, "Login.AccountLogin", showBack) {

    private lateinit var account: InputLayout
    private lateinit var password: InputLayout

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
        root.addView(loginTypes(1, "PhoneLoginButton", presenter::authLogin, presenter::tapTapLogin))
        return root
    }

    /** Fills in the account and password (e.g. after a reset). */
    fun setUserInfo(username: String?, pwd: String?) {
        username?.let { account.setText(it) }
        pwd?.let { password.setText(it) }
    }
}
