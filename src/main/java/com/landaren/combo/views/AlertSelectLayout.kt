/*
 * Builds a centred choice panel in code for the "Common.PopupDialog" elements that
 * ReplaceableUIManager provides. The init block reads the elements manager once and adds the
 * notice if it is visible. It then walks a fixed list of three button names and adds each visible
 * one as a full-width button, so the buttons stack in that list's order. The panel's size,
 * background and padding match the alert panel's, and a click invokes the button's element with an
 * empty JSON object.
 */
package com.landaren.combo.views

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.WordWrapTextView
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * The choice panel of "Common.PopupDialog": the notice, the top and bottom choice buttons one
 * above the other, and the close button under them, each shown as its element says.
 */
class AlertSelectLayout(context: Context) : RelativeLayout(context) {

    /**
     * Prefix of the element ids looked up, e.g. "Common.PopupDialog.TopButton".
     */
    private val interfaceId = "Common.PopupDialog"

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Fetched once; the button listeners keep it and look their element up again on each
        // click.
        val elements = ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager()
        val panel = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            val lp = LayoutParams(px(560), ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.addRule(CENTER_IN_PARENT)
            it.layoutParams = lp
            // Set only when the nine-patch could be built; otherwise the panel has no background.
            DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png")?.let { bg -> it.background = bg }
            it.setPadding(px(30), px(70), px(30), px(44))
        }
        // Shown only when the Notice element exists and is visible; its text is set as given, null
        // included.
        if (visible(elements, "Notice")) {
            panel.addView(WordWrapTextView(context).also {
                it.text = elements.getElement("$interfaceId.Notice").text
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(28).toFloat())
                it.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
                it.gravity = Gravity.CENTER_HORIZONTAL
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.CENTER_HORIZONTAL
                // The 30-unit gap below the notice adds to the first button's 18-unit top margin,
                // so the first button sits 48 units under the text.
                lp.bottomMargin = px(30)
                it.layoutParams = lp
            })
        }
        // The pairs fix both order and style: TopButton and BottomButton use the primary images
        // and colours, CloseButton the secondary ones, and a hidden or absent element is skipped
        // without leaving a gap.
        for ((name, primary) in listOf("TopButton" to true, "BottomButton" to true, "CloseButton" to false)) {
            if (visible(elements, name)) {
                panel.addView(createButton(elements, name, primary))
            }
        }
        addView(panel)
    }

    /**
     * Scales a design-pixel size to the device; text sizes are then given in raw pixels so they
     * are not scaled twice.
     */
    private fun px(designPx: Int) = ScreenUtils.getRealPx(context, designPx)

    /**
     * True only when the list holds the element's id and that element is visible; the list is
     * checked first, so getElement is only called for ids that exist.
     */
    private fun visible(elements: IElementsManager, name: String): Boolean =
        elements.elements().any { it.id == "$interfaceId.$name" } && elements.getElement("$interfaceId.$name").visible

    private fun createButton(elements: IElementsManager, name: String, primary: Boolean): Button {
        val kind = if (primary) "primary" else "secondary"
        return Button(context).also { btn ->
            btn.stateListAnimator = null
            // Full width and 80 units high, matching the height the nine-patches are built for.
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(80))
            lp.topMargin = px(18)
            btn.layoutParams = lp
            // The label is taken from the element's text when the button is built.
            btn.text = elements.getElement("$interfaceId.$name").text
            btn.setTextColor(if (primary) UIConfigCenter.Colors.BTN_TEXT_PRIMARY else UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(28).toFloat())
            btn.gravity = Gravity.CENTER
            btn.setPadding(0, 0, 0, 0)
            // The pressed and default nine-patches are combined in one selector, so the button
            // swaps images on touch.
            btn.background = DrawableUtils.newSelector(
                StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_${kind}_default.png", px(80)),
                StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_${kind}_pressed.png", px(80))
            )
            // Looks the element up by name on each click and invokes it with an empty JSON object
            // and null.
            btn.setOnClickListener {
                elements.getElement("$interfaceId.$name").invocation.invoke(JSONObject(), null)
            }
        }
    }
}
