package com.torvinor.module.pay.platform.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The pay platform's loading square: a spinner on a dark rounded card that fills the dialog. */
class ChangeIconLoadingLayout(context: Context) : FrameLayout(context) {

    init {
        background = GradientDrawable().also {
            it.setColor(Color.parseColor("#CC000000"))
            it.cornerRadius = resources.displayMetrics.density * 12
        }
        val size = (resources.displayMetrics.density * 32).toInt()
        addView(ProgressBar(context), LayoutParams(size, size, Gravity.CENTER))
    }
}
