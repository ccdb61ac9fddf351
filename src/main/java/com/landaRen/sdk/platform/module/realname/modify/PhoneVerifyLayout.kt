package com.landaRen.sdk.platform.module.realname.modify

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.landaRen.sdk.platform.common.view.ElementFormLayout
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaren.combo.interf.INormalCallback
import org.json.JSONObject

/**
 * The phone check before the real name may change ("Login.ModifyRealNamePhoneVerify"): the
 * notice, the phone the code goes to, the code with its "get code" button, the confirm button and
 * the links to the email check and the other check. [config] is the check's ticket and account.
 */
@SuppressLint("ViewConstructor")
class PhoneVerifyLayout(context: Context, @Suppress("UNUSED_PARAMETER") config: VerifyConfig) :
    ElementFormLayout(context, "Login.ModifyRealNamePhoneVerify", true) {

    override fun getContentView(): View {
        wireTopBar()
        val root = column()
        root.addView(title(element("Notice").text ?: ""))
        root.addView(TextView(context).apply { text = element("VerifyTip").text })
        val captcha = input("CaptchaInput", InputLayout.TYPE_CODE)
        captcha.setCodeClickListener {
            element("GetCaptchaButton").invocation.invoke(JSONObject(), object : INormalCallback {
                override fun onSuccess(message: String) {
                    captcha.startTiming()
                }

                override fun onFailed(code: Int, e: Exception) {
                }
            })
        }
        root.addView(captcha)
        root.addView(mainButton("VerifyButton") { JSONObject().put("captcha", captcha.getText()) })
        root.addView(link("EmailVerifyButton"))
        root.addView(link("OtherVerifyButton"))
        return root
    }
}
