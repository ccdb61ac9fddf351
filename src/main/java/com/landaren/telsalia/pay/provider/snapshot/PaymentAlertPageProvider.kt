/*
 * Serves the "/paymentAlert/paymentAlert" route by showing one of two dialogs, chosen by
 * params["l10nKey"], and keeping it in the dialog field so closePage can dismiss it later. Three
 * message keys open a fixed confirm dialog, and any other value opens a pay notice dialog
 * configured from params. Every override lets the patch director in m__m take the call first, and
 * captureDelayMs reports a fixed 2000 instead of the interface default.
 */
package com.landaren.telsalia.pay.provider.snapshot

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import pay.dialog.PayNoticeDialog

@Route(path = "/paymentAlert/paymentAlert", name = "PaymentAlertPageProvider")
class PaymentAlertPageProvider : IPageProvider {
    /**
     * openPage sets this and closePage clears it. It stays unchanged when openPage returns early
     * for an activity that is not an AppCompatActivity.
     */
    @JvmField
    var dialog: DialogInterface? = null

    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        val rd = m__m
        if (rd != null && rd.isRedirect("614356bc", 3)) {
            return rd.invocationDispatch("614356bc", 3, this, params) as Map<String, Any>
        }
        return super.buildParams(params)
    }

    override fun closePage() {
        val rd = m__m
        if (rd != null && rd.isRedirect("614356bc", 2)) {
            rd.invocationDispatch("614356bc", 2, this)
            return
        }
        dialog?.dismiss()
        // Clearing the reference makes a second closePage call a no-op.
        dialog = null
    }

    override fun init(context: Context?) {
        val rd = m__m
        if (rd != null && rd.isRedirect("614356bc", 4)) {
            rd.invocationDispatch("614356bc", 4, this, context)
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val rd = m__m
        if (rd != null && rd.isRedirect("614356bc", 0)) {
            rd.invocationDispatch("614356bc", 0, this, activity, params)
            return
        }
        // This early return covers both branches, though only PayNoticeDialog needs the
        // AppCompatActivity type.
        val baseActivity = activity as? AppCompatActivity ?: return
        // A missing or non-String key becomes "" and so takes the else branch.
        dialog = when (params["l10nKey"] as? String ?: "") {
            "pay_continue_pay", "comm_dialog_title_tip", "common_back" -> {
                // Whichever of the three keys matched, the title, message and button texts are the
                // same fixed translations.
                MessageRemarkDialog(activity).apply {
                    // The dialog is not cancelable, and both buttons only dismiss it.
                    setCancelable(false)
                    setTitleText(MultiLanguageManager.translate("comm_dialog_title_tip"))
                    setMessage(MultiLanguageManager.translate("launch_game_error"))
                    setCancelText(MultiLanguageManager.translate("common_back"))
                    setConfirmText(MultiLanguageManager.translate("pay_continue_pay"))
                    isCancelVisible = true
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
                // Each value gets its own default. For example, noticeAmount passed as the Long
                // 50L fails the Int cast and becomes 100, and a missing displayDontShowAgain
                // becomes true.
                PayNoticeDialog(
                    baseActivity,
                    params["displayDontShowAgain"] as? Boolean ?: true,
                    params["noticeAmount"] as? Int ?: 100,
                ).apply {
                    show()
                }
            }
        }
    }

    override fun snapshotScanRoots(): List<View> {
        val rd = m__m
        if (rd != null && rd.isRedirect("614356bc", 5)) {
            return rd.invocationDispatch("614356bc", 5, this) as List<View>
        }
        return super.snapshotScanRoots()
    }

    override fun captureDelayMs(): Long {
        val rd = m__m
        if (rd != null && rd.isRedirect("614356bc", 1)) {
            return rd.invocationDispatch("614356bc", 1, this) as Long
        }
        return 2000L
    }

    companion object {
        // Hotfix hook; when set, redirected methods dispatch to the patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
