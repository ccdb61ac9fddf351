/*
 * Fetches the switch config from the network on a dedicated HandlerThread and replaces
 * DrmManager.config when the response holds "vals". The thread and handler live in the companion
 * object, so the first instance creates them and later instances drop any queued pull and queue a
 * fresh one. Failures are only logged, and the previous config stays in use.
 */
package com.torvinor.framework.drm.impl

import android.os.Handler
import android.os.HandlerThread
import com.torvinor.framework.drm.DrmManager
import com.torvinor.framework.utils.ComboLog
import com.landaRen.support.utils.GsonUtils
import com.landaren.combo.common.ComboNetClient
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.combo.info.SDKInfo

class UpdateScheduler {

    companion object {
        const val MSG_PULL_CONFIG = 0xCC02
        const val WORK_THREAD_NAME = "drm_switch_update"
        @JvmField
        var workHandler: Handler? = null
        @JvmField
        var time: Long = 5 * 60 * 1000
    }

    init {
        if (workHandler == null) {
            val handlerThread = HandlerThread(WORK_THREAD_NAME)
            handlerThread.start()
            // Every message on this handler triggers one pull; returning true marks it handled.
            workHandler = Handler(handlerThread.looper) {
                    pullGrayConfig()
                    true
                }
            workHandler!!.sendEmptyMessage(MSG_PULL_CONFIG)
            ComboLog.i("DrmManager:startPullConfig")
        } else {
            // Dropping the queued message first keeps two pulls from running back to back.
            workHandler!!.removeMessages(
                MSG_PULL_CONFIG
            )
            workHandler!!.sendEmptyMessage(MSG_PULL_CONFIG)
            ComboLog.i("DrmManager:restartPullConfig")
        }
    }

    private fun pullGrayConfig() {
        ComboLog.i("DrmManager:pullGrayConfig")
        ComboNetClient.default().requestWithUrlId("comboDrmSwitch")
            .withRequestConfig {
                with(SDKInfo) {
                    it.sortQueries(
                        "biz_key" to gameBiz(),
                        "client_type" to clientType.toString(),
                    )
                }
            }
            .enqueue(object : ComboResponseCallback<Any>() {
                override fun onSuccess(par: Any?) {
                    if (par != null) {
                        val resultMap = GsonUtils.toMaps(par.toString())
                        // Only the "vals" object of the response is kept; a response without it
                        // leaves the config unchanged.
                        val vals = resultMap?.get("vals") as Map<String, Any>?
                        if (vals != null) {
                            // The whole map is replaced, not merged, so keys missing from the new
                            // response stop being gray at the next isGray call.
                            DrmManager.config = vals
                            ComboLog.i("pullGrayConfig success")
                        }
                    }
                }

                override fun onFailure(code: Int, t: Throwable) {
                    ComboLog.i("pullGrayConfig failure:${code} ${t.message}")
                }
            })
    }
}
