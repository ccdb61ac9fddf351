/*
 * Builds the content of the "Login.FlashLogin" view and sends each user action to the matching
 * element's invocation instead of handling it in place. getContentView stacks, top to bottom, a
 * slogan and phone text, the main button, an agreement row with a toggle icon and tappable names,
 * and a text button for the LoginOtherAccountButton element. Every shown text is read from the
 * element manager, which is fetched again from ReplaceableUIManager on each access. The toggle
 * icon's selected flag is the one agreement state: taps flip and report it, setAgreementCheck sets
 * it from outside, and isUserAgreementChecked reads it.
 */
package com.landaRen.sdk.platform.module.login.localphone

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

/**
 * The only constructor takes the back-button flag, so this view is built in code and cannot be
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class LocalPhoneLoginLayout(context: Context, showBackButton: Boolean) : SimpleLayout(context, showBackButton, ViewGroup.LayoutParams.WRAP_CONTENT) {

    private var listener: OnActionListener? = null
    /**
     * Assigned in initUserAgreementLayout, so isUserAgreementChecked and setAgreementCheck throw
     * UninitializedPropertyAccessException if called before getContentView has built the agreement
     * row.
     */
    private lateinit var userAgreementCheck: ImageView
    private var loginButton: MainStyleButton? = null

    override fun getContentView(): View {
        // Close and back do no work of their own; each invokes its element with an empty JSON
        // object and a null second argument.
        setCloseOnClickListener {
            elementsManager.getElement("Login.FlashLogin.CloseButton").invocation.invoke(
                JSONObject(),
                null
            )
        }
        setBackOnClickListener {
            elementsManager.getElement("Login.FlashLogin.BackButton").invocation.invoke(
                JSONObject(),
                null
            )
        }

        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        root.gravity = Gravity.CENTER_HORIZONTAL

        // The call order fixes the vertical order of the sections, because each helper appends its
        // views to the end of root.
        createTips(context, root)
        createLoginButton(context, root)
        initUserAgreementLayout(context, root)
        createOtherLoginView(context, root)

        return root
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Ignore multi-touch
        if (ev.pointerCount > 1) {
            // Returning true marks the event handled without passing it to children, so while two
            // or more pointers are down no child view gets any of the events.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The button spans the full width at 88 design units high with 16 above and below, and keeps a
     * reference in the loginButton field.
     */
    private fun createLoginButton(context: Context, root: LinearLayout) {
        val loginButton = MainStyleButton(context)
        this.loginButton = loginButton
        val layoutParam = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getPx(88)
        )
        layoutParam.setMargins(
            0,
            getPx(16),
            0,
            getPx(16)
        )
        loginButton.layoutParams = layoutParam
        loginButton.text = elementsManager.getElement("Login.FlashLogin.FlashLoginButton").text
        loginButton.textSize = ScreenUtils.getDesignPx(getContext(), Text.SIZE_28).toFloat()
        loginButton.gravity = Gravity.CENTER
        loginButton.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View) {
                // Both freeze calls, each with the argument 500, run before the element is
                // invoked.
                freezeBackView(500)
                freezeCloseView(500)
                elementsManager.getElement("Login.FlashLogin.FlashLoginButton").invocation.invoke(
                    JSONObject(),
                    null
                )
            }
        })
        root.addView(loginButton)
    }

    /**
     * A plain TextView used as a link: 40 units below the agreement row, in the interact-press
     * color, invoking its element on tap.
     */
    private fun createOtherLoginView(context: Context, root: LinearLayout) {
        val otherLoginBtn = TextView(context)
        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        param.setMargins(0, getPx(40), 0, 0)
        otherLoginBtn.layoutParams = param
        otherLoginBtn.text =
            elementsManager.getElement("Login.FlashLogin.LoginOtherAccountButton").text
        otherLoginBtn.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat()
        )
        otherLoginBtn.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
        otherLoginBtn.setOnClickListener {
            elementsManager.getElement("Login.FlashLogin.LoginOtherAccountButton").invocation.invoke(
                JSONObject(),
                null
            )
        }

        root.addView(otherLoginBtn)
    }

    /**
     * Adds two centered TextViews: the slogan at 24 units in the cipher color, then the phone text
     * at 40 units in bold, 4 units below it.
     */
    private fun createTips(context: Context, root: LinearLayout) {
        val slogan = TextView(context)
        slogan.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(24).toFloat())
        slogan.setTextColor(UIConfigCenter.Colors.CIPHER_TEXT)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val sloganStr = elementsManager.getElement("Login.FlashLogin.SloganText").text
        slogan.text = sloganStr
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.setMargins(0, getPx(16), 0, 0)
        slogan.layoutParams = layoutParams
        slogan.gravity = Gravity.CENTER
        root.addView(slogan)

        val phoneText = TextView(context)
        phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(40).toFloat())
        phoneText.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        phoneText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        val layoutParams1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams1.setMargins(0, getPx(4), 0, 0)
        phoneText.layoutParams = layoutParams1
        phoneText.gravity = Gravity.CENTER
        val titleStr = elementsManager.getElement("Login.FlashLogin.PhoneText").text
        phoneText.text = titleStr
        root.addView(phoneText)
    }


    /**
     * Builds a horizontal row of the toggle icon and the agreement text, appends it to root, and
     * defers icon sizing until after layout.
     */
    private fun initUserAgreementLayout(context: Context, root: LinearLayout) {
        val agreementLayout = LinearLayout(context)
        agreementLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        agreementLayout.orientation = LinearLayout.HORIZONTAL

        userAgreementCheck = ImageView(context)
        val param = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        userAgreementCheck.layoutParams = param
        param.gravity = Gravity.TOP
        userAgreementCheck.setPadding(
            0,
            getPx(1),
            getPx(4),
            getPx(16)
        )

        userAgreementCheck.setOnClickListener {
            // The flag is flipped before the JSON is built, so the invocation reports the new
            // state: a tap on an unchecked icon sends {"checked": true}.
            userAgreementCheck.isSelected = !userAgreementCheck.isSelected
            try {
                val js = JSONObject()
                js.put("checked", userAgreementCheck.isSelected)

                elementsManager.getElement("Login.FlashLogin.UserAgreementCheckBox").invocation.invoke(
                    js,
                    null
                )
            } catch (e: JSONException) {
            }
        }

        // The starting state comes from the element's isChecked value, not from a default.
        userAgreementCheck.isSelected =
            elementsManager.getElement("Login.FlashLogin.UserAgreementCheckBox").isChecked
        agreementLayout.addView(userAgreementCheck)
        val agreementText = TextView(context)

        // Null texts become empty strings, so the format call and the length arithmetic below
        // never see null.
        val userAgreementTxt = elementsManager.getElement("Login.FlashLogin.UserAgreement").text ?: ""
        val userPrivacyTxt = elementsManager.getElement("Login.FlashLogin.UserPrivacy").text ?: ""
        val telecomProtocolTxt = elementsManager.getElement("Login.FlashLogin.TelecomProtocol").text?:""



        // safeFormat fills the tip template with the three names; the spans below find each name
        // by searching the result.
        val agreementTxt =
            StringUtils.safeFormat(
                elementsManager.getElement("Login.FlashLogin.UserAgreementTip").text,
                userAgreementTxt, userPrivacyTxt,telecomProtocolTxt
            )

        val spanString = SpannableString(agreementTxt)

        // Failures while placing the clickable spans are ignored
        kotlin.runCatching {
            val userAgreementSpan: Any = object : UserAgreementView.TextClick() {
                override fun onClick(view: View) {
                    elementsManager.getElement("Login.FlashLogin.UserAgreement").invocation.invoke(
                        JSONObject(), null
                    )
                }
            }

            // The span covers the first match of the name. If the text were "Agree to Terms and
            // Privacy" with the name "Terms", it covers offsets 9 to 14; an earlier match of the
            // same word elsewhere in the tip would take the link instead.
            spanString.setSpan(
                userAgreementSpan,
                agreementTxt.indexOf(userAgreementTxt),
                agreementTxt.indexOf(userAgreementTxt) + userAgreementTxt.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val privacySpan = object : UserAgreementView.TextClick() {
                override fun onClick(widget: View) {
                    elementsManager.getElement("Login.FlashLogin.UserPrivacy").invocation.invoke(
                        JSONObject(),
                        null
                    )
                }
            }
            // The end offset is the start plus the length of MDKTools.getString(userPrivacyTxt).
            spanString.setSpan(
                privacySpan,
                agreementTxt.indexOf(userPrivacyTxt),
                agreementTxt.indexOf(userPrivacyTxt) + MDKTools.getString(userPrivacyTxt).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            val telecomProtocolSpan = object : UserAgreementView.TextClick() {
                override fun onClick(widget: View) {
                    elementsManager.getElement("Login.FlashLogin.TelecomProtocol").invocation.invoke(
                        JSONObject(), null
                    )
                }
            }

            // Set the same way as the privacy span, with the end from
            // MDKTools.getString(telecomProtocolTxt).
            spanString.setSpan(
                telecomProtocolSpan,
                agreementTxt.indexOf(telecomProtocolTxt),
                agreementTxt.indexOf(telecomProtocolTxt) + MDKTools.getString(telecomProtocolTxt).length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        val linearLayout = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearLayout.gravity = Gravity.TOP


        agreementText.setPadding(0, 0, 0, 0)
        // Zero padding, no font padding and top gravity keep the first text line level with the
        // top of the icon beside it.
        agreementText.includeFontPadding = false
        agreementText.setTextColor(UIConfigCenter.Colors.BODY_TEXT)
        agreementText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_24).toFloat())

        agreementText.layoutParams = linearLayout
        agreementText.text = spanString
        // A transparent highlight means a tapped name shows no colored background.
        agreementText.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        // LinkMovementMethod passes taps in the text to its clickable spans; without it the span
        // onClick handlers would not fire.
        agreementText.movementMethod = LinkMovementMethod.getInstance()
        agreementText.gravity = Gravity.TOP



        agreementLayout.addView(agreementText)
        root.addView(agreementLayout)


        // Size the check box icon to one line of the agreement text
        userAgreementCheck.post {
            // post runs after layout, when measuredHeight and lineCount hold real values. A
            // 60-pixel text on 2 lines gives a 30-pixel icon; coerceAtLeast(1) avoids a division
            // by zero when lineCount is 0.
            val base =
                agreementText.measuredHeight / agreementText.lineCount.coerceAtLeast(1)
            val iconPath = Icon.getIconPath("sdk/img/radiobtn_default.png")
            // The unselected and selected images are decoded at the same base size, so the icon
            // does not change size when toggled.
            val normalDrawable = DrawableUtils.getDrawable(
                context,
                iconPath, base.toFloat(), base.toFloat()
            )

            val selectDrawable = DrawableUtils.getDrawable(
                context,
                Icon.getIconPath("sdk/img/radiobtn_pressed.png"), base.toFloat(), base.toFloat()
            )
            userAgreementCheck.setImageDrawable(
                DrawableUtils.newSelectedDrawable(
                    normalDrawable,
                    selectDrawable
                )
            )
        }
    }

    fun setActionListener(listener: OnActionListener?) {
        this.listener = listener
    }

    /**
     * Returns the icon's current selected flag, whether it was set by a tap, by setAgreementCheck
     * or by the starting isChecked value.
     */
    fun isUserAgreementChecked(): Boolean {
        return userAgreementCheck.isSelected
    }

    /**
     * The manager is looked up on every call, not cached, so each access uses whatever
     * ReplaceableUIManager returns for "Login.FlashLogin" at that moment.
     */
    override fun getElementsManager(): IElementsManager {
        return ReplaceableUIManager.getInterfaceEvent("Login.FlashLogin").elementsManager()
    }

    fun setAgreementCheck(checked: Boolean) {
        // Only the flag is set; the click listener does not run, so no invocation is sent and an
        // update cannot loop back.
        this.userAgreementCheck.isSelected = checked
    }


    interface OnActionListener{

        /**
         * 运营商协议点击
         */
        fun onOperatorAgreementClick()

        /**
         * 关闭事件点击
         */
        fun onClose()

        /**
         * 返回事件点击
         */
        fun onBack()

        /**
         * 用户协议点击
         */
        fun onUserAgreementClick()

        /**
         * 隐私协议点击
         */
        fun onUserPrivacyClick()

        /**
         * 登录点击
         */
        fun loginClick(agreementChecked: Boolean)

        /**
         * 借用其他账号登录
         */
        fun otherLoginClick()
    }
}
