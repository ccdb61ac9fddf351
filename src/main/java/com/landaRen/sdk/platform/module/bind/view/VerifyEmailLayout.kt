/*
 * Builds an email verification screen: a title, a line naming the address taken from exts[0], a
 * captcha input with a get-code control and countdown, and a finish button. Actions are sent
 * through getInvocation under names beginning with Login.SafePhoneEmailVerify, with JSON
 * arguments. Requesting a code passes a VerifyEmailCallback whose success calls startTiming, which
 * focuses the input, starts the countdown and hides the keyboard; when the countdown ends the
 * get-code control becomes clickable again. Verification sends the typed text under the key
 * captcha, from the input's finish action only at exactly six characters and from the button at
 * any length.
 */
package com.landaRen.sdk.platform.module.bind.view

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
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
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import org.json.JSONObject

/**
 * Passes comboCustomUi, default false, and the email on to SimpleLayout.
 */
@Suppress("DEPRECATION")
class VerifyEmailLayout(context: Context, email: String, comboCustomUi: Boolean = false) :
    SimpleLayout(context, false, comboCustomUi, false, -2, email) {
    /**
     * Null until getContentView runs; every use goes through safe calls, so a startTiming call
     * made earlier only hides the keyboard.
     */
    @JvmField
    var mLlCode: InputLayout? = null

    /**
     * Set only through setListener or direct field access.
     */
    @JvmField
    var mListener: ActionListener? = null

    /**
     * Takes its elements manager from the same Login.SafePhoneEmailVerify interface event whose
     * child names the invocations below use.
     */
    override fun getElementsManager(): IElementsManager {
        m__m?.let {
            if (it.isRedirect(0x3)) {
                return it.invocationDispatch(0x3, this, EmptyArgs.EMPTY) as IElementsManager
            }
        }
        return ReplaceableUIManager.getInterfaceEvent("Login.SafePhoneEmailVerify")
            .elementsManager()
    }

    override fun getContentView(vararg exts: Any?): View {
        m__m?.let {
            if (it.isRedirect(0x1)) {
                // The whole exts array travels as a single element of the dispatch arguments.
                return it.invocationDispatch(0x1, this, arrayOf<Any?>(exts)) as View
            }
        }

        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // 标题文本信息
            val tvTitle = TextView(context).apply {
                setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
                text = MDKTools.getString("login_bind_mobile_verify_mail")
            }
            addView(tvTitle)

            // Email信息
            val tvEmail = TextView(context).apply {
                setTextColor(UIConfigCenter.Colors.SUBTITLE_TEXT)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
                // exts[0] must be a String: a missing or differently typed value throws before the
                // view is built.
                text =
                    StringUtils.safeFormat(MDKTools.getString("tips_mail_capture"), exts[0] as String)

                val layoutParams: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, getPx(16), 0, 0)
                    }
                this.layoutParams=layoutParams
            }
            addView(tvEmail)

            // 验证码输入
            mLlCode = InputLayout(context, 2, MDKTools.getString("captcha_mail_empty"))
            // Adding the input before touching its margin means the parent has given it
            // LinearLayout.LayoutParams, so the cast on the next line holds.
            addView(mLlCode)
            (mLlCode?.layoutParams as LinearLayout.LayoutParams).topMargin = ScreenUtils.getDesignPx(context, 32.0f)
            // The top margin from getDesignPx(32.0f) only takes effect after this layout request.
            mLlCode?.requestLayout()

            // 获取验证码
            mLlCode?.setCodeClickListener {
                m__m?.let { rt ->
                    if (rt.isRedirect(0x4)) {
                        rt.invocationDispatch(0x4, null, arrayOf<Any?>(this@VerifyEmailLayout, it))
                        return@setCodeClickListener
                    }
                }

                // Sends an empty JSON object; the new callback holds this layout, so a successful
                // request starts its countdown.
                getInvocation("Login.SafePhoneEmailVerify.GetCaptchaButton").invoke(
                    JSONObject(), VerifyEmailCallback(this@VerifyEmailLayout)
                )
            }

            // 完成
            mLlCode?.setFinishInputListener { view, i, event ->
                m__m?.let { rt ->
                    if (rt.isRedirect(0x5)) {
                        return@setFinishInputListener rt.invocationDispatch(
                            0x5, null, arrayOf<Any?>(
                                this@VerifyEmailLayout, view, i, event
                            )
                        ) as Boolean
                    }
                }

                // Only a text of exactly six characters is submitted; any other length, or a null
                // text, leaves the action without effect.
                if (mLlCode?.getText()?.length == 6) {
                    getInvocation("Login.SafePhoneEmailVerify.VerifyButton").invoke(JSONObject().apply {
                        put("captcha", mLlCode?.getText())
                    }, null)
                }
                // Returned whenever the body runs, whether or not a code was sent.
                false
            }

            // 结束倒计时
            mLlCode?.setTimeFinishListener {
                m__m?.let { rt ->
                    if (rt.isRedirect(0x6)) {
                        rt.invocationDispatch(0x6, null, arrayOf<Any?>(this@VerifyEmailLayout))
                        return@setTimeFinishListener
                    }
                }

                // Makes the get-code control usable again once the countdown finishes.
                mLlCode?.tvCode?.isClickable = true
            }

            mLlCode?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
            // Starts in the interactive colour and clickable, so a code can be requested right
            // away.
            mLlCode?.tvCode?.isClickable = true

            // 完成
            val confirmButton = MainStyleButton(context).apply {
                setOnClickListener {
                    m__m?.let { rt ->
                        if (rt.isRedirect(0x7)) {
                            rt.invocationDispatch(0x7, null, arrayOf<Any?>(this@VerifyEmailLayout, it))
                            return@setOnClickListener
                        }
                    }

                    // Unlike the finish action, the button submits whatever text is present, with
                    // no length check and no callback.
                    getInvocation("Login.SafePhoneEmailVerify.VerifyButton").invoke(JSONObject().apply {
                        put("captcha", mLlCode?.getText())
                    }, null)
                }

                // Height comes from getDesignPx(78.0f), with getPx(32) above it.
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getDesignPx(context, 78.0f)
                ).apply {
                    topMargin = getPx(32)
                }
                setText(MDKTools.getString("verify_finish"))
            }
            addView(confirmButton)

            // LinearLayout has no such method, so this resolves to the enclosing
            // VerifyEmailLayout; the same holds for setCloseOnClickListener.
            setBackOnClickListener {
                m__m?.let { rt ->
                    if (rt.isRedirect(0x8)) {
                        rt.invocationDispatch(0x8, null, arrayOf<Any?>(this@VerifyEmailLayout, it))
                        return@setBackOnClickListener
                    }
                }

                // Back and close each send an empty JSON object with no callback.
                getInvocation("Login.SafePhoneEmailVerify.BackButton").invoke(
                    JSONObject(), null
                )
            }

            setCloseOnClickListener {
                m__m?.let { rt ->
                    if (rt.isRedirect(0x9)) {
                        rt.invocationDispatch(0x9, null, arrayOf<Any?>(this@VerifyEmailLayout, it))
                        return@setCloseOnClickListener
                    }
                }

                getInvocation("Login.SafePhoneEmailVerify.CloseButton").invoke(
                    JSONObject(), null
                )
            }
        }
    }

    /**
     * Replaces any earlier listener.
     */
    fun setListener(listener: ActionListener) {
        m__m?.let {
            if (it.isRedirect(0x2)) {
                it.invocationDispatch(0x2, this, arrayOf<Any?>(listener))
                return
            }
        }

        mListener = listener
    }

    /**
     * Called from VerifyEmailCallback.onSuccess after a code request succeeds.
     */
    fun startTiming() {
        m__m?.let {
            if (it.isRedirect(0x0)) {
                it.invocationDispatch(0x0, this, EmptyArgs.EMPTY)
                return
            }
        }

        mLlCode?.requestFocus()
        mLlCode?.startTiming()
        // Casts context to Activity, so a layout built from a non-Activity context throws here.
        Tools.hideKeyboard(context as Activity)
    }

    interface ActionListener {
        fun onCaptcha()

        fun onEnterGame(json: String?)
    }

    companion object {
        /**
         * Shared by all instances; null means each method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
