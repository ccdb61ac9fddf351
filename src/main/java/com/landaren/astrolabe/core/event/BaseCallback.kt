/*
 * Adapts a pair of lambdas to NetworkCallback by forwarding onSuccess and onFail straight to them.
 * easyLogCallback is a ready instance that only logs the result.
 */
package com.landaren.astrolabe.core.event

import app.log2.RoutePathsHolder
import network.NetworkCallback

class BaseCallback(
    val successCallback: (message: String) -> Unit,
    val failCallback: (message: String, e: Exception?) -> Unit,
) : NetworkCallback {
    override fun onFail(message: String, e: Exception?) {
        failCallback.invoke(message, e)
    }

    override fun onSuccess(message: String) {
        successCallback.invoke(message)
    }

    companion object {
        /**
         * This is a getter, so each access creates a new BaseCallback.
         */
        val easyLogCallback: BaseCallback
            get() = BaseCallback(
                successCallback = { _ -> RoutePathsHolder.getInstance().i("easyLogCallback", "request success") },
                failCallback = { message, e ->
                    RoutePathsHolder.getInstance().e("easyLogCallback", "request failed: meseage: $message, exception: $e")
                }
            )
    }
}
