/*
 * Builds an email bind or register form as one vertical layout: a notice line, an optional captcha
 * input, one input that takes either an email or a password, a main button, and in one case a
 * forgot-password link. getContentView reads its mode from exts, where exts[0] is the reset flag
 * and exts[1] is the type, and stores the views it creates in fields. The listener setters,
 * setNoticeText and startTiming act on those fields, so they have no effect on views that
 * getContentView has not created. The captcha click and the input's finish event go to the Action
 * set by the caller.
 */
package com.landaRen.sdk.platform.module.bind.view

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.TimeEditorActionListener
import com.landaren.combo.font.ComboFontManager

class BindEmailLayout constructor(
    context: Context,
    type: Int,
    isBind: Boolean = true,
    flag: Boolean = true
) :
    SimpleLayout(context, false, true, false, -2, isBind, type) {
    /**
     * Starts at -1 and is set from exts[1] in getContentView; the constructor parameter of the
     * same name is never copied here.
     */
    var type = -1

    /**
     * 提示
     */
    var tvNotice: TextView? = null
    var btMainStyle: MainStyleButton? = null
    /**
     * Holds the forgot-password link, created only for TYPE_EMAIL_SINGLE_PASSWORD with the reset
     * flag set; it stays null otherwise.
     */
    var tvBind: TextView? = null
    /**
     * The JvmName keeps the generated getter from clashing with the explicit getSendCaptchaInput
     * below, which has the same JVM signature.
     */
    @get:JvmName("sendCaptchaInputProperty")
    var sendCaptchaInput: InputLayout? = null
    @get:JvmName("emailInputProperty")
    var emailInput: InputLayout? = null
    /**
     * Renamed setter, so the explicit setAction below can exist without a signature clash.
     */
    @set:JvmName("actionProperty")
    var action: Action? = null

    /** The inputs and the action in the call form the screens use. */
    fun getSendCaptchaInput(): InputLayout? = sendCaptchaInput

    fun getEmailInput(): InputLayout? = emailInput

    fun setAction(action: Action?) {
        this.action = action
    }

    override fun getContentView(vararg exts: Any?): View {
        // exts[1] must be an Int and exts[0] a Boolean, or the casts throw.
        val type = exts[1] as Int
        this.type = type
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        tvNotice = TextView(context)
        var layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        tvNotice!!.layoutParams = layoutParams
        tvNotice!!.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        tvNotice!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        content.addView(tvNotice)


        // Example: type 2, captcha enabled, reset false adds the captcha row; the same with reset
        // true leaves sendCaptchaInput null.
        val isResetEmail = exts[0] as Boolean
        //单密码类型、启用邮箱验证码且非重置邮箱时，才加入验证码输入框
        if (this.type == TYPE_EMAIL_SINGLE_PASSWORD && MDKConfig.getInstance().initConfig.enableEmailCaptcha && !isResetEmail) {
            sendCaptchaInput = InputLayout(context, 2, MDKTools.getString(
                "captcha_mail_empty"))
            layoutParams = sendCaptchaInput!!.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = getPx(20)
            content.addView(sendCaptchaInput)
            if (null != sendCaptchaInput && null != sendCaptchaInput!!.tvCode)
                sendCaptchaInput!!.tvCode!!.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
            if (null != sendCaptchaInput?.tvCode)
                sendCaptchaInput?.tvCode!!.isClickable = true
            if (null != sendCaptchaInput)
                // action is read when the click happens, so an Action set after the layout is
                // built still gets sendCode.
                sendCaptchaInput!!.setCodeClickListener {
                    action?.sendCode()
                }
        }

        // For single-password mode the input is not an email field at all: it gets the password
        // hint and password input types.
        var hint: String? = MDKTools.getString(MDKTools.getString("input_mi_email"))
        if (this.type == TYPE_EMAIL_SINGLE_PASSWORD) {
            hint = MDKTools.getString("input_password")
        }
        if (this.type == TYPE_EMAIL_SINGLE_PASSWORD) {
            if (!isResetEmail) {
                emailInput = InputLayout(context, 4, hint)
            } else {
                emailInput = InputLayout(context, 0, hint)
            }
            emailInput?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            // A failure here is only printed, and building goes on.
            try {
                ComboFontManager.createTypeface(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When not resetting, the password stays visible, which overrides the hidden type set
            // just above.
            if (!isResetEmail) {
                emailInput?.let {
                    emailInput?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    it
                }

            }
            // Both branches cap the input at 50 characters.
            emailInput?.setMaxLength(50)

        } else {
            emailInput =
                InputLayout(context, 0, hint).apply {
                    setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                }
            emailInput?.setMaxLength(50)
        }

        emailInput?.setFinishInputListener(object : TimeEditorActionListener() {
            override fun onSingleEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Passes the input's text as it is when the editor action fires.
                action?.inputFinish(emailInput!!.text)
                return false

            }
        })
        // The cast needs InputLayout to already carry LinearLayout.LayoutParams, and emailInput is
        // non-null on every path here.
        layoutParams = emailInput?.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = getPx(32)
        content.addView(emailInput)

        btMainStyle = MainStyleButton(context)
        var btLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getDesignPx(context, 78f)
        )
        btLayoutParams.topMargin = getPx(24)
        btMainStyle?.layoutParams = btLayoutParams
        content.addView(btMainStyle)

        // TYPE_EMAIL and TYPE_EMAIL_DOUBLE_PASSWORD return early, so the link below is added only
        // for single-password mode with reset true, or for an unlisted type. Example: type 2 with
        // reset true gives a "bind" button plus the link, and type 2 with reset false gives
        // "register_bind" and no link. Only TYPE_EMAIL sets the notice here; other types rely on
        // setNoticeText.
        when (this.type) {
            TYPE_EMAIL -> {
                tvNotice!!.text = MDKTools.getString(BindManager.instance.notice)
                btMainStyle?.setText(MDKTools.getString("next"))
                return content
            }
            TYPE_EMAIL_SINGLE_PASSWORD -> {
                if (isResetEmail) btMainStyle?.text = (MDKTools.getString("bind"))
                else btMainStyle?.text = (MDKTools.getString("register_bind"))
            }
            TYPE_EMAIL_DOUBLE_PASSWORD -> {
                btMainStyle?.setText(MDKTools.getString("bind"))
                return content
            }
        }

        // 显示忘记密码入口
        if (isResetEmail) {
            tvBind = TextView(context)
            val tvLayoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            val padding = getPx(20)
            tvBind?.setPadding(padding, padding, padding, padding)
            tvLayoutParams.topMargin = getPx(15)
            tvLayoutParams.gravity = Gravity.CENTER
            tvBind?.layoutParams = tvLayoutParams
            tvBind?.gravity = Gravity.CENTER
            tvBind?.setText(MDKTools.getString("forget_pwd"))
            tvBind?.setTextColor(0xff00c3ff.toInt())
            tvBind?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_22).toFloat())
            content.addView(tvBind)
        }
        return content
    }

    /**
     * Does nothing when tvBind was not created.
     */
    fun setFindPwdListener(listener: View.OnClickListener) {
        tvBind?.setOnClickListener(listener)
    }

    fun setMainStyleListener(listener: View.OnClickListener) {
        // The caller's listener is wrapped in a TimeClickListener, so the caller only sees clicks
        // that pass through onSingleClick.
        btMainStyle?.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {
                listener.onClick(v)
            }
        })
    }

    /**
     * 设置提示内容
     * @param text String
     * @param shouldChangeSize Boolean
     */
    fun setNoticeText(text: String, shouldChangeSize: Boolean = false) {
        // Empty or null text is ignored, and the previous notice stays.
        if (TextUtils.isEmpty(text)) return
        tvNotice?.text = (text)
        // The listener removes itself on its first layout pass, so the text is split once, after
        // the view has been laid out, and then replaced with the result of
        // StringUtils.autoSplitText.
        tvNotice?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tvNotice?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                tvNotice?.text = StringUtils.autoSplitText(tvNotice)
            }
        })
    }

    /**
     * Callbacks from the form to its owner. Neither callback fires while action is null.
     */
    interface Action {
        /**
         * 点击发送验证码
         */
        fun sendCode()

        /**
         * 邮箱输入框回车后的事件
         */
        fun inputFinish(s: String?)

    }

    fun startTiming() {
        // Focuses the captcha row and starts its timer. Both calls do nothing when the captcha
        // input was not added.
        sendCaptchaInput?.requestFocus()
        sendCaptchaInput?.startTiming()
        // The context must be an Activity, or this cast throws.
        Tools.hideKeyboard(context as Activity)
    }

    /**
     * Values compared with exts[1] in getContentView to pick the form's mode.
     */
    companion object {
        const val TYPE_EMAIL = 1

        /**
         * 单密码，密码输入框与邮箱输入框一致
         */
        const val TYPE_EMAIL_SINGLE_PASSWORD = 2

        /**
         * 双密码
         */
        const val TYPE_EMAIL_DOUBLE_PASSWORD = 3
    }

}
