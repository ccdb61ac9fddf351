/*
 * Builds the view tree of the phone-login screen for the "Login.DouYinLogin" interface: a bold
 * title, a full-width login button, an agreement row with a check icon and two tappable links, and
 * an other-account link. Texts, the initial check state and each click action are looked up as
 * elements through getElementsManager, and taps are forwarded as JSONObject payloads to the
 * matching element's invocation. getContentView adds the parts in that order. The check icon is
 * sized one layout pass later from the agreement text's line height, and setAgreementCheck lets
 * the owning activity mirror outside changes of the check state.
 */
package com.landaRen.sdk.platform.module.login.third.douyin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.common.view.SimpleLayout
import com.landaRen.sdk.platform.common.view.UserAgreementView
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.view.TimeClickListener
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("ViewConstructor")
class DouYinPhoneLoginLayout(context: Context, needBack: Boolean) :
    SimpleLayout(context, needBack, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private var listener: OnActionListener? = null
    private var loginButton: MainStyleButton? = null
    /**
     * Assigned only in initUserAgreementLayout; reading it through isUserAgreementChecked or
     * setAgreementCheck before that has run throws, as for any unset lateinit.
     */
    private lateinit var userAgreementCheck: ImageView

    /**
     * Every elementsManager lookup in this class resolves through this override, so the layout
     * always reads the current elements of the "Login.DouYinLogin" interface.
     */
    override fun getElementsManager(): IElementsManager {
        return ReplaceableUIManager.getInterfaceEvent("Login.DouYinLogin").elementsManager()
    }

    /**
     * 初始化协议部分
     */
    private fun initUserAgreementLayout(context: Context, root: LinearLayout) {
        val layout = LinearLayout(context)
        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.START
        }
        layout.orientation = LinearLayout.HORIZONTAL

        userAgreementCheck = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            (layoutParams as LinearLayout.LayoutParams).apply {
                gravity = Gravity.TOP
            }
            setPadding(
                0,
                getPx(1),
                getPx(4),
                getPx(16)
            )
            // A tap flips the selection first and then reports the new state as {"checked": true
            // or false} to the checkbox element, so the icon changes even if the report fails and
            // its JSONException is swallowed.
            setOnClickListener {
                this.isSelected = !this.isSelected
                try {
                    JSONObject().apply {
                        put("checked", userAgreementCheck.isSelected)
                        elementsManager.getElement("Login.DouYinLogin.UserAgreementCheckBox")
                            .invocation.invoke(this, null)
                    }
                } catch (e: JSONException) {
                }
            }
            // The starting state comes from the element; later outside changes arrive through
            // setAgreementCheck.
            isSelected = elementsManager.getElement("Login.DouYinLogin.UserAgreementCheckBox").isChecked
        }
        layout.addView(userAgreementCheck)

        // Missing link texts become empty strings so the format call and the indexOf lookups below
        // still get non-null arguments.
        val userAgreement = elementsManager.getElement("Login.DouYinLogin.UserAgreement").text ?: ""
        val userPrivacy = elementsManager.getElement("Login.DouYinLogin.UserPrivacy").text ?: ""
        val content = StringUtils.safeFormat(
            elementsManager.getElement("Login.DouYinLogin.UserAgreementTip").text,
            userAgreement,
            userPrivacy
        )

        // Each link span starts at the first occurrence of its text in content; for example, with
        // content "Agree to Terms and Privacy" and userAgreement "Terms", the span covers indexes
        // 9 to 14.
        val sp = SpannableString(content)
        // If a link text does not occur in content, indexOf gives -1 and setSpan throws; the catch
        // then leaves the rest of the text without links instead of failing the whole layout.
        try {
            sp.setSpan(
                object : UserAgreementView.TextClick() {
                    override fun onClick(view: View) {
                        elementsManager.getElement("Login.DouYinLogin.UserAgreement").invocation
                            .invoke(JSONObject(), null)
                    }
                }, content.indexOf(userAgreement),
                content.indexOf(userAgreement) + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            sp.setSpan(
                object : UserAgreementView.TextClick() {
                    override fun onClick(view: View) {
                        elementsManager.getElement("Login.DouYinLogin.UserPrivacy")
                            .invocation.invoke(JSONObject(), null)
                    }
                }, content.indexOf(userPrivacy),
                content.indexOf(userPrivacy) + MDKTools.getString(userPrivacy).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Throwable) {
            // do nothing
        }

        val textView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            (layoutParams as LinearLayout.LayoutParams).apply {
                gravity = Gravity.TOP
            }
            setPadding(0, 0, 0, 0)
            // Without font padding, the measured height is close to the line height alone, which
            // keeps the icon size computed in the post block below close to one line of text.
            includeFontPadding = false
            setTextColor(UIConfigCenter.Colors.BODY_TEXT)

            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())
            setLayoutParams(layoutParams)
            text = sp
            // LinkMovementMethod is what routes taps to the span click handlers; the transparent
            // highlight hides the tap highlight on the linked words.
            highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
            movementMethod = LinkMovementMethod.getInstance()
            gravity = Gravity.TOP
            layout.addView(this)
        }
        root.addView(layout)

        // 按协议文字的行高设置勾选框图标大小
        userAgreementCheck.post {
            val checkButtonSize = textView.measuredHeight / textView.lineCount.coerceAtLeast(1)
            userAgreementCheck.setImageDrawable(
                DrawableUtils.newSelectedDrawable(
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIconPath("sdk/img/radiobtn_default.png"),
                        checkButtonSize.toFloat(),
                        checkButtonSize.toFloat()
                    ),
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIconPath("sdk/img/radiobtn_pressed.png"),
                        checkButtonSize.toFloat(),
                        checkButtonSize.toFloat()
                    )
                )
            )
        }
    }

    /**
     * Close and back taps are forwarded to their elements instead of being handled here; the body
     * parts are added to root in the order tips, login button, agreement row, other-account link.
     */
    override fun getContentView(): View {
        setCloseOnClickListener {
            elementsManager.getElement("Login.DouYinLogin.CloseButton")
                .invocation.invoke(JSONObject(), null)
        }

        setBackOnClickListener {
            elementsManager.getElement("Login.DouYinLogin.BackButton")
                .invocation.invoke(JSONObject(), null)
        }

        val root = LinearLayout(getContext())
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        root.gravity = Gravity.CENTER_HORIZONTAL
        /* 手机号登录 标签 */
        createTips(getContext(), root)
        /* 登录按钮 */
        createLoginButton(getContext(), root)
        /* 用户协议 */
        initUserAgreementLayout(getContext(), root)

        createOtherLoginView(getContext(), root)
        return root
    }

    private fun createTips(context: Context, root: LinearLayout) {
        TextView(context).apply {
            // Title size is 40 design units converted to pixels by getPx.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(40).toFloat())
            setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setMargins(0, getPx(16), 0, 0)
            }
            gravity = Gravity.CENTER
            text = elementsManager.getElement("Login.DouYinLogin.PhoneText").text
            root.addView(this)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun createOtherLoginView(context: Context, layout: LinearLayout) {
        val loginOtherButton = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // The 40-unit top margin separates the other-account link from the agreement row
                // above it.
                setMargins(0,getPx(40),0,0)
            }
            text = elementsManager.getElement("Login.DouYinLogin.LoginOtherAccountButton").text
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
            setOnClickListener {
                elementsManager.getElement("Login.DouYinLogin.LoginOtherAccountButton")
                    .invocation.invoke(JSONObject(), null)
            }
        }
        layout.addView(loginOtherButton)
    }

    private fun createLoginButton(context: Context, root: LinearLayout) {
        // The button spans the full width at a fixed height of 88 design units, with 16 units of
        // space above and below.
        loginButton = MainStyleButton(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getPx(88)
            ).apply {
                setMargins(0, getPx(16), 0, getPx(16))
            }
            text = elementsManager.getElement("Login.DouYinLogin.DouYinLoginButton").text
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the design size is applied as raw pixels,
            // as the getPx calls elsewhere do.
            setTextSize(0, ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat())
            gravity = Gravity.CENTER
            setOnClickListener(object : TimeClickListener() {
                override fun onSingleClick(v: View) {
                    // Back and close are frozen for 500 ms before the login action is invoked.
                    freezeBackView(500L)
                    freezeCloseView(500L)
                    elementsManager.getElement("Login.DouYinLogin.DouYinLoginButton").invocation
                        .invoke(JSONObject(), null)
                }
            })
        }
        root.addView(loginButton)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Any event carrying two or more pointers is reported as handled without reaching the
        // children, so buttons and links only react to single-finger input.
        return if (ev.pointerCount > 1) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    fun isUserAgreementChecked(): Boolean {
        return userAgreementCheck.isSelected
    }

    fun setActionListener(listener: OnActionListener?) {
        this.listener = listener
    }

    /**
     * None of these callbacks is invoked in this class.
     */
    interface OnActionListener {
        fun loginClick(checked: Boolean)
        fun otherLoginClick()
        fun onUserAgreementClick()
        fun onUserPrivacyClick()

        fun onBack()
        fun onClose()
    }

    /**
     * Only sets the icon state and does not invoke the checkbox element, so mirroring a change
     * from the activity's update listener does not report it back again.
     */
    fun setAgreementCheck(check: Boolean) {
        userAgreementCheck.isSelected = check
    }
}
