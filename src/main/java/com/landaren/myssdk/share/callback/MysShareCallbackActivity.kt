/*
 * Handles the result of a client share when it arrives as a URI that launches this activity. It
 * takes the outcome from the URI host, passes it to every listener in ShareListenerRegistry, then
 * finishes. MysShareCallbackReceiver shares that listener list and dispatches the same outcomes
 * from a broadcast extra.
 */
package com.landaren.myssdk.share.callback

import android.app.Activity
import android.os.Bundle
import utils.Logger
import utils.ShareListenerRegistry

/**
 * 客户端分享之后回调的Activity
 */
class MysShareCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        val data = this.intent.data
        val url = data?.toString() ?: ""
        Logger.debugAny("url -> $url")

        // An intent with no data yields an empty url, so the activity closes without notifying
        // anyone.
        if (url.isBlank()) {
            finish()
            return
        }

        when (data?.host) {
            SUCCESS -> {
                ShareListenerRegistry.mysShareStatusListenerList.forEach {
                    it.onSuccess()
                }
            }
            CANCEL -> {
                ShareListenerRegistry.mysShareStatusListenerList.forEach {
                    it.onCancel()
                }
            }
            BACK -> {

            }
            ERROR -> {
                // The error code comes from an intent extra and defaults to -1 when it is absent.
                val errorCode = intent.getIntExtra("share_error_code_intent_key", -1)
                ShareListenerRegistry.mysShareStatusListenerList.forEach {
                    it.onError(errorCode)
                }
            }
            else -> {
            }
        }

        finish()
    }

    companion object {
        const val CALLBACK_KEY = "mys_share_callback_key"
        const val SUCCESS = "success"
        const val ERROR = "error"
        const val CANCEL = "cancel"
        const val BACK = "back"
    }
}
