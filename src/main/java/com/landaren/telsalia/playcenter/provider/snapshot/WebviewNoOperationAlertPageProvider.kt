/*
 * Registered with ARouter, this page provider shows a countdown message dialog built from the
 * webview_long_time_no_operation keys and dismisses it in closePage. openPage reads a positive
 * timeout in seconds from the params, defaulting to 20. Both dialog callbacks are the
 * EmptyConfirmAction and EmptyCancelAction objects. Every override first checks runtimeDirector
 * for a redirect, using this class's key and the method's own index.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.view.dialog.ContentCountDownMessageDialog
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Route(
    path = "/webviewNoOperationAlert/webviewNoOperationAlert",
    name = "WebviewNoOperationAlertPageProvider",
)
class WebviewNoOperationAlertPageProvider : IPageProvider {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Set by openPage and cleared by closePage.
     */
    private var dialog: ContentCountDownMessageDialog? = null

    override fun buildParams(queryParams: Map<String, String>): Map<String, Any> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62260970", 2)) {
            return runtimeDirector.invocationDispatch("-62260970", 2, this, queryParams)
                as MutableMap<String, Any>
        }
        return super.buildParams(queryParams)
    }

    override fun captureDelayMs(): Long {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62260970", 3)) {
            return runtimeDirector.invocationDispatch("-62260970", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62260970", 0)) {
            runtimeDirector.invocationDispatch("-62260970", 0, this, activity, params)
            return
        }
        // Other Activity types show nothing.
        val activity = activity as? AppCompatActivity ?: return
        // For example, a timeout of 30 gives 30 and 12.7 gives 12, while 0, -5, the String "30" or
        // no entry all give 20.
        val timeoutSec = (params["timeout"] as? Number)?.toInt()?.takeIf { it > 0 } ?: 20
        // Both callbacks do nothing unless runtimeDirector redirects them; show runs inside also,
        // before the field is assigned.
        dialog = ContentCountDownMessageDialog(
            mActivity = activity,
            seconds = timeoutSec,
            titleKey = "webview_long_time_no_operation_title",
            contentKey = "webview_long_time_no_operation_content",
            btnKey = "webview_long_time_no_operation_button",
            onBtnClick = EmptyConfirmAction,
            onTimeEnd = EmptyCancelAction,
        ).also { it.show() }
    }

    override fun closePage() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62260970", 1)) {
            runtimeDirector.invocationDispatch("-62260970", 1, this, *EmptyArgs.EMPTY)
            return
        }
        // Nothing to dismiss when openPage was never run or returned early.
        dialog?.dismiss()
        dialog = null
    }

    override fun init(app: Context?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62260970", 4)) {
            runtimeDirector.invocationDispatch("-62260970", 4, this, app)
            return
        }
        super.init(app)
    }

    override fun snapshotScanRoots(): List<View> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-62260970", 5)) {
            return runtimeDirector.invocationDispatch("-62260970", 5, this, *EmptyArgs.EMPTY)
                as List<View>
        }
        return super.snapshotScanRoots()
    }
}
