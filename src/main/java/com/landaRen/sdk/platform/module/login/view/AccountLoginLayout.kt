package com.landaRen.sdk.platform.module.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.ElementFormLayout
import com.landaRen.sdk.platform.common.view.InputLayout
import org.json.JSONObject

/**
 * The account and password login ("Login.AccountLogin"): account, password, agreement, the
 * login button, and links to phone login and to finding the password.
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
        links.addView(link("PhoneLoginButton"))
        links.addView(link("ForgetPasswordButton"))
        root.addView(links)
        return root
    }

    /** Fills in the account and password (e.g. after a reset). */
    fun setUserInfo(username: String?, pwd: String?) {
        username?.let { account.setText(it) }
        pwd?.let { password.setText(it) }
    }
}
