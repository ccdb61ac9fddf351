/*
 * Builds a centred panel with a title, up to three tip paragraphs in a scroll view and a row of
 * two buttons, with texts and click handlers keyed by "Login.DeviceLimit.*" element IDs. The only
 * constructor reads each string through getText, which asks elementsManager (an element set from
 * ReplaceableUIManager) for that element. It then passes the strings to init, which assembles the
 * view tree and tries to apply a font from ComboFontManager. Button taps look up a handler through
 * getInvocation and call it with an empty JSONObject and a null callback. Sizes are design units
 * converted through ScreenUtils, and every method can be routed to invocationDispatch through the
 * shared companion field m__m.
 */
package com.landaren.combo.views

import android.annotation.SuppressLint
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
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject
import util.EmptyArgs

@SuppressLint("ViewConstructor")
class DeviceLimitLayout : RelativeLayout {


    /**
     * All six texts are fetched before init runs, so elementsManager is consulted during
     * construction. A null title or label leaves its view empty, and a null tip is not shown.
     */
    constructor(context: Context) : super(context) {
        init(
            getText("Login.DeviceLimit.Title"),
            getText("Login.DeviceLimit.TipsPart1"),
            getText("Login.DeviceLimit.TipsPart2"),
            getText("Login.DeviceLimit.TipsPart3"),
            getText("Login.DeviceLimit.RejectButton"),
            getText("Login.DeviceLimit.ConfirmButton"),
        )
    }

    /**
     * Recomputed on every read, with nothing cached, so each getText or getInvocation call asks
     * ReplaceableUIManager for the "Login.DeviceLimit" event again.
     */
    val elementsManager: IElementsManager
        get() {
            m__m?.let { m ->
                if (m.isRedirect(
                        4
                    )
                ) {
                    return m.invocationDispatch(
                        4,
                        this,
                        EmptyArgs.EMPTY
                    ) as IElementsManager
                }
            }
            return ReplaceableUIManager.getInterfaceEvent("Login.DeviceLimit").elementsManager()
        }

    /**
     * Returns the element's handler unchanged. Both click listeners call it with a fresh empty
     * JSONObject and a null INormalCallback.
     */
    fun getInvocation(elementID: String): (JSONObject, INormalCallback?) -> Unit {
        m__m?.let { m ->
            if (m.isRedirect(
                    6
                )
            ) {
                return m.invocationDispatch(
                    6,
                    this,
                    arrayOf(elementID)
                ) as (JSONObject, INormalCallback?) -> Unit
            }
        }
        return elementsManager.getElement(elementID).invocation
    }

    /**
     * The result is nullable. init shows a null title or button label as an empty view and skips
     * null or empty tip parts.
     */
    fun getText(elementID: String): String? {
        m__m?.let { m ->
            if (m.isRedirect(
                    5
                )
            ) {
                return m.invocationDispatch(
                    5,
                    this,
                    arrayOf(elementID)
                ) as String?
            }
        }
        return elementsManager.getElement(elementID).text
    }

    private fun init(
        title: String?,
        tipsPart1: String?,
        tipsPart2: String?,
        tipsPart3: String?,
        rejectBtn: String?,
        confirmBtn: String?
    ) {
        // When redirected with index 0, the six strings go to invocationDispatch and none of the
        // views below are built or added.
        m__m?.let { m ->
            if (m.isRedirect(
                    0
                )
            ) {
                m.invocationDispatch(
                    0,
                    this,
                    arrayOf(title, tipsPart1, tipsPart2, tipsPart3, rejectBtn, confirmBtn)
                )
                return
            }
        }
        // The panel is 580 design units wide with 40 units of padding on every side, which leaves
        // 500 for the title, tips and buttons. It is centred inside this RelativeLayout.
        val containerView = LinearLayout(context)
        containerView.orientation = LinearLayout.VERTICAL
        containerView.setPadding(px(40), px(40), px(40), px(40))
        containerView.layoutParams = LayoutParams(px(580), LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        }
        containerView.background = DrawableUtils.createNinePatch(
            context,
            "sdk/img/m_alert_bg_secondary_default.png"
        )

        containerView.addView(TextView(context).apply {
            gravity = Gravity.START
            text = title
            setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, px(Text.SIZE_36).toFloat())
        })

        // The tip paragraphs go into a MaxHeightScrollView built with 246 design units, laid out
        // 490 wide with its vertical scroll bar hidden.
        containerView.addView(MaxHeightScrollView(context, px(246)).apply {
            this.isVerticalScrollBarEnabled = false
            this.layoutParams = LayoutParams(px(490), LayoutParams.WRAP_CONTENT).apply {
                addRule(CENTER_IN_PARENT)
            }
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                    addRule(CENTER_IN_PARENT)
                }
                // Only part 1 gets the 24-unit gap above it. If part 1 is null or empty, part 2
                // starts directly under the title.
                if (!tipsPart1.isNullOrEmpty()) {
                    createTipsView(this, tipsPart1, px(24))
                }
                if (!tipsPart2.isNullOrEmpty()) {
                    createTipsView(this, tipsPart2)
                }
                if (!tipsPart3.isNullOrEmpty()) {
                    createTipsView(this, tipsPart3)
                }
            })
        })

        // The button row is added after the scroll view, so it sits below the tips in the vertical
        // container.
        containerView.addView(createBottomView(rejectBtn, confirmBtn))

        addView(containerView)

        // applyFont gets this layout as its root only after every child has been added. An
        // Exception from it is logged at debug level and init still returns normally.
        val fontPath = ComboFontManager.getFontEntirePath(context)
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                ComboFontManager.applyFont(this, fontPath, ComboFontManager.createTypeface(context))
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    /**
     * A null topMargin leaves the LinearLayout.LayoutParams default margin of 0, which is what
     * parts 2 and 3 get.
     */
    private fun createTipsView(parent: LinearLayout, content: String?, topMargin: Int? = null) {
        m__m?.let { m ->
            if (m.isRedirect(
                    1
                )
            ) {
                m.invocationDispatch(1, this, arrayOf(parent, content, topMargin))
                return
            }
        }
        val tv = TextView(context).apply {
            gravity = Gravity.START
            text = content
            // Allows wrapping, so long tip text breaks across lines instead of being cut off at
            // the scroll view's width.
            isSingleLine = false
            setTextColor(UIConfigCenter.Colors.SUBTITLE_TEXT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, px(Text.SIZE_24).toFloat())
            setPadding(px(2), 0, px(2), 0)
        }

        parent.addView(tv, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            if (topMargin != null) {
                this.topMargin = topMargin
            }
        })
    }
    private fun createBottomView(rejectBtn: String?, confirmBtn: String?): LinearLayout {
        m__m?.let { m ->
            if (m.isRedirect(
                    2
                )
            ) {
                return m.invocationDispatch(
                    2,
                    this,
                    arrayOf(rejectBtn, confirmBtn)
                ) as LinearLayout
            }
        }
        return LinearLayout(context).apply {
            // The row is 80 design units tall with 48 above it. Both buttons use MATCH_PARENT
            // width with weight 1, so they split the row evenly, and their 16-unit inner margins
            // leave a 32-unit gap between them.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px(80)).apply {
                topMargin = px(48)
            }

            addView(Button(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F).apply { rightMargin = px(16) }
                setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
                // The text size calls ScreenUtils.getDesignPx directly. This does the same
                // conversion px does, but skips px's redirect check.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat())
                gravity = Gravity.CENTER
                text = rejectBtn
                // Selector built from a default image and a pressed image, both created at the
                // 80-unit row height.
                background = DrawableUtils.newSelector(
                    StretchableDrawableUtils.createNinePatch(
                        context,
                        "sdk/img/m_btn_secondary_default.png",
                        px(80)
                    ),
                    StretchableDrawableUtils.createNinePatch(
                        context,
                        "sdk/img/m_btn_secondary_pressed.png",
                        px(80)
                    )
                )
                // Clears the state-driven animator, so on press only the selector background
                // changes.
                stateListAnimator = null
                setPadding(0, 0, 0, 0)
                // A redirect for this tap uses index 7, a null target, and passes this layout and
                // the tapped view. Otherwise the reject element's handler runs.
                setOnClickListener { view ->
                    m__m?.let { m ->
                        if (m.isRedirect(7)) {
                            m.invocationDispatch(7, null, arrayOf(this@DeviceLimitLayout, view))
                            return@setOnClickListener
                        }
                    }
                    getInvocation("Login.DeviceLimit.RejectButton").invoke(
                        JSONObject(),
                        null
                    )
                }
            })

            addView(MainStyleButton(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat())
                setPadding(0, 0, 0, 0)
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1F).apply {
                        leftMargin = px(16)
                    }
                text = confirmBtn
                // A redirect for this tap uses index 8 with the same arguments as the reject
                // button. Otherwise the confirm element's handler runs.
                setOnClickListener { view ->
                    m__m?.let { m ->
                        if (m.isRedirect(8)) {
                            m.invocationDispatch(8, null, arrayOf(this@DeviceLimitLayout, view))
                            return@setOnClickListener
                        }
                    }
                    getInvocation("Login.DeviceLimit.ConfirmButton").invoke(
                        JSONObject(),
                        null
                    )
                }
                setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
            })
        }
    }

    /**
     * Converts a design value to pixels through ScreenUtils.getDesignPx. For example, the panel's
     * width, padding, margins and row height all pass through here.
     */
    private fun px(dp: Int): Int {
        m__m?.let { m ->
            if (m.isRedirect(3)) {
                return m.invocationDispatch(3, this, arrayOf(dp)) as Int
            }
        }
        return ScreenUtils.getDesignPx(context, dp)
    }

    companion object {
        /**
         * Shared by all instances. While it is null, or when isRedirect is false for an index,
         * each method runs its own body.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
