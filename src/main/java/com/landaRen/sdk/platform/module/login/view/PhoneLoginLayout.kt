/*
 * Builds the phone-and-captcha login form from ElementFormLayout's helpers. getContentView stacks
 * everything into one column: a title, the phone and captcha inputs, the agreement row, the login
 * button and the bar of other login ways. Tapping the captcha's code button invokes the
 * GetCaptchaButton element with the phone typed so far. Only that element's success starts the
 * countdown. The login button's lambda builds its JSON from both inputs' text at tap time.
 */
package com.landaRen.sdk.platform.module.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.ElementFormLayout
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.module.login.NewPhoneLoginPresenter
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

/**
 * The phone and captcha login ("Login.PhoneLogin"): phone number, captcha with its "get code"
 * button and countdown, agreement, the login button and the bar of the other login ways.
 */
@SuppressLint("ViewConstructor")
class PhoneLoginLayout(context: Context, showBack: Boolean = false) :
    ElementFormLayout(context, "Login.PhoneLogin", showBack) {

    /**
     * Assigned in getContentView before any listener that reads them can fire; the code click and
     * the login lambda read them only later, on a tap.
     */
    private lateinit var phone: InputLayout
    private lateinit var captcha: InputLayout

    override fun getContentView(): View {
        wireTopBar()
        val root = column()
        root.addView(title(MDKTools.getString("login_by_phone")))
        phone = input("PhoneInput", InputLayout.TYPE_PHONE)
        captcha = input("CaptchaInput", InputLayout.TYPE_CODE)
        captcha.setCodeClickListener {
            // The phone is read at tap time, so an empty field sends an empty "phone" value to the
            // element's action.
            element("GetCaptchaButton").invocation.invoke(JSONObject().put("phone", phone.getText()),
                object : INormalCallback {
                    override fun onSuccess(message: String) {
                        captcha.startTiming()
                    }

                    // A failure starts no countdown and shows nothing here.
                    override fun onFailed(code: Int, e: Exception) {
                    }
                })
        }
        root.addView(phone)
        root.addView(captcha)
        root.addView(agreementRow())
        root.addView(mainButton("LoginButton") {
            JSONObject().put("phone", phone.getText()).put("captcha", captcha.getText())
        })
        // The cast requires the presenter registered for this interface to be a
        // NewPhoneLoginPresenter; any other type throws ClassCastException while the view is
        // built.
        val presenter = ReplaceableUIManager.getInterfaceEvent(interfaceId).getLifecyclePresenter() as NewPhoneLoginPresenter
        // The method references are bound to the presenter instance fetched just above.
        root.addView(loginTypes(0, "AccountLoginButton", presenter::authLogin, presenter::tapTapLogin))
        return root
    }
}
