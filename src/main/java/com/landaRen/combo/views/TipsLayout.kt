package com.landaren.combo.views

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter
import com.torvinor.support.base.view.WordWrapTextView
import com.landaRen.support.bg.RoundCorner
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager

/**
 * Tip banner pinned to the top centre. Its width depends on the activity's requested orientation.
 */
class TipsLayout(activity: Activity, tips: String) : RelativeLayout(activity) {
    private fun getPx(value: Int): Int =
        ScreenUtils.getDesignPx(this@TipsLayout.context, value)

    private fun createTip(context: Context, tips: String): TextView {
        val textView = WordWrapTextView(context)
        textView.text = tips
        // Taller minimum height on Samsung devices
        if ("samsung".equals(Build.MANUFACTURER, true)) {
            textView.minHeight = this.getPx(88)
        }
        textView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        textView.setTextSize(0, this.getPx(Text.SIZE_28).toFloat())
        // Width 0 with weight 1 makes the text take the remaining row width.
        val layoutParams =
            LinearLayout.LayoutParams(
                0,
                -2
            )
        layoutParams.weight = 1.0f
        layoutParams.leftMargin = this.getPx(16)
        // Gravity 1 is CENTER_HORIZONTAL within the row; 17 centres the text itself.
        layoutParams.gravity = 1
        textView.gravity = 17
        textView.layoutParams = layoutParams
        return textView
    }

    init {
        val linearLayout = LinearLayout(this@TipsLayout.context)
        // Orientation 0 is HORIZONTAL.
        linearLayout.orientation = 0
        linearLayout.setPadding(this.getPx(8), this.getPx(16), this.getPx(8), this.getPx(16))
        val relativeLayoutParams =
            RelativeLayout.LayoutParams(if (activity.requestedOrientation == 1) this.getPx(580) else this.getPx(
                960
            ), -2)
        // Rule 14 is CENTER_HORIZONTAL only, so the banner stays at the top rather than being
        // centred vertically.
        relativeLayoutParams.addRule(14)
        linearLayout.layoutParams = relativeLayoutParams
        val ninePatch =
            DrawableUtils.createNinePatch(this@TipsLayout.context, "sdk/img/m_alert_bg_secondary_default.png")
        // If the nine-patch cannot be created, a RoundCorner drawable with a 16-unit value is used
        // instead, so the banner never lacks a background.
        if (ninePatch == null) {
            linearLayout.setBackgroundDrawable(RoundCorner(-1, this.getPx(16)))
        } else {
            linearLayout.setBackgroundDrawable(ninePatch)
        }
        linearLayout.addView(this@TipsLayout.createTip(this@TipsLayout.context, tips))
        this.addView(linearLayout)
        val defaultFontPath = ComboFontManager.getFontEntirePath(this@TipsLayout.context)
        if (TextUtils.isEmpty(defaultFontPath).not()) {
            try {
                ComboFontManager.applyFont(
                    this,
                    defaultFontPath,
                    ComboFontManager.createTypeface(this@TipsLayout.context)
                )
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }
}
