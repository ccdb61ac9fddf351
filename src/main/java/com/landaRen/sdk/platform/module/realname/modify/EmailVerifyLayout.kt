/*
 * Builds a full-screen dimmed dialog for confirming a real-name change with a code sent by email.
 * The dialog holds a back button row, a title, a hint showing the account email, a captcha input
 * with a send-code trigger, a confirm button, and optional buttons for switching to phone or to
 * another verification method. The init block builds the view tree through backView and
 * contentView first, and only then calls configViews, which attaches text and click listeners to
 * the views those builders stored in fields. Every click becomes a call on an invocation fetched
 * by element ID from the replaceable UI manager. Nearly every member first asks the static hotfix
 * director whether its own numeric index is redirected and, if so, returns the director's result
 * instead of running its own body.
 */
package com.landaRen.sdk.platform.module.realname.modify

import android.app.Activity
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

import util.EmptyArgs

import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter.Colors
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.common.view.InputLayout
import com.landaRen.sdk.platform.common.view.MainStyleButton
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.sdk.platform.entity.LoginEntity
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.view.TimeClickListener
import com.landaRen.support.view.ViewUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector

import kotlin.math.roundToInt

import org.json.JSONObject

/**
 * The config supplies the account entity shown in the hint and the mobile and email strings that
 * decide whether a phone-switch button appears; it is only read while the constructor runs.
 */
class EmailVerifyLayout(
    context: Activity,
    private val config: VerifyConfig,
) : FrameLayout(context) {

    /**
     * Each member asks this director with its own fixed index, 0 to 17 in this class, so the index
     * identifies which member a patch replaces; while the field is null every member runs its own
     * body.
     */
    companion object {
        // Set by the hotfix runtime to redirect method calls to a patch
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Stays null until contentView creates the InputLayout; configViews and startTime reach it
     * through this getter, with index 0 for reads and 1 for writes.
     */
    var mCaptchaInput: InputLayout? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as InputLayout?
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Stays null when createVerifyWays adds no phone-switch button, and then the safe calls in
     * configViews skip its text and listener; otherwise it holds the centred or left-aligned
     * button made there.
     */
    var switchButton: TextView? = null
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as TextView?
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Created on first access and then reused, so contentView, which adds it to the tree, and
     * configViews, which sets its listener, work on the same instance.
     */
    private val enterGameButton by lazy {
        MainStyleButton(context)
    }
    private val mEnterGameButton: MainStyleButton
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as MainStyleButton
            } else {
                enterGameButton
            }
        }

    /**
     * Starts with empty text; configViews fills it with the prefix string plus the account email
     * after contentView has placed it in the column.
     */
    private val verifyModeHintView by lazy {
        ViewUtils.createTextViewPX(
            context,
            getPx(Text.SIZE_28),
            Colors.SUBTITLE_TEXT, ""
        )
    }
    private val mVerifyModeHintView: TextView
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, EmptyArgs.EMPTY) as TextView
            } else {
                verifyModeHintView
            }
        }

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // An ARGB colour with partial alpha, drawn over the whole screen behind the centred card.
        setBackgroundColor(Color.parseColor("#55000000"))
        val layoutVerify = LinearLayout(context)
        // The card width comes from ScreenUtils.getLayoutWidth, while its height wraps the back
        // row and the content column.
        val params = LayoutParams(
            ScreenUtils.getLayoutWidth(context),
            LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        layoutVerify.layoutParams = params
        layoutVerify.orientation = LinearLayout.VERTICAL
        layoutVerify.background = DrawableUtils.createNinePatch(
            context,
            Icon.getIconPath("sdk/img/m_alert_bg_primary_default.png")
        )
        this.addView(layoutVerify)
        layoutVerify.addView(backView())
        layoutVerify.addView(contentView())
        // Must run after both addView calls, because it configures mCaptchaInput and switchButton,
        // which are only assigned while contentView runs.
        configViews()
        // If a font path is configured, the font is applied to this whole subtree after it is
        // built; an empty path skips this step, and an exception is only logged, leaving the
        // default fonts.
        val fontEntirePath: String = ComboFontManager.getFontEntirePath(context)
        if (!TextUtils.isEmpty(fontEntirePath)) {
            try {
                ComboFontManager.applyFont(
                    this,
                    fontEntirePath,
                    ComboFontManager.createTypeface(context)
                )
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    /**
     * Returns a padded FrameLayout holding a 48-unit square back icon. The listener sits on the
     * wrapper, so taps on its padding also count, and it invokes the BackButton element with an
     * empty JSON object and no callback.
     */
    private fun backView(): View {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(13)) {
            runtimeDirector.invocationDispatch(13, this, EmptyArgs.EMPTY) as View
        } else {
            val parentLayout = FrameLayout(context)
            val linearLayoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            parentLayout.layoutParams = linearLayoutParams
            parentLayout.setPadding(dp2Px(10), dp2Px(10), 0, 0)
            val backBtn = ImageView(context)
            val normal = DrawableUtils.getDrawable(
                context,
                Icon.getIconPath("sdk/img/nav_back_default.png"),
                getPx(48),
                getPx(48)
            )
            val clickable = DrawableUtils.getDrawable(
                context,
                Icon.getIconPath("sdk/img/nav_back_pressed.png"),
                getPx(48),
                getPx(48)
            )
            backBtn.setImageDrawable(DrawableUtils.newClickedDrawable(normal, clickable))
            backBtn.scaleType = ImageView.ScaleType.CENTER
            val backParams = LayoutParams(getPx(48), getPx(48))
            backParams.gravity = Gravity.CENTER
            backBtn.layoutParams = backParams
            parentLayout.addView(backBtn)
            parentLayout.setOnClickListener {
                getInvocation("Login.ModifyRealNameEmailVerify.BackButton").invoke(JSONObject(), null)
            }
            parentLayout
        }
    }

    /**
     * Wires behaviour onto the views built earlier; when index 11 is redirected, none of the
     * listeners or texts below are set.
     */
    private fun configViews() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            runtimeDirector.invocationDispatch(11, this, EmptyArgs.EMPTY)
            return
        }
        mEnterGameButton.setOnClickListener {
            // The captcha text is read at click time, not when the listener is set; the !! throws
            // if the input or its text is null.
            val args = JSONObject()
            args.put("captcha", mCaptchaInput?.text!!)
            getInvocation("Login.ModifyRealNameEmailVerify.VerifyButton").invoke(args, null)
        }
        mCaptchaInput?.inputHint = MDKTools.getString("input_mail_code")
        // On an Android view, setOnClickListener marks the view clickable, so the current state is
        // read first, defaulting to true when tvCode is absent, and applied again after the
        // listener is set.
        val clickable = mCaptchaInput?.tvCode?.isClickable ?: true
        // A tap runs onSingleClick, which invokes the GetCaptchaButton element with a callback;
        // only the success path starts the countdown, so a failed send leaves the trigger
        // unchanged.
        mCaptchaInput?.tvCode?.setOnClickListener(object : TimeClickListener() {
            override fun onSingleClick(v: View?) {
                getInvocation("Login.ModifyRealNameEmailVerify.GetCaptchaButton").invoke(
                    JSONObject(),
                    object : INormalCallback {
                        override fun onSuccess(message: String) {
                            startTime()
                        }

                        override fun onFailed(code: Int, e: Exception) {
                        }
                    }
                )
            }
        })
        mCaptchaInput?.setClickable(clickable)
        val entity = config.entity
        val account: LoginEntity = entity.account
        // Shows the localized prefix followed directly by account.email.
        mVerifyModeHintView.text = MDKTools.getString("tips_prefix_verify_email") + account.email
        switchButton?.text = MDKTools.getString("verify_phone")
        switchButton?.setOnClickListener {
            getInvocation("Login.ModifyRealNameEmailVerify.PhoneVerifyButton")
                .invoke(JSONObject(), null)
        }
    }

    /**
     * Builds the column below the back row: title, email hint, captcha input, confirm button, then
     * the optional switch row, with 32 dp side margins and 24 dp below. It assigns mCaptchaInput
     * here and may assign switchButton through createVerifyWays, which configViews relies on
     * later.
     */
    private fun contentView(): View {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, this, EmptyArgs.EMPTY) as View
        } else {
            val parentLayout = LinearLayout(context)
            parentLayout.orientation = LinearLayout.VERTICAL
            val linearLayoutParams = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            linearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            linearLayoutParams.leftMargin = dp2Px(32)
            linearLayoutParams.rightMargin = dp2Px(32)
            linearLayoutParams.bottomMargin = dp2Px(24)
            parentLayout.layoutParams = linearLayoutParams
            val mTitleView = TextView(context)
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
            mTitleView.setTextColor(Colors.TITLE_TEXT)
            mTitleView.text = MDKTools.getString("second_real_name_verify_hint")
            mTitleView.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            parentLayout.addView(mTitleView)
            val contentHintParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            contentHintParams.setMargins(0, dp2Px(8), 0, dp2Px(16))
            mVerifyModeHintView.layoutParams = contentHintParams
            mVerifyModeHintView.gravity = Gravity.LEFT
            parentLayout.addView(mVerifyModeHintView)
            // The tvCode of this instance is the send-code trigger that configViews wires and that
            // startTime later drives.
            mCaptchaInput = InputLayout(context, 2)

            mCaptchaInput!!.tvCode?.setTextColor(Colors.TEXT_INTERACT_PRESS)
            parentLayout.addView(mCaptchaInput)
            val button = mEnterGameButton
            button.text = MDKTools.getString("ensure")

            // A width of -1 equals MATCH_PARENT; the height is 80 design units converted by
            // ScreenUtils.
            val buttonParams = LinearLayout.LayoutParams(
                -1,
                ScreenUtils.getDesignPx(context, 80F),
            )
            button.layoutParams = buttonParams
            // The margins are set after the params are assigned but before addView; because it is
            // the same object, the button still gets them.
            buttonParams.setMargins(0, dp2Px(16), 0, dp2Px(12))

            parentLayout.addView(button)
            createVerifyWays(parentLayout)
            parentLayout
        }
    }

    /**
     * Creates the centred button used when only one of the two optional actions is present; it has
     * no text or listener until createVerifyWays or configViews sets them.
     */
    private fun createCenterBtn(): TextView {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(8, this, EmptyArgs.EMPTY) as TextView
        } else {
            val textView = TextView(context)
            val templayoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            templayoutParams.gravity = Gravity.CENTER_HORIZONTAL
            textView.layoutParams = templayoutParams
            textView.includeFontPadding = true
            textView.setTextColor(Colors.TEXT_INTERACT_PRESS)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            textView.isClickable = true

            textView
        }
    }

    /**
     * Creates a button that looks like createCenterBtn but uses RelativeLayout params with the
     * given alignment rule. For example, ALIGN_PARENT_LEFT is used for the phone button and
     * ALIGN_PARENT_RIGHT for the other-method button when both share a row.
     */
    private fun createSideBtn(rule: Int): TextView {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            runtimeDirector.invocationDispatch(9, this, arrayOf<Any>(rule)) as TextView
        } else {
            val textView = TextView(context)
            val layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(rule)
            textView.layoutParams = layoutParams
            textView.includeFontPadding = true
            textView.setTextColor(Colors.TEXT_INTERACT_PRESS)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            textView.isClickable = true
            textView
        }
    }

    /**
     * Chooses among four layouts from two flags. If neither flag is set, it adds nothing and
     * returns early. If only hasSwitchVerify is set, it adds a centred switchButton. If only the
     * other-verify flag is set, it adds a centred other-method button. If both are set, it adds a
     * full-width RelativeLayout with the phone button on the left and the other button on the
     * right.
     */
    private fun createVerifyWays(parentLayout: LinearLayout) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, arrayOf<Any>(parentLayout))
            return
        }
        if (!hasSwitchVerify() && !MDKTools.hasModifyRealNameOtherVerify()) {
            return
        }
        // This is a local variable, so the other-method button's text and listener must be set
        // inside this method; switchButton is kept in a field instead and is configured later by
        // configViews.
        var mOtherVerify: TextView? = null
        if (hasSwitchVerify() && !MDKTools.hasModifyRealNameOtherVerify()) {
            switchButton = createCenterBtn()
            parentLayout.addView(switchButton)
        } else if (!hasSwitchVerify() && MDKTools.hasModifyRealNameOtherVerify()) {
            mOtherVerify = createCenterBtn()
            parentLayout.addView(mOtherVerify)
        } else if (hasSwitchVerify() && MDKTools.hasModifyRealNameOtherVerify()) {
            val layout = RelativeLayout(context)
            layout.layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

            switchButton = createSideBtn(RelativeLayout.ALIGN_PARENT_LEFT)

            layout.addView(switchButton)
            mOtherVerify = createSideBtn(RelativeLayout.ALIGN_PARENT_RIGHT)
            layout.addView(mOtherVerify)
            parentLayout.addView(layout)
        }

        mOtherVerify?.text = MDKTools.getString("verify_other")
        mOtherVerify?.setOnClickListener {
            getInvocation("Login.ModifyRealNameEmailVerify.OtherVerifyButton")
                .invoke(JSONObject(), null)
        }
    }

    /**
     * Converts dp to pixels using the screen density and rounds to the nearest integer; for
     * example, density 2.75 and dp 10 give 27.5, which rounds to 28 pixels.
     */
    private fun dp2Px(dp: Int): Int {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(14)) {
            runtimeDirector.invocationDispatch(14, this, arrayOf<Any>(dp)) as Int
        } else {
            val scale = resources.displayMetrics.density
            (scale * dp).roundToInt()
        }
    }

    /**
     * Unlike dp2Px, this uses ScreenUtils' design-size conversion; it is used for the icon sizes
     * and the Text sizes in this class.
     */
    internal fun getPx(size: Int): Int {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(15)) {
            runtimeDirector.invocationDispatch(15, this, arrayOf<Any>(size)) as Int
        } else {
            ScreenUtils.getDesignPx(context, size)
        }
    }

    /**
     * Returns true only when both config.mobile and config.email are non-null and non-empty; for
     * example, mobile "" with any email gives false, and no switch button is built.
     */
    private fun hasSwitchVerify(): Boolean {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            runtimeDirector.invocationDispatch(10, this, EmptyArgs.EMPTY) as Boolean
        } else {
            !TextUtils.isEmpty(config.mobile) && !TextUtils.isEmpty(config.email)
        }
    }

    /**
     * Called from the captcha callback's onSuccess; it starts the InputLayout's countdown and does
     * nothing if the input was never created.
     */
    internal fun startTime() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(12)) {
            runtimeDirector.invocationDispatch(12, this, EmptyArgs.EMPTY)
        } else {
            mCaptchaInput?.startTiming()
        }
    }

    /**
     * Resolved from the "Login.ModifyRealNameEmailVerify" interface event on every access, with no
     * caching, so each getInvocation call looks the manager up again.
     */
    val elementsManager: IElementsManager
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(16)) {
                runtimeDirector.invocationDispatch(16, this, EmptyArgs.EMPTY) as IElementsManager
            } else {
                ReplaceableUIManager.getInterfaceEvent("Login.ModifyRealNameEmailVerify")
                    .elementsManager()
            }
        }

    /**
     * Returns the function stored for an element ID of this screen, such as the BackButton or
     * VerifyButton IDs used above; callers pass a JSON argument object and either a callback or
     * null. The suppression covers the cast of a redirected result to this function type.
     */
    @Suppress("UNCHECKED_CAST")
    fun getInvocation(elementID: String): (JSONObject, INormalCallback?) -> Unit {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(17)) {
            runtimeDirector.invocationDispatch(17, this, arrayOf<Any>(elementID)) as (JSONObject, INormalCallback?) -> Unit
        } else {
            elementsManager.getElement(elementID).invocation
        }
    }

}
