/*
 * Builds the login protocol re-confirmation view: a centered card holding a tips text whose
 * agreement names are tappable links, above a row of two buttons. Every text, visibility flag and
 * click action comes from the IElementsManager of the "Login.ProtocolReConfirm" interface. The
 * view keeps no state of its own except the click time that the links share. The constructor runs
 * init, which builds createTips and createBottomView and then applies the configured font to the
 * finished tree. Each method first asks the static RuntimeDirector m__m, by its own index, whether
 * to hand the call over.
 */
package com.landaRen.sdk.platform.common.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.MainStyleButton
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

/**
 * The whole content is built in the constructor, so the view is complete as soon as it is created.
 */
class AgreeAlertLayout(context: Context?) : RelativeLayout(context) {
    //防止用户协议快速多次点击
    @JvmField
    var lastClickTime: Long = 0

    /**
     * Texts are passed in the order Notice, RefuseButton, AcceptButton. The parameter named agree
     * therefore receives the refuse text and disagree the accept text. A missing element text
     * arrives as null.
     */
    init {
        init(
            getText("Login.ProtocolReConfirm.Notice"),
            getText("Login.ProtocolReConfirm.RefuseButton"),
            getText("Login.ProtocolReConfirm.AcceptButton")
        )
    }

    private fun init(tips: String?, agree: String?, disagree: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, arrayOf(tips, agree, disagree))
        } else {
            // Inner card: vertical, 48 design px padding on every side, 580 design px wide and as
            // tall as its content, centered in this RelativeLayout on a nine-patch background.
            LinearLayout(context).run {
                this.orientation = LinearLayout.VERTICAL
                setPadding(
                    getPx(48),
                    getPx(48),
                    getPx(48),
                    getPx(48)
                )
                this.layoutParams = RelativeLayout.LayoutParams(getPx(580), RelativeLayout.LayoutParams.WRAP_CONTENT).also {
                    it.addRule(CENTER_IN_PARENT)
                }
                background = DrawableUtils.createNinePatch(
                    context,
                    "sdk/img/m_alert_bg_secondary_default.png"
                )
                // Order matters: the tips are added first so the text sits above the button row.
                addView(createTips(tips))
                addView(createBottomView(agree, disagree))
                this@AgreeAlertLayout.addView(this)
            }
            //全局替换字体
            val targetFontPath = ComboFontManager.getFontEntirePath(context)
            // This runs after the card is attached, so applyFont on this reaches every child. An
            // empty font path keeps the default font, and a failing apply is only logged at debug
            // level.
            if (!TextUtils.isEmpty(targetFontPath)) {
                try {
                    ComboFontManager.applyFont(
                        this,
                        targetFontPath,
                        ComboFontManager.createTypeface(context)
                    )
                } catch (exception: Exception) {
                    LogUtils.d(exception.message)
                }
            }
        }
    }

    /**
     * The row is 80 design px high and sits 40 below the tips. Both buttons have weight 1 with
     * MATCH_PARENT width, which splits the row evenly, and the 16 px margins on their inner sides
     * leave a 32 px gap.
     */
    private fun createBottomView(agree: String?, disagree: String?): LinearLayout {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return runtimeDirector.invocationDispatch(3, this, arrayOf(agree, disagree)) as LinearLayout
        }
        return LinearLayout(context).apply {
            this.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80)).also {
                    it.topMargin = getPx(40)
                }

            // Left button, with a secondary nine-patch selector that switches to the pressed
            // image. It shows agree, which holds the RefuseButton text, and runs the RefuseButton
            // invocation.
            addView(
                Button(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f
                    ).also {
                        it.rightMargin = getPx(16)
                    }
                    this.setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
                    this.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat()
                    )
                    this.gravity = Gravity.CENTER
                    text = agree
                    background = DrawableUtils.newSelector(
                        StretchableDrawableUtils.createNinePatch(
                            context,
                            "sdk/img/m_btn_secondary_default.png", getPx(80)
                        ),
                        StretchableDrawableUtils.createNinePatch(
                            context,
                            "sdk/img/m_btn_secondary_pressed.png", getPx(80)
                        )
                    )
                    // Clearing the state list animator removes the platform's press elevation
                    // animation. Zero padding keeps the text centered in the 80 px height.
                    stateListAnimator = null
                    setPadding(0, 0, 0, 0)
                    // Redirect index 8 gets a null receiver, with this layout and the clicked view
                    // as arguments. Otherwise the element's action runs with an empty JSONObject
                    // and no callback.
                    setOnClickListener { view ->
                        val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
                            runtimeDirector.invocationDispatch(8, null, arrayOf(this@AgreeAlertLayout, view))
                        } else {
                            getInvocation("Login.ProtocolReConfirm.RefuseButton").invoke(JSONObject(), null)
                        }
                    }
                }
            )
            // Right button in the main style. It shows disagree, which holds the AcceptButton
            // text, and runs the AcceptButton invocation or redirect index 9.
            addView(
                MainStyleButton(context).apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1f
                    ).also {
                        it.leftMargin = getPx(16)
                    }
                    this.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat()
                    )
                    setPadding(0, 0, 0, 0)
                    setOnClickListener { view ->
                        val runtimeDirector = m__m
                        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                            runtimeDirector.invocationDispatch(9, null, arrayOf(this@AgreeAlertLayout, view))
                        } else {
                            getInvocation("Login.ProtocolReConfirm.AcceptButton").invoke(JSONObject(), null)
                        }
                    }
                    text = disagree
                    setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
                }
            )
        }
    }

    /**
     * The user and privacy link texts fall back to an empty string when null, which later means no
     * link is made for them. The operator agreement is included only when its element is visible.
     */
    private fun createTips(tips: String?): TextView {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return runtimeDirector.invocationDispatch(1, this, arrayOf(tips)) as TextView
        }
        val protocolUserDynamic =
            elementsManager.getElement("Login.ProtocolReConfirm.UserAgreementHyperLink").text
                ?: ""
        val protocolPrivacyDynamic =
            elementsManager.getElement("Login.ProtocolReConfirm.UserPrivacyHyperLink").text ?: ""
        val operatorVisible =
            elementsManager.getElement("Login.ProtocolReConfirm.OperatorAgreementHyperLink").visible
        val protocolOperatorDynamic: String
        val finalTips: String
        // tips acts as a format pattern taking two link texts, or three when the operator link is
        // shown. A null tips becomes the literal text "null" through toString.
        if (operatorVisible) {
            protocolOperatorDynamic =
                elementsManager.getElement("Login.ProtocolReConfirm.OperatorAgreementHyperLink").text
                    ?: ""
            finalTips =
                StringUtils.safeFormat(
                    tips.toString(), protocolUserDynamic,
                    protocolPrivacyDynamic, protocolOperatorDynamic
                )
        } else {
            protocolOperatorDynamic = ""
            finalTips =
                StringUtils.safeFormat(tips.toString(), protocolUserDynamic, protocolPrivacyDynamic)
        }
        val spannableStringBuilder = SpannableStringBuilder(finalTips)
        hyperlink(finalTips, spannableStringBuilder, protocolUserDynamic) {
            elementsManager.getElement("Login.ProtocolReConfirm.UserAgreementHyperLink")
                .invocation.invoke(JSONObject(), null)
        }

        hyperlink(finalTips, spannableStringBuilder, protocolPrivacyDynamic) {
            elementsManager.getElement("Login.ProtocolReConfirm.UserPrivacyHyperLink")
                .invocation.invoke(JSONObject(), null)
        }

        if (operatorVisible) {
            hyperlink(finalTips, spannableStringBuilder, protocolOperatorDynamic) {
                elementsManager.getElement("Login.ProtocolReConfirm.OperatorAgreementHyperLink")
                    .invocation.invoke(JSONObject(), null)
            }
        }

        // LinkMovementMethod is what lets the ClickableSpans receive taps. The transparent
        // highlight hides the colour a tapped link would otherwise get.
        return TextView(context).apply {
            this.gravity = Gravity.CENTER
            text = spannableStringBuilder
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
            setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        }
    }

    /**
     * Marks only the first occurrence of hyperlink in allTips as a link. Nothing happens when
     * either string is empty or the link text is not found.
     */
    private fun hyperlink(
        allTips: String,
        spannableTips: SpannableStringBuilder,
        hyperlink: String,
        block: () -> Unit
    ) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOf(allTips, spannableTips, hyperlink, block))
        } else if (!TextUtils.isEmpty(allTips) && !TextUtils.isEmpty(hyperlink)) {
            val offset = allTips.indexOf(hyperlink)
            val click = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // lastClickTime is shared by all links in this layout. A tap 0 to 500 ms after
                    // the previous tap is dropped, but it still becomes the new reference time.
                    // Example: taps at 1000, 1300 and 1900 ms run, drop (300 ms elapsed) and run
                    // (600 ms elapsed). The first tap always runs because lastClickTime starts at
                    // 0.
                    val currentTimeMillis = System.currentTimeMillis()
                    val elapsed = currentTimeMillis - lastClickTime
                    lastClickTime = currentTimeMillis
                    if (elapsed in 0..500) return
                    block.invoke()
                }

                // Link text is drawn in the TEXT_INTERACT colour without an underline, applied
                // after the default state.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    //去掉下划线
                    ds.color = UIConfigCenter.Colors.TEXT_INTERACT
                    ds.isUnderlineText = false
                }
            }
            with(spannableTips) {
                if (offset >= 0) {
                    try {
                        // The end index is offset plus the link length. The size span sets the
                        // link to SIZE_28 design px, matching the TextView's own size. Any span
                        // error is swallowed, so the text still shows, just without that link.
                        setSpan(click, offset, offset + hyperlink.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(
                            AbsoluteSizeSpan(ScreenUtils.getDesignPx(context, Text.SIZE_28)),
                            offset,
                            offset + hyperlink.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }
    }

    /**
     * Returns the text of the named element, or null when it has none.
     */
    fun getText(key: String): String? {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, this, arrayOf(key)) as String?
        } else {
            elementsManager.getElement(key).text
        }
    }

    /**
     * Returns the element's click action itself without calling it; callers pass the JSON argument
     * and an optional callback.
     */
    fun getInvocation(key: String): (JSONObject, INormalCallback?) -> Unit {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, arrayOf(key)) as (JSONObject, INormalCallback?) -> Unit
        } else {
            elementsManager.getElement(key).invocation
        }
    }

    private fun getPx(size: Int): Int {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(4, this, arrayOf(size)) as Int
        } else {
            ScreenUtils.getDesignPx(context, size)
        }
    }

    /**
     * There is no backing field: each read calls ReplaceableUIManager again instead of keeping a
     * result.
     */
    val elementsManager: IElementsManager
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, EmptyArgs.EMPTY) as IElementsManager
            } else {
                ReplaceableUIManager.getInterfaceEvent("Login.ProtocolReConfirm").elementsManager()
            }
        }

    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
