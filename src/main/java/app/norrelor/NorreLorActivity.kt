/*
 * Hosts a full-screen immersive activity that tracks the screen notch rectangle in norrelorRect
 * and pushes every change to FloatViewManager and the onNorrelorRectChange hook. On creation it
 * checks that the app was launched properly, hides the system bars and reads the notch from
 * NorreLorScreenUtils. On API 28+ it also reads the display cutout from window insets. On API 27
 * only, an orientation sensor listener is enabled in onResume and disabled in onPause to refresh
 * the rect when the device turns to either landscape side. A LogoutEvent subscription finishes the
 * activity.
 */
package app.norrelor

import account.LogoutEvent
import app.base.BaseActivity2
import app.base.ConfigKeys2
import app.host.LifecycleBinder
import app.log.SoraLog
import app.service.ServiceLoader2
import app.util.EventBus
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import com.landaren.zennorio.commonlib.utils.NorreLorScreenUtils
import com.landaren.telsalia.playcenter.view.FloatViewManager

open class NorreLorActivity: BaseActivity2() {

    /**
     * These are index values stored in currentOritation, not degrees.
     */
    companion object {
        const val ORITATION_0 = 0
        const val ORITATION_90 = 1
        const val ORITATION_180 = 2
        const val ORITATION_270 = 3
    }

    /**
     * Stays null when the screen has no notch and no cutout or sensor update supplies one;
     * consumers receive it as nullable.
     */
    open var norrelorRect: Rect? = null
    private var orientationEventListener: OrientationEventListener? = null

    /**
     * Starts at ORITATION_0 and is only ever set to ORITATION_90 or ORITATION_270 by the sensor
     * listener.
     */
    var currentOritation: Int = ORITATION_0

    // 是否在 Android 8.1 上启用/停用方向监听
    var mEnableCallOrientationEventListener = true

    fun checkAppLaunch(): Boolean {
        if (!ConfigKeys2.settings.isAppLaunched()) {
            return false
        }
        return true
    }

    fun enableOrientationEventListener() {
        // Runs only on API 27 (O_MR1) and only while the flag is true; on every other version this
        // method does nothing.
        if (mEnableCallOrientationEventListener && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            SoraLog.debug("enableOrientationEventListener")
            // The listener is built once and reused across later onResume calls.
            if (orientationEventListener == null) {
                orientationEventListener =
                    object : OrientationEventListener(this) {
                        override fun onOrientationChanged(orientation: Int) {
                            SoraLog.debug("orientationEventListener: onOrientationChanged, orientation = $orientation")
                            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN, reported when
                            // the device lies flat.
                            if (orientation == -1) return
                            when {
                                // Readings from 0–19 and 341–359 fall outside and are ignored.
                                // Inside, only 71–109 and 251–289 act. For example, 95 selects
                                // LANDSCAPE_90, while 180 leaves the state unchanged.
                                orientation <= 340 && orientation >= 20 -> {
                                    if( orientation > 70 && orientation < 110) {
                                        // This guard keeps the rect from being recomputed on every
                                        // sensor tick while the device stays in the same landscape
                                        // side.
                                        if (currentOritation != ORITATION_90) {
                                            val rect = NorreLorScreenUtils.getNorreLorRectByOrientation(this@NorreLorActivity, NorreLorScreenUtils.DisplayOrientation.LANDSCAPE_90)

                                            // A null lookup keeps the previous rect instead of
                                            // clearing it.
                                            norrelorRect = rect ?: norrelorRect
                                            FloatViewManager.instance.updateNorrelorRect(norrelorRect)
                                            onNorrelorRectChange(norrelorRect)
                                            currentOritation = ORITATION_90
                                        }
                                    } else if (orientation > 250 && orientation < 290) {
                                        if (currentOritation != ORITATION_270) {
                                            val rect =
                                                NorreLorScreenUtils.getNorreLorRectByOrientation(this@NorreLorActivity, NorreLorScreenUtils.DisplayOrientation.LANDSCAPE_270)

                                            norrelorRect = rect ?: norrelorRect
                                            FloatViewManager.instance.updateNorrelorRect(norrelorRect)
                                            onNorrelorRectChange(norrelorRect)
                                            currentOritation = ORITATION_270
                                        }
                                    }
                                }
                            }
                        }
                    }
            }
            // Once enabled, the current rect is pushed to the hook at once, so a subclass gets a
            // value before any rotation happens.
            if (orientationEventListener?.canDetectOrientation() == true) {
                orientationEventListener?.enable()
                onNorrelorRectChange(norrelorRect)
            }
        }
    }

    /**
     * Each call sets the listener again and replaces any earlier one.
     */
    open fun hideSystemUI() {
        val decorView: View = this.window.decorView
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        // Hide navigation bar and Status bar
        val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or    // 维持Activity中的布局不受系统UI影响
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or     // 布局延伸到导航栏区域
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or         // 布局延伸到状态栏区域
                View.SYSTEM_UI_FLAG_FULLSCREEN or // 填充全屏
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or  // 隐藏导航栏
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // 粘性沉浸模式，系统栏滑出后自动隐藏
        SoraLog.debug("hideSystemUI flags : $option")

        decorView.systemUiVisibility = option
        // When the bars are shown, for example by a swipe, the same flags are applied again so the
        // bars hide again.
        decorView.setOnSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener { _ ->
            // Whenever the system UI visibility changes, apply the flags again.
            decorView.systemUiVisibility = option
        })
        //status bar transparent
        window.statusBarColor = Color.TRANSPARENT
        // navigation bar transparent
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the launch flag is missing, the router restarts the app and this activity finishes
        // before any window setup is done.
        if (!checkAppLaunch()) {
            SoraLog.debug("应用被系统回收，restartApp")
            //重启应用
            ServiceLoader2.getRouterService()?.restartApp(this)
            finish()
            return
        }

        hideSystemUI()

        if (NorreLorScreenUtils.isNorreLorScreen(this)) {
            norrelorRect = NorreLorScreenUtils.getNorreLorRect(this)
        }

        // This replaces the flags just set by hideSystemUI with layout-only flags. The bars stay
        // visible until onWindowFocusChanged calls hideSystemUI again. Short-edges mode lets
        // content extend into the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            val attr = window.attributes
            attr.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attr

            // Every bounding rect is pushed in turn, so with several cutouts the last one stays in
            // norrelorRect. The insets are returned unchanged.
            window.decorView.setOnApplyWindowInsetsListener { v, insets ->
                val cutout = insets.displayCutout
                if (cutout == null) {
                    SoraLog.debug("cutout==null, is not notch screen")
                } else {
                    val rects = cutout.boundingRects
                    if (rects != null && rects.isNotEmpty()) {
                        for (rect in rects) {
                            norrelorRect = rect
                            FloatViewManager.instance.updateNorrelorRect(norrelorRect)
                            onNorrelorRectChange(norrelorRect)
                        }
                    }
                }
                insets
            }
        }

        // The subscription is handed to LifecycleBinder.bindDestroy together with this activity.
        val disposable = EventBus.instance.getEventsOfType(LogoutEvent::class.java).subscribe {
            onLogout()
        }
        LifecycleBinder.bindDestroy(disposable, this)
    }

    /**
     * Subclasses may override this to do more than finish on logout.
     */
    open fun onLogout() {
        finish()
    }

    /**
     * Empty by default. It can receive null and can be called repeatedly with the same rect.
     */
    open fun onNorrelorRectChange(rect: Rect?) {}

    /**
     * Reapplying on each focus change also restores the immersive flags replaced on API 28+ in
     * onCreate.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        hideSystemUI()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the sensor listener runs only while the activity is in the
        // foreground.
        disableOrientationEventListener()
    }

    override fun onResume() {
        super.onResume()
        enableOrientationEventListener()
    }

    fun disableOrientationEventListener() {
        if (mEnableCallOrientationEventListener && Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            SoraLog.debug("disableOrientationEventListener")
            // Mirrors the check in enable, so a listener that was never enabled is not disabled.
            if (orientationEventListener?.canDetectOrientation() == true) {
                orientationEventListener?.disable()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Pushes the stored rect again without recomputing it; any new value comes from the insets
        // listener or the sensor listener.
        FloatViewManager.instance.updateNorrelorRect(norrelorRect)
    }
}
