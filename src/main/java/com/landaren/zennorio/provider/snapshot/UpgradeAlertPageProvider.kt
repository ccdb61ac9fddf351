/*
 * Opens an upgrade-flow screen chosen by the "l10nKey" parameter: openPage matches the key to a
 * DownloadDialog status, the upgrade dialog or a toast. Each dialog it builds is stored in dialog
 * so that a later closePage call can dismiss it. captureDelayMs reports a fixed 1500 ms.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.language2.MultiLanguageManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.utils.application
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.upgrade.ui.DownloadDialog
import com.landaren.zennorio.upgrade.ui.UpgradeDialog

@Route(path = "/upgradeAlert/upgradeAlert", name = "UpgradeAlertPageProvider")
class UpgradeAlertPageProvider : IPageProvider {

    @JvmField
    var dialog: Dialog? = null

    override fun captureDelayMs(): Long = 1500L

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // Any Activity that is not an AppCompatActivity makes openPage return without showing
        // anything; a missing or non-string key becomes empty and so reaches the else branch.
        val act = activity as? AppCompatActivity ?: return
        val l10nKey = (params["l10nKey"] as? String).orEmpty()
        // Branch order matters because the checks use contains: "upgrade_download_network_error"
        // also contains "upgrade_download", so it must be tested first to get FAILED instead of
        // DOWNLOADING.
        when {
            l10nKey.contains("upgrade_download_network_error") -> {
                showDownloadDialog(act, DownloadDialog.Status.FAILED)
            }

            l10nKey.contains("upgrade_download_finished") || l10nKey.contains("upgrade_download_start_install") -> {
                showDownloadDialog(act, DownloadDialog.Status.FINISHED)
            }

            l10nKey.contains("upgrade_download") -> {
                showDownloadDialog(act, DownloadDialog.Status.DOWNLOADING)
                // Only the exact key gets progress 10; a key such as "upgrade_download_x" shows
                // DOWNLOADING with no progress call.
                if (l10nKey == "upgrade_download_progress") {
                       (dialog as? DownloadDialog)?.onProgress(10)
                }
            }

            l10nKey.contains("upgrade_dialog_tips3") -> {
                showDownloadDialog(act, DownloadDialog.Status.APK_DAMAGE)
            }

            l10nKey == "retry" -> {
                showDownloadDialog(act, DownloadDialog.Status.FAILED)
            }

            l10nKey == "upgrade_dialog_isnew" -> {
                showIsNewToast(act)
            }

            else -> showUpgradeDialog(act)
        }
    }

    override fun closePage() {
        // Clearing the field after dismissing means a second closePage call does nothing.
        dialog?.dismiss()
        dialog = null
    }

    private fun showUpgradeDialog(activity: AppCompatActivity) {
        dialog = UpgradeDialog(
            activity,
            MultiLanguageManager.getText("patch_update_msg"),
            MultiLanguageManager.getText("update_title"),
            "",
            packageSize = 104857600,
            upgradeType = 1,
            versionCode = 0,
            strategyId = 0,
            packageVersion = "1.0.0",
            md5 = "",
            listener = null,
            trackExtra = null
        )
        (dialog as UpgradeDialog).show()
    }

    private fun showDownloadDialog(activity: AppCompatActivity, status: DownloadDialog.Status) {
        dialog = DownloadDialog(activity, status, { _ -> true }, 1, "1.0.0", "")
        (dialog as DownloadDialog).show()
    }

    private fun showIsNewToast(activity: AppCompatActivity) {
        // The toast uses the application context and does not touch dialog.
        Toast.makeText(application, MultiLanguageManager.getText("upgrade_dialog_isnew"), Toast.LENGTH_SHORT).show()
    }
}
