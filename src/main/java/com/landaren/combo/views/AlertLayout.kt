/*
 * Builds a centred alert panel in code from the element definitions that ReplaceableUIManager
 * returns for one interface id, chosen by isAlertNative. The init block reads the elements manager
 * once and adds the notice, the optional check box and the button row to a vertical panel in that
 * order, which is also their top-to-bottom order on screen. The notice and check box are shown
 * only when visible() finds their element and that element is marked visible; the buttons in the
 * row follow the same rule. User actions go back through each element's invocation: the check box
 * sends its new state, and a button sends an empty JSON object.
 */
package com.landaren.combo.views

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.WordWrapTextView
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import org.json.JSONObject

/**
 * The alert panel of "Common.Alert" (or "Common.AlertNative" when [isAlertNative]): the notice,
 * an optional check box and the close and confirm buttons, each shown as its element says.
 * [needAdapterCompliance] lays the notice out so no line is left with a lone character.
 */
class AlertLayout(
    context: Context,
    private val isAlertNative: Boolean,
    private val needAdapterCompliance: Boolean
) : RelativeLayout(context) {

    /**
     * Prefix of every element id this layout looks up; with isAlertNative true the notice is found
     * under "Common.AlertNative.Notice", otherwise under "Common.Alert.Notice".
     */
    private val interfaceId = if (isAlertNative) "Common.AlertNative" else "Common.Alert"

    init {
        // Filling the parent gives the panel's CENTER_IN_PARENT rule the whole area to centre in.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Read once and shared by the builders below; the button listeners keep this manager and
        // look their element up again on each click.
        val elements = ReplaceableUIManager.getInterfaceEvent(interfaceId).elementsManager()
        val panel = LinearLayout(context).also {
            it.orientation = LinearLayout.VERTICAL
            // 560 design units wide, turned into device pixels by px(); the height follows the
            // content.
            val lp = LayoutParams(px(560), ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.addRule(CENTER_IN_PARENT)
            it.layoutParams = lp
            // The background is set only when the nine-patch could be built; a null result leaves
            // the panel without one.
            DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png")?.let { bg -> it.background = bg }
            it.setPadding(px(30), px(70), px(30), px(44))
        }
        // visible() checks that the id exists before getElement is called, so a missing Notice
        // element is skipped rather than looked up; a null text becomes an empty string.
        if (visible(elements, "Notice")) {
            panel.addView(createNotice(elements.getElement("$interfaceId.Notice").text ?: ""))
        }
        if (visible(elements, "CheckBox")) {
            panel.addView(createCheckBox(elements))
        }
        // The button row is added in every case, so its 80-unit height and 60-unit top margin stay
        // in the panel even when neither button is visible.
        panel.addView(createButtons(elements))
        addView(panel)
    }

    /**
     * All sizes here are design pixels that ScreenUtils.getRealPx scales to the device; text sizes
     * then use COMPLEX_UNIT_PX so they are not scaled a second time.
     */
    private fun px(designPx: Int) = ScreenUtils.getRealPx(context, designPx)

    /**
     * True only when the element list holds "$interfaceId.$name" and that element is visible; the
     * && stops before getElement when the id is absent.
     */
    private fun visible(elements: IElementsManager, name: String): Boolean =
        elements.elements().any { it.id == "$interfaceId.$name" } && elements.getElement("$interfaceId.$name").visible

    private fun createNotice(notice: String): TextView {
        // ComplianceTextView when needAdapterCompliance is set, WordWrapTextView otherwise; the
        // rest of the setup treats either one as a TextView.
        val view = if (needAdapterCompliance) ComplianceTextView(context) else WordWrapTextView(context)
        view.text = notice
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(28).toFloat())
        view.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        view.gravity = Gravity.CENTER_HORIZONTAL
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout gravity centres the view inside the vertical panel, while the view's own
        // gravity centres its lines.
        lp.gravity = Gravity.CENTER_HORIZONTAL
        view.layoutParams = lp
        return view
    }

    private fun createCheckBox(elements: IElementsManager): CheckBox {
        // The element is fetched once here and captured by the listener, unlike the buttons, which
        // look theirs up on each click.
        val element = elements.getElement("$interfaceId.CheckBox")
        return CheckBox(context).also {
            it.text = element.text
            // The checked state is set before the listener is attached, so the initial value does
            // not trigger an invocation.
            it.isChecked = element.isChecked
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(24).toFloat())
            it.setTextColor(UIConfigCenter.Colors.BODY_TEXT)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = px(30)
            lp.gravity = Gravity.CENTER_HORIZONTAL
            it.layoutParams = lp
            // Each toggle calls the element's invocation with {"checked": true} or {"checked":
            // false} and a null second argument.
            it.setOnCheckedChangeListener { _, checked ->
                element.invocation.invoke(JSONObject().put("checked", checked), null)
            }
        }
    }

    private fun createButtons(elements: IElementsManager): LinearLayout {
        // A LinearLayout is horizontal by default, so the buttons sit side by side.
        val row = LinearLayout(context)
        // 80 units high, the same height the button nine-patches are stretched to.
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(80))
        lp.topMargin = px(60)
        row.layoutParams = lp
        // The close button is added before the confirm button, so it comes first in the row.
        if (visible(elements, "CloseButton")) {
            // The native alert's close button carries no text of its own.
            val text = elements.getElement("$interfaceId.CloseButton").text.takeUnless { it.isNullOrEmpty() } ?: "Close"
            // The close button gets the secondary style; a null or empty element text falls back
            // to "Close".
            row.addView(createButton(elements, "CloseButton", text, false))
        }
        if (visible(elements, "ConfirmButton")) {
            // The confirm button gets the primary style; a null text becomes an empty string, with
            // no fallback label.
            row.addView(createButton(elements, "ConfirmButton", elements.getElement("$interfaceId.ConfirmButton").text ?: "", true))
        }
        return row
    }

    private fun createButton(elements: IElementsManager, name: String, text: String, primary: Boolean): Button {
        // Selects the image pair, e.g. primary gives m_btn_primary_default.png and
        // m_btn_primary_pressed.png.
        val kind = if (primary) "primary" else "secondary"
        return Button(context).also { btn ->
            btn.stateListAnimator = null
            // Width 0 with weight 1 splits the row evenly: two visible buttons each get half, and
            // a single button takes the whole width; the 9-unit margins leave an 18-unit gap
            // between two buttons.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
            lp.leftMargin = px(9)
            lp.rightMargin = px(9)
            btn.layoutParams = lp
            btn.text = text
            btn.setTextColor(if (primary) UIConfigCenter.Colors.BTN_TEXT_PRIMARY else UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(28).toFloat())
            btn.gravity = Gravity.CENTER
            // Padding is cleared so the text is centred in the full 80-unit height.
            btn.setPadding(0, 0, 0, 0)
            // A selector of the default and pressed nine-patches, both built for the 80-unit
            // height.
            btn.background = DrawableUtils.newSelector(
                StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_${kind}_default.png", px(80)),
                StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_${kind}_pressed.png", px(80))
            )
            // The click looks the element up by name at that moment and invokes it with an empty
            // JSON object and null.
            btn.setOnClickListener {
                elements.getElement("$interfaceId.$name").invocation.invoke(JSONObject(), null)
            }
        }
    }
}
