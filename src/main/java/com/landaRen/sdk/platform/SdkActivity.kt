package com.landaRen.sdk.platform

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import com.landaRen.sdk.platform.module.BaseActivity
import com.landaRen.support.utils.LogUtils

/**
 * The one Android activity of the account SDK. It hosts one screen ("model"): a BaseActivity
 * subclass named by the "model" extra and built with (SdkActivity, Intent) or (SdkActivity). The
 * screen fills this activity's content view and receives its lifecycle calls.
 */
open class SdkActivity : Activity() {

    /** The screen shown now; null when the "model" extra named none that could be built. */
    var model: BaseActivity? = null
        private set

    /** [model] under the name the screens' helpers read it by. */
    val baseModel: BaseActivity?
        get() = model

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        model = createModel(intent)
        val screen = model
        if (screen == null) {
            finish()
            return
        }
        screen.onCreate()
        savedInstanceState?.let { screen.onRestoreInstanceState(it) }
    }

    private fun createModel(intent: Intent?): BaseActivity? {
        val name = intent?.getStringExtra(MODEL) ?: return null
        return try {
            val clazz = Class.forName(name)
            val screen = try {
                clazz.getConstructor(SdkActivity::class.java, Intent::class.java).newInstance(this, intent)
            } catch (e: NoSuchMethodException) {
                clazz.getConstructor(SdkActivity::class.java).newInstance(this)
            }
            screen as BaseActivity
        } catch (e: Throwable) {
            LogUtils.e("cannot open screen $name", e)
            null
        }
    }

    /** A new "model" arriving at this activity replaces the screen shown. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.getStringExtra(MODEL) == null) {
            return
        }
        setIntent(intent)
        model?.onDestroy()
        model = createModel(intent)
        model?.onCreate() ?: finish()
    }

    override fun onRestart() {
        super.onRestart()
        model?.onRestart()
    }

    override fun onResume() {
        super.onResume()
        model?.onResume()
    }

    override fun onPause() {
        super.onPause()
        model?.onPause()
    }

    override fun onDestroy() {
        model?.onDestroy()
        super.onDestroy()
    }

    override fun finish() {
        model?.finish()
        super.finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        model?.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        model?.onConfigurationChanged(newConfig)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        model?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        @Suppress("UNCHECKED_CAST")
        model?.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (model?.dispatchKeyEvent(event) == true) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (model?.dispatchTouchEvent(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /** The system back: the screen may keep it; otherwise it goes back to its back model, if any. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val screen = model
        if (screen == null) {
            super.onBackPressed()
            return
        }
        if (screen.interceptBackPressed()) {
            return
        }
        screen.onBackPressed(false)
        screen.onBackPressed(false, true)
        finish()
    }

    /** A back a screen's page asks for (a game pad's close key): same as the system back. */
    fun onBackInvoked() {
        @Suppress("DEPRECATION")
        onBackPressed()
    }

    /** A back the screen's own code asks for (its back button): same as the system back. */
    fun onCodeBackPressed() {
        onCodeBackPressed(false)
    }

    /**
     * As [onCodeBackPressed]; with [isTop] the back model's screen reuses an SdkActivity already
     * in the task instead of stacking a new one.
     */
    fun onCodeBackPressed(isTop: Boolean) {
        val screen = model
        if (screen != null) {
            screen.onBackPressed(isTop)
            screen.onBackPressed(isTop, false)
        }
        finish()
    }

    companion object {
        /** Extra naming the screen class to host. */
        const val MODEL = "model"
    }
}
