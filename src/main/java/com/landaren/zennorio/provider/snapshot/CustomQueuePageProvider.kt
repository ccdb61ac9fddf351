/*
 * Builds and shows the queue-type selection dialog from a mocked preDispatchVerify response,
 * falling back to fixed queue infos when the response supplies none. buildParams turns the mock
 * into the params that openPage reads, and closePage dismisses the dialog and drops the reference.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.enqueue.SelectQueueTypeDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.telsalia.playcenter.bean.PreDispatchVerifyQueueInfo
import com.landaren.telsalia.playcenter.bean.PreDispatchVerifyResp

@Route(path = "/customQueue/customQueue", name = "CustomQueuePageProvider")
class CustomQueuePageProvider : IPageProvider {

    private val gson = Gson()
    private var dialog: SelectQueueTypeDialog? = null

    override fun buildParams(mockResponses: Map<String, String>): Map<String, Any> {
        // A missing mock, a body without a data object, or unparsable JSON all give an empty map,
        // so openPage then uses both defaults.
        val json = mockResponses["/dispatcher/api/preDispatchVerify"] ?: return emptyMap()
        val queueInfo = try {
            val data = gson.fromJson(json, JsonObject::class.java)
                ?.getAsJsonObject("data")
                ?: return emptyMap()
            gson.fromJson(data, PreDispatchVerifyResp::class.java)
        } catch (_: Exception) {
            return emptyMap()
        }
        // Null entries are dropped, which keeps the unchecked cast to Map<String, Any> true. For
        // example, a response with only queue_info yields a single normalQueueInfo entry.
        return mapOf<String, Any?>(
            "priorQueueInfo" to queueInfo.prior_queue_info,
            "normalQueueInfo" to queueInfo.queue_info
        ).filterValues { it != null } as Map<String, Any>
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        val act = activity as? AppCompatActivity ?: return
        // Each queue falls back on its own, so a params map that carries only one of the two
        // entries still opens the dialog.
        val priority = params["priorQueueInfo"] as? PreDispatchVerifyQueueInfo
            ?: PreDispatchVerifyQueueInfo(60, "pay", "5")
        val normal = params["normalQueueInfo"] as? PreDispatchVerifyQueueInfo
            ?: PreDispatchVerifyQueueInfo(800, "normal", "30")
        // The callback ignores its first argument and dismisses the dialog.
        dialog = SelectQueueTypeDialog(act, priority, normal) { _, d -> d.dismiss() }
        dialog?.show()
    }

    override fun closePage() {
        dialog?.dismiss()
        dialog = null
    }
}
