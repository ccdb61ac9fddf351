/*
 * Renders queue screens (dialogs, toasts or a floating view) picked by the "l10nKey" entry of the
 * params, from canned data. buildParams turns a mocked dispatcher JSON response into a
 * DispatchQueueInfo stored under "queueInfo". openPage reads l10nKey, transNo and queueInfo and
 * hands off to exactly one show method; keys with no dedicated route first fetch the wallet, then
 * open a queue dialog. The show methods keep what they open in the provider's fields, so
 * snapshotScanRoots can report the floating view and closePage can cancel, dismiss and clear all
 * of it.
 */
package com.landaren.zennorio.provider.snapshot

import app.dialog.MessageRemarkDialog
import app.enqueue.EnqueueDialog
import app.enqueue.FloatingEnqueueManager
import app.event.DataLoader
import app.context.fromHtmlString
import app.language2.MultiLanguageManager
import app.pay2.WalletRepository
import imageloader.ImageHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import sdk.core.SdkManager
import queue.R
import common.R as CommonR
import com.petterp.floatingx.assist.Direction
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.landaren.zennorio.commonlib.bean.QueuedProgressDisplayType
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.utils.colorToHex
import com.landaren.zennorio.commonlib.utils.dismissToast
import com.landaren.zennorio.commonlib.utils.showToastView
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.bean.DispatchQueueInfo
import com.landaren.telsalia.playcenter.bean.QueueGuide
import com.landaren.telsalia.playcenter.bean.QueuePayGuide
import com.landaren.telsalia.playcenter.bean.QueuePopUp
import com.landaren.telsalia.playcenter.bean.QueueSwitchGuide
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Registered under this route path; the host reaches it through the IPageProvider calls, not by
 * constructing it directly.
 */
@Route(path = "/queue/queue", name = "QueuePageProvider")
class QueuePageProvider : IPageProvider {
    /**
     * Set by showQueueDialog or showSwitchingDialog; closePage dismisses it and sets it to null.
     */
    private var dialog: EnqueueDialog? = null
    /**
     * Holds the MessageRemarkDialog from the quit, tip, switch-after-pay or snapshot-message
     * paths; closePage dismisses it.
     */
    private var extraDialog: Dialog? = null
    /**
     * Kept so closePage can remove floatingRunnable from the same view it was posted to.
     */
    private var floatingHost: View? = null
    private var floatingRunnable: Runnable? = null
    /**
     * Stays null until the posted floating runnable has actually run.
     */
    private var floatingRoot: View? = null
    private val gson = Gson()
    /**
     * Disposed in closePage, so a wallet reply that arrives after close cannot open a dialog.
     */
    private var walletDisposable: Disposable? = null

    /**
     * Only the "/dispatcher/api/getDispatchTicketInfo" entry is read. A missing entry, data object
     * or queue_info object yields an empty map, and the catch below also covers Gson throwing on a
     * wrong JSON type or an explicit JSON null.
     */
    override fun buildParams(mockResponses: Map<String, String>): Map<String, Any> {
        val json = mockResponses["/dispatcher/api/getDispatchTicketInfo"] ?: return emptyMap()
        return try {
            val root = gson.fromJson(json, JsonObject::class.java)
            val data = root.getAsJsonObject("data") ?: return emptyMap()
            val queueInfo = data.getAsJsonObject("queue_info") ?: return emptyMap()
            // Absent fields fall back to defaults: query_interval "10", queue_type "normal",
            // counts 0, flags false. For example, queue_rank "48" or 48 becomes 48L, while "abc"
            // becomes 0L. waiting_display_mode and queued_progress_display stay null when absent.
            val info = DispatchQueueInfo(
                ticket = queueInfo.queueString("ticket") ?: "",
                queue_length = queueInfo.queueLong("queue_length") ?: 0L,
                queue_rank = queueInfo.queueLong("queue_rank") ?: 0L,
                node_name = queueInfo.queueString("node_name") ?: "",
                node_id = queueInfo.queueString("node_id") ?: "",
                query_interval = queueInfo.queueString("query_interval") ?: "10",
                branch_queue_len = queueInfo.queueLong("branch_queue_len") ?: 0L,
                queue_type = queueInfo.queueString("queue_type") ?: "normal",
                vip_buy = queueInfo.get("vip_buy")?.asBoolean ?: false,
                vip_queue = queueInfo.get("vip_queue")?.asBoolean ?: false,
                waiting_display_mode = queueInfo.queueString("waiting_display_mode"),
                waiting_time_min = queueInfo.queueString("waiting_time_min")?.toFloatOrNull() ?: 0f,
                pop_up = queueInfo.queueObject("pop_up")?.let { gson.fromJson(it, QueuePopUp::class.java) },
                pay_guide = queueInfo.queueObject("pay_guide")?.let { gson.fromJson(it, QueuePayGuide::class.java) },
                switchGuide = queueInfo.queueObject("switch_guide")?.let { gson.fromJson(it, QueueSwitchGuide::class.java) },
                queued_progress_display = queueInfo.queueString("queued_progress_display"),
                retest = queueInfo.get("retest")?.asBoolean ?: false,
                queueGuide = queueInfo.queueObject("queue_guide")?.let { gson.fromJson(it, QueueGuide::class.java) }
            )
            // The key matches the one openPage reads, so passing this map straight to openPage
            // gives the dialog its queue data.
            mapOf("queueInfo" to info)
        } catch (_: Exception) {
            emptyMap()
        }
    }

    /**
     * The checks run in order and the first match returns. A missing l10nKey becomes "", which
     * matches no route and falls through to the wallet fetch and a plain queue dialog. A missing
     * transNo defaults to "snapshot".
     */
    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val l10nKey = params["l10nKey"] as? String ?: ""
        val transNo = params["transNo"] as? String ?: "snapshot"
        val queueInfo = params["queueInfo"] as? DispatchQueueInfo

        if (l10nKey == "zennorio_queue_tip") {
            showQueueTipDialog(activity, l10nKey)
            return
        }

        if (l10nKey in SNAPSHOT_MESSAGE_KEYS) {
            showSnapshotMessage(activity, l10nKey)
            return
        }

        if (l10nKey in SNAPSHOT_NOTIFICATION_KEYS) {
            showNotificationToast(activity, l10nKey)
            return
        }

        if (l10nKey in SNAPSHOT_TOAST_KEYS) {
            showSnapshotToast(activity, l10nKey)
            return
        }

        if (l10nKey == "queue_dialog_switching") {
            showSwitchingDialog(activity, l10nKey)
            return
        }

        if (l10nKey == "queue_queuing") {
            showQueueQueuingFloating(activity, l10nKey)
            return
        }

        // The fetch runs on the io scheduler and its reply is handled on the main thread. Success
        // stores the wallet in DataLoader before showDialog runs, and failure still calls
        // showDialog, so only disposal stops the dialog.
        walletDisposable = WalletRepository().getWalletInfo(0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                response.data?.let { DataLoader.instance.setWallet(it) }
                showDialog(activity, queueInfo, transNo, l10nKey)
            }, { showDialog(activity, queueInfo, transNo, l10nKey) })
    }

    /**
     * The list is empty until the floating runnable has set floatingRoot, and empty again after
     * closePage.
     */
    override fun snapshotScanRoots(): List<View> = listOfNotNull(floatingRoot)

    override fun captureDelayMs(): Long = 2000L

    /**
     * Removing the pending runnable first keeps the floating view from being attached after the
     * page closed. The queue state is reset to false, just as the runnable does before it binds.
     */
    override fun closePage() {
        floatingRunnable?.let { runnable -> floatingHost?.removeCallbacks(runnable) }
        floatingRunnable = null
        floatingHost = null
        floatingRoot = null
        FloatingEnqueueManager.updateQueueState(false)
        walletDisposable?.dispose()
        walletDisposable = null
        dialog?.dismiss()
        dialog = null
        extraDialog?.dismiss()
        extraDialog = null
        dismissToast()
    }

    /**
     * Each of the three exit-related keys opens the same quit dialog. Any key starting with the
     * switch-after-pay prefix opens the switch dialog, and every other key opens the enqueue
     * dialog.
     */
    private fun showDialog(activity: Activity, queueInfo: DispatchQueueInfo?, transNo: String, l10nKey: String) {
        when {
            l10nKey == "zennorio_queue_exit_tip" || l10nKey == "action_speed_up_cancel" || l10nKey == "action_confirm_exit" -> {
                showQuitDialog(activity)
            }
            l10nKey.startsWith("dialog_switch_queue_after_pay") -> {
                showSwitchAfterPayDialog(activity)
            }
            else -> {
                showQueueDialog(activity, queueInfo, transNo, l10nKey)
            }
        }
    }

    /**
     * The config entry is written before EnqueueDialog is constructed, so it is already in Box
     * when the dialog is built.
     */
    private fun showQueueDialog(activity: Activity, queueInfo: DispatchQueueInfo?, transNo: String, l10nKey: String) {
        if (l10nKey == "enqueue_estimated_over_time_text") {
            Box.putConfig("enqueue_estimated_time_map", "[{\"10\":\"10\"}]")
        }
        dialog = EnqueueDialog(activity, queueInfo, transNo) {}
        dialog?.show()
        // "queue_minimize" shares the loading state. Keys not listed leave the dialog in whatever
        // state it shows after show().
        when (l10nKey) {
            "status_loading", "queue_minimize" -> dialog?.showState("loading")
            "status_retry_load" -> dialog?.showState("error")
            "status_no_content" -> dialog?.showState("empty")
            "status_no_thing_more" -> dialog?.showState("footer")
            "enqueue_news_fold" -> dialog?.showState("fold")
        }
    }

    /**
     * No queue info is passed, and transNo is fixed to "snapshot".
     */
    private fun showSwitchingDialog(activity: Activity, l10nKey: String) {
        dialog = EnqueueDialog(activity, null, "snapshot") {}
        dialog?.show()
        dialog?.startSwitching()
        // The lookup runs after show() because the window's decor view is read here. The title is
        // tagged as, e.g., "l10n:queue_dialog_switching".
        dialog?.window?.decorView?.findViewById<TextView>(R.id.tvEnqueueDialogTitle)?.contentDescription = "l10n:$l10nKey"
    }

    /**
     * Returns without showing anything when the activity is not an AppCompatActivity.
     */
    private fun showQueueQueuingFloating(activity: Activity, l10nKey: String) {
        val appCompatActivity = activity as? AppCompatActivity ?: return
        floatingHost = appCompatActivity.window.decorView
        val runnable = Runnable {
            FloatingEnqueueManager.updateQueueState(false)
            // The helper is configured before requireCache is asked for the floating instance that
            // it attaches and shows.
            SdkManager.configureHelper(FloatingConfigInitializer)
            SdkManager.requireCache()?.apply { attachTo(appCompatActivity); show() }
            // This view is what snapshotScanRoots later returns.
            floatingRoot = SdkManager.requireCache()?.getView()
            SdkManager.requireCache()?.fxHolder?.let { holder ->
                FloatingEnqueueManager.bindQueueView(appCompatActivity, holder, false, snapshotQueueInfo())
                // Cached view lookup in the floating holder, filled on first miss.
                val titleView = holder.viewCache()[R.id.tvFloatingEnqueueTitle] as? View
                    ?: holder.itemView().findViewById<View>(R.id.tvFloatingEnqueueTitle)?.also {
                        // Stores the view found on a cache miss, so a later lookup of the same id
                        // hits the cache.
                        holder.viewCache().put(R.id.tvFloatingEnqueueTitle, it)
                    }
                (titleView as? TextView)?.contentDescription = "l10n:$l10nKey"
            }
        }
        // Kept so closePage can cancel it if it has not run yet.
        floatingRunnable = runnable
        // Posting defers the setup to a later pass of the main thread's message loop instead of
        // running it inside openPage.
        appCompatActivity.window.decorView.post(runnable)
    }

    /**
     * Passed to SdkManager.configureHelper: it uses the floating enqueue layout, starts at the
     * left or centre, lets the user drag it and snaps it to the screen edge.
     */
    private object FloatingConfigInitializer : (ImageHelper.Builder) -> Unit {
        override fun invoke(builder: ImageHelper.Builder) {
            builder.layout(R.layout.layout_floating_enqueue)
            builder.direction(Direction.LEFT_OR_CENTER)
            builder.enableDrag()
            builder.attachToEdge(true)
            builder.build()
        }
    }

    // Fixed sample queue state used for the floating snapshot view.
    private fun snapshotQueueInfo(): DispatchQueueInfo = DispatchQueueInfo(
        ticket = "",
        queue_length = 100L,
        queue_rank = 48L,
        node_name = "",
        node_id = "",
        query_interval = "10",
        branch_queue_len = 0L,
        vip_buy = false,
        vip_queue = false,
        pop_up = null,
        pay_guide = null,
        switchGuide = null,
        queued_progress_display = QueuedProgressDisplayType.POSITION_LENGTH.value,
        retest = false,
        queueGuide = null
    )

    /**
     * The title, message and button texts come from the same keys that route here.
     */
    private fun showQuitDialog(activity: Activity) {
        extraDialog = MessageRemarkDialog(activity).apply {
            setTitleText(MultiLanguageManager.getString("comm_dialog_title_tip"))
            setMessage(MultiLanguageManager.getString("zennorio_queue_exit_tip"))
            setCancelText(MultiLanguageManager.getString("action_speed_up_cancel"))
            setConfirmText(MultiLanguageManager.getString("action_confirm_exit"))
            show()
        }
    }

    /**
     * Cannot be cancelled and shows no cancel button, so only the confirm button closes it. The
     * init callback tags the message view with the key.
     */
    private fun showQueueTipDialog(activity: Activity, l10nKey: String) {
        extraDialog = MessageRemarkDialog(activity).apply {
            setCancelable(false)
            setCancelVisible(false)
            setTitleText(MultiLanguageManager.getString("title_launch_game_unavailable"))
            setMessage(MultiLanguageManager.getString("zennorio_queue_tip"))
            setConfirmText(MultiLanguageManager.getString("ok"))
            setOnInit(MessageDescriptionCallback(this, l10nKey))
            show()
        }
    }

    /**
     * Shows both buttons and forces a vertical button layout.
     */
    private fun showSwitchAfterPayDialog(activity: Activity) {
        extraDialog = MessageRemarkDialog(activity).apply {
            setCancelVisible(true)
            setForceVertical(true)
            setTitleText(MultiLanguageManager.getString("dialog_switch_queue_after_pay_title"))
            setMessage(MultiLanguageManager.getString("dialog_switch_queue_after_pay_content"))
            setCancelText(MultiLanguageManager.getString("dialog_switch_queue_after_pay_cancel_button"))
            setConfirmText(MultiLanguageManager.getString("dialog_switch_queue_after_pay_confirm_button"))
            show()
        }
    }

    /**
     * The message is the routed key itself, resolved through MultiLanguageManager, with a fixed
     * tip title and a single confirm button.
     */
    private fun showSnapshotMessage(activity: Activity, l10nKey: String) {
        val message = MultiLanguageManager.getString(l10nKey)
        extraDialog = MessageRemarkDialog(activity).apply {
            setCancelable(false)
            setCancelVisible(false)
            setTitleText(MultiLanguageManager.getString("comm_dialog_title_tip"))
            setMessage(message)
            setConfirmText(MultiLanguageManager.getString("ok"))
            setOnInit(SnapshotMessageDescriptionCallback(this, l10nKey))
            show()
        }
    }

    /**
     * Two keys take format arguments and all others are plain lookups. The waiting-time text gets
     * "15". The rank text gets the brand colour as a hex string plus 48.
     */
    private fun showNotificationToast(activity: Activity, l10nKey: String) {
        val message = when (l10nKey) {
            "launcher_enqueue_service_notification_content_waitingtime" ->
                MultiLanguageManager.translate("launcher_enqueue_service_notification_content_waitingtime", arrayOf<Any>(SNAPSHOT_WAITING_TIME_MINUTES))
            "launcher_enqueue_service_notification_content_rank" -> {
                val color = ContextCompat.getColor(activity, CommonR.color.text_brand_2).colorToHex()
                // fromHtmlString turns the formatted text into styled text, and toString then
                // drops the styling, so the toast shows plain text.
                MultiLanguageManager.translate("launcher_enqueue_service_notification_content_rank", arrayOf<Any>(color, SNAPSHOT_QUEUE_RANK)).fromHtmlString().toString()
            }
            else -> MultiLanguageManager.getString(l10nKey)
        }
        showToastView(message, delay = 1)
    }

    /**
     * The activity parameter is not read; the text is the key resolved directly.
     */
    private fun showSnapshotToast(activity: Activity, l10nKey: String) {
        showToastView(MultiLanguageManager.getString(l10nKey), delay = 1)
    }

    private fun com.google.gson.JsonObject.queueString(name: String): String? {
        return get(name)?.asString
    }

    /**
     * The value is read as a string and then parsed, so both 48 and "48" give 48L. A non-numeric
     * string gives null.
     */
    private fun com.google.gson.JsonObject.queueLong(name: String): Long? {
        return get(name)?.asString?.toLongOrNull()
    }

    /**
     * Throws when the member is not a JSON object; buildParams catches that.
     */
    private fun com.google.gson.JsonObject.queueObject(name: String): com.google.gson.JsonObject? {
        return get(name)?.asJsonObject
    }

    /**
     * Passed to setOnInit, so the tag is set once the dialog's content container holds the message
     * view.
     */
    private class MessageDescriptionCallback(
        private val dialog: MessageRemarkDialog,
        private val l10nKey: String
    ) : () -> Unit {
        override fun invoke() {
            // Tags the message view with the key, e.g. "l10n:zennorio_queue_tip".
            dialog.contentContainer.findViewById<TextView>(CommonR.id.tv_message)?.contentDescription = "l10n:$l10nKey"
        }
    }

    /**
     * Used by the snapshot-message path; it sets the same "l10n:" tag on the same message view.
     */
    private class SnapshotMessageDescriptionCallback(
        private val dialog: MessageRemarkDialog,
        private val l10nKey: String
    ) : () -> Unit {
        override fun invoke() {
            dialog.contentContainer.findViewById<TextView>(CommonR.id.tv_message)?.contentDescription = "l10n:$l10nKey"
        }
    }

    /**
     * openPage checks these sets in order, so a key added to more than one set would take the
     * first matching route.
     */
    companion object {
        val SNAPSHOT_MESSAGE_KEYS: Set<String> = setOf(
            "zennorio_queue_maintenance",
            "default_enqueue_failed",
            "default_enqueue_device_conflict",
            "default_enqueue_op_kick_off",
            "content_enqueue_failed",
            "content_enqueue_device_conflict",
            "content_enqueue_op_kick_off",
            "content_enqueue_timeout",
            "enqueue_content_estimated_time_default",
            "launcher_error_message_fetch_node_failed"
        )

        val SNAPSHOT_NOTIFICATION_KEYS: Set<String> = setOf(
            "launcher_enqueue_service_notification_title",
            "launcher_enqueue_service_notification_success_title",
            "launcher_enqueue_service_notification_content",
            "launcher_enqueue_service_notification_success_content",
            "launcher_enqueue_service_notification_content_waitingtime",
            "launcher_enqueue_service_notification_content_rank"
        )

        val SNAPSHOT_TOAST_KEYS: Set<String> = setOf(
            "cannot_open_floating_enqueue_dialog_when_screen_portrait",
            "enqueue_estimated_time_min"
        )

        /**
         * Format argument for the waiting-time notification text.
         */
        private const val SNAPSHOT_WAITING_TIME_MINUTES = "15"
        /**
         * Matches queue_rank in snapshotQueueInfo, so the rank toast and the floating view both
         * show 48.
         */
        private const val SNAPSHOT_QUEUE_RANK = 48L
    }
}
