/*
 * Builds the pill-shaped welcome banner: an optional icon, then a welcome line. Both are read once
 * from the current account when the view is constructed, and nothing updates them later, so
 * another account needs a new instance. getDistance2Top only adds its two arguments for the caller
 * that places the banner.
 */
package com.landaRen.sdk.platform.module.other.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.module.passport.MDKAccountManager
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.torvinor.support.base.Text

/**
 * The banner that slides in after a login: the login way's icon and "welcome back" with the
 * account's shown name.
 */
@SuppressLint("ViewConstructor")
class LoginSuccessTipsLayout(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The view sets RelativeLayout params on itself, so its parent is expected to be a
        // RelativeLayout. The height is 72 design units and the width follows the content.
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, getPx(72))
        setPadding(getPx(24), 0, getPx(32), 0)
        background = GradientDrawable().apply {
            // A radius of 36, half of the 72-unit height, rounds both ends fully.
            cornerRadius = getPx(36).toFloat()
            setColor(Color.parseColor("#E6FFFFFF"))
        }
        val account = MDKAccountManager.getCurrentAccount()
        // With no account or no icon path, no icon view is added, and the text starts at the left
        // padding.
        account?.icon?.let { path ->
            try {
                addView(ImageView(context).apply {
                    setImageDrawable(DrawableUtils.getDrawable(context, path, getPx(40)))
                    layoutParams = LayoutParams(getPx(40), getPx(40)).also { it.rightMargin = getPx(16) }
                })
            } catch (e: Exception) {
                LogUtils.w("login tips icon", e)
            }
        }
        addView(TextView(context).apply {
            // Without an account, the text is the welcome string followed by a trailing space and
            // no name.
            text = MDKTools.getString("login_success_welcome") + " " + (account?.showName ?: "")
            setTextColor(Color.parseColor("#222224"))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(Text.SIZE_26).toFloat())
        })
    }

    private fun getPx(size: Int): Int = ScreenUtils.getDesignPx(context, size)

    /** How far the banner's window top sits from the screen top: the notch plus the margin. */
    fun getDistance2Top(statusHeight: Int, marginTop: Int): Int = statusHeight + marginTop
}
