/*
 * Builds a phone-binding form that stacks a notice line, a phone input, a verification-code input
 * with its own code button, and a bind button vertically. getContentView creates every view and
 * wires the listeners. Those listeners read mLlphone, mLlCode and mListener only when an event
 * fires, and they forward phone and code text to the ActionListener that callers install through
 * setListener. The code button is clickable only while the phone text is exactly 11 characters.
 * Each public method first asks the shared runtimeDirector whether its index is redirected, and if
 * so it dispatches the call there instead of running its own body.
 */
package com.landaRen.sdk.platform.module.bind.view

import util.EmptyArgs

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
import com.landaRen.sdk.platform.module.bind.BindManager
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.TimeEditorActionListener
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * The notice, transparent flag and button text reach getContentView as exts[0], exts[1] and
 * exts[2], in that order.
 */
class BindPhoneLayout(
    context: Context,
    notice: String = "",
    cancelable: Boolean = false,
    transparent: Boolean = true,
    buttonText: String = ""
) : SimpleLayout(
    context,
    false,
    cancelable,
    false,
    -2,
    -2,
    *arrayOf<Any>(
        notice,
        transparent,
        buttonText
    )
) {
    /**
     * Phone input; it stays null until getContentView has built the views.
     */
    @JvmField
    var mLlphone: InputLayout? = null
    /**
     * Code input that owns the code button (tvCode) and its timing; it is also null until
     * getContentView runs.
     */
    @JvmField
    var mLlCode: InputLayout? = null
    /**
     * Every call site checks this for null, so user actions have no effect until setListener has
     * been called.
     */
    @JvmField
    var mListener: ActionListener? = null

    // exts[0] is the notice text, exts[2] the button text
    override fun getContentView(vararg exts: Any?): View {
        // Hotfix hook: a patched implementation takes over when redirected
        val runtimeDirector = BindPhoneLayout.runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            // The whole vararg array goes into the dispatch array as its single element.
            return runtimeDirector.invocationDispatch(
                2,
                this,
                arrayOf<Any>(exts)
            ) as View
        }
        val rootLayout = LinearLayout(context)
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        val tvNotice = TextView(context)
        tvNotice.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        // An empty notice argument falls back to BindManager.instance.notice, and either choice is
        // resolved through MDKTools.getString.
        tvNotice.text = MDKTools.getString(
            if (TextUtils.isEmpty(
                    exts[0].toString()
                )
            ) BindManager.instance.notice else exts[0].toString()
        )
        rootLayout.addView(tvNotice)
        mLlphone = InputLayout(context, 1, MDKTools.getString("input_phone_number_bind"), 6)
        mLlphone?.setFinishInputListener(object : TimeEditorActionListener() {
            private val runtimeDirector: RuntimeDirector? = null
            override fun onSingleEditorAction(view: TextView?, actionID: Int, event: KeyEvent?): Boolean {
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    return runtimeDirector.invocationDispatch(
                        0,
                        this,
                        arrayOf(view, actionID, event)
                    ) as Boolean
                }
                // The editor action only requests a code when the phone text is exactly 11
                // characters and a listener is set. For example, "13800000000" passes and
                // "1380000000" is ignored.
                if (view != null && !(view.text == null || view.text.length != 11) && mListener != null) {
                    // While mLlCode reports isOnTime, no new code is requested from the keyboard
                    // action.
                    if (mLlCode?.isOnTime()!!) return false
                    if (mListener != null) {
                        mListener!!.onCaptcha(if (mLlphone == null) null else mLlphone?.text)
                    }
                }
                // The handler returns false in every case, so the editor action is never marked as
                // consumed.
                return false
            }
        })
        (mLlphone?.layoutParams as LinearLayout.LayoutParams).topMargin = getPx(24)
        mLlphone?.setInputListener(object : TextWatcher {
            private val runtimeDirector: RuntimeDirector? = null
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(
                        0,
                        this,
                        arrayOf(s, start, count, after)
                    )
                    return
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                    runtimeDirector.invocationDispatch(
                        1,
                        this,
                        arrayOf(s, start, before, count)
                    )
                    return
                }
                // While the code input is timing, the button's colour and clickability stay as
                // they are, so typing cannot re-enable it early.
                if (mLlCode?.isOnTime()!!) {
                    return
                }
                // Exactly 11 characters switches the code button to its pressed colour and makes
                // it clickable. Any other length, including empty, greys it out and disables it.
                if (TextUtils.isEmpty(s) || s.length != 11) {
                    mLlCode?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_DEFAULT)
                    mLlCode?.tvCode?.isClickable = false
                } else {
                    mLlCode?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
                    mLlCode?.tvCode?.isClickable = true
                }
            }

            override fun afterTextChanged(editable: Editable) {
                if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                    runtimeDirector.invocationDispatch(2, this, arrayOf(editable))
                    return
                }
            }
        })
        rootLayout.addView(mLlphone)
        // mLlCode is created after the phone listeners are attached, which works because those
        // listeners read the field only when an event fires.
        mLlCode = InputLayout(context, 2, MDKTools.getString("passport_input_code_number"))
        rootLayout.addView(mLlCode)
        (mLlCode!!.layoutParams as LinearLayout.LayoutParams).topMargin =
            ScreenUtils.getDesignPx(context, 16f)
        // The top margin was edited in place on params that are already attached, so a layout pass
        // is requested to apply it.
        mLlCode!!.requestLayout()
        mLlCode!!.setCodeClickListener(object : TimeClickListener() {
            private val runtimeDirector: RuntimeDirector? = null
            override fun onSingleClick(view: View?) {
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, arrayOf(view))
                    return
                }
                // A tap on the code button sends the current phone text without checking its
                // length. The 11-character rule is enforced only through tvCode clickability.
                if (mListener != null) {
                    mListener!!.onCaptcha(if (mLlphone == null) null else mLlphone?.text)
                }
            }
        })
        mLlCode!!.setFinishInputListener { view, actionId, event ->
            val runtimeDirector = BindPhoneLayout.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                return@setFinishInputListener runtimeDirector.invocationDispatch(
                    4,
                    null,
                    arrayOf(this, view, actionId, event)
                ) as Boolean
            }
            // The keyboard action on the code field submits only when the code is exactly 6
            // characters long. A null text yields null, which fails the == true test.
            if (mLlCode != null && (if (mLlCode!!.text == null) null else mLlCode!!.text!!.length == 6) == true) {
                if (mListener != null) {
                    mListener!!.onEnterGame(
                        if (mLlphone == null) null else mLlphone!!.text,
                        if (mLlCode == null) null else mLlCode!!.text
                    )
                }
            }
            // The action is never consumed, whether or not onEnterGame was called.
            false
        }
        mLlCode!!.setTimeFinishListener {
            val runtimeDirector = BindPhoneLayout.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, null, arrayOf(this))
                return@setTimeFinishListener
            }
            // When timing ends, the code button is re-enabled only if the phone text still has 11
            // characters. Otherwise it stays disabled until onTextChanged sees a valid length.
            if (!TextUtils.isEmpty(if (mLlphone == null) null else mLlphone!!.text)) {
                if ((if (mLlphone == null) null else mLlphone!!.text)?.length == 11) {
                    mLlCode?.tvCode?.isClickable = true
                }
            }
        }
        // The button starts disabled because the phone field is empty at this point.
        mLlCode?.tvCode?.isClickable = false
        val bindBtn = MainStyleButton(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getDesignPx(context, 78f)
        )
        layoutParams.topMargin = getPx(24)
        bindBtn.layoutParams = layoutParams
        bindBtn.id = ID_BIND
        // Unlike the code field's editor action, the bind button forwards phone and code with no
        // length checks.
        bindBtn.setOnClickListener { view ->
            val runtimeDirector = BindPhoneLayout.runtimeDirector
            if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
                runtimeDirector.invocationDispatch(6, null, arrayOf(this, view))
                return@setOnClickListener
            }
            if (mListener != null) {
                mListener!!.onEnterGame(
                    if (mLlphone == null) null else mLlphone!!.text,
                    if (mLlCode == null) null else mLlCode!!.text
                )
            }
        }
        // exts[2] must be a String, or this cast throws. An empty value falls back to the "bind"
        // string.
        var btnText = exts[2] as String
        if (TextUtils.isEmpty(btnText)) {
            btnText = MDKTools.getString("bind")
        }
        bindBtn.text = btnText
        rootLayout.addView(bindBtn)
        return rootLayout
    }

    fun setListener(listener: ActionListener) {
        if (runtimeDirector != null && runtimeDirector!!.isRedirect(3)) {
            runtimeDirector!!.invocationDispatch(3, this, arrayOf<Any>(listener))
            return
        }
        // Replaces any earlier listener; only the most recent one receives events.
        mListener = listener
    }

    /**
     * Expects getContentView to have run already, because before that both inputs are null and
     * nothing is filled in.
     */
    fun setPhoneAndCode(phone: String, code: String?) {
        if (runtimeDirector != null && runtimeDirector!!.isRedirect(1)) {
            runtimeDirector!!.invocationDispatch(1, this, arrayOf(phone, code))
            return
        }
        if (mLlphone != null) {
            mLlphone!!.text = phone
        }
        mLlCode?.text = code
        // Focus moves to the code field so the user can continue from there.
        mLlCode?.requestFocus()
    }

    /**
     * Intended for use after a code request. It focuses the code field and starts its timing,
     * which makes isOnTime guard both the keyboard request and the button recolouring.
     */
    fun startTiming() {
        if (runtimeDirector != null && runtimeDirector!!.isRedirect(0)) {
            runtimeDirector!!.invocationDispatch(0, this, EmptyArgs.ARGS)
            return
        }
        mLlCode?.requestFocus()
        mLlCode?.startTiming()
        // context must be an Activity, or this cast throws.
        Tools.hideKeyboard(context as Activity)
    }

    /**
     * onCaptcha receives the phone text when a code is requested. onEnterGame receives phone and
     * code when the user submits from the code field's keyboard action or the bind button.
     */
    interface ActionListener {
        fun onCaptcha(phone: String?)
        fun onEnterGame(phone: String?, code: String?)
    }

    companion object {
        /**
         * Shared by all instances and checked by index: 0 to 3 cover the public methods and
         * getContentView, and 4 to 6 cover the lambda listeners.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
        /**
         * Assigned as the bind button's view id.
         */
        const val ID_BIND = 1
        const val ID_BIND_EMAIL = 2
    }
}
