/*
 * Builds a full-screen dimmed overlay holding a dialog card for a second identity check: a back
 * button, a title, a hint naming the address being verified, a captcha input with a send-code
 * control, a confirm button and, depending on config, links to switch mode or verify another way.
 * The init block lays out the views, then picks email or phone mode and hands the resulting Props
 * to configViews, which wires the send and confirm actions to ModifyRealNameService calls.
 * Switching mode builds new Props and runs configViews again on the same views, replacing their
 * texts and listeners. Outcomes end the host Activity: RESULT_OK on success, RESULT_CANCELED on an
 * expired ticket, 101 with a message extra on an invalid ticket from the other-verification flow.
 */
package com.landaRen.sdk.platform.module.realname.modify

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
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.constants.Icon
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

/**
 * @Description: 第二次实名认证的验证布局，默认检测手机，如果用户没有绑定手机，则默认走邮箱验证
 */
@Deprecated("使用plugin ui重构")
class SafetyVerifyLayout(context: Activity, private val config: VerifyConfig) : FrameLayout(context) {


    /**
     * Assigned in contentView during init and null before that, which is why every use goes
     * through a safe call.
     */
    var mCaptchaInput: InputLayout? = null

    /**
     * Set only by createVerifyWays when hasSwitchVerify is true; otherwise it stays null and
     * configViews' text and listener calls on it do nothing.
     */
    var switchButton: TextView? = null

    /**
     * Lazy, so contentView adds the same instance whose click listener configViews later replaces
     * on every mode switch.
     */
    private val mEnterGameButton: MainStyleButton by lazy { MainStyleButton(context) }

    /**
     * Starts empty; configViews fills it with the per-mode hint that includes the email or mobile
     * being verified.
     */
    private val mVerifyModeHintView: TextView by lazy {
        ViewUtils.createTextViewPX(
            context,
            getPx(Text.SIZE_28),
            UIConfigCenter.Colors.SUBTITLE_TEXT,
            ""
        )
    }


    init {
        // Fills the parent, and the translucent black background dims whatever lies beneath the
        // centered card.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        setBackgroundColor(Color.parseColor("#55000000"))
        val container = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                ScreenUtils.getLayoutWidth(getContext()),
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            orientation = LinearLayout.VERTICAL
            background = DrawableUtils.createNinePatch(
                getContext(),
                Icon.getIconPath("sdk/img/m_alert_bg_primary_default.png")
            )
        }
        addView(container)
        container.addView(backView())
        container.addView(contentView())
        // Only an exactly empty mobile selects email mode; any other value selects phone mode.
        val props = if (config.mobile == "") {
            constructProps(context, "email", config)
        } else {
            constructProps(context, "phone", config)
        }
        // Must run after contentView, because it configures mCaptchaInput and switchButton, which
        // only exist once the content is built.
        configViews(props)
        // Fonts are applied to the whole view tree once all children are added; a failure is only
        // logged, so the layout still shows with default fonts.
        val fontPath = ComboFontManager.getFontEntirePath(context)
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                val viewFontUtils = ComboFontManager.createTypeface(context)
                // The preceding isEmpty check is what lets fontPath be asserted non-null here.
                ComboFontManager.applyFont(this, fontPath!!, viewFontUtils)
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    private fun backView(): View {
        val backContainer = FrameLayout(getContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = dp2Px(10)
                topMargin = dp2Px(10)
            }
        }
        ImageView(getContext()).apply {
            val normal = DrawableUtils.getDrawable(
                getContext(),
                Icon.getIconPath("sdk/img/nav_back_default.png"),
                dp2Px(48),
                dp2Px(48)
            )
            val pressed = DrawableUtils.getDrawable(
                getContext(),
                Icon.getIconPath("sdk/img/nav_back_pressed.png"),
                dp2Px(48),
                dp2Px(48)
            )
            setImageDrawable(
                DrawableUtils.newClickedDrawable(normal, pressed)
            )
            scaleType = ImageView.ScaleType.CENTER
            layoutParams = FrameLayout.LayoutParams(dp2Px(48), dp2Px(48)).apply {
                gravity = Gravity.CENTER
            }
        }.also {
            backContainer.addView(it)
        }
        // The listener sits on the margin-offset container around the 48dp icon, and it finishes
        // the Activity without setting any result.
        backContainer.setOnClickListener {
            (context as Activity).finish()
        }
        return backContainer
    }


    private fun configViews(props: Props) {
        // Records the tracking event with second code 9 for email mode and 2 for phone mode; it
        // fires again after every switch, since switching calls configViews anew.
        if (props.type == "email") {
            MDKInternalTracker.traceRealName(2, 9)
        } else {
            MDKInternalTracker.traceRealName(2, 2)
        }

        // setOnClickListener replaces the previous listener, so repeated configViews calls leave
        // one handler bound to the current mode's Props.
        mEnterGameButton.setOnClickListener {
            if (TextUtils.isEmpty(mCaptchaInput?.text)) {
                ToastUtils.show(props.emptyCaptchaHint)
            } else {
                // The isEmpty check above rules out null text, which is what the non-null
                // assertion relies on; failures are deliberately ignored here.
                props.ensureClickListener(mCaptchaInput?.text!!, object : ExpiredVerifyCallback() {
                    override fun onSuccess() {
                        (getContext() as Activity).run {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }

                    override fun onFailed() {
                        // 不做任何处理
                    }
                })
            }
        }

        mCaptchaInput?.setInputHint(props.inputLayoutHint)
        // Reads the code control's clickable state before setOnClickListener runs, because setting
        // a listener marks a view clickable; it falls back to true if either view is null.
        val enable = mCaptchaInput?.tvCode?.isClickable ?: true
        mCaptchaInput?.tvCode?.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {
                props.captchaClickListener(object : ExpiredVerifyCallback() {
                    override fun onSuccess() {
                        ToastUtils.show(props.captchaSuccessHint)
                        // The countdown starts only after the send request reports success, not on
                        // the tap itself.
                        startTime()
                    }

                    override fun onFailed() {
                        // 不做任何处理
                    }
                })
            }
        })

        // The captured state is applied to the input layout itself.
        mCaptchaInput?.isClickable = enable

        mVerifyModeHintView.text = props.verifyModeHint

        switchButton?.text = props.switchHint
        switchButton?.setOnClickListener {
            // Toggles mode: from email it asks for "mobile", which constructProps handles through
            // its else branch, and from any other type it asks for email.
            val type = if (props.type == "email") {
                "mobile"
            } else {
                "email"
            }
            configViews(constructProps(context as Activity, type, config))
        }
    }

    /**
     * Maps a mode to its two service calls and five texts, all bound to config.ticket. For email
     * mode, the send call uses the account's email and name, and the success toast formats the
     * email into its message. Any non-email type gets the phone variant, whose success toast is a
     * fixed string. switchHint always names the opposite mode.
     */
    private fun constructProps(
        activity: Activity,
        type: String,
        config: VerifyConfig
    ): Props {
        val info = config.entity.account
        return when (type) {
            "email" -> Props(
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
                    ModifyRealNameService.verifyEmailCaptcha(
                        config.ticket,
                        captcha,
                        callback
                    )
                },
                MDKTools.getString("tips_prefix_verify_email") + info.email,
                MDKTools.getString("captcha_mail_empty"),
                MDKTools.getString("input_mail_code"),
                StringUtils.safeFormat(
                    MDKTools.getString("send_mail_success"), info.email
                ),
                MDKTools.getString("verify_phone")
            )
            else -> Props(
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
                    ModifyRealNameService.verifyMobileCaptcha(
                        config.ticket,
                        captcha,
                        callback
                    )
                },
                MDKTools.getString("tips_prefix_verify_mobile") + info.mobile,
                MDKTools.getString("captcha_empty"),
                MDKTools.getString("passport_input_code_number"),
                MDKTools.getString("captcha_success"),
                MDKTools.getString("verify_email")
            )
        }
    }

    /**
     * Stacks, top to bottom, title, mode hint, captcha input, confirm button, then any verify-way
     * links, inside 32dp side margins and a 24dp bottom margin.
     */
    private fun contentView(): View {
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, 0, 0, dp2Px(10))
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                leftMargin = dp2Px(32)
                rightMargin = dp2Px(32)
                bottomMargin = dp2Px(24)
            }
        }
        TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
            setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
            setText(MDKTools.getString("second_real_name_verify_hint"))
            layoutParams =
                LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
        }.also {
            container.addView(it)
        }
        mVerifyModeHintView.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, dp2Px(8), 0, dp2Px(16))
        }
        container.addView(mVerifyModeHintView)
        mCaptchaInput = InputLayout(context, 2).apply {
            tvCode?.setTextColor(UIConfigCenter.Colors.TEXT_INTERACT_PRESS)
        }
        container.addView(mCaptchaInput)

        val enterGameButton = mEnterGameButton
        enterGameButton.setText(MDKTools.getString("ensure"))
        enterGameButton.layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            dp2Px(40)
        ).apply {
            setMargins(0, dp2Px(16), 0, 0)
        }
        container.addView(enterGameButton)
        // Padding is cleared after the button has been configured and added, overriding whatever
        // padding the button sets up for itself.
        enterGameButton.setPadding(0, 0, 0, 0)

        createVerifyWays(container)

        return container
    }

    /**
     * Used when only one link is shown, centered under the confirm button with 12dp top padding.
     */
    private fun createCenterBtn(textColor: ColorStateList): TextView {
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            includeFontPadding = true
            setPadding(0, dp2Px(12), 0, 0)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            isClickable = true
        }
    }

    /**
     * position is a RelativeLayout rule verb such as ALIGN_PARENT_LEFT, so two such buttons can
     * sit at opposite ends of one row.
     */
    private fun createSideBtn(textColor: ColorStateList, position: Int): TextView {
        return TextView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(position)
            }
            includeFontPadding = true
            setPadding(0, dp2Px(12), 0, 0)
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            isClickable = true
        }
    }

    /**
     * 创建带有多种验证的按钮布局
     */
    private fun createVerifyWays(root: LinearLayout) {

        // Neither option: no link row. Switch only: centered switch link. Other only: centered
        // other-verification link. Both: one row with switch on the left and other on the right.
        if (!hasSwitchVerify() && !MDKTools.hasModifyRealNameOtherVerify()) {
            return;
        }
        val textColor = UIConfigCenter.Colors.TEXT_INTERACT_PRESS
        val otherButton: TextView? = if (hasSwitchVerify() && !MDKTools.hasModifyRealNameOtherVerify()) {
            val changeButton = createCenterBtn(textColor)
            switchButton = changeButton
            root.addView(changeButton)
            null
        } else if (!hasSwitchVerify() && MDKTools.hasModifyRealNameOtherVerify()) {
            val otherButton = createCenterBtn(textColor)
            root.addView(otherButton)
            otherButton
        } else if (hasSwitchVerify() && MDKTools.hasModifyRealNameOtherVerify()) {
            val container = RelativeLayout(context).apply {
                layoutParams = RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT,
                )
            }
            val changeButton = createSideBtn(textColor, RelativeLayout.ALIGN_PARENT_LEFT)
            switchButton = changeButton
            container.addView(changeButton)
            val otherButton = createSideBtn(textColor, RelativeLayout.ALIGN_PARENT_RIGHT)
            container.addView(otherButton)
            root.addView(container)
            otherButton
        } else {
            null
        }
        // Text and click handling apply only when an other-verification link was created in one of
        // the branches above.
        otherButton?.setText(MDKTools.getString("verify_other"))
        otherButton?.setOnClickListener {
            // The web flow gets the same ticket as the captcha calls, and both of its callbacks
            // end the Activity.
            SafetyVerifyManager.openVerifyOtherWeb(config.ticket, object : SafetyVerifyManager.VerifyOtherCallback {
                override fun onSuccess() {
                    (context as Activity).run {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }

                // An invalid ticket returns result code 101 with the message under
                // "verify_other_msg", so the caller can tell it apart from an ordinary success or
                // cancel.
                override fun onTicketInvalid(msg: String?) {
                    val intent = Intent()
                    intent.putExtra("verify_other_msg", msg)
                    (context as Activity).setResult(101, intent)
                    (context as Activity).finish()
                }
            })
        }
    }

    /**
     * Scales dp by screen density and rounds: with density 2.75, 10dp gives 27.5, which roundToInt
     * turns into 28.
     */
    private fun dp2Px(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (scale * dp).roundToInt()
    }

    /**
     * Converts a design-size constant such as Text.SIZE_28 into device pixels through ScreenUtils,
     * unlike dp2Px, which uses density alone.
     */
    internal fun getPx(size: Int): Int {
        return ScreenUtils.getDesignPx(getContext(), size)
    }

    /**
     * True only when both config.mobile and config.email are non-empty; with email set but mobile
     * empty it is false, so no switch link appears.
     */
    private fun hasSwitchVerify(): Boolean {
        return !TextUtils.isEmpty(config.mobile) && !TextUtils.isEmpty(config.email)
    }

    /**
     * Called from the send-code success callback to start the input's resend countdown.
     */
    internal fun startTime() {
        mCaptchaInput?.startTiming()
    }


    /**
     * Inner, so it can reach the hosting Activity; subclasses supply onSuccess and onFailed, while
     * an expired ticket always ends with RESULT_CANCELED.
     */
    abstract inner class ExpiredVerifyCallback : ModifyRealNameService.VerifyCallback {
        override fun onTicketExpired() {
            (context as Activity).run {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Bundles one mode's behavior and texts so configViews can rebind the same views for email or
     * phone without branching itself.
     */
    data class Props(
        val type: String,
        val captchaClickListener: (callback: ModifyRealNameService.VerifyCallback) -> Unit,
        val ensureClickListener: (captcha: String, callback: ModifyRealNameService.VerifyCallback) -> Unit,
        val verifyModeHint: String,
        val emptyCaptchaHint: String,
        val inputLayoutHint: String,
        val captchaSuccessHint: String,
        val switchHint: String
    )

}
