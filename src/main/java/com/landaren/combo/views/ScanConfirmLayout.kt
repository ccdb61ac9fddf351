/*
 * Builds a centred confirmation panel for a scan login. The panel holds a title, an optional risk
 * note in warning colour and a row of two buttons, with every size converted from design units by
 * ScreenUtils.getDesignPx. Both the texts and the click actions come from the element manager of
 * the "Login.ScanConfirmLogin" interface event, and one element id supplies both a button's label
 * and its invocation. The constructor reads the four texts and passes them to init. init assembles
 * the views, adds them to this layout and then applies the configured font to the whole tree.
 */
package com.landaren.combo.views

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.MainStyleButton
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.interf.INormalCallback
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

class ScanConfirmLayout : RelativeLayout {
    /**
     * The four texts are looked up before init runs, so any of them can arrive as null. Only the
     * risk note is dropped when it is null or empty; the title and buttons are always created.
     */
    constructor(context: Context) : super(context) {
        this.init(
            getText("Login.ScanConfirmLogin.Notice"),
            getText("Login.ScanConfirmLogin.RiskNote"),
            getText("Login.ScanConfirmLogin.LeftButton"),
            getText("Login.ScanConfirmLogin.RightButton")
        )
    }

    /**
     * Returns a horizontal row 0x50 = 80 units tall with 40 units above it. Both buttons have
     * weight 1 and a 16-unit inner margin, so they get equal shares of the row with a 32-unit gap
     * between them.
     */
    private fun createBottomView(leftText: String?, rightText: String?): LinearLayout {
        val linearLayout = LinearLayout(this@ScanConfirmLayout.context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getPx(0x50))
        layoutParams.topMargin = this.getPx(40)
        linearLayout.layoutParams = layoutParams
        val button = Button(this@ScanConfirmLayout.context)
        val buttonParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        buttonParams.rightMargin = this.getPx(16)
        button.layoutParams = buttonParams
        button.setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
        // The size is in pixels, because getDesignPx already returns scaled pixels.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(this@ScanConfirmLayout.context, Text.SIZE_28).toFloat())
        button.gravity = Gravity.CENTER
        button.text = leftText
        // The default and pressed nine-patches are stretched to 80 units to match the row height.
        // The selector combines them so the pressed image shows while the button is held.
        val background =
            StretchableDrawableUtils.createNinePatch(this@ScanConfirmLayout.context, "sdk/img/m_btn_secondary_default.png", this.getPx(80))
        val desTmp =
            StretchableDrawableUtils.createNinePatch(this@ScanConfirmLayout.context, "sdk/img/m_btn_secondary_pressed.png", this.getPx(80))
        button.background = DrawableUtils.newSelector(background, desTmp)
        // Clearing the state list animator removes any state-driven animation, so only the
        // selector's image change marks a press.
        button.stateListAnimator = null
        button.setPadding(0, 0, 0, 0)
        // The invocation is looked up at click time, not when the view is built, and is called
        // with an empty JSONObject and a null callback. The right button works the same way with
        // its own element id.
        button.setOnClickListener { view ->
            getInvocation("Login.ScanConfirmLogin.LeftButton").invoke(JSONObject(), null)
        }
        linearLayout.addView(button)
        val button2 = MainStyleButton(this@ScanConfirmLayout.context)
        val button2Params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so both buttons use the same pixel text size.
        button2.setTextSize(
            0,
            ScreenUtils.getDesignPx(this@ScanConfirmLayout.context, Text.SIZE_28).toFloat()
        )
        button2.setPadding(0, 0, 0, 0)
        button2Params.leftMargin = this.getPx(16)
        button2.layoutParams = button2Params
        button2.text = rightText
        linearLayout.addView(button2)
        button2.setOnClickListener { view ->
            getInvocation("Login.ScanConfirmLogin.RightButton").invoke(JSONObject(), null)
        }
        button2.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
        return linearLayout
    }

    /**
     * Converts a value in design units to pixels for the current screen; every size in this layout
     * goes through it.
     */
    private fun getPx(v: Int): Int = ScreenUtils.getDesignPx(this@ScanConfirmLayout.context, v)

    /**
     * Runs once from the constructor. A second call would add another panel beside the first,
     * because addView appends rather than replaces.
     */
    private fun init(title: String?, riskNote: String?, leftText: String?, rightText: String?) {
        val linearLayout = LinearLayout(this@ScanConfirmLayout.context)
        // Title, optional risk note, then the button row.
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.setPadding(this.getPx(48), this.getPx(48), this.getPx(48), this.getPx(48))
        val relativeLayoutParams =
            RelativeLayout.LayoutParams(this.getPx(580), ViewGroup.LayoutParams.WRAP_CONTENT)
        // The panel is 580 design units wide and wraps its height.
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        linearLayout.background =
            DrawableUtils.createNinePatch(this@ScanConfirmLayout.context, "sdk/img/m_alert_bg_secondary_default.png")
        linearLayout.layoutParams = relativeLayoutParams
        val textView = TextView(this@ScanConfirmLayout.context)
        textView.gravity = Gravity.CENTER
        textView.text = title
        textView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getPx(Text.SIZE_32).toFloat())
        linearLayout.addView(textView)
        // A null or empty note adds no view and no 32-unit gap. In that case the button row's
        // 40-unit top margin follows the title directly.
        if (!riskNote.isNullOrEmpty()) {
            val textView2 = TextView(this@ScanConfirmLayout.context)
            textView2.gravity = Gravity.CENTER
            textView2.text = riskNote
            textView2.setTextColor(UIConfigCenter.Colors.WARNING_TEXT)
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getPx(Text.SIZE_28).toFloat())
            val riskNoteParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            riskNoteParams.topMargin = this.getPx(32)
            linearLayout.addView(textView2, riskNoteParams)
        }
        linearLayout.addView(this.createBottomView(leftText, rightText))
        this.addView(linearLayout)
        // The font is applied only after every view is added, so applyFont receives the complete
        // tree. An empty path skips this step, and any exception is only logged, so construction
        // still completes.
        val defaultFontPath = ComboFontManager.getFontEntirePath(this@ScanConfirmLayout.context)
        if (TextUtils.isEmpty(defaultFontPath).not()) {
            try {
                ComboFontManager.applyFont(
                    this,
                    defaultFontPath,
                    ComboFontManager.createTypeface(this@ScanConfirmLayout.context)
                )
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    /**
     * Each call looks the interface event up again; nothing is cached between calls.
     */
    fun getElementsManager(): IElementsManager =
        ReplaceableUIManager.getInterfaceEvent("Login.ScanConfirmLogin").elementsManager()

    fun getText(elementID: String): String? =
        getElementsManager().getElement(elementID).text

    /**
     * Returns the element's handler as a function that takes a JSONObject argument and an optional
     * callback.
     */
    fun getInvocation(elementID: String): (JSONObject, INormalCallback?) -> Unit =
        getElementsManager().getElement(elementID).invocation
}
