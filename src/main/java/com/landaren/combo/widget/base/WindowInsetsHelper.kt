package com.landaren.combo.widget.base

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Edge-to-edge window for the widget's own screens: the activity draws under the system bars and
 * the views that need it take the bars' insets as padding.
 */
object WindowInsetsHelper {

    /** Which side of the screen a view sits on, so which bars' insets it takes. */
    enum class Edge {
        /** A top bar: the status bar's height above it. */
        HEADER,

        /** The whole content: the navigation bar's space at the sides and bottom. */
        CONTENT
    }

    /** Lets the activity draw behind transparent status and navigation bars. */
    @Suppress("DEPRECATION")
    fun initWindowFlag(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }
}

/**
 * Adds the system bars' insets for [edge] to the view's own padding, each time the window hands
 * out insets.
 */
@Suppress("DEPRECATION")
fun View.fixInsetsByPadding(edge: WindowInsetsHelper.Edge) {
    val left = paddingLeft
    val top = paddingTop
    val right = paddingRight
    val bottom = paddingBottom
    setOnApplyWindowInsetsListener { v, insets ->
        when (edge) {
            WindowInsetsHelper.Edge.HEADER ->
                v.setPadding(left, top + insets.systemWindowInsetTop, right, bottom)
            WindowInsetsHelper.Edge.CONTENT ->
                v.setPadding(
                    left + insets.systemWindowInsetLeft, top,
                    right + insets.systemWindowInsetRight, bottom + insets.systemWindowInsetBottom
                )
        }
        insets
    }
    requestApplyInsets()
}
