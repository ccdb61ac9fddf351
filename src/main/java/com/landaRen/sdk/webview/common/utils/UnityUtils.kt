package com.landaRen.sdk.webview.common.utils

import com.landaren.combo.bridge.TransferBridgeFactory

/** Messages from the named web views to the game engine's objects. */
object UnityUtils {

    @JvmStatic
    fun sendUnityMessage(gameObject: String, methodName: String, message: String) {
        TransferBridgeFactory.loadITransferBridge().sendMessage(gameObject, methodName, message)
    }
}
