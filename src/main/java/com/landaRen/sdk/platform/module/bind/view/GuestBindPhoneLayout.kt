/*
 * Builds a guest phone-binding form with a notice, a phone input, a captcha input that has a
 * send-code button and countdown, and a bind button. Captcha requests, bind and close actions are
 * not handled here; each one sends a JSONObject to a named "Login.PhoneBind.*" invocation from
 * getInvocation. When a captcha request succeeds, its message is read as the countdown length and
 * passed to startTiming. The send-code button can only be clicked while the phone text has 11
 * characters and no countdown is running. getContentView must run before resetCaptcha,
 * setPhoneAndCode or startTiming, because it creates the inputs those methods use.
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

/**
 * Passes notice, showClose, forceClose and buttonText through to SimpleLayout along with fixed
 * arguments.
 */
class GuestBindPhoneLayout(
    context: Context,
    notice: String = "",
    showClose: Boolean = false,
    forceClose: Boolean = true,
    buttonText: String = ""
) : SimpleLayout(context, false, showClose, true, -2, notice, forceClose, buttonText) {
    /**
     * Stays null until getContentView creates it; every use goes through safe calls.
     */
    @JvmField
    var mLlCode: InputLayout? = null
    @JvmField
    var mLlphone: InputLayout? = null
    override fun getContentView(vararg exts: Any?): View {
        val ll = LinearLayout(context)
        ll.orientation = LinearLayout.VERTICAL
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        ll.layoutParams = params
        val phoneTv = TextView(context)
        phoneTv.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        phoneTv.text = MDKTools.getString("guest_bind_phone_notice")
        ll.addView(phoneTv)
        mLlphone =
            InputLayout(context, 1, MDKTools.getString("input_phone_number_bind"), 6)
        // Pressing the keyboard action on the phone field with exactly 11 characters requests a
        // captcha, just as tapping the code button does; returning false leaves default editor
        // handling in place.
        mLlphone!!.setFinishInputListener(object : TimeEditorActionListener() {
            override fun onSingleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (v != null && v.text != null && v.text.length == 11) {
                    val jsonObject = JSONObject()
                    jsonObject.put("phone", mLlphone?.text)
                    getInvocation("Login.PhoneBind.GetCaptchaButton").invoke(jsonObject,
                        object : INormalCallback {
                            override fun onSuccess(message: String) {
                                // For example, a message of "45" starts a 45-second countdown,
                                // while "" or "abc" makes toInt throw and the default of 60 is
                                // kept.
                                var leftTime = 60
                                try {
                                    leftTime = message.toInt()
                                } catch (ignored: Exception) {
                                }
                                startTiming(leftTime)
                            }

                            // On failure no countdown starts, so the code button keeps its current
                            // state.
                            override fun onFailed(code: Int, e: Exception) {

                            }
                        })
                }
                return false
            }
        })
        (mLlphone?.layoutParams as LinearLayout.LayoutParams).topMargin = getPx(24)
        mLlphone?.setInputListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // While the countdown runs, the button state is left alone, so typing cannot
                // re-enable the button early.
                if (mLlCode?.isOnTime!!) {
                    return
                }
                // For example, 10 digits give the default colour and a non-clickable button, and
                // 11 digits give the pressed colour and a clickable one.
                if (!TextUtils.isEmpty(s) && s.length == 11) {
                    mLlCode?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
                    mLlCode?.tvCode?.isClickable = true
                } else {
                    mLlCode?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_DEFAULT)
                    mLlCode?.tvCode?.isClickable = false
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        ll.addView(mLlphone)
        mLlCode = InputLayout(context, 2, MDKTools.getString("passport_input_code_number"))
        ll.addView(mLlCode)
        (mLlCode?.layoutParams as LinearLayout.LayoutParams).topMargin = ScreenUtils.getDesignPx(context,  16f)
        mLlCode?.requestLayout()
        mLlCode?.setCodeClickListener(object : TimeClickListener() {
            // 抓取验证码
            override fun onSingleClick(v: View?) {
                val jsonObject = JSONObject()
                jsonObject.put("phone", mLlphone?.text)
                getInvocation("Login.PhoneBind.GetCaptchaButton").invoke(jsonObject,
                    object : INormalCallback {
                        override fun onSuccess(message: String) {
                            var leftTime = 60
                            try {
                                leftTime = message.toInt()
                            } catch (ignored: Exception) {
                            }
                            startTiming(leftTime)
                        }

                        override fun onFailed(code: Int, e: Exception) {

                        }
                    })
            }
        })
        // The keyboard action on the code field submits a bind only when the captcha has exactly 6
        // characters; because the callback is null, no result comes back here.
        mLlCode?.setFinishInputListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            if (mLlCode?.text?.length == 6) {
                val jsonObject = JSONObject()
                jsonObject.put("phone", mLlphone?.text)
                jsonObject.put("captcha", mLlCode?.text)
                getInvocation("Login.PhoneBind.BindButton").invoke(jsonObject, null)
            }
            false
        }
        // When the countdown ends, the button becomes clickable again only if the phone still has
        // 11 characters; its colour is not changed here.
        mLlCode?.setTimeFinishListener {
            if (!TextUtils.isEmpty(mLlphone?.text) && mLlphone?.text?.length == 11) {
                mLlCode?.tvCode?.isClickable = true
            }
        }
        // The button starts disabled until the phone watcher sees 11 characters.
        mLlCode?.tvCode?.isClickable = false
        /*Button bind*/
        val mainStyleButton = MainStyleButton(context)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getDesignPx(context, 78f)
        )
        lp.topMargin = getPx(24)
        mainStyleButton.layoutParams = lp
        // Unlike the keyboard path, the bind button sends phone and captcha whatever their
        // lengths.
        mainStyleButton.setOnClickListener {
            val jsonObject = JSONObject()
            jsonObject.put("phone", mLlphone?.text)
            jsonObject.put("captcha", mLlCode?.text)
            getInvocation("Login.PhoneBind.BindButton").invoke(jsonObject, null)
        }
        mainStyleButton.text = MDKTools.getString("bind")
        ll.addView(mainStyleButton)
        // Closing only forwards an empty JSONObject to the close invocation.
        setCloseOnClickListener { getInvocation("Login.PhoneBind.CloseButton").invoke(JSONObject(), null) }
        return ll
    }

    override fun getElementsManager(): IElementsManager {
        // Elements come from the same "Login.PhoneBind" event name that prefixes the invocations.
        return ReplaceableUIManager.getInterfaceEvent("Login.PhoneBind").elementsManager()
    }

    fun resetCaptcha() {
        mLlCode?.text = ""
    }

    /**
     * Fills both inputs and moves focus to the code field so the user can edit or confirm it.
     */
    fun setPhoneAndCode(phone: String, code: String?) {
        mLlphone?.text = phone
        mLlCode?.text = code
        mLlCode?.requestFocus()
    }

    /**
     * Casts context to Activity to hide the keyboard, so a non-Activity context throws
     * ClassCastException after the countdown has started.
     */
    fun startTiming(time: Int = 60) {
        mLlCode?.requestFocus()
        mLlCode?.startTiming(time)
        Tools.hideKeyboard(context as Activity)
    }

    /**
     * Declares callbacks for entering the game with an avatar and nickname and for a captcha
     * request on a phone.
     */
    interface ActionListener {
        fun onEnterGame(avatar: String?, nickName: String?)
        fun onCaptcha(phone: String?)
    }
}
