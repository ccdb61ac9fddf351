/*
 * Builds a header bar entirely in code: a back icon on the left, a centred title and a close icon
 * on the right, each icon drawn from a normal and a pressed drawable. Taps on the icons call the
 * backListener and closeListener lambdas, which callers assign after construction. Icon widths are
 * chosen once, in the constructor, from the orientation at that moment.
 */
package com.torvinor.module.notice.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Icon
import com.torvinor.support.base.Text
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.view.ViewUtils

/**
 * 简单的公告 header
 *
 * @param context 传入 [SimpleHeaderView] 的 [Context]
 * @param titleName 标题
 */
@SuppressLint("ViewConstructor")
class SimpleHeaderView(context: Context, titleName: String) : RelativeLayout(context) {

    /**
     * Starts as a no-op, so a tap does nothing until a caller assigns it; the click handler reads
     * the property at tap time, so assigning it after construction still takes effect.
     */
    var backListener: () -> Unit = {}
    var closeListener: () -> Unit = {}
    /**
     * Assigned in init and then read by setHeader.
     */
    var title: TextView? = null

    init {
        // back
        val image = ImageView(context).apply {
            // Back icon width is 82 design units in portrait and 114 otherwise; a later rotation
            // does not resize it unless the view is rebuilt.
            val imageLayoutParams = if (isScreenOriatationPortrait(context)) {
                LayoutParams(getPx(82), LayoutParams.MATCH_PARENT)
            }else {
                LayoutParams(getPx(114), LayoutParams.MATCH_PARENT)
            }
            layoutParams = imageLayoutParams
            setImageDrawable(
                DrawableUtils.newClickedDrawable(
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIcon("sdk/img/webview_nav_left_default.png"),
                        getPx(34),
                        getPx(34)
                    ),
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIcon("sdk/img/webview_nav_left_pressed.png"),
                        getPx(34),
                        getPx(34)
                    )
                )
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener {
                backListener()
            }
            // The rule is added to the same params object already set on the image, so it applies
            // when the image is laid out; the icon has no horizontal rule and so sits at the left
            // edge.
            imageLayoutParams.addRule(CENTER_VERTICAL)
        }

        addView(image)

        //header
        title = ViewUtils.createTextView(
            context,
            getPx(Text.SIZE_24),
            0xFF333333.toInt(),
            titleName
        )
        // Centred both ways in the parent, independent of either icon's width.
        val titleLP = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        title?.layoutParams = titleLP
        titleLP.addRule(CENTER_IN_PARENT)

        addView(title)

        // close
        val imageRight = ImageView(context).apply {
            // Close icon width is 92 design units in portrait and 124 otherwise, 10 wider than the
            // back icon in each case.
            val imageRightLP = if (isScreenOriatationPortrait(context)) {
                LayoutParams(getPx(92), LayoutParams.MATCH_PARENT)
            }else {
                LayoutParams(getPx(124), LayoutParams.MATCH_PARENT)
            }

            layoutParams = imageRightLP
            setImageDrawable(
                DrawableUtils.newClickedDrawable(
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIcon("sdk/img/webview_nav_close_default.png"),
                        getPx(34),
                        getPx(34)
                    ),
                    DrawableUtils.getDrawable(
                        context,
                        Icon.getIcon("sdk/img/webview_nav_close_pressed.png"),
                        getPx(34),
                        getPx(34)
                    )
                )
            )
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Pins the close icon to the right edge, vertically centred.
            imageRightLP.addRule(ALIGN_PARENT_RIGHT)
            imageRightLP.addRule(CENTER_VERTICAL)
            setOnClickListener {
                closeListener()
            }
        }
        addView(imageRight)

    }

    /**
     * Every size in this view, including the 34 by 34 icon bounds and Text.SIZE_24, goes through
     * ScreenUtils.getDesignPx.
     */
    private fun getPx(dp: Int) = ScreenUtils.getDesignPx(context, dp)

    /**
     * Landscape and any other non-portrait value all take the wider-icon branch.
     */
    private fun isScreenOriatationPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    /**
     * 为 title 设置标题
     *
     * @param header 传入 title 需要显示的文字
     */
    fun setHeader(header: String) {
        // Replaces the text passed to the constructor; the safe call makes this a no-op while
        // title is null.
        title?.text = header
    }

}
