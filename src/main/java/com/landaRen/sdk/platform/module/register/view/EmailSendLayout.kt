/*
 * Builds the email verification page as a vertical column holding a notice text, an email input
 * with a send-code control, and a main button. Input events are forwarded to the optional Action:
 * finishing the editor passes the current text to inputFinish, and tapping the code control calls
 * sendCode. Callers then use setNoticeText, setMainStyleListener and startTiming on the views that
 * getContentView created. The height passed to the base class is the small height by default, or
 * the full layout height when isSmall is false.
 */
package com.landaRen.sdk.platform.module.register.view

import android.app.Activity
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.TimeEditorActionListener

/**
 * 发送邮箱验证码页面
 */
class EmailSendLayout(context: Context, isSmall: Boolean = true) : SimpleLayout(
    context,
    false,
    true,
    if (isSmall) ScreenUtils.getSmallHeight(context) else ScreenUtils.getLayoutHeight(context)
) {
    var action: Action? = null
    var btMainStyle: MainStyleButton? = null
    /**
     * Creates the views and assigns tvNotice, emailInput and btMainStyle, so the setters below do
     * nothing until this has run.
     */
    override fun getContentView(vararg exts: Any?): View {
        val llContent = LinearLayout(context)
        llContent.orientation = LinearLayout.VERTICAL
        val contentParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentParams.leftMargin = getPx(40)
        contentParams.rightMargin = getPx(40)
        contentParams.topMargin = getPx(10)
        llContent.layoutParams = contentParams
        tvNotice = TextView(context)
        val tvNoticeParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tvNotice?.layoutParams= tvNoticeParams
        tvNotice?.setTextColor(-10066330)
        tvNotice?.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_22).toFloat())
        llContent.addView(tvNotice)
        val hintEmailInput = MDKTools.getString("captcha_mail_empty")
        emailInput = InputLayout(context, 2, hintEmailInput)
        emailInput?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        emailInput?.setFinishInputListener(object : TimeEditorActionListener() {
            override fun onSingleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                action?.inputFinish(emailInput?.text)
                // Returning false reports the editor action as unhandled, so the input's default
                // handling still runs after inputFinish.
                return false
            }
        })
        // The input must already carry LinearLayout.LayoutParams, or this cast throws; the margin
        // change applies because the same params object is edited in place.
        val emailParams = emailInput?.layoutParams as (LinearLayout.LayoutParams)
        emailParams.topMargin = getPx(32)
        emailInput?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
        emailInput?.tvCode?.isClickable= true
        emailInput?.setCodeClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {
                action?.sendCode()
            }
        })
        llContent.addView(emailInput)
        btMainStyle = MainStyleButton(context)
        val btParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.getDesignPx(context, 78.0f))
        btParams.topMargin = getPx(40)
        btMainStyle?.layoutParams= btParams
        llContent.addView(btMainStyle)
        btMainStyle?.setText(MDKTools.getString("register_login"))
        return llContent
    }

    /**
     * Does nothing if the button has not been created yet.
     */
    fun setMainStyleListener(listener: View.OnClickListener) {
        btMainStyle?.setOnClickListener(listener)
    }

    interface Action {
        fun sendCode()
        fun inputFinish(text: String?)
    }

    var emailInput: InputLayout?=null
    var tvNotice: TextView?=null
    fun setNoticeText(text: String, isAutoSplit: Boolean= false) {
        // An empty text leaves the notice and its listeners unchanged.
        if (TextUtils.isEmpty(text)) return
        tvNotice?.text= text
        // 提供可以自适应文本高度的能力
        if (isAutoSplit) {
            // The line count is read after a post because it is only known once the text has been
            // laid out.
            tvNotice?.post( Runnable {
                //行数大于等于2的，设置高度为总高度的90%
                if (tvNotice?.lineCount!! >= 2) {
                    // The height becomes nine tenths of the layout height, for example 900 px when
                    // the layout height is 1000 px.
                    setBgHeight(ScreenUtils.getLayoutHeight(context) * 9 / 10)
                }
            })
        }
        // The listener is added whether or not isAutoSplit is set, and it removes itself on its
        // first call, so the text is re-split once per setNoticeText call.
        tvNotice?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                tvNotice?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                tvNotice?.text = StringUtils.autoSplitText(tvNotice)
            }
        })
    }

    fun startTiming() {
        emailInput?.requestFocus()
        emailInput?.startTiming()
        // The context must be an Activity, or this cast throws.
        Tools.hideKeyboard(context as Activity)
    }
}
