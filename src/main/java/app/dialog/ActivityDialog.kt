/*
 * Abstract base for dialogs tied to an Activity. It keeps the host activity, offers onShow and
 * onHide hooks whose default body does nothing, and makes the dialog non-cancelable once created.
 * Each method first asks this class's own runtimeDirector whether to redirect, and if so returns
 * without running its body.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

abstract class ActivityDialog(mActivity: Activity) : BaseDialog2(mActivity) {

    companion object {

        @JvmField
        var runtimeDirector: RuntimeDirector? = null

    }

    val hostActivity: Activity = mActivity

    /**
     * Subclasses report the outcome only through actionOnClickTimeout.
     */
    abstract fun sendRequest(timeoutSeconds: Long, tipWhenTimeout: String, actionOnClickTimeout: (status: Boolean) -> Unit)

    open fun onShow() {
        // Copying the mutable static into a local lets Kotlin smart-cast it, and keeps the check
        // and the dispatch on one reference.
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("33f34d81", 2) == true) {
            runtimeDirector.invocationDispatch("33f34d81", 2, this, *EmptyArgs.EMPTY)
            return
        }
    }

    open fun onHide() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("33f34d81", 1) == true) {
            runtimeDirector.invocationDispatch("33f34d81", 1, this, *EmptyArgs.EMPTY)
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector?.isRedirect("33f34d81", 0) == true) {
            runtimeDirector.invocationDispatch("33f34d81", 0, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)

        // Runs after BaseDialog2's setup, so the back key cannot cancel the dialog.
        setCancelable(false)
    }
}
