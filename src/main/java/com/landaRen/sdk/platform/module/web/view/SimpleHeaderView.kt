/*
 * Builds a web page header bar as a RelativeLayout, with a back icon on the left edge, a centred
 * title text and a close icon on the right edge. All layout happens in the init block when the
 * view is constructed. Every size passes through getPx, and both icons get wider touch areas in
 * landscape. Taps on the two icons call backListener and closeListener, which default to empty
 * lambdas, so callers assign them after construction. Each accessor, method and click handler
 * first checks the shared companion field m__m, and when it reports a redirect for its own index,
 * hands the call to invocationDispatch instead of running its body.
 */
package com.landaRen.sdk.platform.module.web.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.Text
import com.landaRen.sdk.platform.constants.Icon
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaRen.support.view.ViewUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * @Description: 网页顶部view
 */
@SuppressLint("ViewConstructor")
class SimpleHeaderView(context: Context, titleName: String) : RelativeLayout(context) {
    /**
     * Shared by every instance. The indices 0 to 10 checked in this class each select which single
     * member is redirected.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }


    /**
     * Nullable because it is declared before init assigns it, so setHeader skips the update if it
     * is still null.
     */
    var title: TextView? = null
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
                return runtimeDirector.invocationDispatch(4, this, EmptyArgs.EMPTY) as TextView?
            }
            return field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
                runtimeDirector.invocationDispatch(5, this, arrayOf(value))
                return
            }
            field = value
        }

    /**
     * Scales a design-size value through ScreenUtils.getDesignPx for this view's context.
     */
    private fun getPx(px: Int): Int {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            runtimeDirector.invocationDispatch(7, this, arrayOf(px)) as Int
        } else ScreenUtils.getDesignPx(context, px)
    }

    /**
     * Replaces the title text after construction; the constructor's titleName only supplies the
     * initial text.
     */
    fun setHeader(header: String) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            runtimeDirector.invocationDispatch(6, this, arrayOf(header))
            return
        }
        title?.text = header
    }

    /**
     * The back icon's click handler reads this property at tap time, so reassigning it later takes
     * effect on the next tap without rebuilding the view.
     */
    var backListener: () -> Unit = {}
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                return runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as () -> Unit
            }
            return field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, arrayOf(value))
                return
            }
            field = value
        }

    /**
     * Read by the close icon's click handler at tap time, in the same way as backListener.
     */
    var closeListener: () -> Unit = {}
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                return runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as () -> Unit
            }
            return field
        }
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, arrayOf(value))
                return
            }
            field = value
        }

    /**
     * True only for ORIENTATION_PORTRAIT, so landscape and undefined orientations both get the
     * wider icon widths in init.
     */
    private fun isScreenOriatationPortrait(context: Context): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(
                8,
                this,
                arrayOf(context)
            ) as Boolean
        } else context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    init {
        val back: ImageView = ImageView(context)
        // The back icon spans the full parent height and is 82 design units wide in portrait, or
        // 114 otherwise.
        back.setLayoutParams(if (isScreenOriatationPortrait(context)) RelativeLayout.LayoutParams(getPx(82), ViewGroup.LayoutParams.MATCH_PARENT) else RelativeLayout.LayoutParams(getPx(114), ViewGroup.LayoutParams.MATCH_PARENT))
        // Built from a normal image and a pressed image, each 34 by 34 design units, so the icon
        // can differ while it is touched.
        val backDrawable: Drawable = DrawableUtils.newClickedDrawable(
            DrawableUtils.getDrawable(
                context,
                Icon.getIconPath("sdk/image/mdk/normal/web_back.png"),
                getPx(34),
                getPx(34)
            ), DrawableUtils.getDrawable(
                context,
                Icon.getIconPath("sdk/image/mdk/normal/web_back_pressed.png"), getPx(34), getPx(34)
            )
        )
        back.setImageDrawable(backDrawable)
        // CENTER_INSIDE centres the 34-unit image in the wider tappable area without scaling it
        // up.
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        // The redirect for index 9 passes a null target, with the header and the clicked view as
        // its arguments.
        back.setOnClickListener(View.OnClickListener { view ->
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
                runtimeDirector.invocationDispatch(9, null, arrayOf(this, view))
                return@OnClickListener
            }
            backListener()
        })
        // Reads back the params set above to add vertical centring. The cast holds because those
        // params were created as RelativeLayout.LayoutParams.
        val backParams = back.getLayoutParams() as RelativeLayout.LayoutParams
        backParams.addRule(RelativeLayout.CENTER_VERTICAL)
        addView(back)
        title = ViewUtils.createTextView(context, getPx(Text.SIZE_26), -0xcccccd, titleName)
        val titleParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        title?.setLayoutParams(titleParams)
        // The rule is added after setLayoutParams, but it still applies because it changes the
        // same params object before addView.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(title)
        val close = ImageView(context)
        // In each orientation the close icon is 10 design units wider than the back icon: 92 in
        // portrait, 124 otherwise.
        close.setLayoutParams(if (isScreenOriatationPortrait(context)) RelativeLayout.LayoutParams(getPx(92), ViewGroup.LayoutParams.MATCH_PARENT) else RelativeLayout.LayoutParams(getPx(124), ViewGroup.LayoutParams.MATCH_PARENT))
        val closeDrawable: Drawable = DrawableUtils.newClickedDrawable(
            DrawableUtils.getDrawable(
                context,
                Icon.getIconPath("sdk/image/mdk/normal/web_close.png"), getPx(34), getPx(34)
            ),
            DrawableUtils.getDrawable(
                context, Icon.getIconPath("sdk/image/mdk/normal/web_close_pressed.png"),
                getPx(34), getPx(34)
            )
        )
        close.setImageDrawable(closeDrawable)
        close.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        val closeParams = close.layoutParams as RelativeLayout.LayoutParams
        // Right-aligned. The back icon has no horizontal rule, so it stays at the left edge by
        // default.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL)
        close.setOnClickListener(View.OnClickListener { view ->
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
                runtimeDirector.invocationDispatch(10, null, arrayOf(this, view))
                return@OnClickListener
            }
            closeListener()
        })
        // Added last, so it draws above the title if the two overlap.
        addView(close)
    }
}
