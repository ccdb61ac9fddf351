/*
 * Shows one of several dialogs on an AppCompatActivity, chosen by the "l10nKey" param. It fills
 * the dialog with translated text and sets the matching TextView's contentDescription to "l10n:"
 * plus the key. The open dialog is kept in one field, which closePage dismisses and clears.
 * Capture waits 1500 ms.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.appglobal.AppResources
import app.dialog.ZennoRioLoadingDialog
import app.dialog.LoadingNoticeDialog
import app.dialog.MessageRemarkDialog
import app.language2.MultiLanguageManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import commonlib.R

@Route(name = "GameLaunchLoadingPageProvider", path = "/gameLaunchLoading/gameLaunchLoading")
class GameLaunchLoadingPageProvider : IPageProvider {

    /**
     * Holds only the most recent dialog opened by openPage, so closePage dismisses that one alone.
     */
    private var dialog: Dialog? = null

    override fun init(context: Context?): Unit = super.init(context)

    override fun buildParams(source: Map<String, String>): Map<String, Any> = super.buildParams(source)

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        // Activities that are not AppCompatActivity get no dialog, and `dialog` keeps its earlier
        // value.
        val activityCompat = activity as? AppCompatActivity ?: return
        // A missing or non-String key gives null, which falls to the else branch.
        val key = params["l10nKey"] as? String
        when (key) {
            "web_start_game_loading" -> {
                val d = ZennoRioLoadingDialog(activityCompat)
                dialog = d
                d.show()
                // The label is looked up after show(). The safe calls leave it untouched if the
                // view is not found.
                val tv = d.findViewById<TextView>(R.id.tvLoadingMsg)
                tv?.text = MultiLanguageManager.translate("web_start_game_loading")
                tv?.contentDescription = "l10n:web_start_game_loading"
            }

            "title_launch_game_unavailable" -> {
                val d = MessageRemarkDialog(activityCompat)
                // Not cancelable and with the cancel button hidden, so only the confirm button
                // closes it.
                d.setCancelable(false)
                d.setCancelVisible(false)
                d.setTitleText(MultiLanguageManager.translate("title_launch_game_unavailable"))
                d.setMessage(MultiLanguageManager.translate("zennorio_queue_tip"))
                d.setConfirmText(MultiLanguageManager.translate("ok"))
                d.setOnEnsure { d.dismiss() }
                // The title tag is set in the init callback, which reaches titleTv through the
                // window's decor view.
                d.setOnInit {
                    d.window?.decorView?.findViewById<TextView>(R.id.titleTv)?.contentDescription =
                        "l10n:title_launch_game_unavailable"
                }
                dialog = d
                d.show()
            }

            "playcard_ingame_redispatch_loading_title" -> {
                // Unlike the other branches, this dialog gets its translated text as a constructor
                // argument, so only the tag is set after show().
                val d = LoadingNoticeDialog(
                    activityCompat,
                    MultiLanguageManager.translate("playcard_ingame_redispatch_loading_title"),
                    isShowLoading = true,
                    cancelable = true,
                    bgDrawableId = R.drawable.bg_comm_black_bg_round9,
                    messageColorId = R.color.white_alpha_100,
                    messageStyle = R.style.FadeAnimationDialog,
                    loadingResId = AppResources.drawable.loading_white
                )
                dialog = d
                d.show()
                val tv = d.findViewById<TextView>(R.id.tv_title)
                tv?.contentDescription = "l10n:playcard_ingame_redispatch_loading_title"
            }

            else -> {
                val defaultT = MultiLanguageManager.translate("default_tip_launch_game_loading_over_time")
                // The key "default_tip_launch_game_loading_over_time" uses the translated default
                // directly. Any other key, including null, asks getText for
                // "tip_launch_game_loading_over_time" and passes the default as the second
                // argument.
                val msg = if (key == "default_tip_launch_game_loading_over_time") {
                    defaultT
                } else {
                    MultiLanguageManager.getText("tip_launch_game_loading_over_time", defaultT)
                }
                val d = ZennoRioLoadingDialog(activityCompat)
                dialog = d
                d.show()
                val tv = d.findViewById<TextView>(R.id.tvLoadingMsg)
                // The tag always names the default key, even when msg came from the other lookup.
                tv?.contentDescription = "l10n:default_tip_launch_game_loading_over_time"
                d.sendRequest(0L, msg) { }
            }
        }
    }

    override fun closePage() {
        // If nothing is open, the safe call does nothing, so closePage can run at any time.
        dialog?.dismiss()
        dialog = null
    }

    override fun snapshotScanRoots(): List<View> = super.snapshotScanRoots()

    override fun captureDelayMs(): Long = 1500L
}
