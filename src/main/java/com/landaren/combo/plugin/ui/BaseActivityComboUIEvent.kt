/*
 * Activity-backed UI event. startActivity tags the intent with the interface id. Closing destroys
 * the presenter and finishes the stored activity on its UI thread. Removal from UIStack happens in
 * onDestroyed rather than in closeUI.
 */
package com.landaren.combo.plugin.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.landaRen.support.utils.LogUtils

abstract class BaseActivityComboUIEvent<T : IUILifecycle>(
    interfaceId: String
) : AbstractComboUIEvent<T>(interfaceId) {

    var activity: Activity? = null

    /**
     * 启动Activity
     */
    fun startActivity(context: Context?, intent: Intent) {
        if (context != null) {
            // The receiving activity can read this extra to match itself to this event.
            intent.putExtra("interface_id", interfaceId)
            context.startActivity(intent)
        } else {
            LogUtils.e("can not show " + intent.component?.className + " because of null context")
        }
    }

    abstract fun closeActivity(activity: Activity)

    override fun close() {
        // The activity field is cleared right after posting. The posted block has already captured
        // the Activity, so closeActivity still gets it.
        activity?.run {
            runOnUiThread {
                closeActivity(this)
            }
        }
        this.activity = null
    }

    override fun closeUI() {
        // This override leaves out the UIStack removal of the base closeUI, because onDestroyed
        // handles it.
        getLifecyclePresenter().onDestroy()
        close()
    }

    override fun onDestroyed() {
        if (getLifecyclePresenter().needTraceUIStack()) {
            LogUtils.i("UIStack log remove $interfaceId")
            UIStack.remove(this)
        }
        activityLikeListener?.onDestroyed()
    }
}
