/*
 * Shows a BadNetworkDialog for the page router at "/badNetworkAlert/badNetworkAlert". openPage
 * picks the button texts and close icon from "l10nKey" and shows the dialog. It then has
 * tagTargetView mark the TextView that displays that key, and keeps the dialog for closePage.
 * Every method first offers its call to the companion's m__m and stops once the call is
 * redirected.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.language2.MultiLanguageManager
import app.launcher.queue.BadNetworkDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.bean.DispatchNetworkInfo
import com.landaren.telsalia.playcenter.bean.NetworkInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import common.R
import network.R as NetworkR

/**
 * 网络差弹窗（[BadNetworkDialog]）快照：传入固定 [DispatchNetworkInfo]；
 * [tagTargetView] 给对应 [TextView] 打标。
 */
@Route(
    path = "/badNetworkAlert/badNetworkAlert",
    name = "BadNetworkAlertPageProvider",
)
class BadNetworkAlertPageProvider : IPageProvider {

    /**
     * Assigned only at the end of openPage, after showing and tagging; closePage dismisses and
     * clears it.
     */
    @JvmField
    var dialog: Dialog? = null

    override fun init(context: Context?) {
        m__m?.takeIf { it.isRedirect("-4dd2c6a9", 5) }?.let {
            it.invocationDispatch("-4dd2c6a9", 5, this, context)
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        m__m?.takeIf { it.isRedirect("-4dd2c6a9", 0) }?.let {
            it.invocationDispatch("-4dd2c6a9", 0, this, activity, params)
            return
        }
        val ctx = activity as? AppCompatActivity ?: return
        val l10nKey = params["l10nKey"] as? String ?: ""
        // The three NetworkInfo values and both strings are constants, so every open shows the
        // same figures whatever params holds.
        val info = DispatchNetworkInfo(
            NetworkInfo(180L, 0.0, 512.0),
            NetworkInfo(100L, 0.0, 1024.0),
            NetworkInfo(60L, 0.0, 2048.0),
            "snapshot",
            "snapshot",
        )
        val badDialog = BadNetworkDialog(ctx, info).apply {
            // Only "zennorio_bad_network_switch_area" shows the close icon and moves retest onto
            // the cancel button. Every other key, including "", gets cancel/retest with no close
            // icon.
            when (l10nKey) {
                "zennorio_bad_network_switch_area" -> {
                    cancelText = MultiLanguageManager.getText("zennorio_bad_network_retest", "")
                    confirmText = MultiLanguageManager.getText(
                        "zennorio_bad_network_switch_area",
                        "",
                    )
                    isCloseIconVisible = true
                }

                else -> {
                    cancelText = MultiLanguageManager.getText("cancel")
                    confirmText = MultiLanguageManager.getText("zennorio_bad_network_retest")
                    isCloseIconVisible = false
                }
            }
        }
        // Turning off cancel keeps the back key and outside touches from closing the dialog.
        badDialog.setCancelable(false)
        badDialog.show()
        // Runs after show() and before the field is set; an unmatched key tags nothing.
        tagTargetView(badDialog, l10nKey)
        dialog = badDialog
    }

    private fun tagTargetView(dialog: Dialog, l10nKey: String) {
        m__m?.takeIf { it.isRedirect("-4dd2c6a9", 1) }?.let {
            it.invocationDispatch("-4dd2c6a9", 1, this, dialog, l10nKey)
            return
        }
        // Each key maps to the view that shows its text in the branch openPage chose.
        // "zennorio_bad_network_retest" is the else branch's confirm text and
        // "zennorio_bad_network_switch_area" is the other branch's confirm text, so both land on
        // confirmTv. Any other key gives null.
        val targetView = when (l10nKey) {
            "zennorio_title_bad_network" -> dialog.findViewById<TextView>(R.id.titleTv)
            "zennorio_bad_network_min_requirement" ->
                dialog.findViewById<TextView>(NetworkR.id.mTvMinRequirementHeader)

            "zennorio_bad_network_recommend_requirement" ->
                dialog.findViewById<TextView>(NetworkR.id.mTvRecommendRequirementHeader)
            "desc_badnetwork_alert" -> dialog.findViewById<TextView>(NetworkR.id.mTvNetworkSuggest)
            "zennorio_bad_network_speed" -> dialog.findViewById<TextView>(NetworkR.id.mTvSpeedLabel)
            "zennorio_bad_network_test_value" -> dialog.findViewById<TextView>(NetworkR.id.mTvTestValueHeader)
            "zennorio_bad_network_retest" -> dialog.findViewById<TextView>(R.id.confirmTv)
            "zennorio_bad_network_switch_area" -> dialog.findViewById<TextView>(R.id.confirmTv)
            else -> null
        }
        // For example, "desc_badnetwork_alert" gives mTvNetworkSuggest the description
        // "l10n:desc_badnetwork_alert", which marks the view holding that text.
        targetView?.contentDescription = "l10n:$l10nKey"
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        m__m?.takeIf { it.isRedirect("-4dd2c6a9", 3) }
                ?.let { return it.invocationDispatch("-4dd2c6a9", 3, this, params) as Map<String, Any> }
        return super.buildParams(params)
    }

    override fun captureDelayMs(): Long {
        m__m?.takeIf { it.isRedirect("-4dd2c6a9", 4) }
                ?.let { return it.invocationDispatch("-4dd2c6a9", 4, this) as Long }
        return super.captureDelayMs()
    }

    override fun closePage() {
        m__m?.takeIf { it.isRedirect("-4dd2c6a9", 2) }?.let {
            it.invocationDispatch("-4dd2c6a9", 2, this)
            return
        }
        // The field is null after one close, so repeated calls do nothing.
        dialog?.dismiss()
        dialog = null
    }

    @Suppress("UNCHECKED_CAST")
    override fun snapshotScanRoots(): List<View> {
        m__m?.takeIf { it.isRedirect("-4dd2c6a9", 6) }
                ?.let { return it.invocationDispatch("-4dd2c6a9", 6, this) as List<View> }
        return super.snapshotScanRoots()
    }

    companion object {
        // 热修复运行时的重定向入口
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
