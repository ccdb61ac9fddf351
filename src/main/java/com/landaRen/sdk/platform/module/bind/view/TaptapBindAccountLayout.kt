/*
 * Builds the content of a dialog for binding an existing account: an email-style account field, a
 * masked password field, a right-aligned forgot-password link and a confirm button, stacked
 * vertically in that order. Pressing the confirm button or finishing input in the password field
 * both pass the current texts of the two fields to listener.onBind, and the link calls
 * listener.onForgetPwd; while listener is null these do nothing. getContentView must run before
 * mIlAccount or mIlPassword is read. Every method and callback first asks the companion's m__m
 * whether its index is redirected and, if so, returns what invocationDispatch gives instead of
 * running its own body.
 */
package com.landaRen.sdk.platform.module.bind.view

import android.content.Context
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * TapTap绑定已有账号页面.
 */
@Suppress("DEPRECATION")
class TaptapBindAccountLayout(context: Context) : SimpleLayout(context, false, true, false, -2) {

    /**
     * Assigned only inside getContentView; reading it earlier throws
     * UninitializedPropertyAccessException, and the same holds for mIlPassword.
     */
    lateinit var mIlAccount: InputLayout
    lateinit var mIlPassword: InputLayout

    /**
     * Exposed as a plain Java field, so it can be set directly as well as through setBindListener.
     */
    @JvmField
    var listener: OnClickListener? = null

    override fun getContentView(): View {
        // The redirect check uses index 0x0 with no arguments, and the dispatched result is cast
        // to View.
        m__m?.let {
            if (it.isRedirect(0x0)) {
                return it.invocationDispatch(0x0, this, EmptyArgs.EMPTY) as View
            }
        }

        (parent as? View)?.background =
            DrawableUtils.createNinePatch(
                context,
                Icon.getIconPath("sdk/img/m_alert_bg_primary_default.png")
            )

        // Before this, the parent's background becomes the nine-patch alert image, but only if a
        // View parent already exists when this method is called.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            mIlAccount = InputLayout(
                context,
                0,
                MDKTools.getString("input_account")
            )
            // Account and password each accept at most 50 characters.
            mIlAccount.setMaxLength(50)
            mIlAccount.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            addView(mIlAccount)

            mIlPassword = InputLayout(
                context,
                0,
                MDKTools.getString("input_password")
            )
            mIlPassword.setMaxLength(50)
            // Any exception from creating the typeface is logged and swallowed, so building the
            // form continues.
            try {
                ComboFontManager.createTypeface(context)
            } catch (e: Exception) {
                LogUtils.d("getContentView", e)
            }

            mIlPassword.setFinishInputListener { view, i, event ->
                m__m?.let { rt ->
                    if (rt.isRedirect(0x5)) {
                        // The lambda is dispatched with a null receiver and the outer layout as
                        // its first argument, and the result is used as the listener's Boolean
                        // return.
                        return@setFinishInputListener rt.invocationDispatch(
                            0x5, null, arrayOf<Any?>(
                                this@TaptapBindAccountLayout, view, i, event
                            )
                        ) as Boolean
                    }
                }

                // Both texts are read at the moment input finishes, so onBind gets whatever the
                // two fields hold then.
                listener?.onBind(mIlAccount.getText(), mIlPassword.getText())
                false
            }

            (mIlPassword.layoutParams as LinearLayout.LayoutParams).topMargin =
                ScreenUtils.getDesignPx(context, 20.0f)
            // The top margin comes from 20.0f passed through ScreenUtils.getDesignPx;
            // requestLayout makes the changed margin take effect.
            mIlPassword.requestLayout()
            mIlPassword.getInput().transformationMethod = PasswordTransformationMethod.getInstance()
            addView(mIlPassword)

            addView(createCenterView())
            addView(createConfirmButton())
        }
    }

    /**
     * 创建容器展示区域
     */
    private fun createCenterView(): View {
        m__m?.let {
            if (it.isRedirect(0x2)) {
                return it.invocationDispatch(0x2, this, EmptyArgs.EMPTY) as View
            }
        }

        // Wrap-content size plus Gravity.RIGHT puts the link at the right edge of the vertical
        // column.
        return createForgetPwd().apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.RIGHT
            }
        }
    }

    /**
     * 创建提交按钮.
     */
    private fun createConfirmButton(): MainStyleButton {
        m__m?.let {
            if (it.isRedirect(0x1)) {
                return it.invocationDispatch(0x1, this, EmptyArgs.EMPTY) as MainStyleButton
            }
        }

        // Full width, getPx(80) high, with a top margin from getDesignPx(36.0f) below the link.
        return MainStyleButton(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getPx(80)
                ).apply {
                    topMargin = ScreenUtils.getDesignPx(context, 36.0f)
                }
            setText(MDKTools.getString("taptap_bind_confirm"))

            setOnClickListener {
                m__m?.let { rt ->
                    if (rt.isRedirect(0x6)) {
                        rt.invocationDispatch(
                            0x6, null, arrayOf<Any?>(
                                this@TaptapBindAccountLayout, it
                            )
                        )
                        return@setOnClickListener
                    }
                }

                // Same call as the password field's finish action, so both routes bind with
                // identical input.
                listener?.onBind(
                    mIlAccount.getText(), mIlPassword.getText()
                )
            }
        }
    }

    /**
     * 忘记密码
     */
    private fun createForgetPwd(): TextView {
        m__m?.let {
            if (it.isRedirect(0x3)) {
                return it.invocationDispatch(0x3, this, EmptyArgs.EMPTY) as TextView
            }
        }

        return TextView(context).apply {
            text = MDKTools.getString("forget_pwd")
            // Vertical padding of getPx(15) on each side enlarges the tap area; the text size is
            // getDesignPx(24.0f) read as pixels.
            setPadding(0, getPx(15), 0, getPx(15))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(context, 24.0f).toFloat())
            setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
            setOnClickListener { view: View? ->
                m__m?.let { rt ->
                    if (rt.isRedirect(0x7)) {
                        rt.invocationDispatch(
                            0x7, null, arrayOf<Any?>(
                                this@TaptapBindAccountLayout, view
                            )
                        )
                        return@setOnClickListener
                    }
                }

                listener?.onForgetPwd()
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all three actions from reaching a
     * listener.
     */
    fun setBindListener(listener: OnClickListener?) {
        m__m?.let {
            if (it.isRedirect(0x4)) {
                it.invocationDispatch(
                    0x4, this, arrayOf<Any?>(
                        listener
                    )
                )
                return
            }
        }

        this.listener = listener
    }

    /**
     * onBind receives the account text first and the password second.
     */
    interface OnClickListener {

        fun onForgetPwd()

        fun onBind(account: String, pwd: String)
    }

    companion object {
        /**
         * Shared by every instance; while null, each method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
