/*
 * Builds the phone-number sign-up screen: a phone input, a captcha input with a countdown code
 * button, an agreement view and a submit button, stacked in a vertical LinearLayout. Each user
 * action becomes a JSONObject payload passed to a named invocation under "Login.PhoneRegister.*"
 * from getInvocation. A successful captcha request calls startTiming. createFirstInput and
 * createSecondInput store the inputs in mFirstInput and mSecondInput, which the listeners of both
 * inputs read, so the phone input must be built first. Every member first asks the static
 * RuntimeDirector whether its own index is redirected and, if so, returns invocationDispatch's
 * result instead of running its body.
 */
package com.landaRen.sdk.platform.module.register.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.sdk.platform.common.view.UserAgreementView
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.TimeEditorActionListener
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

/**
 * 手机注册布局
 */
class PhoneRegisterLayout(
    context: Context
) : SimpleLayout(context, false, true, false, -2, *arrayOf<Any>(false)) {

    companion object {

        /**
         * Director checked by every member of the layout, using indices 0 to 14. While it is null,
         * all members run their local bodies.
         */
        @JvmField
        var m__m: RuntimeDirector? = null

    }

    /**
     * Callback type with an abstract login. The layout stores it through its action property but
     * never calls it.
     */
    abstract class Action {
        abstract fun login(phoneNumber: String?, code: String?)

        /**
         * When Action's own director does not redirect index 0, this default does nothing. Index 0
         * here belongs to Action.m__m, not to the layout's director.
         */
        open fun getCaptcha(phoneNumber: String?) {
            val runtimeDirector = Action.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, arrayOf<Any?>(phoneNumber))
            }
        }

        companion object {

            /**
             * Separate from the layout's director, so redirecting one never affects the other.
             */
            @JvmField
            var m__m: RuntimeDirector? = null

        }
    }

    /**
     * lateinit: reading resource before getContentView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var resourceMap: Map<String, String>

    private lateinit var userAgreementView: UserAgreementView

    /**
     * Null until createFirstInput runs. The second input's listeners dereference it with !!, so
     * they would throw if built without it.
     */
    private var mFirstInput: InputLayout? = null

    private var mSecondInput: InputLayout? = null

    /**
     * Getter and setter use director indices 4 and 5. On redirect the setter skips storing the
     * value, so the field keeps its old value.
     */
    var action: Action? = null
        get() {
            val runtimeDirector = PhoneRegisterLayout.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                return runtimeDirector.invocationDispatch(
                    4,
                    this,
                    EmptyArgs.EMPTY
                ) as Action?
            }
            return field
        }
        set(value) {
            val runtimeDirector = PhoneRegisterLayout.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, arrayOf<Any?>(value))
            } else {
                field = value
            }
        }

    /**
     * Indices 0 (get) and 1 (set). The local path reads and writes the lateinit resourceMap
     * directly.
     */
    var resource: Map<String, String>
        get() {
            val runtimeDirector = PhoneRegisterLayout.m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(
                    0,
                    this,
                    EmptyArgs.EMPTY
                ) as Map<String, String>
            } else {
                this.resourceMap
            }
        }
        set(value) {
            val runtimeDirector = PhoneRegisterLayout.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(value))
            } else {
                this.resourceMap = value
            }
        }

    /**
     * Indices 2 and 3. getContentView must assign this before it registers the icon-select
     * listener, which reads it back.
     */
    var userAgreement: UserAgreementView
        get() {
            val runtimeDirector = PhoneRegisterLayout.m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(
                    2,
                    this,
                    EmptyArgs.EMPTY
                ) as UserAgreementView
            } else {
                this.userAgreementView
            }
        }
        set(value) {
            val runtimeDirector = PhoneRegisterLayout.m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>(value))
            } else {
                this.userAgreementView = value
            }
        }

    /**
     * Builds the phone input and wires its editor action to a captcha request, and its text
     * changes to enabling the second input's code button.
     */
    private fun createFirstInput(): InputLayout {
        val runtimeDirector = PhoneRegisterLayout.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return runtimeDirector.invocationDispatch(
                8,
                this,
                EmptyArgs.EMPTY
            ) as InputLayout
        }
        return InputLayout(
            context,
            1,
            MDKTools.getString("input_phone_number_bind"),
            6
        ).apply {
            // Stored before any listener is attached, since the listeners below read mFirstInput
            // and mSecondInput at event time.
            mFirstInput = this
            setFinishInputListener(object : TimeEditorActionListener() {

                override fun onSingleEditorAction(
                    view: TextView?,
                    actionId: Int,
                    event: KeyEvent?
                ): Boolean {
                    // Only an exactly 11-character phone triggers a request. If the second input
                    // does not exist yet, the request still goes out.
                    if (view != null && view.text?.length == 11) {
                        val inputLayout: InputLayout? = mSecondInput
                        // 倒计时未进行时才请求验证码
                        if (inputLayout == null || !inputLayout.isOnTime()) {
                            // On success the countdown starts through startTiming. Failures are
                            // ignored, so the code button state is left unchanged.
                            this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.GetCaptchaButton")
                                .invoke(
                                    JSONObject().apply {
                                        put(
                                            "phone",
                                            this@PhoneRegisterLayout.mFirstInput?.getText()
                                        )
                                    },
                                    object : INormalCallback {
                                        override fun onSuccess(message: String) {
                                            this@PhoneRegisterLayout.startTiming()
                                        }

                                        override fun onFailed(
                                            code: Int,
                                            e: Exception
                                        ) {
                                        }

                                    }
                                )
                        }
                    }
                    // Returning false leaves the editor action unconsumed, so the platform's
                    // default handling still runs.
                    return false
                }

            })
            // While a countdown runs, text changes do not touch the code button. Otherwise 10
            // characters disable it, 11 enable it with the press color, and a 12th disables it
            // again.
            this@PhoneRegisterLayout.setInputFilter(mFirstInput, object : SimpleLayout.InputListener() {
                override fun onTextChanged(text: String) {
                    val inputLayout: InputLayout? = mSecondInput
                    if (inputLayout != null && !inputLayout.isOnTime()) {
                        if (TextUtils.isEmpty(text).not()
                            && text.length == 11
                        ) {
                            mSecondInput?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
                            mSecondInput?.tvCode?.isClickable = true
                            return
                        }
                        mSecondInput?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_DEFAULT)
                        mSecondInput?.tvCode?.isClickable = false
                    }
                }

            })
            // A non-local return from the inline apply, so createFirstInput returns the configured
            // input.
            return this
        }
    }

    /**
     * Builds the captcha input. Its keyboard action submits, its code button requests a captcha,
     * and the countdown end re-enables the button.
     */
    private fun createSecondInput(): InputLayout {
        val runtimeDirector = PhoneRegisterLayout.m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return runtimeDirector.invocationDispatch(
                9,
                this,
                EmptyArgs.EMPTY
            ) as InputLayout
        }
        return InputLayout(
            context,
            2,
            MDKTools.getString("passport_input_code_number")
        ).apply {
            mSecondInput = this
            // Uses index 13 with a null receiver and passes the layout as the first argument, like
            // the other lambdas here.
            setFinishInputListener { view, actionId, event ->
                val runtimeDirector = PhoneRegisterLayout.m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
                    return@setFinishInputListener runtimeDirector.invocationDispatch(
                        13,
                        null,
                        arrayOf<Any?>(this@PhoneRegisterLayout, view, actionId, event)
                    ) as Boolean
                }
                // Any captcha other than exactly 6 characters is silently not submitted. For
                // example, 5 characters return false with no invocation.
                if (mSecondInput!!.text.length != 6) {
                    return@setFinishInputListener false
                }
                this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.RegisterAndLoginButton")
                    .invoke(
                        JSONObject().apply {
                            // If mFirstInput were null, org.json's put with a null value removes
                            // the "phone" key instead of storing null.
                            put("phone", mFirstInput?.text)
                            put(
                                "captcha",
                                mSecondInput?.text
                            )
                        }, null
                    )
                return@setFinishInputListener false
            }
            // At the end of the countdown the button is made clickable only for an 11-character
            // phone. Its text color is not changed here.
            this@apply.setTimeFinishListener {
                val runtimeDirector = PhoneRegisterLayout.m__m
                if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
                    runtimeDirector.invocationDispatch(14, null, arrayOf<Any?>(this@PhoneRegisterLayout))
                } else if (!TextUtils.isEmpty(mFirstInput!!.text) && mFirstInput!!.text.length == 11) {
                    mSecondInput?.tvCode?.isClickable = true
                }
            }
            // This click path checks neither the phone length nor the countdown. Only the button's
            // clickable flag, managed by the listeners above, gates it.
            setCodeClickListener(object : TimeClickListener() {

                override fun onSingleClick(view: View?) {
                    this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.GetCaptchaButton")
                        .invoke(
                            JSONObject().apply {
                                put(
                                    "phone",
                                    this@PhoneRegisterLayout.mFirstInput?.getText()
                                )
                            },
                            object : INormalCallback {
                                override fun onSuccess(message: String) {
                                    this@PhoneRegisterLayout.startTiming()
                                }

                                override fun onFailed(code: Int, e: Exception) {
                                }

                            }
                        )
                }

            })
            // The code button starts disabled until an 11-character phone is typed. The cast
            // requires the input's layoutParams to already be LinearLayout.LayoutParams, otherwise
            // it throws.
            tvCode?.isClickable = false
            (layoutParams as LinearLayout.LayoutParams).topMargin =
                ScreenUtils.getDesignPx(context, 20.0f)
            requestLayout()
        }
    }

    /**
     * All invocation keys used in this layout share the "Login.PhoneRegister" prefix that this
     * manager is fetched for.
     */
    override fun getElementsManager(): IElementsManager {
        val runtimeDirector = PhoneRegisterLayout.m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            runtimeDirector.invocationDispatch(
                10,
                this,
                EmptyArgs.EMPTY
            ) as IElementsManager
        } else {
            ReplaceableUIManager.getInterfaceEvent(
                "Login.PhoneRegister"
            ).elementsManager()
        }
    }

    /**
     * Index 6. The exts arguments are only forwarded on redirect and are otherwise unused.
     */
    override fun getContentView(vararg exts: Any?): View {
        val runtimeDirector = PhoneRegisterLayout.m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(
                6,
                this,
                arrayOf<Any?>(exts)
            ) as View
        } else {
            LinearLayout(context).apply {
                // 1 is LinearLayout.VERTICAL. The -1 values are MATCH_PARENT in both directions.
                orientation = 1
                layoutParams = LinearLayout.LayoutParams(-1, -1)
                // Must run before anything reads resource, because of the lateinit backing field.
                resource = MDKConfig.getInstance().getCurrentGameResource("all")
                // Order matters: the second input's listeners dereference mFirstInput with !!.
                addView(createFirstInput())
                addView(createSecondInput())
                userAgreement = UserAgreementView(context).apply {
                    layoutParams = LinearLayout.LayoutParams(-2, -2)
                    // Inside this apply, action and layoutParams resolve to the agreement view,
                    // not to the layout's own action property.
                    action = object : UserAgreementView.Action {
                        override fun privacy() {
                            this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.UserPrivacy")
                                .invoke(JSONObject(), null)
                        }

                        override fun userAgreement() {
                            this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.UserAgreement")
                                .invoke(JSONObject(), null)
                        }

                    }
                }
                addView(userAgreement)
                // Sends the inverse of the agreement view's current selected() value, so an
                // unchecked box reports "checked": true.
                userAgreement.setOnIconSelectListener {
                    this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.UserAgreementCheckBox")
                        .invoke(
                            JSONObject().apply {
                                put(
                                    "checked",
                                    userAgreement.selected().not()
                                )
                            }, null
                        )
                }
                // Full width, with height from getPx(80) and an 8 design-px bottom margin. Its
                // label comes from getText with the same key it invokes.
                addView(MainStyleButton(this.context).apply button@{
                    val layoutParams = LinearLayout
                        .LayoutParams(-1, this@PhoneRegisterLayout.getPx(80))
                        .apply {
                            bottomMargin = ScreenUtils.getDesignPx(
                                this@PhoneRegisterLayout.context,
                                8.0f
                            )
                        }
                    this@button.layoutParams = layoutParams
                    // Sends the same payload as the captcha input's keyboard submit, but without
                    // the 6-character check.
                    this@button.setOnClickListener(object : TimeClickListener() {
                        override fun onSingleClick(view: View?) {
                            this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.RegisterAndLoginButton")
                                .invoke(
                                    JSONObject().apply {
                                        put(
                                            "phone",
                                            this@PhoneRegisterLayout.mFirstInput?.getText()
                                        )
                                        put(
                                            "captcha",
                                            this@PhoneRegisterLayout.mSecondInput?.getText()
                                        )
                                    }, null
                                )
                        }

                    })
                    text = this@PhoneRegisterLayout.getText("Login.PhoneRegister.RegisterAndLoginButton")
                })
                // Resolves to the layout's back handler, since LinearLayout has no such method.
                // Index 11 passes the layout and the clicked view.
                setBackOnClickListener(View.OnClickListener {
                    val runtimeDirector = PhoneRegisterLayout.m__m
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(11)) {
                        this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.BackButton")
                            .invoke(JSONObject(), null)
                    } else {
                        runtimeDirector.invocationDispatch(11, null, arrayOf<Any?>(this@PhoneRegisterLayout, it))
                    }
                })
                // Same pattern as back, using index 12 and the CloseButton invocation.
                setCloseOnClickListener(View.OnClickListener {
                    val runtimeDirector = PhoneRegisterLayout.m__m
                    if (runtimeDirector == null || !runtimeDirector.isRedirect(12)) {
                        this@PhoneRegisterLayout.getInvocation("Login.PhoneRegister.CloseButton").invoke(
                            JSONObject(),
                            null
                        )
                    } else {
                        runtimeDirector.invocationDispatch(12, null, arrayOf<Any?>(this@PhoneRegisterLayout, it))
                    }
                })
            }
        }
    }

    /**
     * Called from both captcha-request success callbacks. It starts the second input's countdown
     * and moves focus there.
     */
    fun startTiming() {
        val runtimeDirector = PhoneRegisterLayout.m__m
        if (runtimeDirector == null || !runtimeDirector.isRedirect(7)) {
            mSecondInput?.startTiming()
            mSecondInput?.requestFocus()
            // The cast throws ClassCastException if the layout was created with a Context that is
            // not an Activity.
            Tools.hideKeyboard(context as Activity)
        } else {
            runtimeDirector.invocationDispatch(7, this, EmptyArgs.EMPTY)
        }
    }

}
