/*
 * Sends UI lifecycle notifications to Unity: each public method picks one fixed event name and
 * forwards the caller's params string unchanged over the transfer bridge to a single fixed
 * receiver object.
 */
package com.landaren.combo.plugin.ui

import com.landaRen.support.utils.LogUtils
import com.landaren.combo.bridge.TransferBridgeFactory

object UIEventNotify {
    private fun notifyInternal(functionName: String, params: String) {
        LogUtils.d("combo_invoke send UI event notify to Unity")
        TransferBridgeFactory.loadITransferBridge()
            .sendMessage("MiHoYoSDKUIEvent", functionName, params)
    }

    /**
     * Function names invoked on the receiving side, one per notify method.
     */
    object EventName {
        const val SHOW_UI = "OnShowUI"
        const val CLOSE_UI = "OnCloseUI"
        const val ON_UPDATE_UI = "OnUpdateUI"
        const val ON_NOTIFY_MESSAGE = "OnNotifyMessage"
    }

    fun notifyShowEvent(params: String) {
        notifyInternal(EventName.SHOW_UI, params)
    }

    fun notifyHideEvent(params: String) {
        notifyInternal(EventName.CLOSE_UI, params)
    }

    fun notifyUpdateEvent(params: String) {
        notifyInternal(EventName.ON_UPDATE_UI, params)
    }

    fun notifyMessageEvent(params: String) {
        notifyInternal(EventName.ON_NOTIFY_MESSAGE, params)
    }
}
