/*
 * Routes the given path to a provider that shows a disconnect dialog for an error code and
 * dismisses it on request. openPage turns params["errorCode"] into an Int, builds the dialog
 * through DialogFactory and keeps it in dialog so closePage can dismiss and clear it. Each
 * override first asks the static m__m director, with its own index from 0 to 5, whether to
 * redirect; if it does, the call is handed over and the local body is skipped.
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

@Route(path = "/reconnectionTimeoutAlert/reconnectionTimeoutAlert", name = "ReconnectionTimeoutAlertPageProvider")
class ReconnectionTimeoutAlertPageProvider : IPageProvider {
    companion object {
        // Hotfix hook; when set, calls are redirected to the patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    @JvmField
    var dialog: DialogInterface? = null

    override fun openPage(
            activity: Activity,
            params: Map<String, Any>,
    ) {
        val m__m = ReconnectionTimeoutAlertPageProvider.m__m
        if (m__m != null && m__m.isRedirect("-1442cc95", 0)) {
            m__m.invocationDispatch("-1442cc95", 0, this, activity, params)
            return
        }

        // Any activity that is not an AppCompatActivity ends the call without showing anything.
        val appCompatActivity = activity as? AppCompatActivity ?: return
        // A missing or zero error code falls back to -1020.
        val errorCode = (params["errorCode"] as? Number)?.toInt().takeIf { it != 0 } ?: -1020
        // Any Number is accepted and truncated by toInt, so a Double 503.7 gives 503; a String
        // "503" is not a Number and falls back as a missing value would.
        val builder = DialogFactory.createDisconnectDialog(appCompatActivity, errorCode) { true }
        dialog = builder
        builder.show()
    }

    override fun closePage() {
        val m__m = ReconnectionTimeoutAlertPageProvider.m__m
        if (m__m != null && m__m.isRedirect("-1442cc95", 1)) {
            m__m.invocationDispatch("-1442cc95", 1, this, *EmptyArgs.EMPTY)
            return
        }
        // The ?. call makes closing with no open dialog a no-op, and clearing the field means a
        // second close does nothing.
        dialog?.dismiss()
        dialog = null
    }

    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        val m__m = ReconnectionTimeoutAlertPageProvider.m__m
        if (m__m != null && m__m.isRedirect("-1442cc95", 2)) {
            // The patch's result is cast to Map here, and to Long and List<View> in the methods
            // below, so a result of another type fails at the cast or when it is first used.
            return m__m.invocationDispatch("-1442cc95", 2, this, params) as Map<String, Any>
        }
        return super.buildParams(params)
    }

    override fun captureDelayMs(): Long {
        val m__m = ReconnectionTimeoutAlertPageProvider.m__m
        if (m__m != null && m__m.isRedirect("-1442cc95", 3)) {
            return m__m.invocationDispatch("-1442cc95", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun init(context: Context?) {
        val m__m = ReconnectionTimeoutAlertPageProvider.m__m
        if (m__m != null && m__m.isRedirect("-1442cc95", 4)) {
            m__m.invocationDispatch("-1442cc95", 4, this, context)
            return
        }
        super.init(context)
    }

    override fun snapshotScanRoots(): List<View> {
        val m__m = ReconnectionTimeoutAlertPageProvider.m__m
        if (m__m != null && m__m.isRedirect("-1442cc95", 5)) {
            return m__m.invocationDispatch("-1442cc95", 5, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }

}
