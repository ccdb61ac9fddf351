/*
 * Builds the dialog's view in code. It is a centered vertical card holding a notice line, an
 * optional warning line and a row of two equal-width buttons. Every size goes through getPx, which
 * converts design units with ScreenUtils.getDesignPx. The left and right taps call leftCallback
 * and rightCallback, which are looked up when the tap happens, so the owner can replace them after
 * construction. The font is applied last, once the whole tree exists.
 */
package com.torvinor.module.platform.view

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.framework.utils.ComboLog
import com.torvinor.support.base.view.MainStyleButton
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager

/**
 * 二维码弹窗的视图
 */
internal class QRConfirmLayout(
    context: Context?,
    notice: String,
    riskMsg: String?,
    leftBtn: String,
    rightBtn: String
) :
    RelativeLayout(context) {
    var leftCallback: () -> Unit = {} // 取消按钮的回调
    var rightCallback: () -> Unit = {} // 继续按钮的回调

    /**
     * Property initializers and init blocks run in declaration order, so both callbacks already
     * hold their empty defaults when the listeners are created.
     */
    init {
        init(notice, riskMsg, leftBtn, rightBtn)
    }

    private fun getPx(dp: Int): Int {
        return ScreenUtils.getDesignPx(context, dp)
    }

    private fun init(notice: String, riskMsg: String?, leftBtn: String, rightBtn: String) {
        val container: LinearLayout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        container.setPadding(getPx(48), getPx(48), getPx(48), getPx(48))
        // The card is a fixed 580 design units wide and is centered in this RelativeLayout
        // whatever the parent's size.
        val layoutParams = RelativeLayout.LayoutParams(getPx(580), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            this.addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        container.setBackgroundDrawable(DrawableUtils.createNinePatch(context, "sdk/img/m_alert_bg_secondary_default.png"))
        container.layoutParams = layoutParams

        // 提示语
        val noticeTextView: TextView = TextView(context).apply {
            gravity = Gravity.CENTER
            text = notice
            setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_32).toFloat())
        }
        container.addView(noticeTextView)

        // Both null and an empty string skip this block. For riskMsg = null the card gets two
        // children, the notice and the button row.
        if (!riskMsg.isNullOrEmpty()) {
            // 风险信息
            val riskTextView: TextView = TextView(context).apply {
                gravity = Gravity.CENTER
                text = riskMsg
                setTextColor(UIConfigCenter.Colors.WARNING_TEXT)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            }
            val riskLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The 32-unit gap separates the warning from the notice, and the same gap is used
            // above the button row.
            riskLayoutParams.topMargin = getPx(32)
            container.addView(riskTextView, riskLayoutParams)
        }


        container.addView(createBottomView(leftBtn, rightBtn))
        addView(container)

        setFont()
    }

    /**
     * 创建底部按钮
     */
    private fun createBottomView(leftBtn: String, rightBtn: String): LinearLayout {
        val buttonContainer: LinearLayout = LinearLayout(context)
        // The row is a fixed 80 design units tall. That matches the 80 passed to the half-circle
        // patches, so their rounded ends fit the button height.
        buttonContainer.layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPx(80)).apply {
                topMargin = getPx(32)
            }

        // 取消按钮
        val leftButton = TextView(context).apply {
            // Both buttons use MATCH_PARENT with weight 1.0, so they split the row evenly. The
            // 16-unit margins on their facing sides leave a 32-unit gap between them.
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                ).apply { rightMargin = getPx(16) }
            setTextColor(UIConfigCenter.Colors.BTN_TEXT_SECONDARY)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            gravity = Gravity.CENTER
            text = leftBtn

            // Each branch wraps a default and a pressed image in a selector. The half-circle
            // variant is given the 80-unit row height, while the plain nine-patch is not.
            if (DrawableUtils.isHalfCircleMainButton(context)) {
                setBackgroundDrawable(DrawableUtils.newSelector(
                    DrawableUtils.createHalfCircleNinePatch(
                        context,
                        "sdk/img/m_btn_secondary_default.png",
                        getPx(80),
                    ),
                    DrawableUtils.createHalfCircleNinePatch(
                        context,
                        "sdk/img/m_btn_secondary_pressed.png",
                        getPx(80),
                    ),
                ))
            } else {
                setBackgroundDrawable(DrawableUtils.newSelector(
                    DrawableUtils.createNinePatch(
                        context,
                        "sdk/img/m_btn_secondary_default.png"
                    ),
                    DrawableUtils.createNinePatch(
                        context,
                        "sdk/img/m_btn_secondary_pressed.png"
                    )
                ))
            }
            // The guard is needed because stateListAnimator only exists from API 21. Below that
            // level the line is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) stateListAnimator = null
            setOnClickListener {
                this@QRConfirmLayout.leftCallback()
            }
        }

        buttonContainer.addView(leftButton)

        // 继续按钮
        val rightButton = MainStyleButton(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                ).apply { leftMargin = getPx(16) }
            text = rightBtn
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_28).toFloat())
            setOnClickListener {
                this@QRConfirmLayout.rightCallback()
            }
        }
        buttonContainer.addView(rightButton)

        // This runs after the apply block, so BTN_TEXT_PRIMARY replaces the BTN_TEXT_SECONDARY
        // color given when the button was created.
        leftButton.setTextColor(UIConfigCenter.Colors.BTN_TEXT_PRIMARY)

        return buttonContainer
    }

    private fun setFont() {
        // Any exception from looking up or applying the font is logged as a warning, so
        // construction still finishes.
        try {
            val fontPath = ComboFontManager.getFontEntirePath(context)
            ComboFontManager.applyFont(this, fontPath, ComboFontManager.createTypeface(context))
        } catch (e: Exception) {
            ComboLog.w("platform set font error", e)
        }
    }
}
