/*
 * Builds the identity check screen for changing real-name details: a translucent backdrop holding
 * a centred panel with a back control, hint texts, a captcha input, a confirm button and optional
 * buttons to switch channel or open another verify flow. The init block first builds every view,
 * then hands a Props bundle for the email or phone channel to configViews, which wires the
 * send-captcha and confirm actions to ModifyRealNameService. Switching channel calls configViews
 * again with the other Props, replacing the earlier listeners. Outcomes reach the caller only as
 * the hosting Activity's result code before it finishes.
 */
package com.landaRen.sdk.platform.module.shiren.modify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter.Colors
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.module.realname.modify.ModifyRealNameService
import com.landaRen.sdk.platform.module.realname.modify.SafetyVerifyManager
import com.landaRen.sdk.platform.module.trace.MDKInternalTracker
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.ViewUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.support.ToastUtils
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
internal class ModifyVerifyLayout(context: Activity, private val config: ModifyVerifyActivity.VerifyConfig) : FrameLayout(context) {
    /**
     * Stays null until contentView runs; configViews reaches it through safe calls, so it must run
     * after contentView or nothing gets wired.
     */
    var mCaptchaInput: InputLayout? = null
    /**
     * Assigned only in createVerifyWays, and only when both mobile and email are present; while
     * null, configViews skips the switch text and listener.
     */
    var switchButton: TextView? = null

    /**
     * Created on first access, which happens in contentView; configViews later replaces its click
     * listener each time the channel changes.
     */
    private val mEnterGameButton: MainStyleButton by lazy {
        MainStyleButton(context)
    }
    /**
     * Shows the per-channel hint; its text is rewritten by every configViews call.
     */
    private val mVerifyModeHintView: TextView by lazy {
        ViewUtils.createTextViewPX(context, getPx(Text.SIZE_28), Colors.SUBTITLE_TEXT, "")
    }


    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Covers the whole screen in a translucent dark backdrop behind the centred panel.
        setBackgroundColor(Color.parseColor("#55000000"))


        val realNameLayout = LinearLayout(context)
        // The panel takes the width from ScreenUtils.getLayoutWidth and wraps its height, centred
        // in the full-screen frame.
        val layoutParams =
            LayoutParams(ScreenUtils.getLayoutWidth(context), LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        realNameLayout.layoutParams = layoutParams
        realNameLayout.orientation = LinearLayout.VERTICAL
        realNameLayout.setBackgroundDrawable(
            DrawableUtils.createNinePatch(
                context,
                Icon.getIconPath("sdk/img/m_alert_bg_primary_default.png")
            )
        )

        addView(realNameLayout)

        // The order matters: contentView creates mCaptchaInput and switchButton, which configViews
        // needs.
        realNameLayout.addView(backView())
        realNameLayout.addView(contentView())

        configViews(
            if (config.mobile == "") {
                constructProps(context, "email", config)
            } else {
                constructProps(context, "phone", config)
            }
        )

        // The font is applied to this root after all children are added; a failure is only logged,
        // so the screen still shows with default fonts.
        val typeFacePath =
            ComboFontManager.getFontEntirePath(context)
        if (!TextUtils.isEmpty(typeFacePath)) {
            try {
                ComboFontManager.applyFont(this, typeFacePath, ComboFontManager.createTypeface(context))
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    /**
     * The tap target is the whole frame around the 24dp icon, not just the icon itself.
     */
    private fun backView(): View {
        val layout = FrameLayout(context)
        val params = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.leftMargin = dp2Px(10)
        params.topMargin = dp2Px(10)
        layout.layoutParams = params

        val iv = ImageView(context)
        iv.setImageDrawable(
            DrawableUtils.newClickedDrawable(
                DrawableUtils.getDrawable(
                    context,
                    Icon.getIconPath("sdk/img/nav_back_default.png"),
                    dp2Px(24), dp2Px(24)
                ),
                DrawableUtils.getDrawable(
                    context,
                    Icon.getIconPath("sdk/img/nav_back_pressed.png"),
                    dp2Px(24), dp2Px(24)
                )
            )
        )
        iv.scaleType = ImageView.ScaleType.CENTER
        val ivLayoutParams = LayoutParams(dp2Px(24), dp2Px(24))
        ivLayoutParams.gravity = Gravity.CENTER
        iv.layoutParams = ivLayoutParams
        layout.addView(iv)
        // Finishes without setting a result, so the caller receives Android's default
        // RESULT_CANCELED.
        layout.setOnClickListener {
            (context as Activity).finish()
        }
        return layout
    }

    /**
     * Can run more than once: each call replaces the confirm, send-code and switch listeners
     * instead of adding to them. It also fires the tracker again on every switch.
     */
    private fun configViews(props: Props) {
        if (props.type == "email") {
            // The second argument differs between email and any other channel type.
            MDKInternalTracker.traceRealName(3, 9)
        } else {
            MDKInternalTracker.traceRealName(3, 2)
        }

        mEnterGameButton.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so a missing input view also ends in
            // the toast, and the !! below only runs on non-empty text.
            if (TextUtils.isEmpty(mCaptchaInput?.text)) {
                ToastUtils.show(props.emptyCaptchaHint)
            } else {
                props.ensureClickListener(
                    mCaptchaInput?.text!!,
                    object : ExpiredVerifyCallback() {
                        // Passing verification reports RESULT_OK to the caller and closes the
                        // screen.
                        override fun onSuccess() {
                            (context as Activity).setResult(Activity.RESULT_OK)
                            (context as Activity).finish()
                        }

                        override fun onFailed() {
                        }
                    }
                )
            }
        }

        mCaptchaInput?.setInputHint(props.inputLayoutHint)
        // setOnClickListener below forces tvCode clickable, so a resend countdown still running
        // from before this (re)configuration keeps it unclickable.
        var shouldSendCaptcha: Boolean = mCaptchaInput?.isOnTime != true
        mCaptchaInput?.tvCode?.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {
                props.captchaClickListener(object : ExpiredVerifyCallback() {
                    // The resend countdown starts only after the server accepts the send request,
                    // not on the tap.
                    override fun onSuccess() {
                        ToastUtils.show(props.captchaSuccessHint)
                        startTime()
                    }

                    override fun onFailed() {
                    }
                })
            }
        })
        mCaptchaInput?.tvCode?.isClickable = shouldSendCaptcha
        mVerifyModeHintView.text = props.verifyModeHint
        if (switchButton != null) {
            switchButton!!.text = props.switchHint
        }
        // Example: in phone mode props.type is "phone", so the tap builds "mobile"; constructProps
        // treats every type except "email" as phone, so "mobile" and "phone" are the same.
        switchButton?.setOnClickListener {
            val type = if (props.type == "email") {
                "mobile"
            } else {
                "email"
            }
            configViews(constructProps(context as Activity, type, config))
        }
    }

    /**
     * Both branches fill Props in the same order: type, send lambda, verify lambda, then the mode
     * hint, empty-captcha toast, input hint, send-success toast and switch label. The lambdas read
     * the address from config when they are called, and the ticket goes with every request.
     */
    private fun constructProps(activity: Activity, type: String, config: ModifyVerifyActivity.VerifyConfig): Props {
        val account = config.entity.account
        return if (type == "email") {
            Props(
                type,
                { callback ->
                    ModifyRealNameService.emailCaptcha(
                        config.ticket,
                        config.entity.account.email,
                        config.entity.account.name,
                        callback
                    )
                },
                { captcha, callback ->
                    ModifyRealNameService.verifyEmailCaptcha(config.ticket, captcha, callback)
                },
                MDKTools.getString("tips_prefix_verify_email") + account.email,
                MDKTools.getString("captcha_mail_empty"),
                MDKTools.getString("input_mail_code"),
                StringUtils.safeFormat(MDKTools.getString("send_mail_success"), account.email),
                MDKTools.getString("verify_phone")
            )
        } else {
            Props(
                type,
                { callback ->
                    ModifyRealNameService.phoneCaptcha(
                        config.ticket,
                        config.entity.account.mobile,
                        config.entity.account.name,
                        callback
                    )
                },
                { captcha, callback ->
                    ModifyRealNameService.verifyMobileCaptcha(config.ticket, captcha, callback)
                },
                MDKTools.getString("tips_prefix_verify_mobile") + account.mobile,
                MDKTools.getString("captcha_empty"),
                MDKTools.getString("passport_input_code_number"),
                MDKTools.getString("captcha_success"),
                MDKTools.getString("verify_email")
            )
        }
    }

    private fun contentView(): View {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.leftMargin = dp2Px(32)
        layoutParams.rightMargin = dp2Px(32)
        layoutParams.bottomMargin = dp2Px(24)
        layout.layoutParams = layoutParams
        val tvRealNameVerifyHint = TextView(context)
        tvRealNameVerifyHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        tvRealNameVerifyHint.setTextColor(Colors.TITLE_TEXT)
        tvRealNameVerifyHint.text = MDKTools.getString("second_real_name_verify_hint")
        tvRealNameVerifyHint.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layout.addView(tvRealNameVerifyHint)

        val verifyModeHintParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        verifyModeHintParams.setMargins(
            0,
            dp2Px(8),
            0,
            0
        )
        mVerifyModeHintView.layoutParams = verifyModeHintParams
        layout.addView(mVerifyModeHintView)

        // tvCode is the send-code control that configViews later wires and whose clickability
        // follows the countdown.
        mCaptchaInput = InputLayout(context, 2).apply {
            tvCode?.setTextColor(Colors.TEXT_INTERACT_PRESS)
        }

        // The top margin is applied only if the input already holds LinearLayout params; otherwise
        // it is added with none.
        mCaptchaInput?.layoutParams?.let {
            val params = it as? LinearLayout.LayoutParams
            params?.setMargins(0, dp2Px(16), 0, 0)
        }

        layout.addView(mCaptchaInput)

        mEnterGameButton.text = MDKTools.getString("ensure")
        val enterGameParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ScreenUtils.getDesignPx(context, 80f)
        )
        // The params object is attached before its margins are set; it is the same object, so the
        // margins still take effect.
        mEnterGameButton.layoutParams = enterGameParams
        enterGameParams.setMargins(0, dp2Px(16), 0, 12)
        layout.addView(mEnterGameButton)

        // Adds the switch and other-verify buttons below the confirm button, so they must come
        // last in the column.
        createVerifyWays(layout)

        return layout
    }

    /**
     * Used when only one bottom button is shown, centred horizontally in the column.
     */
    private fun createCenterBtn(color: ColorStateList): TextView {
        val switchBtn = TextView(context)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        switchBtn.layoutParams = layoutParams
        switchBtn.includeFontPadding = true
        switchBtn.setTextColor(color)
        switchBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        switchBtn.isClickable = true
        return switchBtn
    }

    /**
     * Used when both bottom buttons share a row; alignment is a RelativeLayout rule such as
     * ALIGN_PARENT_LEFT.
     */
    private fun createSideBtn(color: ColorStateList, alignment: Int): TextView {
        val btn = TextView(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(alignment)
        btn.layoutParams = layoutParams
        btn.includeFontPadding = true
        btn.setTextColor(color)
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        btn.isClickable = true
        return btn
    }

    /**
     * Four cases from two flags: neither adds nothing; switch only adds a centred switchButton;
     * other only adds a centred other-verify button; both put switch on the left and other on the
     * right in one row.
     */
    private fun createVerifyWays(layout: LinearLayout) {
        if (!hasSwitchVerify() && !MDKTools.hasModifyRealNameOtherVerify()) {
            return
        }
        var otherVerifyBtn: TextView? = null
        val textColor = Colors.TEXT_INTERACT_PRESS

        if (hasSwitchVerify() && !MDKTools.hasModifyRealNameOtherVerify()) {
            switchButton = createCenterBtn(textColor)
            layout.addView(switchButton)
        } else if (!hasSwitchVerify() && MDKTools.hasModifyRealNameOtherVerify()) {
            otherVerifyBtn = createCenterBtn(textColor)
            layout.addView(otherVerifyBtn)
        } else if (hasSwitchVerify() && MDKTools.hasModifyRealNameOtherVerify()) {
            val relativeLayout = RelativeLayout(context)
            relativeLayout.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            switchButton = createSideBtn(textColor, RelativeLayout.ALIGN_PARENT_LEFT)
            relativeLayout!!.addView(switchButton)
            otherVerifyBtn = createSideBtn(textColor, RelativeLayout.ALIGN_PARENT_RIGHT)
            relativeLayout.addView(otherVerifyBtn)

            layout.addView(relativeLayout)
        }
        // otherVerifyBtn is null unless the other verify flow is enabled, so these safe calls do
        // nothing in the switch-only case.
        otherVerifyBtn?.text = MDKTools.getString("verify_other")
        otherVerifyBtn?.setOnClickListener {
            SafetyVerifyManager.openVerifyOtherWeb(config.ticket, object :
                SafetyVerifyManager.VerifyOtherCallback {
                override fun onSuccess() {
                    (context as Activity).setResult(Activity.RESULT_OK)
                    (context as Activity).finish()
                }

                // An invalid ticket finishes with result code 101 and passes the message under
                // "verify_other_msg" so the caller can show it.
                override fun onTicketInvalid(message: String?) {
                    val data = Intent()
                    data.putExtra("verify_other_msg", message)
                    (context as Activity).setResult(101, data)
                    (context as Activity).finish()
                }
            })
        }
    }

    /**
     * Multiplies by screen density and rounds; for example density 2.75 and 10dp gives 27.5, which
     * rounds to 28px.
     */
    private fun dp2Px(dp: Int): Int {
        val density: Float = resources.displayMetrics.density
        return (density * dp).roundToInt()
    }

    /**
     * An inner class so it can reach the hosting Activity; every send and verify call shares one
     * expiry rule, finishing with RESULT_CANCELED, while each caller supplies onSuccess and
     * onFailed.
     */
    private abstract inner class ExpiredVerifyCallback : ModifyRealNameService.VerifyCallback {
        override fun onTicketExpired() {
            val activity = context as Activity
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    /**
     * Holds everything that differs between the email and phone channels, so configViews can wire
     * both with one code path; type is compared with "email" to pick the tracker argument and the
     * next channel.
     */
    data class Props(
        val type: String,
        val captchaClickListener: (ModifyRealNameService.VerifyCallback) -> Unit,
        val ensureClickListener: (captcha: String, callback: ModifyRealNameService.VerifyCallback) -> Unit,
        val verifyModeHint: String,
        val emptyCaptchaHint: String,
        val inputLayoutHint: String,
        val captchaSuccessHint: String,
        val switchHint: String,
    )


    /**
     * Converts a design-size value to pixels through ScreenUtils, which sets the text sizes used
     * across this layout.
     */
    fun getPx(size: Int): Int {
        return ScreenUtils.getDesignPx(context, size)
    }

    /**
     * True only when both mobile and email are non-empty; null or "" in either hides the switch
     * option.
     */
    private fun hasSwitchVerify(): Boolean {
        return !TextUtils.isEmpty(config.mobile) && !TextUtils.isEmpty(config.email)
    }

    /**
     * Starts the resend countdown on the captcha input; called after a send succeeds.
     */
    fun startTime() {
        mCaptchaInput?.startTiming()
    }
}
