/*
 * Builds the confirmation dialog content: a centered vertical panel with an optional notice text
 * and an optional row of two buttons. Their texts, visibility and click actions come from the
 * configurable element set registered as Common.Confirm. The init block creates all views, adds
 * the title before the button row so they stack in that order, attaches the panel, and applies the
 * font last. The private builders and both click listeners can each be rerouted through the
 * redirector under their own index; the listeners pass null in place of the layout.
 */
package com.torvinor.module.ua.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.module.ua.UAContext
import com.torvinor.module.ua.utils.UPTools
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.torvinor.support.base.view.WordWrapTextView
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.plugin.ui.IElementsManager
import com.landaren.combo.plugin.ui.ReplaceableUIManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

internal class ConfirmLayout(context: Context) : RelativeLayout(context) {

    companion object {
        // Hotfix hook: when set, calls may be dispatched to a patch
        @JvmField
        var redirector: RuntimeDirector? = null
    }

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val parent = createParent()
        // Each builder below runs only when checkElementVisibility returns true for its ids, which
        // needs a non-null manager and every listed element visible.
        val elementsManager = ReplaceableUIManager.getInterfaceEvent("Common.Confirm").elementsManager()

        if (UPTools.checkElementVisibility(elementsManager, "Common.Confirm.Notice")) {
            parent.addView(createTitle(elementsManager))
        }

        // The button row is all or nothing: both button elements must be visible, otherwise
        // neither button is shown.
        if (UPTools.checkElementVisibility(elementsManager, "Common.Confirm.LeftButton", "Common.Confirm.RightButton")) {
            parent.addView(createTwoButton(elementsManager))
        }

        addView(parent)
        // Runs after all children are added, so whatever applyFont does with this layout sees the
        // finished view tree.
        setFont()
    }

    private fun createParent(): ViewGroup {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(0)) {
            return redirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as ViewGroup
        }
        val ll = LinearLayout(context)
        ll.orientation = LinearLayout.VERTICAL
        // Panel width is fixed at 560 units via ScreenUtils.getRealPx and centered in this
        // RelativeLayout; height wraps the title and buttons.
        val lp = LayoutParams(ScreenUtils.getRealPx(context, 560), ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(CENTER_IN_PARENT)
        ll.layoutParams = lp

        val background = DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png")
        // When the nine-patch image cannot be created, the panel keeps its default background
        // instead of failing.
        if (background != null) {
            ll.background = background
        }
        val padding = ScreenUtils.getRealPx(context, 30)
        // Top padding is 70 and side padding 30. Bottom padding is 0, because the space under the
        // buttons comes from the button row's bottom margin of 44.
        ll.setPadding(padding, ScreenUtils.getRealPx(context, 70), padding, 0)
        return ll
    }

    private fun createTitle(elementsManager: IElementsManager): TextView {
        val redirector = redirector
        return if (null != redirector && redirector.isRedirect(1)) {
            redirector.invocationDispatch(1, this, arrayOf<Any?>(elementsManager)) as TextView
        } else {
            // The title is centered twice: as a child of the vertical panel through its layout
            // gravity, and within its own bounds through text gravity.
            WordWrapTextView(context).also {
                it.text = elementsManager.getElement("Common.Confirm.Notice").text
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 28).toFloat())
                val titleParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                titleParams.gravity = Gravity.CENTER_HORIZONTAL
                it.layoutParams = titleParams
                it.gravity = Gravity.CENTER_HORIZONTAL
                it.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
            }
        }
    }

    private fun createTwoButton(elementsManager: IElementsManager): LinearLayout {
        val redirector = redirector
        return if (null != redirector && redirector.isRedirect(2)) {
            redirector.invocationDispatch(2, this, arrayOf<Any?>(elementsManager)) as LinearLayout
        } else {
            LinearLayout(context).also {
                // The row fills the panel width at a height of 80 units. Margins of 60 above and
                // 44 below separate it from the title and the panel edge.
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getRealPx(context, 80))
                lp.topMargin = ScreenUtils.getRealPx(context, 60)
                lp.bottomMargin = ScreenUtils.getRealPx(context, 44)
                it.layoutParams = lp


                // Left button has weight 1 and a 9 unit right margin, matching the right button's
                // 9 unit left margin. The two therefore split the row evenly with an 18 unit gap.
                Button(context).also { btn ->
                    btn.stateListAnimator = null
                    val btnParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1F)
                    btnParams.rightMargin = ScreenUtils.getRealPx(context, 9)
                    btn.layoutParams = btnParams
                    val text = elementsManager.getElement("Common.Confirm.LeftButton").text
                    btn.text = text
                    btn.setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 28).toFloat())
                    btn.gravity = Gravity.CENTER
                    btn.setPadding(0, 0, 0, 0)
                    // The background switches between the default and pressed nine-patch images,
                    // each built for the 80 unit row height.
                    btn.background = DrawableUtils.newSelector(
                        StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_secondary_default.png", ScreenUtils.getRealPx(context, 80)),
                        StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_secondary_pressed.png", ScreenUtils.getRealPx(context, 80))
                    )
                    // Under index 4, the click is rerouted with a null receiver, passing the
                    // manager and the clicked view. Otherwise the element's configured invocation
                    // runs with an empty JSON object and a null second argument.
                    btn.setOnClickListener {

                        val redirector = ConfirmLayout.redirector
                        if (null != redirector && redirector.isRedirect(4)) {
                            redirector.invocationDispatch(4, null, arrayOf<Any?>(elementsManager, it))
                        } else {
                            elementsManager.getElement("Common.Confirm.LeftButton").invocation.invoke(JSONObject(), null)
                        }
                    }
                    it.addView(btn)
                }


                // Right button mirrors the left one with primary colors and images; its click
                // handler uses index 5 and the RightButton element.
                Button(context).also { btn ->
                    btn.stateListAnimator = null
                    val btnParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F)
                    btnParams.leftMargin = ScreenUtils.getRealPx(context, 9)
                    btn.layoutParams = btnParams
                    btn.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 28).toFloat())
                    btn.gravity = Gravity.CENTER
                    btn.setPadding(0, 0, 0, 0)
                    btn.background = DrawableUtils.newSelector(
                        StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_primary_default.png", ScreenUtils.getRealPx(context, 80)),
                        StretchableDrawableUtils.createNinePatch(context, "sdk/img/m_btn_primary_pressed.png", ScreenUtils.getRealPx(context, 80))
                    )
                    btn.setOnClickListener {

                        val redirector = ConfirmLayout.redirector
                        if (null != redirector && redirector.isRedirect(5)) {
                            redirector.invocationDispatch(5, null, arrayOf<Any?>(elementsManager, it))
                        } else {
                            elementsManager.getElement("Common.Confirm.RightButton").invocation.invoke(JSONObject(), null)
                        }
                    }
                    val text = elementsManager.getElement("Common.Confirm.RightButton").text
                    btn.text = text
                    it.addView(btn)
                }
            }
        }
    }

    private fun setFont() {
        val redirector = redirector
        if (null != redirector && redirector.isRedirect(3)) {
            redirector.invocationDispatch(3, this, EmptyArgs.EMPTY)
        } else {
            // Any exception from locating or applying the font is only logged at debug level, so
            // the dialog still shows with the views' existing typeface.
            try {
                val path = ComboFontManager.getFontEntirePath(context, UAContext.language)
                ComboFontManager.applyFont(this, path, ComboFontManager.createTypeface(context))
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

}
