/*
 * Shows the disconnect dialog that DialogFactory builds for an error code taken from params, and
 * dismisses it on close. The dialog field holds the one shown dialog between openPage and
 * closePage.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import playcenter.DialogFactory

/**
 * Snapshot page: the "game disconnected" alert, for the error code in the "errorCode" parameter.
 */
@Route(path = "/gameDisconnectedAlert/gameDisconnectedAlert", name = "GameDisconnectedAlertPageProvider")
class GameDisconnectedAlertPageProvider : IPageProvider {

    private var dialog: DialogInterface? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // Returning here also skips the dismiss below, so an earlier dialog stays shown.
        val appCompatActivity = activity as? AppCompatActivity ?: return
        // Any Number is accepted, so 3.0 becomes 3; a missing or non-numeric value gives -1.
        val errorCode = (params["errorCode"] as? Number)?.toInt() ?: DEFAULT_ERROR_CODE
        dialog?.dismiss()
        dialog = DialogFactory.createDisconnectDialog(appCompatActivity, errorCode) { true }.also { it.show() }
    }

    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }

    companion object {
        const val DEFAULT_ERROR_CODE = -1
    }
}
