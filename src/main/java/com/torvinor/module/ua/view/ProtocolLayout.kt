/*
 * Builds a centered panel that shows a protocol notice with tappable links and a refuse/accept
 * button row. Each element's text, visibility check and click action is read by key from an
 * elements manager. The constructor runs create(), which adds the title, the linked notice and the
 * button row to a vertical container, each only if its visibility check passes, and then applies a
 * font. Link taps share one timestamp so rapid repeats are dropped. Each button tap invokes its
 * element's action and then briefly disables both buttons.
 */
package com.torvinor.module.ua.view

import android.content.Context
import android.os.Handler
import android.os.Looper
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
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.torvinor.module.ua.UAContext
import com.torvinor.module.ua.utils.UPTools
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter.Colors
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.MainStyleButton
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.utils.StringUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager

import org.json.JSONObject

/**
 * All children are built once, from the constructor. The orientation at that moment fixes the
 * panel width and padding, and nothing in this class recomputes them later.
 */
class ProtocolLayout(context: Context) : RelativeLayout(context) {

    /**
     * Held so repeatProtection can toggle them. Both stay null when the button row is skipped by
     * its visibility check.
     */
    private var refuseBtn: Button? = null
    private var acceptBtn: Button? = null
    /**
     * Milliseconds of the last link tap, shared by every link span in the notice, so a tap on one
     * link also throttles taps on the others. Because it starts at 0, the first tap's difference
     * is far above 500 and always passes.
     */
    private var lastClickTime = 0L

    init {
        create()
    }

    private fun create() {
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        val parent = createParent()
        // Every later getElement call in this class reads text or a click action from this one
        // manager.
        val manager = ReplaceableUIManager.getInterfaceEvent("Combo.Protocol").elementsManager()

        if (UPTools.checkElementVisibility(manager, "Combo.Protocol.Title")) {
            parent.addView(createTitle(manager))
        }

        // The notice is added only when the check over the notice key and all four link keys
        // passes.
        if (UPTools.checkElementVisibility(
                manager,
                "Combo.Protocol.Notice",
                "Combo.Protocol.UserAgreementHyperLink",
                "Combo.Protocol.UserPrivacyHyperLink",
                "Combo.Protocol.MinorsHyperLink",
                "Combo.Protocol.ThirdPrivacyHyperLink"
            )
        ) {
            parent.addView(createTips(manager))
        }

        if (UPTools.checkElementVisibility(
                manager,
                "Combo.Protocol.AcceptButton",
                "Combo.Protocol.RefuseButton"
            )
        ) {
            parent.addView(createTwoButton(manager))
        }

        // The container is the only direct child; it centers itself through the CENTER_IN_PARENT
        // rule set in createParent.
        addView(parent)
        // Runs after all children are added, so the font call is given the finished view tree.
        setFont()
    }

    private fun createParent(): ViewGroup {
        val parent = LinearLayout(context)
        parent.orientation = LinearLayout.VERTICAL
        // Width is 642 design units in portrait and 794 in landscape. With horizontal padding of
        // 48 or 56 on each side, the content width is 546 or 682 design units.
        parent.layoutParams = LayoutParams(
            ScreenUtils.getDesignPx(
                context,
                if (ScreenUtils.isPortrait(context)) 642F else 794F
            ), WRAP_CONTENT
        ).apply {
            addRule(CENTER_IN_PARENT)
        }
        parent.background = DrawableUtils.createNinePatch(
            context, Icon.getIcon("sdk/img/m_alert_bg_primary_default.png")
        )
        parent.setPadding(
            ScreenUtils.getDesignPx(context, if (ScreenUtils.isPortrait(context)) 48f else 56f),
            ScreenUtils.getDesignPx(context, 48f),
            ScreenUtils.getDesignPx(context, if (ScreenUtils.isPortrait(context)) 48f else 56f),
            ScreenUtils.getDesignPx(context, 48f)
        )
        return parent
    }

    private fun createTips(manager: IElementsManager): TextView {
        val tip = TextView(context)
        tip.setTextColor(Colors.TITLE_TEXT)

        val note = manager.getElement("Combo.Protocol.Notice").text
        val userAgreementText = manager.getElement("Combo.Protocol.UserAgreementHyperLink").text
        val privacyText = manager.getElement("Combo.Protocol.UserPrivacyHyperLink").text
        val minorsText = manager.getElement("Combo.Protocol.MinorsHyperLink").text
        val thirdPrivacyText = manager.getElement("Combo.Protocol.ThirdPrivacyHyperLink").text
        // The notice text is formatted with the four link texts as arguments. Each link text is
        // later searched for inside this result, so a link only becomes clickable if its text
        // appears verbatim in the formatted notice.
        val content = StringUtils.safeFormat(note.toString(), userAgreementText, privacyText, minorsText, thirdPrivacyText)
        val span = SpannableStringBuilder(content)

        // Each call adds spans to the same builder, and all four spans share the lastClickTime
        // throttle.
        hyperlink(content, span, userAgreementText.toString()) {
            manager.getElement("Combo.Protocol.UserAgreementHyperLink").invocation.invoke(
                JSONObject(), null
            )
        }
        hyperlink(content, span, privacyText.toString()) {
            manager.getElement("Combo.Protocol.UserPrivacyHyperLink").invocation.invoke(
                JSONObject(), null
            )
        }
        hyperlink(content, span, minorsText.toString()) {
            manager.getElement("Combo.Protocol.MinorsHyperLink").invocation.invoke(
                JSONObject(), null
            )
        }
        hyperlink(content, span, thirdPrivacyText.toString()) {
            manager.getElement("Combo.Protocol.ThirdPrivacyHyperLink").invocation.invoke(
                JSONObject(), null
            )
        }

        tip.text = span
        // Without a LinkMovementMethod, taps on the TextView would not reach the ClickableSpans.
        tip.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight hides the background tint that LinkMovementMethod draws over a
        // pressed link.
        tip.highlightColor = ContextCompat.getColor(context, android.R.color.transparent)
        tip.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat()
        )
        tip.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            topMargin = ScreenUtils.getDesignPx(context, 16f)
        }
        return tip
    }

    private fun createTitle(manager: IElementsManager): TextView {
        val title = TextView(context)
        title.text = manager.getElement("Combo.Protocol.Title").text
        title.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ScreenUtils.getDesignPx(context, Text.SIZE_32).toFloat()
        )
        title.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
        title.gravity = Gravity.CENTER_HORIZONTAL
        title.setTextColor(Colors.TITLE_TEXT)
        return title
    }

    private fun createTwoButton(manager: IElementsManager): LinearLayout {
        val container = LinearLayout(context)
        // Row height is 80 design units, the same height used for the refuse button's nine-patch
        // images.
        container.layoutParams = (LinearLayout.LayoutParams(
            MATCH_PARENT, ScreenUtils.getDesignPx(context, 80f)
        )).apply {
            topMargin = ScreenUtils.getDesignPx(context, 32f)
        }
        val button1 = Button(context)
        button1.stateListAnimator = null
        // Both buttons are MATCH_PARENT with weight 1, so they split the row evenly. The 16-unit
        // right margin here and the 16-unit left margin on the accept button leave a 32-unit gap.
        button1.layoutParams = (LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1f)).apply {
            rightMargin = ScreenUtils.getDesignPx(context, 16f)
        }
        button1.text = manager.getElement("Combo.Protocol.RefuseButton").text
        button1.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ScreenUtils.getDesignPx(context, Text.SIZE_32).toFloat()
        )
        button1.setTextColor(Colors.BTN_TEXT_SECONDARY)
        button1.setPadding(0, 0, 0, 0)
        button1.gravity = Gravity.CENTER
        val refusePressed = StretchableDrawableUtils.createNinePatch(
            context, "sdk/img/m_btn_secondary_pressed.png",
            ScreenUtils.getDesignPx(context, 80f)
        )
        // The selector pairs the default image with the pressed image built just above.
        button1.background = DrawableUtils.newSelector(
            StretchableDrawableUtils.createNinePatch(
                context, "sdk/img/m_btn_secondary_default.png",
                ScreenUtils.getDesignPx(context, 80f)
            ),
            refusePressed
        )

        val layout = this
        // The element's action runs first, and the buttons are disabled only after invoke returns.
        button1.setOnClickListener {
            manager.getElement("Combo.Protocol.RefuseButton").invocation.invoke(
                JSONObject(),
                null
            )
            layout.repeatProtection()
        }
        refuseBtn = button1
        container.addView(button1)

        // No background is set here, unlike the refuse button, so the accept button keeps whatever
        // MainStyleButton provides.
        val button2 = MainStyleButton(context)
        button2.stateListAnimator = null
        button2.layoutParams = (LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1f)).apply {
            leftMargin = ScreenUtils.getDesignPx(context, 16f)
        }
        button2.setTextColor(Colors.BTN_TEXT_PRIMARY)
        button2.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            ScreenUtils.getDesignPx(context, Text.SIZE_32).toFloat()
        )
        button2.gravity = Gravity.CENTER
        button2.setPadding(0, 0, 0, 0)
        button2.text = manager.getElement("Combo.Protocol.AcceptButton").text
        button2.setOnClickListener {
            manager.getElement("Combo.Protocol.AcceptButton").invocation.invoke(JSONObject(), null)
            layout.repeatProtection()
        }
        acceptBtn = button2

        container.addView(button2)
        return container
    }

    /**
     * Makes the first occurrence of urlText inside content clickable and restyled, calling click
     * on a tap. It does nothing when either string is empty or when urlText is not found.
     */
    private fun hyperlink(
        content: String,
        spannable: SpannableStringBuilder,
        urlText: String,
        click: () -> Unit
    ) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(urlText)) {
            return
        }
        val colorSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Ignore clicks that follow the previous one within 500 ms
                val currentTime = System.currentTimeMillis()
                val diff = currentTime - lastClickTime
                lastClickTime = currentTime
                // The timestamp is updated even for ignored taps. So taps at 1000, 1400 and 1800
                // ms give differences of 400 and 400, and both later taps are dropped. A negative
                // difference, from a clock moving backwards, is outside the range and lets the tap
                // through.
                if (diff in 0..500) {
                    return
                }
                click()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Links are drawn in the interact color with no underline, overriding the default
                // link look.
                ds.color = Colors.TEXT_INTERACT
                ds.isUnderlineText = false
            }
        }
        // Only the first match is linked. If two link texts are identical, both sets of spans land
        // on the same range.
        val startIndex = content.indexOf(urlText)
        if (startIndex >= 0) {
            // If setSpan throws, the method returns quietly and the link text stays plain and
            // unclickable.
            try {
                spannable.setSpan(
                    colorSpan, startIndex, startIndex + urlText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The size span is applied in pixels and matches the 28 size set on the whole
                // TextView.
                spannable.setSpan(
                    AbsoluteSizeSpan(
                        ScreenUtils.getDesignPx(
                            context,
                            Text.SIZE_28
                        )
                    ), startIndex, startIndex + urlText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Throwable) {
                return
            }
        }
    }

    // Disables both buttons briefly so a click can't be handled twice
    private fun repeatProtection() {
        // Both buttons are re-enabled 100 ms later on the main looper. Each call posts its own
        // runnable, so overlapping calls re-enable the buttons when the first runnable runs.
        try {
            if (acceptBtn != null) {
                acceptBtn!!.isEnabled = false
            }
            if (refuseBtn != null) {
                refuseBtn!!.isEnabled = false
            }

            val layout = this
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    if (layout.acceptBtn != null) {
                        layout.acceptBtn!!.isEnabled = true
                    }
                    if (layout.refuseBtn != null) {
                        layout.refuseBtn!!.isEnabled = true
                    }
                }, 100
            )
        } catch (e: Exception) {
            // Any failure is only logged as a warning, and the buttons may then stay in whatever
            // state they reached.
            LogUtils.w(e.message)
        }
    }

    private fun setFont() {
        try {
            // The font path depends on the current UAContext language. A failure is only logged at
            // debug level, leaving the default typeface in place.
            val fontPath = ComboFontManager.getFontEntirePath(context, UAContext.language)
            ComboFontManager.applyFont(this, fontPath, ComboFontManager.createTypeface(context))
        } catch (e: Exception) {
            LogUtils.d(e.message)
        }
    }
}
