/*
 * Builds a registration/login form with two inputs, a user-agreement view and a main button, and
 * routes user actions to the host through the Action callback. In phone mode the first input takes
 * a number and the second takes a six-character code, with a countdown and a "get code" control;
 * in email mode they take an email and a password. getContentView reads the mode from exts[0] and
 * creates the first input before the second, because the listeners of each refer to the other. The
 * host should call startTiming after a code request so that the countdown state drives when the
 * code control is clickable.
 */
package com.landaRen.sdk.platform.module.register.view

import android.app.Activity
import android.content.Context
import android.text.InputType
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
import com.landaRen.sdk.platform.constants.MdkDomain
import com.landaRen.sdk.platform.module.web.WebManager
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.Tools
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.TimeEditorActionListener
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Deprecated("请用PhoneRegisterLayout")
class RegisterLayout(context: Context, private val isEmail: Boolean = false) : SimpleLayout(context, false, true, false, -2, isEmail) {

    lateinit var userAgreement: UserAgreementView

    lateinit var resource: Map<String, String>

    private var mFirstInput: InputLayout? = null

    private var mSecondInput: InputLayout? = null

    /**
     * Host callbacks: login receives the two input texts, and getCaptcha receives the phone text;
     * getCaptcha does nothing unless overridden.
     */
    abstract class Action {
        abstract fun login(target: String?, code: String?)

        abstract fun otherWay()

        open fun getCaptcha(target: String?) {

        }
    }

    var action: Action? = null

    private fun createFirstInput(isEmail: Boolean): InputLayout {
        if (!isEmail) {
            mFirstInput = InputLayout(context, 1, MDKTools.getString("input_phone_number_bind"), 6).apply {
                setFinishInputListener(object : TimeEditorActionListener() {
                    override fun onSingleEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                        // An 11-character number triggers a code request from the keyboard action,
                        // but only when the second input does not exist yet or its countdown is
                        // not running, so no request is sent while a countdown is active.
                        if (v != null && (v.text != null && v.text.length == 11)) {
                            if (mSecondInput == null || mSecondInput?.isOnTime() == false) {
                                action?.getCaptcha(mFirstInput?.getText())
                            }
                        }
                        return false
                    }
                })
            }
            setInputFilter(mFirstInput, object : InputListener() {
                override fun onTextChanged(s: String) {
                    // While the countdown runs, the code control is left untouched; otherwise it
                    // is enabled and highlighted only at exactly 11 characters, so 10 or 12
                    // characters disable it.
                    if (mSecondInput?.isOnTime() == true) {

                    } else if (TextUtils.isEmpty(s) || s.length != 11) {
                        mSecondInput?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_DEFAULT)
                        mSecondInput?.tvCode?.isClickable = false
                    } else {
                        mSecondInput?.tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
                        mSecondInput?.tvCode?.isClickable = true
                    }
                }
            })
        } else {
            mFirstInput = InputLayout(context, 0, MDKTools.getString("input_email"), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            mFirstInput!!.setMaxLength(50)
        }
        return mFirstInput!!
    }

    private fun createSecondInput(isEmail: Boolean): InputLayout {
        if (!isEmail) {
            mSecondInput = InputLayout(context, 2, MDKTools.getString("passport_input_code_number")).apply {
                setFinishInputListener { _, _, _ ->
                    if (mSecondInput!!.text.length != 6) {
                        return@setFinishInputListener false
                    }
                    // Login is sent only when userAgreement.selected() returns false; otherwise
                    // the agreement toast is shown. The same check is used by the email password
                    // field and by the button.
                    if (!userAgreement.selected()) {
                        action?.login(mFirstInput?.getText(), mSecondInput?.getText())
                    } else {
                        ToastUtils.show(MDKTools.getString("read_user_agreement_first"))
                    }
                    false
                }
            }
            // When the countdown ends, the code control becomes clickable again only if the number
            // still has 11 characters.
            mSecondInput?.setTimeFinishListener({
                if (!TextUtils.isEmpty(mFirstInput!!.getText()) && mFirstInput!!.getText().length == 11
                ) {
                    mSecondInput?.tvCode?.isClickable = true
                }

            })

            mSecondInput?.setCodeClickListener(object : TimeClickListener() {
                override fun onSingleClick(v: View?) {
                    action?.getCaptcha(mFirstInput?.getText())
                }
            })
            // The code control starts disabled until the text listener sees a valid number.
            mSecondInput?.tvCode?.isClickable = false
        } else {
            mSecondInput = InputLayout(context, 4, MDKTools.getString("input_password")).apply {
                setFinishInputListener { _, _, _ ->
                    if (!userAgreement.selected()) {
                        action?.login(mFirstInput?.getText(), mSecondInput?.getText())
                    } else {
                        ToastUtils.show(MDKTools.getString("read_user_agreement_first"))
                    }
                    false
                }
            }
        }
        (mSecondInput?.layoutParams as LinearLayout.LayoutParams).topMargin = ScreenUtils.getDesignPx(context, 20F)
        mSecondInput?.requestLayout()
        return mSecondInput!!
    }

    override fun getContentView(vararg exts: Any?): View {
        // Mode flag for this build; the cast throws if exts is empty or its first item is not a
        // Boolean.
        val isEmail = exts[0] as Boolean
        val linearLayout = LinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)

        // Loads the per-game resource map keyed by this class's fully qualified name.
        resource = MDKConfig.getInstance().getCurrentGameResource(RegisterLayout::class.java.name)

        linearLayout.addView(createFirstInput(isEmail))
        linearLayout.addView(createSecondInput(isEmail))
        // userAgreement is assigned only after both inputs exist, but their listeners read it only
        // when they fire, so the lateinit field is set by then.
        userAgreement = UserAgreementView(context)
        userAgreement.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        userAgreement.action = object : UserAgreementView.Action {
            override fun privacy() {
                // Opens the privacy page through WebManager, titled with the localized "privacy"
                // string.
                WebManager.getInstance().load(
                    MdkDomain.privacyAgreement,
                    "",
                    null,
                    2,
                    MDKTools.getString("privacy"),
                    false
                )
            }

            override fun userAgreement() {
                WebManager.getInstance().load(
                    MdkDomain.userAgreement,
                    "",
                    null,
                    2,
                    MDKTools.getString("user_agreement"),
                    false
                )
            }

        }
        linearLayout.addView(userAgreement)
        val btnLogin = MainStyleButton(context)
        // The button fills the width, with a height of getPx(80).
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            getPx(80)
        )
        btnLogin.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {
                if (!userAgreement.selected()) {
                    action?.login(mFirstInput?.getText(), mSecondInput?.getText())
                } else {
                    ToastUtils.show(MDKTools.getString("read_user_agreement_first"))
                }
            }
        })
        params.bottomMargin = ScreenUtils.getDesignPx(context, 8F)
        btnLogin.layoutParams = params
        // In email mode with email captcha enabled the button reads "next"; in every other case it
        // reads "register_login".
        if (isEmail && MDKConfig.getInstance().getInitConfig().enableEmailCaptcha) {
            btnLogin.text = MDKTools.getString("next")
        } else {
            btnLogin.text = MDKTools.getString("register_login")
        }
        linearLayout.addView(btnLogin)
        return linearLayout
    }

    /**
     * Starts the countdown on the second input, moves focus to it and hides the keyboard; the
     * context must be an Activity or the cast throws.
     */
    fun startTiming() {
        mSecondInput?.startTiming()
        mSecondInput?.requestFocus()
        Tools.hideKeyboard(context as Activity)
    }
}
