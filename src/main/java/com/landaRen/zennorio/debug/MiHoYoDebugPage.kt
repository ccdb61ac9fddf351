package com.landaren.zennorio.debug

import android.content.Context
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import exception.ui.BaseLogPage

/**
 * The business page of the debug panel (debug builds only): one button per debug action that is
 * in the build.
 */
class MiHoYoDebugPage(context: Context) : BaseLogPage(context) {

    init {
        setTitle("Debug")
        val actions = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = FrameLayout.LayoutParams(-1, -2).apply { topMargin = ACTION_BAR_HEIGHT }
        }
        actions.addView(Button(context).apply {
            text = "Exit app"
            setOnClickListener { ExitAppAction() }
        })
        addView(actions)
    }

    override fun getLayoutResId(): Int = INVALID_RES_ID
}
