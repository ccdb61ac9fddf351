/*
 * Shows one of two cdkey dialogs on the given activity, picked by the l10nKey parameter, and
 * dismisses whichever ones are held when the page closes. The two nullable fields carry the open
 * dialogs from openPage to closePage. runtimeDirector can hand either method to invocationDispatch
 * in place of the local body.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.cdkey.CDKeyExchangeDialog
import app.cdkey.ExchangeSuccessDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Route(path = "/redemptionCode/redemptionCode", name = "RedemptionCodePageProvider")
class RedemptionCodePageProvider : IPageProvider {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }


    private var dialog: CDKeyExchangeDialog? = null
    private var successDialog: ExchangeSuccessDialog? = null

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        if (runtimeDirector?.isRedirect("-3d9287ac",0) == true) {
            runtimeDirector?.invocationDispatch("-3d9287ac",0,this, activity, params)
            return
        }
        // If the activity is not an AppCompatActivity, openPage returns without showing anything.
        val ctx = activity as? AppCompatActivity ?: return
        val l10nKey = params["l10nKey"] as? String ?: ""
        // Only these two keys open the success dialog, while any other key or a missing one opens
        // the exchange dialog.
        if (l10nKey == "app_cdkey_success_title" || l10nKey == "app_cdkey_success_msg") {
            successDialog = ExchangeSuccessDialog(ctx).also { it.show() }
        } else {
            dialog = CDKeyExchangeDialog(ctx).also { it.show() }
            // With no key, the exchange dialog keeps the text it shows by default.
            if (l10nKey.isNotEmpty()) dialog?.updateTextForKey(l10nKey)
        }
    }

    override fun closePage() {
        if (runtimeDirector?.isRedirect("-3d9287ac",1) == true) {
            runtimeDirector?.invocationDispatch("-3d9287ac",1,this, *EmptyArgs.EMPTY)
            return
        }
        // Both dialogs are dismissed and cleared, so a repeated close finds nulls and does
        // nothing.
        dialog?.dismiss(); dialog = null
        successDialog?.dismiss(); successDialog = null
    }
}
