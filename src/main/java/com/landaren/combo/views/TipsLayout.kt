/*
 * Shows a single tip message in a banner that is centred horizontally at the top of its parent, on
 * a secondary alert background. The init block builds a horizontal row holding one word-wrapping
 * text view and picks the banner width from the activity's requested orientation. It then applies
 * the configured font to the finished tree. createTip only builds and returns the text view; init
 * adds it to the row.
 */
package com.landaren.combo.views

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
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

class TipsLayout(activity: Activity, tips: String) : RelativeLayout(activity) {
    /**
     * Converts design units to pixels for the current screen.
     */
    private fun getPx(value: Int): Int =
        ScreenUtils.getDesignPx(this@TipsLayout.context, value)

    /**
     * Width 0 with weight 1 lets the text take all the row width left after its 16-unit left
     * margin. Long tips therefore wrap instead of widening the banner.
     */
    private fun createTip(context: Context, tips: String): TextView {
        val textView = WordWrapTextView(context)
        textView.text = tips
        // Taller minimum height on Samsung devices
        if ("samsung".equals(Build.MANUFACTURER, true)) {
            textView.minHeight = this.getPx(88)
        }
        textView.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getPx(Text.SIZE_28).toFloat())
        val layoutParams =
            LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.weight = 1.0f
        layoutParams.leftMargin = this.getPx(16)
        // CENTER_HORIZONTAL places it within the row; CENTER centres the text itself.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        textView.gravity = Gravity.CENTER
        textView.layoutParams = layoutParams
        return textView
    }

    init {
        val linearLayout = LinearLayout(this@TipsLayout.context)
        linearLayout.orientation = LinearLayout.HORIZONTAL
        linearLayout.setPadding(this.getPx(8), this.getPx(16), this.getPx(8), this.getPx(16))
        // Only an exact SCREEN_ORIENTATION_PORTRAIT request gives the 580-unit width. Every other
        // value, including unspecified or sensor portrait, gives 960.
        val relativeLayoutParams =
            RelativeLayout.LayoutParams(if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) this.getPx(580) else this.getPx(
                960
            ), ViewGroup.LayoutParams.WRAP_CONTENT)
        // CENTER_HORIZONTAL is the only rule, so the banner stays at the top rather than being
        // centred vertically.
        relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        linearLayout.layoutParams = relativeLayoutParams
        val ninePatch =
            DrawableUtils.createNinePatch(this@TipsLayout.context, "sdk/img/m_alert_bg_secondary_default.png")
        // If the nine-patch cannot be created, a RoundCorner drawable is used instead, so the
        // banner always gets a background.
        if (ninePatch == null) {
            linearLayout.setBackgroundDrawable(RoundCorner(-1, this.getPx(16)))
        } else {
            linearLayout.setBackgroundDrawable(ninePatch)
        }
        linearLayout.addView(this@TipsLayout.createTip(this@TipsLayout.context, tips))
        this.addView(linearLayout)
        // The font is applied after the row is attached, so it reaches the tip text. An empty path
        // skips this step, and any exception is only logged.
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
