/*
 * Broadcast counterpart of MysShareCallbackActivity: it reads the share outcome from the
 * CALLBACK_KEY string extra and notifies every listener in the shared ShareListenerRegistry list.
 * Success, error and cancel map to onSuccess, onError and onCancel, while back or any other value
 * is ignored.
 */
package com.landaren.myssdk.share.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import utils.Logger
import utils.ShareListenerRegistry

/**
 * 客户端分享之后回调的BroadcastReceiver
 */
class MysShareCallbackReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debugAny("MysShareCallbackReceiver onReceive")
        Logger.debugAny("ShareListenerWrapper.mysShareStatusListenerList size : ${ShareListenerRegistry.mysShareStatusListenerList.size}")
        // The extra is read again in each branch. Because == compares against null safely, a
        // missing extra matches no branch and nothing is dispatched.
        if (intent.getStringExtra(MysShareCallbackActivity.CALLBACK_KEY) == MysShareCallbackActivity.SUCCESS) {
            ShareListenerRegistry.mysShareStatusListenerList.forEach {
                it.onSuccess()
            }
        } else if (intent.getStringExtra(MysShareCallbackActivity.CALLBACK_KEY) == MysShareCallbackActivity.ERROR) {
            val errorCode = intent.getIntExtra("share_error_code_intent_key", -1)
            ShareListenerRegistry.mysShareStatusListenerList.forEach {
                it.onError(errorCode)
            }
        } else if (intent.getStringExtra(MysShareCallbackActivity.CALLBACK_KEY) == MysShareCallbackActivity.CANCEL) {
            ShareListenerRegistry.mysShareStatusListenerList.forEach {
                it.onCancel()
            }
        }
    }

}
