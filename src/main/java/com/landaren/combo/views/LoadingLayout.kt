/*
 * Builds a dark rounded box that holds a spinner and, under it, an optional line of text. The text
 * view starts hidden, and setText is the only place that changes it; the line is shown only for
 * non-empty text.
 */
package com.landaren.combo.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.support.utils.ScreenUtils

/**
 * The loading toast's content: a spinner with the loading text under it on a dark rounded panel.
 * The text line is hidden while the text is empty.
 */
class LoadingLayout(context: Context) : LinearLayout(context) {

    private val textView: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = ScreenUtils.getRealPx(context, 30)
        setPadding(padding, padding, padding, padding)
        minimumWidth = ScreenUtils.getRealPx(context, 200)
        background = GradientDrawable().also {
            // ARGB hex: alpha CC (204 of 255) makes the black about 80% opaque.
            it.setColor(Color.parseColor("#CC000000"))
            it.cornerRadius = ScreenUtils.getRealPx(context, 16).toFloat()
        }
        val size = ScreenUtils.getRealPx(context, 60)
        addView(ProgressBar(context).also { it.layoutParams = LayoutParams(size, size) })
        textView = TextView(context).also {
            it.setTextColor(UIConfigCenter.Colors.TOAST_TEXT)
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getRealPx(context, 24).toFloat())
            it.gravity = Gravity.CENTER
            val lp = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.topMargin = ScreenUtils.getRealPx(context, 20)
            it.layoutParams = lp
            // Hidden until setText receives non-empty text, so a fresh layout shows only the
            // spinner.
            it.visibility = GONE
        }
        addView(textView)
    }

    fun setText(text: String?) {
        textView.text = text
        // Null and "" both hide the line, which also drops its 20-unit top margin;
        // setText("Loading") shows it.
        textView.visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
