/*
 * Registered with ARouter, this page provider shows a server-kicked alert on an AppCompatActivity
 * and dismisses it in closePage. openPage maps the l10nKey param to business type 3 or 5 and looks
 * up title and description text for that type, passing the type-5 translations as the second
 * argument. It then builds either a ServerKickedAlertDialog for type 3 or a DialogFactory dialog
 * for type 5, and keeps it in dialog. Each of the six overrides first asks runtimeDirector whether
 * to redirect, using this class's key and the method's own index. If not redirected, buildParams,
 * captureDelayMs, init and snapshotScanRoots use the IPageProvider defaults.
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
import app.zennorio.config.ZennoRioConfig
import app.language2.MultiLanguageManager
import playcenter.DialogFactory
import util.EmptyArgs

@Route(path = "/serverKickedAlert/serverKickedAlert", name = "ServerKickedAlertPageProvider")
class ServerKickedAlertPageProvider : IPageProvider {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Held between openPage and closePage; only the most recently opened dialog is kept.
     */
    private var dialog: DialogInterface? = null

    override fun buildParams(queryParams: Map<String, String>): Map<String, Any> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-690f36eb", 2)) {
            return runtimeDirector.invocationDispatch("-690f36eb", 2, this, queryParams) as Map<String, Any>
        }
        return super.buildParams(queryParams)
    }

    override fun captureDelayMs(): Long {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-690f36eb", 3)) {
            return runtimeDirector.invocationDispatch("-690f36eb", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-690f36eb", 0)) {
            runtimeDirector.invocationDispatch("-690f36eb", 0, this, activity, params)
            return
        }
        // Any other Activity type shows nothing.
        val activity = activity as? AppCompatActivity ?: return
        // A missing or non-String l10nKey becomes an empty string, which maps to type 5.
        val l10nKey = params["l10nKey"] as? String ?: ""
        // Type-3 keys get the two-button dialog, all others the single-button type-5 one.
        val businessType = when {
            // For example, "common_goto_charge" or "x_mihoyo_custom_dialog_business_type3_y" give
            // 3, while "" or "exit" give 5.
            l10nKey == "content_mihoyo_custom_dialog_business_type3_oversea" ||
                l10nKey == "common_goto_charge" ||
                l10nKey.contains("mihoyo_custom_dialog_business_type3") -> 3
            else -> 5
        }
        // The key is built from businessType, so type 3 reads
        // "title_mihoyo_custom_dialog_business_type3".
        val title = MultiLanguageManager.getText(
            "title_mihoyo_custom_dialog_business_type$businessType",
            MultiLanguageManager.translate("title_mihoyo_custom_dialog_business_type5"),
        )
        // Only oversea builds with type 3 switch to the oversea content key; type 5 always uses
        // the plain type-5 key.
        val description = MultiLanguageManager.getText(
            if (ZennoRioConfig.isOversea && businessType == 3) {
                "content_mihoyo_custom_dialog_business_type3_oversea"
            } else {
                "content_mihoyo_custom_dialog_business_type$businessType"
            },
            MultiLanguageManager.translate("content_mihoyo_custom_dialog_business_type5"),
        )
        val dialog = if (businessType == 3) {
            ServerKickedAlertDialog(activity).apply {
                setTitleText(title)
                setMessage(description)
                setCancelText(MultiLanguageManager.translate("exit"))
                setConfirmText(MultiLanguageManager.translate("common_goto_charge"))
                setCancelVisible(true)
                // Touching outside the dialog does not dismiss the alert.
                setCanceledOnTouchOutside(false)
            }
        } else {
            // This is the single exit-button dialog, with AlwaysTruePredicate passed as
            // commitInterceptor.
            DialogFactory.createDialog(
                activity = activity,
                title = title,
                desc = description,
                commit = MultiLanguageManager.translate("exit"),
                commitInterceptor = AlwaysTruePredicate,
            )
        }
        // Stored before show so that closePage can reach it.
        this.dialog = dialog
        dialog.show()
    }

    override fun closePage() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-690f36eb", 1)) {
            runtimeDirector.invocationDispatch("-690f36eb", 1, this, *EmptyArgs.EMPTY)
            return
        }
        // Does nothing when no dialog is held, and clearing the field makes a repeated call a
        // no-op.
        dialog?.dismiss()
        dialog = null
    }

    override fun init(app: Context?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-690f36eb", 4)) {
            runtimeDirector.invocationDispatch("-690f36eb", 4, this, app)
            return
        }
        super.init(app)
    }

    override fun snapshotScanRoots(): List<View> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-690f36eb", 5)) {
            return runtimeDirector.invocationDispatch("-690f36eb", 5, this, *EmptyArgs.EMPTY)
                as List<View>
        }
        return super.snapshotScanRoots()
    }
}
