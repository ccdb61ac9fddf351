/*
 * Shows a single alert dialog chosen from the open-page parameters, and remembers it so it can be
 * closed later. openPage first tries the "routeKey" parameter, which maps a fixed set of names to
 * ImageTipsDialog types. If that gives no dialog, it falls back to the "l10nKey" parameter, whose
 * text picks among MessageRemarkDialog, CountDownMessageDialog and ImageTipsDialog variants. The
 * dialog that is shown is stored in the shared dialog field, and closePage dismisses it from
 * there. Every method first asks m__m whether to redirect, using its own index, and skips its own
 * body when it does.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.zennorio.config.ZennoRioConfig
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.commonlib.view.dialog.CountDownMessageDialog
import com.landaren.zennorio.commonlib.view.dialog.ImageTipsDialog
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Registers the provider with ARouter so that lookups by this path resolve to this class.
 */
@Route(
    path = "/expectationAlert/expectationAlert",
    name = "ExpectationAlertPageProvider"
)
/**
 * Keeps no state except the last dialog shown; the other overrides defer to IPageProvider unless
 * they are redirected.
 */
open class ExpectationAlertPageProvider : IPageProvider {

    companion object {
        // Hotfix hook, set by the patch runtime through its field name
        @JvmField
        var m__m: RuntimeDirector? = null
    }
    /**
     * Holds only the most recent dialog; each show assigns over it without dismissing an earlier
     * one, so only the latest is reachable from closePage.
     */
    @JvmField
    var dialog: DialogInterface? = null
    /**
     * Branches are tested top to bottom and the first match wins; most use substring matching. For
     * example, openPage's default "weak_network_entrance_game_dialog_title" contains
     * "weak_network_entrance_game_dialog", so it gets the countdown dialog.
     */
    private fun showByKey(activity: Activity, key: String) {
        val runtimeDirector: RuntimeDirector? = m__m
        // When the redirect is active, the dispatch takes the arguments in declaration order and
        // none of the branches below run.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 3)) {
            runtimeDirector.invocationDispatch("-778e78e4", 3, this, activity, key)
            return
        }
        when {
            key.contains("weak_network_entrance_game_dialog") -> {
                dialog = CountDownMessageDialog(activity, {
                }).apply { show() }
            }
            key.contains("gamepad_bluetooth_conflict_tips") -> {
                dialog = MessageRemarkDialog(activity).apply {
                    setCancelVisible(false)
                    setTitleText(MultiLanguageManager.translate("gamepad_bluetooth_conflict_tips_title"))
                    setMessage(MultiLanguageManager.translate("gamepad_bluetooth_conflict_tips_content"))
                    setConfirmText(MultiLanguageManager.translate("common_i_know"))
                    show()
                }
            }
            key.contains("performance_issue_tips_dialog") -> {
                dialog = MessageRemarkDialog(activity).apply {
                    setCancelVisible(false)
                    setTitleText(MultiLanguageManager.translate("performance_issue_tips_dialog_title"))
                    setMessage(MultiLanguageManager.translate("performance_issue_tips_dialog_content"))
                    setConfirmText(MultiLanguageManager.translate("performance_issue_tips_dialog_confirm_button"))
                    show()
                }
            }
            // Exact equality, unlike the contains checks, so a longer key holding this text falls
            // through to the generic branch.
            key == "forbidden_dialog_subtitle_oversea" -> {
                dialog = MessageRemarkDialog(activity).apply {
                    // Only this branch and the recharge branch call setCancelable(false).
                    setCancelable(false)
                    setCancelVisible(false)
                    setTitleText(MultiLanguageManager.translate("forbidden_dialog_title"))
                    setMessage(MultiLanguageManager.translate("forbidden_dialog_subtitle_oversea"))
                    setConfirmText(MultiLanguageManager.translate("ok"))
                    show()
                }
            }
            key.contains("credit_not_enough_download_native_game") -> {
                // Requires an AppCompatActivity; a plain Activity makes this unchecked cast throw,
                // whereas showByRouteKey uses a safe cast.
                dialog = ImageTipsDialog(
                    activity as AppCompatActivity,
                    ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeCreditNotEnoughDownloadAlert,
                    onConfirm = {
                    },
                    onDownload = {
                    }
                ).apply { show() }
            }
            key.contains("high_resolution_issue_tips_dialog") -> {
                dialog = MessageRemarkDialog(activity).apply {
                    setCancelVisible(false)
                    setTitleText(MultiLanguageManager.translate("high_resolution_issue_tips_dialog_title"))
                    setMessage(MultiLanguageManager.translate("high_resolution_issue_tips_dialog_content"))
                    setConfirmText(MultiLanguageManager.translate("high_resolution_issue_tips_dialog_confirm_button"))
                    show()
                }
            }
            // An exact match on this key shows the Bluetooth ImageTipsDialog, not the text dialog
            // that uses "common_i_know" only as its button label.
            key == "common_i_know" -> {
                dialog = ImageTipsDialog(
                    activity as AppCompatActivity,
                    ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeBluetoothDisturb,
                    onConfirm = {
                    }
                ).apply { show() }
            }
            // The message key depends on ZennoRioConfig.isOversea; both buttons are visible, and
            // each one only dismisses the dialog.
            key == "common_goto_charge" -> {
                dialog = MessageRemarkDialog(activity).apply {
                    setCancelable(false)
                    setTitleText(MultiLanguageManager.translate("launcher_title_wallet_insufficient"))
                    setMessage(MultiLanguageManager.translate(if (ZennoRioConfig.isOversea) "launcher_content_wallet_insufficient_oversea" else "launcher_content_wallet_insufficient"))
                    setCancelText(MultiLanguageManager.translate("cancel"))
                    setConfirmText(MultiLanguageManager.translate("common_goto_charge"))
                    setCancelVisible(true)
                    setOnEnsure {
                        dismiss()
                    }
                    setOnCancel {
                        dismiss()
                    }
                    show()
                }
            }
            else -> {
                // An unmatched key is translated twice, as both title and message, with a fixed
                // confirm label.
                dialog = MessageRemarkDialog(activity).apply {
                    setCancelVisible(false)
                    setTitleText(MultiLanguageManager.translate(key))
                    setMessage(MultiLanguageManager.translate(key))
                    setConfirmText(MultiLanguageManager.translate("common_i_know"))
                    show()
                }
            }
        }
    }
    /**
     * Returns false, without showing anything, when the activity is not an AppCompatActivity or
     * the route key is unknown; openPage then falls back to showByKey.
     */
    private fun showByRouteKey(activity: Activity, routeKey: String): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 2)) {
            return runtimeDirector.invocationDispatch("-778e78e4", 2, this, activity, routeKey) as Boolean
        }
        // A safe cast, so a non-AppCompatActivity returns false here instead of throwing.
        val appCompatActivity = activity as? AppCompatActivity ?: return false
        val type = when (routeKey) {
            "expectationAlertNonDomestic" -> ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeJaTestWeakNetwork
            "expectationAlertBluetoothDeviceConflict" -> ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeBluetoothDisturb
            "expectationAlertWeakNetwork" -> ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeWeakNetwork
            "expectationAlertCreditNotEnough" -> ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeCreditNotEnoughDownloadAlert
            "expectationAlertH265NotAvailable" -> ImageTipsDialog.ImageTipsDialogType.ImageTipsDialogTypeH264
            else -> return false
        }
        // The login button appears only for the weak-network and non-domestic route keys.
        val showLoginButton = routeKey == "expectationAlertWeakNetwork" || routeKey == "expectationAlertNonDomestic"
        // Only the credit route gets a non-null onDownload; every other type passes null.
        val rechargeClick: (() -> Unit)? = if (routeKey == "expectationAlertCreditNotEnough") {
            {
            }
        } else {
            null
        }
        dialog = ImageTipsDialog(
            appCompatActivity,
            type,
            showLoginButton = showLoginButton,
            onConfirm = {
            },
            onDownload = rechargeClick
        ).apply { show() }
        // True tells openPage that a dialog is already showing and the l10nKey path must be
        // skipped.
        return true
    }
    /**
     * Adds no setup of its own; it forwards to the interface default.
     */
    override fun init(context: Context?) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 6)) {
            runtimeDirector.invocationDispatch("-778e78e4", 6, this, context)
            return
        }
        super.init(context)
    }
    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 0)) {
            runtimeDirector.invocationDispatch("-778e78e4", 0, this, activity, params)
            return
        }
        // A missing or non-String routeKey becomes "", which matches no route, so control reaches
        // the l10nKey fallback.
        val routeKey = params["routeKey"] as? String
        if (showByRouteKey(activity, routeKey ?: "")) {
            return
        }
        // Without a String l10nKey, the default weak-network key is used, so openPage always shows
        // some dialog.
        val key = params["l10nKey"] as? String ?: "weak_network_entrance_game_dialog_title"
        showByKey(activity, key)
    }
    override fun closePage() {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 1)) {
            runtimeDirector.invocationDispatch("-778e78e4", 1, this, *EmptyArgs.EMPTY)
            return
        }
        // Dismisses only the stored dialog; clearing the field makes a second closePage a no-op.
        dialog?.dismiss()
        dialog = null
    }
    /**
     * Leaves parameter building to the IPageProvider default unless redirected.
     */
    override fun buildParams(map: Map<String, String>): Map<String, Any> {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 4)) {
            return runtimeDirector.invocationDispatch("-778e78e4", 4, this, map) as Map<String, Any>
        }
        return super.buildParams(map)
    }
    /**
     * Uses the interface's capture delay; the redirect result must be a Long, or the cast fails.
     */
    override fun captureDelayMs(): Long {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 5)) {
            return runtimeDirector.invocationDispatch("-778e78e4", 5, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }
    /**
     * Uses the interface's default scan roots; the redirect result is cast to List<View> without
     * element checks.
     */
    override fun snapshotScanRoots(): List<View> {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-778e78e4", 7)) {
            return runtimeDirector.invocationDispatch("-778e78e4", 7, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }
}
