/*
 * Registered with ARouter, this page provider shows one of two dialogs on an AppCompatActivity,
 * chosen by the l10nKey param, and dismisses it in closePage. The notification-permission key
 * opens a non-cancelable MessageRemarkDialog whose onEnsure dismisses it. Any other key opens a
 * cancelable LoadingNoticeDialog with a loading message. After show, each branch sets the
 * contentDescription of its text view to "l10n:" plus the key the text came from. As in the other
 * providers, every override first checks runtimeDirector for a redirect, using this class's key
 * and the method's own index.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.appglobal.AppResources
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.LoadingNoticeDialog
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import resources.R
import util.EmptyArgs

@Route(path = "/systemDialog/systemDialog", name = "SystemDialogPageProvider")
class SystemDialogPageProvider : IPageProvider {
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    /**
     * Holds either dialog type so that closePage can dismiss it.
     */
    private var dialog: Dialog? = null

    override fun buildParams(queryParams: Map<String, String>): Map<String, Any> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-77d8feaa", 2)) {
            return runtimeDirector.invocationDispatch("-77d8feaa", 2, this, queryParams)
                as MutableMap<String, Any>
        }
        return super.buildParams(queryParams)
    }

    override fun captureDelayMs(): Long {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-77d8feaa", 3)) {
            return runtimeDirector.invocationDispatch("-77d8feaa", 3, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-77d8feaa", 0)) {
            runtimeDirector.invocationDispatch("-77d8feaa", 0, this, activity, params)
            return
        }
        // Non-AppCompat activities get no dialog.
        val activity = activity as? AppCompatActivity ?: return
        val l10nKey = params["l10nKey"] as? String ?: ""
        // Only this exact key selects the permission notice; a missing or empty l10nKey falls
        // through to the loading dialog.
        if (l10nKey == "request_permission_notification") {
            dialog = MessageRemarkDialog(activity).apply {
                setTitleText(MultiLanguageManager.translate("comm_dialog_title_tip"))
                setMessage(MultiLanguageManager.translate("request_permission_notification"))
                setConfirmText(MultiLanguageManager.translate("common_i_know"))
                // Only the confirm button is shown.
                setCancelVisible(false)
                // onEnsure is set to an action that dismisses this same dialog.
                onEnsure = DismissDialogAction(this)
                // With cancelable set to false, the back key does not cancel this dialog.
                setCancelable(false)
                show()
                // Looked up after show; if tv_message is not in contentContainer, the tag is
                // skipped.
                contentContainer.findViewById<TextView>(
                    R.id.tv_message,
                )?.contentDescription = "l10n:request_permission_notification"
            }
        } else {
            // Unlike the permission notice, this dialog is cancelable and shows a loading
            // indicator.
            dialog = LoadingNoticeDialog(
                activity,
                MultiLanguageManager.translate("check_resolution_loading_msg"),
                bgDrawableId = R.drawable.bg_comm_black_bg_round9,
                isShowLoading = true,
                cancelable = true,
                messageColorId = R.color.white_alpha_100,
                messageStyle = R.style.FadeAnimationDialog,
                loadingResId = AppResources.drawable.loading_white,
            ).apply {
                show()
                // Tags the title view with the key of its message text; if the view is missing,
                // the tag is skipped.
                findViewById<TextView>(R.id.tv_title)?.contentDescription =
                    "l10n:check_resolution_loading_msg"
            }
        }
    }

    override fun closePage() {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-77d8feaa", 1)) {
            runtimeDirector.invocationDispatch("-77d8feaa", 1, this, *EmptyArgs.EMPTY)
            return
        }
        // No-op when nothing is open.
        dialog?.dismiss()
        dialog = null
    }

    override fun init(app: Context?) {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-77d8feaa", 4)) {
            runtimeDirector.invocationDispatch("-77d8feaa", 4, this, app)
            return
        }
        super.init(app)
    }

    override fun snapshotScanRoots(): List<View> {
        val runtimeDirector = runtimeDirector
        if (runtimeDirector != null && runtimeDirector.isRedirect("-77d8feaa", 5)) {
            return runtimeDirector.invocationDispatch("-77d8feaa", 5, this, *EmptyArgs.EMPTY)
                as List<View>
        }
        return super.snapshotScanRoots()
    }
}
