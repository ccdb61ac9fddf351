/*
 * Builds a header bar as a RelativeLayout with a back icon on the left, a centered title and a
 * close icon on the right. Each icon swaps to a pressed image while touched. Taps call
 * backListener or closeListener, which do nothing until a caller assigns them after construction.
 * Every size goes through px, and the icon widths depend on the orientation read once in init.
 * setHeader swaps the title text later.
 */
package com.torvinor.module.ua.view

import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.view.ViewUtils

class SimpleHeaderView(context: Context, titleName: String) : RelativeLayout(context) {
    /**
     * The click lambdas read this property when tapped, so a listener assigned after construction
     * still takes effect.
     */
    var backListener: () -> Unit = {}
    var closeListener: () -> Unit = {}

    /**
     * Always assigned in init, yet nullable, so setHeader and layout code use safe calls.
     */
    var title: TextView? = null

    init {
        val backButton = ImageView(context)
        // Orientation is read only here, so the widths (82 design units portrait, 114 landscape)
        // stay as built if the view outlives a rotation.
        backButton.layoutParams = if (isScreenOriatationPortrait(context)) {
            LayoutParams(px(82), ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            LayoutParams(px(114), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        backButton.setImageDrawable(
                DrawableUtils.newClickedDrawable(
                        DrawableUtils.getDrawable(context, "sdk/img/webview_nav_left_default.png", px(34), px(34)),
                        DrawableUtils.getDrawable(context, "sdk/img/webview_nav_left_pressed.png", px(34), px(34))
                )
        )
        backButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        backButton.setOnClickListener { backListener() }
        (backButton.layoutParams as LayoutParams).addRule(CENTER_VERTICAL)
        this.addView(backButton)

        title = ViewUtils.createTextView(context, px(Text.SIZE_26), 0xFF333333.toInt(), titleName)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        title?.layoutParams = layoutParams
        // Adding the rule after assignment still works because the title holds this same params
        // object.
        layoutParams.addRule(CENTER_IN_PARENT)
        this.addView(title)

        val closeButton = ImageView(context)
        // The close button is 10 units wider than back in each orientation: 92 versus 124.
        closeButton.layoutParams = if (isScreenOriatationPortrait(context)) {
            LayoutParams(px(92), ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            LayoutParams(px(124), ViewGroup.LayoutParams.MATCH_PARENT)
        }
        closeButton.setImageDrawable(
                DrawableUtils.newClickedDrawable(
                        DrawableUtils.getDrawable(context, "sdk/img/webview_nav_close_default.png", px(34), px(34)),
                        DrawableUtils.getDrawable(context, "sdk/img/webview_nav_close_pressed.png", px(34), px(34))
                )
        )
        closeButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
        (closeButton.layoutParams as LayoutParams).addRule(ALIGN_PARENT_RIGHT)
        (closeButton.layoutParams as LayoutParams).addRule(CENTER_VERTICAL)
        closeButton.setOnClickListener { closeListener() }
        this.addView(closeButton)
    }

    /**
     * Converts a design-space size to pixels through ScreenUtils.getDesignPx.
     */
    private fun px(px: Int): Int {
        return ScreenUtils.getDesignPx(context, px)
    }

    private fun isScreenOriatationPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * Has no effect if title is null.
     */
    fun setHeader(header: String) {
        title?.text = header
    }
}
