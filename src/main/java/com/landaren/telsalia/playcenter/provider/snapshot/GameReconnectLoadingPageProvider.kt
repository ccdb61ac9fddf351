/*
 * Registers under an ARouter path a page provider that shows a ReconnectDialog and starts its
 * countdown on openPage, then dismisses it on closePage. openPage keeps the dialog in a field that
 * closePage dismisses and clears, so the two are expected in that order. Each override first
 * checks m__m; snapshotScanRoots, captureDelayMs and buildParams otherwise fall back to the
 * IPageProvider defaults.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import playcenter.ReconnectDialog
import util.EmptyArgs

@Route(
    path = "/gameReconnectLoading/gameReconnectLoading",
    name = "GameReconnectLoadingPageProvider"
)
class GameReconnectLoadingPageProvider : IPageProvider {
    /**
     * Holds the dialog from the latest openPage. It is null before the first open and after
     * closePage.
     */
    @JvmField
    var dialog: ReconnectDialog? = null

    override fun init(context: Context?) {
        val director = m__m
        // When m__m is set and isRedirect answers true for this class key and method index 4, the
        // call goes to invocationDispatch and the local body is skipped; each method here uses its
        // own index.
        if (director != null && director.isRedirect("2de7cff6", 4)) {
            director.invocationDispatch("2de7cff6", 4, this, context)
            return
        }

        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val director = m__m
        if (director != null && director.isRedirect("2de7cff6", 0)) {
            director.invocationDispatch("2de7cff6", 0, this, activity, params)
            return
        }

        // ReconnectDialog is built from an AppCompatActivity, so any other activity returns with
        // nothing shown.
        val act = activity as? AppCompatActivity ?: return
        val key = params["l10nKey"] as? String ?: ""
        // A missing or non-string l10nKey becomes the empty string. Only the exact key
        // play_center_auto_reconnect gives 1; anything else, including no key, gives -1.
        val timeSec = if (key == "play_center_auto_reconnect") 1 else -1

        val d = ReconnectDialog(act, 3)
        d.show()
        d.startCountdown(timeSec, 20)
        dialog = d
    }

    override fun closePage() {
        val director = m__m
        if (director != null && director.isRedirect("2de7cff6", 1)) {
            director.invocationDispatch("2de7cff6", 1, this, *EmptyArgs.EMPTY)
            return
        }

        dialog?.dismiss()
        dialog = null
    }

    override fun snapshotScanRoots(): List<View> {
        val director = m__m
        if (director != null && director.isRedirect("2de7cff6", 5)) {
            return director.invocationDispatch("2de7cff6", 5, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }

    override fun captureDelayMs(): Long {
        val director = m__m
        if (director != null && director.isRedirect("2de7cff6", 3)) {
            return director.invocationDispatch("2de7cff6", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun buildParams(map: Map<String, String>): Map<String, Any> {
        val director = m__m
        if (director != null && director.isRedirect("2de7cff6", 2)) {
            return director.invocationDispatch("2de7cff6", 2, this, map) as Map<String, Any>
        }
        return super.buildParams(map)
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
