/*
 * Builds a centered card with a notice text above a row of two equal-width buttons, and sends
 * button clicks to leftCallback and rightCallback. The init block calls init. That method builds
 * the card, adds the row from createBottomView, applies the font, and may italicise the left
 * button. Every size goes through getPx, so the numbers here are design pixels converted by
 * ScreenUtils.getDesignPx. The left button is kept in btLeft because init restyles it after
 * createBottomView has returned.
 */
package com.torvinor.framework.view

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.view.MainStyleButton
import com.torvinor.support.base.utils.StretchableDrawableUtils
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.combo.info.SDKInfo

class EnsureTwoBtnLayout(context: Context?, private val notice: String, private val leftBtn: String, private val rightBtn: String

) : RelativeLayout(context) {
    /**
     * These are read when a button is clicked, not when its listener is set, so they can be
     * replaced at any time after construction. Both default to doing nothing.
     */
    var leftCallback: () -> Unit = {}
    var rightCallback: () -> Unit = {}
    private var btLeft: TextView? = null

    init {
        init(notice, leftBtn, rightBtn)
    }

    private fun createBottomView(
        leftBtn: String,
        rightBtn: String
    ): LinearLayout {
        val linearLayout = LinearLayout(context)
        // The row is 80 design px high and sits 40 below the notice. Both buttons have weight 1
        // and a 16 margin on their inner sides, so they split the width evenly with a 32 design px
        // gap.
        linearLayout.layoutParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPx(80)).apply {
                topMargin = getPx(40)
            }
        btLeft = TextView(context)
        btLeft?.layoutParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f).apply {
                rightMargin = getPx(16)
            }
        btLeft?.setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
        btLeft?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            getPx(Text.SIZE_28).toFloat()
        )
        btLeft?.gravity = Gravity.CENTER
        btLeft?.text = leftBtn
        // A selector built from default and pressed nine-patch images, each sized for an 80 design
        // px height, gives the left button its pressed look.
        btLeft?.setBackgroundDrawable(
            DrawableUtils.newSelector(
                StretchableDrawableUtils.createNinePatch(
                    context,
                    "sdk/img/m_btn_secondary_default.png",
                    getPx(80)
                ),
                StretchableDrawableUtils.createNinePatch(
                    context,
                    "sdk/img/m_btn_secondary_pressed.png",
                    getPx(80)
                )
            )
        )
        btLeft?.stateListAnimator = null
        linearLayout.addView(btLeft)

        btLeft?.setOnClickListener {
            leftCallback.invoke()
        }

        val view = MainStyleButton(context)
        view.layoutParams =
            LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f).apply {
                leftMargin = getPx(16)
            }
        view.text = rightBtn
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        linearLayout.addView(view)
        view.setOnClickListener {
            rightCallback.invoke()
        }
        view.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)
        return linearLayout
    }

    private fun getPx(px: Int): Int {
        return ScreenUtils.getDesignPx(context, px)
    }

    private fun init(
        notice: String,
        leftBtn: String,
        rightBtn: String
    ) {
        val bgView = LinearLayout(context)
        bgView.orientation = LinearLayout.VERTICAL
        // The card is 580 design px wide and centered in this layout. Padding of 48 on each side
        // leaves 96 design px of its width to the padding rather than to the text and buttons.
        bgView.setPadding(getPx(48), getPx(48), getPx(48), getPx(48))
        val bgLayoutParam = LayoutParams(getPx(580), LayoutParams.WRAP_CONTENT)
        bgLayoutParam.addRule(CENTER_IN_PARENT)
        bgView.setBackgroundDrawable(
            DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png")
        )
        bgView.layoutParams = bgLayoutParam

        val textView = TextView(context)
        textView.gravity = Gravity.CENTER
        textView.text = notice
        textView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
        bgView.addView(textView)

        bgView.addView(createBottomView(leftBtn, rightBtn))
        addView(bgView)
        // This runs after every view is added, so the font step sees the full tree. An exception
        // thrown by it is logged rather than rethrown.
        setFont()
        if(SDKInfo.isNap()){
            // The italic style is set after setFont, so it is applied on top of whatever typeface
            // the font step left on the left button.
            btLeft?.setTypeface(btLeft?.typeface, Typeface.ITALIC)
        }
    }

    private fun setFont() {
        try {
            val fontAssetsDir = ComboFontManager.getFontEntirePath(context)
            val typeface = ComboFontManager.createTypeface(context)
            ComboFontManager.applyFont(this, fontAssetsDir, typeface)
        } catch (e: Exception) {
            ComboLog.w("platform set font error", e)
        }
    }


}
