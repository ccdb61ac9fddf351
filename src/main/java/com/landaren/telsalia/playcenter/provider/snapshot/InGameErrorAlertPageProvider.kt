/*
 * Registers under an ARouter path a page provider that builds an error dialog through
 * DialogFactory for the errorCode in the page parameters, shows it, and keeps it so closePage can
 * dismiss it. Each override first offers the call to m__m. Otherwise snapshotScanRoots,
 * captureDelayMs and buildParams defer to the IPageProvider defaults.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import playcenter.DialogFactory
import util.EmptyArgs

@Route(
    path = "/inGameErrorAlert/inGameErrorAlert",
    name = "InGameErrorAlertPageProvider"
)
class InGameErrorAlertPageProvider : IPageProvider {
    /**
     * Typed as DialogInterface, which is all closePage needs in order to dismiss it; it is cleared
     * to null after each close.
     */
    @JvmField
    var dialog: DialogInterface? = null

    override fun init(context: Context?) {
        val director = m__m
        // Index 4 is this method's slot with m__m, and a dispatched call never reaches super.init.
        if (director != null && director.isRedirect("a2ba1ca", 4)) {
            director.invocationDispatch("a2ba1ca", 4, this, context)
            return
        }

        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val director = m__m
        if (director != null && director.isRedirect("a2ba1ca", 0)) {
            director.invocationDispatch("a2ba1ca", 0, this, activity, params)
            return
        }

        val act = activity as? AppCompatActivity ?: return
        // Any Number is accepted and narrowed with toInt, so 404L or 404.0 both give 404. A
        // missing or non-numeric errorCode gives 0.
        val errCode = (params["errorCode"] as? Number)?.toInt() ?: 0

        // 使用 DialogFactory 构建
        val baseDialog = DialogFactory.createErrorDialog(
            activity = act,
            errorCode = errCode,
        ) { true } ?: return

        // If DialogFactory returned null, the method has already returned and any earlier dialog
        // stays in the field. Otherwise the field is set before show so that closePage can reach
        // it.
        dialog = baseDialog
        baseDialog.show()
    }

    override fun closePage() {
        val director = m__m
        if (director != null && director.isRedirect("a2ba1ca", 1)) {
            director.invocationDispatch("a2ba1ca", 1, this, *EmptyArgs.EMPTY)
            return
        }

        // With no dialog open, ?. skips dismiss, so calling closePage twice or before openPage
        // only clears the field.
        dialog?.dismiss()
        dialog = null
    }

    override fun snapshotScanRoots(): List<View> {
        val director = m__m
        if (director != null && director.isRedirect("a2ba1ca", 5)) {
            return director.invocationDispatch("a2ba1ca", 5, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }

    override fun captureDelayMs(): Long {
        val director = m__m
        if (director != null && director.isRedirect("a2ba1ca", 3)) {
            return director.invocationDispatch("a2ba1ca", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun buildParams(map: Map<String, String>): Map<String, Any> {
        val director = m__m
        if (director != null && director.isRedirect("a2ba1ca", 2)) {
            return director.invocationDispatch("a2ba1ca", 2, this, map) as Map<String, Any>
        }
        return super.buildParams(map)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
