/*
 * Builds a bind-phone form with a phone field, a captcha field that has a countdown, and an
 * enter-game button, and turns user actions into JSON requests sent through invocations named
 * under "Login.SafePhone". A captcha request can start from the phone field's editor action or
 * from the captcha field's code text. On success, startTiming starts the countdown. While the
 * countdown runs, isOnTime blocks new requests and freezes the code text's colour and
 * clickability. Verification goes out when a six-character code is submitted or when the button is
 * clicked. Both input fields are created in getContentView, so setPhoneAndCode and startTiming
 * only take effect after it has run.
 */
package com.landaRen.sdk.platform.module.bind.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.TimeEditorActionListener
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

class BindSafePhoneLayout : SimpleLayout {

    /**
     * Phone input; every request reads its text as the "phone" value.
     */
    private var mLlphone : InputLayout? = null
    /**
     * Captcha input; its isOnTime countdown state decides whether captcha requests may be sent and
     * whether tvCode may change state.
     */
    private var mLlCode : InputLayout? = null


    /**
     * Passes notice, isCloseable, showBack and buttonText through to SimpleLayout; the other
     * arguments are fixed.
     */
    constructor(
        context: Context,
        notice: String = "",
        isCloseable: Boolean = false,
        showBack: Boolean = true,
        buttonText: String = ""
    ) : super(context, false, isCloseable, false, -2, notice, showBack, buttonText)

    /**
     * Looks up elements under the same "Login.SafePhone" key that prefixes every invocation name
     * below.
     */
    override fun getElementsManager(): IElementsManager {
        return ReplaceableUIManager.getInterfaceEvent("Login.SafePhone").elementsManager()
    }

    override fun getContentView(vararg exts: Any?): View {

        val contentLayout = LinearLayout(context)
        contentLayout.orientation = LinearLayout.VERTICAL
        // -1 is MATCH_PARENT, so the column fills its parent in both directions.
        contentLayout.layoutParams = LinearLayout.LayoutParams(
            -1,
            -1
        )


        val tvTitle = TextView(context)

        tvTitle.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        tvTitle.text = MDKTools.getString("login_bind_mobile")
        contentLayout.addView(tvTitle)

        // 输入手机号
        mLlphone = InputLayout(
            context, 1, MDKTools.getString("input_phone_number_bind"),
            6,
        )

        mLlphone?.setFinishInputListener(object : TimeEditorActionListener() {
            override fun onSingleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Length is the only check: exactly 11 characters sends a request, and 10 or 12
                // does nothing. Returning false on every path leaves the default editor action in
                // place.
                if (v?.text?.length == 11) {

                    // While a countdown is running, no second captcha request is sent.
                    val isOnTime = mLlCode?.isOnTime()!!
                    if (isOnTime) {
                        return false
                    }
                    val json = JSONObject()
                    json.put("phone", mLlphone?.text)
                    getInvocation("Login.SafePhone.GetCaptchaButton")
                        .invoke(json, object : INormalCallback {
                            override fun onSuccess(message: String) {
                                startTiming()
                            }

                            // Failures are ignored, so no countdown starts and the code text stays
                            // as it was.
                            override fun onFailed(code: Int, e: Exception) {

                            }

                        })
                }
                return false
            }
        })
        // The cast throws unless the InputLayout already holds LinearLayout params; the margin is
        // set before addView.
        val paramsItem: LinearLayout.LayoutParams = mLlphone?.layoutParams as LinearLayout.LayoutParams
        paramsItem.topMargin = getPx(24)
        mLlphone?.setInputListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // During a countdown the code text's colour and clickability are left alone.
                if (mLlCode?.isOnTime()!!) {
                    return
                }

                // Example: 10 characters gives the default colour and no clicks; the 11th
                // character switches to the press colour and enables clicks.
                if (TextUtils.isEmpty(s) || s.length != 11) {
                    mLlCode?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_DEFAULT)
                    mLlCode?.tvCode?.isClickable = false
                } else {
                    mLlCode?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
                    mLlCode?.tvCode?.isClickable = true
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        contentLayout.addView(mLlphone)

        // 输入验证码
        mLlCode = InputLayout(context, 2, MDKTools.getString("passport_input_code_number"))
        contentLayout.addView(mLlCode)

        (mLlCode?.layoutParams as LinearLayout.LayoutParams).topMargin = ScreenUtils.getDesignPx(context, 20f)
        mLlCode?.requestLayout()


        // No length check here; the code text only becomes clickable once the phone field holds 11
        // characters.
        mLlCode?.setCodeClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {

                val json = JSONObject()
                json.put("phone", mLlphone?.text)
                getInvocation("Login.SafePhone.GetCaptchaButton").invoke(
                    json,
                    object : INormalCallback {
                        override fun onSuccess(message: String) {
                            startTiming()
                        }

                        override fun onFailed(code: Int, e: Exception) {

                        }

                    })
            }
        })

        // Auto-submits once the code is six characters long. The callback is null, so nothing in
        // this layout reacts to the result.
        mLlCode?.setFinishInputListener(TextView.OnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->

            if (mLlCode?.text?.length == 6) {
                val json = JSONObject()
                json.put("phone", mLlphone?.text)
                json.put("captcha", mLlCode?.text)
                getInvocation("Login.SafePhone.VerifyButton").invoke(json, null)
            }
            return@OnEditorActionListener false
        })
        // Runs when the countdown ends and re-enables the code text only if the phone is still 11
        // characters long; the colour is not reset here.
        mLlCode?.setTimeFinishListener {
            // 如果时间已经结束，并且手机已经填写完毕，这个时候自动把button置亮
            if (TextUtils.isEmpty(mLlphone?.text)) {
                return@setTimeFinishListener
            }
            if (mLlphone?.text?.length == 11) {
                mLlCode?.tvCode?.isClickable = true
            }
        }
        // Starts unclickable until the phone text watcher sees 11 characters.
        mLlCode?.tvCode?.isClickable = false

        // 进游戏
        val btnEnterGame = MainStyleButton(context)

        val groupLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getDesignPx(context, 78f))
        groupLp.topMargin = getPx(24)
        btnEnterGame.layoutParams = groupLp

        // Unlike the editor action, the button sends the phone and captcha without any length
        // check.
        btnEnterGame.setOnClickListener {
            val json = JSONObject()
            json.put("phone", mLlphone?.text)
            json.put("captcha", mLlCode?.text)
            getInvocation("Login.SafePhone.VerifyButton").invoke(json, null)
        }
        btnEnterGame.text = MDKTools.getString("enter_game")
        contentLayout.addView(btnEnterGame)

        // Close and back are routed through invocations with an empty JSON body instead of being
        // handled locally.
        setCloseOnClickListener { getInvocation("Login.SafePhone.CloseButton").invoke(JSONObject(), null) }
        setBackOnClickListener { getInvocation("Login.SafePhone.BackButton").invoke(JSONObject(), null) }

        return contentLayout
    }

    /**
     * Fills both fields and moves focus to the captcha field.
     */
    fun setPhoneAndCode(phone: String, code: String?) {
        mLlphone?.setText(phone)
        mLlCode?.setText(code)
        mLlCode?.requestFocus()
    }

    /**
     * Called on a successful captcha request. It focuses the code field, starts its countdown and
     * hides the keyboard; the Activity cast throws if the context is not an Activity.
     */
    fun startTiming() {
        mLlCode?.requestFocus()
        mLlCode?.startTiming()
        Tools.hideKeyboard(context as Activity)
    }

    interface ActionListener {
        fun onEnterGame(phoneNumber: String?, mailboxAddress: String?)
        fun onCaptcha(phoneNumber: String?)
    }
}
