/*
 * Adjusts the system bars of an activity or window: colors, icon tone, edge-to-edge drawing,
 * hiding, cutout handling, and a colored filler view as tall as the status bar. Most entry points
 * first turn off decor fitting so content draws behind the bars. They then set colors or change
 * isAppearanceLightStatusBars through the insets controller. The icon-tone helpers first try two
 * vendor-specific window flags by reflection, and each attempt catches its exceptions, so devices
 * without them stay unchanged. The filler view is found again by TRANSLUCENT_VIEW_ID, so repeated
 * color calls recolor one view instead of adding more.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.resources.R

object StatusBarUtil {

    @JvmField
    val TRANSLUCENT_VIEW_ID = R.id.statusbarutil_translucent_view

    /* ============================================================
       1. 透明沉浸式状态栏
       ============================================================ */

    /**
     * 使状态栏透明
     *
     * @param activity 需要设置的 Activity
     * @param navColor 可选的状态栏颜色
     */
    fun setTranslucentStatus(activity: Activity, navColor: Int = Color.TRANSPARENT) {
        // Turning off decor fitting lets content draw under the status bar, so the default
        // transparent color shows that content through the bar.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = navColor
    }

    /* ============================================================
       2. MIUI / Flyme 深色 / 浅色模式
       ============================================================ */

    @Suppress("LocalVariableName", "PrivatePropertyName")
    fun setMiuiDarkMode(activity: Activity, darkMode: Boolean) {
        val window = activity.window
        val clazz = window.javaClass

        try {
            // The class is looked up by name; where it does not exist, the ClassNotFoundException
            // is caught below and nothing changes.
            val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val EXTRA_FLAG_STATUS_BAR_DARK_MODE =
                layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                    .getInt(layoutParamsClass)

            // Looked up on the runtime class of the window; a missing method throws
            // NoSuchMethodException, which is caught below.
            val method = clazz.getMethod(
                "setExtraFlags",
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            )
            // The arguments are (value, mask): the mask limits the change to the dark-mode bit,
            // which is set when darkMode is true and cleared when it is false.
            method.invoke(
                window,
                if (darkMode) EXTRA_FLAG_STATUS_BAR_DARK_MODE else 0,
                EXTRA_FLAG_STATUS_BAR_DARK_MODE
            )
        } catch (e: Exception) {
        }
    }

    fun setMeizuDarkMode(activity: Activity, dark: Boolean) {
        try {
            val window = activity.window
            val lp = window.attributes
            val field = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val fmField = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")

            // Both fields may be non-public, so access checks are turned off before reading them.
            field.isAccessible = true
            fmField.isAccessible = true

            val value = field.getInt(null)
            var meizuFlags = fmField.getInt(lp)

            // Sets or clears only that bit; for example, flags 0b0100 with value 0b0001 become
            // 0b0101 for dark and stay 0b0100 for light.
            meizuFlags = if (dark) meizuFlags or value else meizuFlags and value.inv()
            fmField.setInt(lp, meizuFlags)

            // Editing lp alone does not reach the window; assigning the attributes again makes the
            // window apply the new flags.
            window.attributes = lp
        } catch (e: Exception) {
        }
    }

    /* ============================================================
       3. 统一的状态栏文字颜色（兼容所有方案）
       ============================================================ */

    /** 依次兼容 MIUI → Flyme → WindowInsetsController */
    fun setLightStatusBar(activity: Activity) {
        // Both vendor calls do nothing where unsupported, so running them first is harmless before
        // the standard controller; true requests dark icons.
        setMiuiDarkMode(activity, true)
        setMeizuDarkMode(activity, true)

        // Also makes the window edge-to-edge, so callers of this method must handle insets
        // themselves.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.isAppearanceLightStatusBars = true
    }

    fun setDarkStatusBar(activity: Activity) {
        // Mirror of setLightStatusBar: clears the vendor dark flags and asks for light status bar
        // icons.
        setMiuiDarkMode(activity, false)
        setMeizuDarkMode(activity, false)

        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            ?.isAppearanceLightStatusBars = false
    }

    /* ============================================================
       4. 设置状态栏背景色 + 图标颜色
       ============================================================ */

    /**
     * 设置状态栏背景色并启用浅色状态栏外观
     * @param colorRes 背景颜色值
     */
    fun applyStatusBarColor(window: Window, colorRes: Int = DisplayUtils.instance.getColor(window.context,R.color.white_alpha_100)) {
        // Despite its name, colorRes is a resolved color int; the default is computed on each call
        // from the window's own context.
        setStatusBarColorAndLightIcons(window, colorRes)
        setStatusBarLightAppearance(window, true)
    }

    /** 同时设置状态栏颜色 + 浅色状态栏外观（深色图标） */
    fun setStatusBarColorAndLightIcons(window: Window, @ColorInt color: Int) {
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView)
            ?.isAppearanceLightStatusBars = true
    }

    /** 设置状态栏图标颜色 true = 深色图标 */
    fun setStatusBarLightAppearance(window: Window, lightBackground: Boolean) {
        // true means the status bar background is light, so icons and text are drawn dark.
        WindowCompat.getInsetsController(window, window.decorView)
            ?.isAppearanceLightStatusBars = lightBackground
    }

    /* ============================================================
       5. setActivityBarColors（统一调用接口）
       ============================================================ */

    fun setActivityBarColors(
        activity: Activity,
        statusBarColor: Int = Color.TRANSPARENT,
        navigationBarColor: Int = Color.TRANSPARENT
    ) {
        val window = activity.window
        setWindowBarColors(window, statusBarColor, navigationBarColor)
    }

    fun setWindowBarColors(window: Window,
                           statusBarColor: Int = Color.TRANSPARENT,
                           navigationBarColor: Int = Color.TRANSPARENT
    ) {

        // Both bars become overlays on the content, so the transparent defaults show the content
        // behind them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = statusBarColor
        window.navigationBarColor = navigationBarColor
    }

    /* ============================================================
       6. 状态栏高度
       ============================================================ */

    fun getStatusBarHeight(context: Context): Int {
        // Finds the platform's status_bar_height dimension by name; if it is absent, getIdentifier
        // returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
        val resourceId = context.resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /* ============================================================
       7. 全屏 / 隐藏状态栏
       ============================================================ */

    fun makeFullScreen(window: Window, useShortEdges: Boolean = true) {

        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        WindowCompat.getInsetsController(window, window.decorView)
            .apply {
                // systemBars covers both the status and navigation bars; with this behavior, a
                // swipe shows them for a while and then they hide again.
                hide(WindowInsetsCompat.Type.systemBars())
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            // SHORT_EDGES lets the layout extend into the cutout on the short screen edges; NEVER
            // keeps it out of the cutout area; the attributes are assigned again so the change
            // takes effect.
            lp.layoutInDisplayCutoutMode =
                if (useShortEdges)
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                else
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
            window.attributes = lp
        }
    }

    /** Hides the status bar of [window] the way [Window.hideSystemBars] does by default. */
    fun hideSystemBars(window: Window) = window.hideSystemBars()

    /**
     * Member extension of this object, so Kotlin code needs StatusBarUtil in scope to call it, for
     * example inside with(StatusBarUtil). By default it hides only the status bar, lets a swipe
     * show it, and uses the short-edges cutout mode on API 28+.
     */
    fun Window.hideSystemBars(onlyStatusBar: Boolean = true,
                       behavior: Int = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                       layoutMode: Int? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                           WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                       else null
    ) {
        if(onlyStatusBar){
            // With only the status bar hidden, the navigation bar stays visible, so it is made
            // transparent; a full hide leaves its color as it was.
            this.navigationBarColor = Color.TRANSPARENT
        }

        val controller = WindowCompat.getInsetsController(this, this.decorView)

        val types = if (onlyStatusBar)
            WindowInsetsCompat.Type.statusBars()
        else
            WindowInsetsCompat.Type.systemBars()

        controller.hide(types)

        // 设置 bar 显示行为
        controller.systemBarsBehavior = behavior

        // 设置窗口属性模式（刘海屏适配）
        if (layoutMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A null layoutMode leaves the cutout mode unchanged; the API check stays because a
            // caller may pass a mode on older versions.
            val attr = this.attributes
            attr.layoutInDisplayCutoutMode = layoutMode
            this.attributes = attr

        }
    }

    fun clearSemiTransparentColor(window: Window){
        // 清除 DecorView 的半透明状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Reflection on an internal class, tried only on API 24+; a missing class or field
                // is caught and the color stays as it was.
                val decorViewClass = Class.forName("com.android.internal.policy.DecorView")
                val field = decorViewClass.getDeclaredField("mSemiTransparentStatusBarColor")
                field.isAccessible = true
                field.setInt(window.decorView, Color.TRANSPARENT)
            } catch (e: Exception) {

            }
        }
    }

    fun createTranslucentView(activity: Activity,color: Int): View {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(activity)

        return View(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight
            )
            setBackgroundColor(color)
            id = TRANSLUCENT_VIEW_ID
        }
    }

    fun setTranslucentViewColor(activity: Activity, color: Int) {
        // Searches only inside the content frame, which is also where a new filler view is added.
        val decor = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val translucentView = decor.findViewById<View?>(TRANSLUCENT_VIEW_ID)
        if (translucentView != null) {
            // A GONE filler is shown again when recolored; an INVISIBLE one keeps its visibility.
            if (translucentView.visibility == View.GONE) {
                translucentView.visibility = View.VISIBLE
            }
            translucentView.setBackgroundColor(color)
        } else {
            val newView = createTranslucentView(activity,color)
            // Added as the last child, so it draws above the earlier children of the content
            // frame.
            decor.addView(newView)
        }
    }
}
