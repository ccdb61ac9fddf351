/*
 * Registers under an ARouter path a page provider with two routes out of openPage. The key
 * zennorio_ping_server shows a CustomizedDialog here; every other key starts MainActivity with
 * netstat-mode and key extras. showByKey turns a key into values on MainActivity's view model,
 * either a mode of 2 or a PlaybackStats with mode 1. It then posts tagNetstatTarget, which labels
 * the matching TextView. Each method first offers the call to m__m.
 */
package com.landaren.telsalia.playcenter.provider.snapshot

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dialog.CustomizedDialog
import app.norrelor.PlaybackStats
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.main.MainActivity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import ui.R
import util.EmptyArgs

@Route(
    path = "/netstatOverlay/netstatOverlay",
    name = "NetstatOverlayPageProvider"
)
class NetstatOverlayPageProvider : IPageProvider {
    /**
     * Set only on the ping-server branch. The MainActivity branch leaves it as it is, so closePage
     * does not end that activity.
     */
    @JvmField
    var dialog: Dialog? = null

    override fun init(context: Context?) {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 6)) {
            director.invocationDispatch("-3c9e922", 6, this, context)
            return
        }

        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 0)) {
            director.invocationDispatch("-3c9e922", 0, this, activity, params)
            return
        }

        val act = activity as? AppCompatActivity ?: return
        // A missing or non-string l10nKey falls back to default_bad_network_alert, which takes the
        // MainActivity branch.
        val key = (params["l10nKey"] as? String) ?: "default_bad_network_alert"
        if (key == "zennorio_ping_server") {
            val d = CustomizedDialog(act)
            d.show()
            // The lookup runs after show, and if no titleTv is found, ?.apply skips the tag.
            d.findViewById<TextView?>(app.R.id.titleTv)?.apply {
                // Tags the title as "l10n:zennorio_ping_server", the same "l10n:<key>" format
                // tagNetstatTarget uses.
                contentDescription = "l10n:$key"
            }
            dialog = d
            return
        }

        // The key and a netstat-mode flag travel as intent extras. No dialog is kept for this
        // branch.
        val intent = Intent(act, MainActivity::class.java)
            .putExtra("extra_snapshot_netstat_mode", true)
            .putExtra("extra_snapshot_l10n_key", key)
        act.startActivity(intent)
    }

    override fun closePage() {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 3)) {
            director.invocationDispatch("-3c9e922", 3, this, *EmptyArgs.EMPTY)
            return
        }

        dialog?.dismiss()
        dialog = null
    }

    override fun snapshotScanRoots(): List<View> {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 7)) {
            return director.invocationDispatch("-3c9e922", 7, this, *EmptyArgs.EMPTY) as List<View>
        }
        return super.snapshotScanRoots()
    }

    override fun captureDelayMs(): Long {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 5)) {
            return director.invocationDispatch("-3c9e922", 5, this, *EmptyArgs.EMPTY) as Long
        }
        return super.captureDelayMs()
    }

    override fun buildParams(map: Map<String, String>): Map<String, Any> {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 4)) {
            return director.invocationDispatch("-3c9e922", 4, this, map) as Map<String, Any>
        }
        return super.buildParams(map)
    }

    /**
     * Internal and not called from openPage; it writes to the viewModel of the MainActivity it is
     * given.
     */
    internal fun showByKey(activity: MainActivity, key: String) {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 1)) {
            director.invocationDispatch("-3c9e922", 1, this, activity, key)
            return
        }

        // The four play_center_notice_* keys only post mode 2. For example,
        // play_center_notice_band posts 2 and builds no stats.
        when (key) {
            "play_center_notice_fps" -> activity.viewModel.netStatusMode()
                .postValue(2)

            "play_center_notice_delay" -> {
                activity.viewModel.netStatusMode()
                    .postValue(2)
            }

            "play_center_notice_band" -> activity.viewModel.netStatusMode()
                .postValue(2)

            "play_center_notice_pack_loss_rate" -> {
                activity.viewModel.netStatusMode()
                    .postValue(2)
            }

            else -> {
                // A fresh PlaybackStats gets one field per key. For example, game_net_status_bad
                // sets packetLoss to 3, and any unlisted key, such as default_bad_network_alert,
                // sets startupDelay to 300L.
                val stats = PlaybackStats()
                when (key) {
                    "game_net_status_v2_bad_network" -> stats.lastErrorCode = 3

                    "game_net_status_low_data" ->
                        activity.viewModel.netAlertEvent().value =
                            Pair(4, false)

                    "game_net_status_bad" -> {
                        stats.packetLoss = 3
                    }

                    "game_net_status_v2_not_stable" -> stats.lastErrorCode = 2
                    else -> stats.startupDelay = 300L
                }
                // For game_net_status_low_data the stats keep their defaults and netAlertEvent is
                // set instead, but the stats are still stored. Storing is skipped if
                // netStatusHolder or statsData is null.
                activity.viewModel.netStatusHolder()?.statsData()?.value = stats
                activity.viewModel.netStatusMode().postValue(1)
            }
        }

        // 视图更新后再给对应的 TextView 标注 l10n key
        activity.window.decorView.post { tagNetstatTarget(activity, key) }
    }

    private fun tagNetstatTarget(main: MainActivity, l10nKey: String) {
        val director = m__m
        if (director != null && director.isRedirect("-3c9e922", 2)) {
            director.invocationDispatch("-3c9e922", 2, this, main, l10nKey)
            return
        }

        // Searches the whole decor view, so the target may sit anywhere in MainActivity's window.
        val root = main.window.decorView
        // game_net_status_bad maps to tvSimpleNetStateMode and the four play_center_notice_* keys
        // to their own fields. Any other key, for example game_net_status_v2_bad_network, maps to
        // tvSimpleNetStateModeV2.
        val id = when (l10nKey) {
            "game_net_status_bad" -> R.id.tvSimpleNetStateMode
            "play_center_notice_fps" -> R.id.tv_fps
            "play_center_notice_delay" -> R.id.tv_ping
            "play_center_notice_band" -> R.id.tv_band
            "play_center_notice_pack_loss_rate" -> R.id.tv_loss
            else -> R.id.tvSimpleNetStateModeV2
        }
        (root.findViewById<View?>(id) as? TextView)?.setContentDescription("l10n:$l10nKey")
    }

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
