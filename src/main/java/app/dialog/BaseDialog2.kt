/*
 * Dialog base that keeps its window full screen and announces itself when attached. onCreate and
 * every onWindowFocusChanged reapply StatusBarUtil.makeFullScreen after the superclass has run.
 * onAttachedToWindow registers the decor view with ViewTracker and posts a QueueEvent on EventBus.
 * Any override may instead be redirected by runtimeDirector, which skips the super call as well.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import app.util.EventBus
import app.util.StatusBarUtil
import app.util.ViewTracker
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

open class BaseDialog2(activity: Activity) : ContainerDialog(activity) {

    companion object {

        @JvmField
        var runtimeDirector: RuntimeDirector? = null

    }

    override fun onAttachedToWindow() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("-6ac3228", 2) == true) {
            runtimeDirector.invocationDispatch("-6ac3228", 2, this, *EmptyArgs.EMPTY)
            return
        }
        super.onAttachedToWindow()

        // With no window or decor view the tracking is skipped quietly, but the event below is
        // posted either way.
        window?.decorView?.let {
            ViewTracker.instance.track(it)
        }

        EventBus.instance.post(QueueEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("-6ac3228", 0) == true) {
            runtimeDirector.invocationDispatch("-6ac3228", 0, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        window?.let {
            StatusBarUtil.makeFullScreen(it)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("-6ac3228", 1) == true) {
            runtimeDirector.invocationDispatch("-6ac3228", 1, this, hasFocus)
            return
        }
        super.onWindowFocusChanged(hasFocus)
        window?.let {
            StatusBarUtil.makeFullScreen(it)
        }
    }
}
