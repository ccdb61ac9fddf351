/*
 * Lays out a horizontal, centred card: a rounded background, a square spinner and the loading text
 * beside it. All sizes are design values passed through ScreenUtils.getDesignPx.
 */
package com.landaRen.sdk.platform.module.login.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.support.utils.ScreenUtils
import com.torvinor.support.base.Text
import com.torvinor.support.base.UIConfigCenter

/**
 * The notice shown while a stored account logs in by itself: a small rounded card with a spinner
 * and the loading text, in the middle of the screen.
 */
@SuppressLint("ViewConstructor")
class AutoLoginNoticeNewLayout(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val padding = ScreenUtils.getDesignPx(context, 32f)
        // The vertical padding is half the side padding: 32 design units at the sides give 16 at
        // the top and bottom.
        setPadding(padding, padding / 2, padding, padding / 2)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#E6FFFFFF"))
            cornerRadius = ScreenUtils.getDesignPx(context, 16f).toFloat()
        }
        // The spinner is a square, 40 design units on each side.
        val size = ScreenUtils.getDesignPx(context, 40f)
        addView(ProgressBar(context), LayoutParams(size, size))
        addView(TextView(context).apply {
            text = MDKTools.getString("phone_message_request")
            setTextColor(UIConfigCenter.Colors.TEXT_INTERACT)
            // getDesignPx returns pixels, hence COMPLEX_UNIT_PX for the text size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDesignPx(context, Text.SIZE_28).toFloat())
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // Keeps 16 design units between the spinner and the text.
            leftMargin = ScreenUtils.getDesignPx(context, 16f)
        })
    }
}
