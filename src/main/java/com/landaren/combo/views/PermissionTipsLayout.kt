/*
 * Builds a full-screen layout that shows a permission request as a banner, horizontally centred
 * near the top. Inside the banner, an icon and the request's description sit side by side in one
 * row. The constructor builds things in a set order: the banner, then the row inside it, then the
 * icon and the tip inside the row, then the banner inside this layout, and finally the font is
 * applied. On attach and on every configuration change, dealNorrelorScrren resets this layout's
 * params and padding for the current orientation. In portrait on a screen that
 * NorreLorScreenUtils.isNorreLorScreen reports, it adds the status bar height as top padding.
 * Sizes come from the companion constants through getPx, and every method outside init first
 * offers its call to m__m.
 */
package com.landaren.combo.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.torvinor.support.base.UIConfigCenter
import com.landaRen.support.bg.RoundCorner
import com.landaRen.support.utils.DrawableUtils
import com.landaRen.support.utils.LogUtils
import com.landaRen.support.utils.ScreenUtils
import com.landaren.combo.font.ComboFontManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.landaren.platform.utilities.permissions.PermissionV2Request
import com.landaren.platform.utilities.ui.NorreLorScreenUtils
import util.EmptyArgs

/**
 * ==============================
 *
 * @Description 权限过渡弹窗的布局
 *
 * ==============================
 */
@SuppressLint("ViewConstructor")
class PermissionTipsLayout(val activity: Activity, request: PermissionV2Request) : RelativeLayout(activity) {
    /**
     * This is the banner, assigned once in init and readable from outside.
     */
    val parent: FrameLayout

    init {
        // 根容器
        this.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The top padding starts at 0, and dealNorrelorScrren may replace it once the view is
        // attached.
        this.setPadding(
            UI_DESIGN_TIP_AND_SCREEN_GAP_WHEN_ORIENTATION,
            0,
            UI_DESIGN_TIP_AND_SCREEN_GAP_WHEN_ORIENTATION,
            0
        )

        parent = createParentLayout()
        val content = createContentLayout()
        parent.addView(content)
        content.addView(crateIcon(context))
        // The tip text is request.showInfo.requestDescription, and the icon is added before it, so
        // it sits on the left.
        content.addView(createTip(context, request.showInfo.requestDescription))
        addView(parent)

        // Font errors are only logged. Unlike the one-button dialog, there is no fallback when the
        // path is empty.
        val fontPath = ComboFontManager.getFontEntirePath(context)
        if (!TextUtils.isEmpty(fontPath)) {
            try {
                ComboFontManager.applyFont(this, fontPath, ComboFontManager.createTypeface(context))
            } catch (e: Exception) {
                LogUtils.d(e.message)
            }
        }
    }

    /**
     * This loads a 48×48 design-unit image. If DrawableUtils returns null, a white RoundCorner
     * with radius 8 is used, so the row always has an icon. The redirect index is 7.
     */
    private fun crateIcon(context: Context): ImageView {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return runtimeDirector.invocationDispatch(
                7,
                this,
                arrayOf<Any>(context)
            ) as ImageView
        }

        val icon = ImageView(context)
        val drawable = DrawableUtils.getDrawable(
            context,
            "sdk/img/permission_tips_icon_default.png",
            getPx(UI_DESIGN_ICON_WIDTH),
            getPx(UI_DESIGN_ICON_HEIGHT)
        )
        if (drawable == null) {
            icon.setImageDrawable(RoundCorner(Color.WHITE, getPx(UI_DESIGN_DEFAULT_RADIUS)))
        } else {
            icon.setImageDrawable(drawable)
        }
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_VERTICAL
        icon.layoutParams = params
        return icon
    }

    /**
     * This is a horizontal row, centred inside the banner by its FrameLayout gravity. With the
     * banner's minimum height of 84, the icon and tip stay vertically centred even when the text
     * is a single line. The redirect index is 5, called with EmptyArgs.ARGS.
     */
    private fun createContentLayout(): LinearLayout {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(
                5,
                this,
                EmptyArgs.ARGS
            ) as LinearLayout
        }

        val content = LinearLayout(activity)
        content.orientation = LinearLayout.HORIZONTAL

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        content.layoutParams = params

        return content
    }

    /**
     * The banner is at least 272 wide and 84 high, has 24 padding on each side and no vertical
     * padding, and sits 8 below the top, horizontally centred. If the nine-patch fails to load, a
     * white rounded rectangle with radius 8 takes its place. The redirect index is 4.
     */
    private fun createParentLayout(): FrameLayout {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(
                4,
                this,
                EmptyArgs.ARGS
            ) as FrameLayout
        }
        val parent = FrameLayout(context)
        parent.minimumWidth = getPx(UI_DESIGN_MIN_WIDTH)
        parent.minimumHeight = getPx(UI_DESIGN_HEIGHT)
        parent.setPadding(
            getPx(UI_DESIGN_LEFT_PADDING),
            0,
            getPx(UI_DESIGN_RIGHT_PADDING),
            0
        )
        val params = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.addRule(CENTER_HORIZONTAL)
        params.topMargin = getPx(UI_DESIGN_TIP_TOP_MARGIN)
        parent.layoutParams = params

        val bg = DrawableUtils.createNinePatch(context, "sdk/img/m_loginbanner_bg_default.png")
        if (bg == null) {
            parent.setBackgroundDrawable(RoundCorner(Color.WHITE, getPx(UI_DESIGN_DEFAULT_RADIUS)))
        } else {
            parent.setBackgroundDrawable(bg)
        }
        return parent
    }

    /**
     * The text size is getPx(20) in raw pixels. It is limited to 2 lines and a maximum width of
     * 608, so longer descriptions are cut off after the second line. The 10 left margin separates
     * it from the icon. The redirect index is 6.
     */
    private fun createTip(context: Context, text: String): TextView {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return runtimeDirector.invocationDispatch(
                6,
                this,
                arrayOf<Any>(context, text)
            ) as TextView
        }
        val tip = TextView(context)
        tip.text = text
        tip.setTextColor(UIConfigCenter.Colors.TITLE_TEXT)
        tip.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPx(20).toFloat())
        tip.maxLines = 2
        tip.maxWidth = getPx(UI_DESIGN_MAX_WIDTH)

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        params.leftMargin = getPx(UI_DESIGN_ICON_AND_TIP_GAP)
        params.gravity = Gravity.CENTER_VERTICAL
        tip.gravity = Gravity.START
        tip.layoutParams = params
        return tip
    }

    /**
     * In portrait (PORTRAIT_0), the top padding is the status bar height, but only on a screen
     * that isNorreLorScreen reports. The update is applied only when that value is above 0 and
     * differs from the current top padding. For example, a height of 72 with a current top of 0
     * sets the padding to (16, 72, 16, 0), and a second call then does nothing. Any other
     * orientation always resets the top padding to 0.
     */
    private fun dealNorrelorScrren() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            runtimeDirector.invocationDispatch(8, this, arrayOfNulls<Any>(0))
            return
        }
        val rotation = NorreLorScreenUtils.getDisplayOrientation(activity)
        if (rotation == NorreLorScreenUtils.DisplayOrientation.PORTRAIT_0) {
            // 刘海屏竖屏时以状态栏高度作为顶部留白
            val norrelorPadding = if (com.landaRen.support.utils.NorreLorScreenUtils.isNorreLorScreen(activity)) {
                // The let turns a height of zero or less into null, and the elvis operator turns
                // that null into 0, so no padding is added.
                ScreenUtils.getStatusBarHeight(activity).let { if (it <= 0) null else it } ?: 0
            } else {
                0
            }
            if (norrelorPadding > 0 && norrelorPadding != this.getPaddingTop()) {
                this.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                this.setPadding(
                    UI_DESIGN_TIP_AND_SCREEN_GAP_WHEN_ORIENTATION,
                    norrelorPadding,
                    UI_DESIGN_TIP_AND_SCREEN_GAP_WHEN_ORIENTATION,
                    0
                )
                // requestLayout makes the new padding get measured, and invalidate redraws the
                // view with it.
                requestLayout()
                invalidate()
            }
        } else {
            this.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            this.setPadding(
                UI_DESIGN_TIP_AND_SCREEN_GAP_WHEN_ORIENTATION,
                0,
                UI_DESIGN_TIP_AND_SCREEN_GAP_WHEN_ORIENTATION,
                0
            )
            requestLayout()
            invalidate()
        }
    }

    /**
     * This matches the dialog's conversion through ScreenUtils.getDesignPx. The redirect index is
     * 9.
     */
    private fun getPx(px: Int): Int {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return runtimeDirector.invocationDispatch(
                9,
                this,
                arrayOf<Any>(px)
            ) as Int
        }
        return ScreenUtils.getDesignPx(context, px)
    }

    /**
     * The padding is adjusted only once the view is attached, which is when getDisplayOrientation
     * is asked about the activity. A redirect at index 2 skips super as well.
     */
    public override fun onAttachedToWindow() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, arrayOfNulls<Any>(0))
            return
        }
        super.onAttachedToWindow()
        dealNorrelorScrren()
    }

    /**
     * This runs the orientation handling again, so rotating switches between the portrait top
     * padding and the zero-top layout. A redirect at index 3 skips super.
     */
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, arrayOf(newConfig))
            return
        }
        super.onConfigurationChanged(newConfig)
        dealNorrelorScrren()
    }

    companion object {
        @JvmField var m__m: RuntimeDirector? = null

        /**
         * These are design units, and every one of them except the screen gap goes through getPx
         * before use.
         */
        const val UI_DESIGN_HEIGHT: Int = 84

        const val UI_DESIGN_LEFT_PADDING: Int = 24

        const val UI_DESIGN_RIGHT_PADDING: Int = 24

        /**
         * This value is passed straight to setPadding, not through getPx.
         */
        const val UI_DESIGN_TIP_AND_SCREEN_GAP_WHEN_ORIENTATION: Int = 16

        const val UI_DESIGN_TIP_TOP_MARGIN: Int = 8

        const val UI_DESIGN_ICON_HEIGHT: Int = 48

        const val UI_DESIGN_ICON_WIDTH: Int = 48

        const val UI_DESIGN_DEFAULT_RADIUS: Int = 8

        const val UI_DESIGN_ICON_AND_TIP_GAP: Int = 10;


        const val UI_DESIGN_MAX_WIDTH: Int = 608

        const val UI_DESIGN_MIN_WIDTH: Int = 272

    }
}
