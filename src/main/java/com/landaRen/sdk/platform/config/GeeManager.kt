package com.landaRen.sdk.platform.config

import android.app.Activity
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.support.utils.LogUtils
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Runs the behaviour check (captcha) a screen asks for. The captcha service's SDK is not part of
 * this client, so a check that must be shown cannot pass: the player is told it is not
 * available, and the screen's subscriber is never told of a pass.
 */
class GeeManager private constructor() {

    private val subscribers = CopyOnWriteArrayList<GeeSubscriber>()
    private var activity: WeakReference<Activity>? = null

    fun configGee(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
    }

    fun add(subscriber: GeeSubscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber)
        }
    }

    fun onDestroy(subscriber: GeeSubscriber) {
        subscribers.remove(subscriber)
        if (subscribers.isEmpty()) {
            activity = null
        }
    }

    /** Starts the check the last subscriber asks for. */
    fun startFlow() {
        val subscriber = subscribers.lastOrNull() ?: return
        LogUtils.w("behaviour check asked for ${subscriber.getGeeKey().optString("mmt_key")}, not available")
        MDKTools.toastOrLog(MDKTools.getString("man_machine_verify_unavailable"))
    }

    fun showSuccessDialog() {
        MDKTools.toastOrLog(MDKTools.getString("captcha_success"))
    }

    fun onConfigurationChanged() {
        // nothing is on screen to lay out again
    }

    companion object {
        private val instance = GeeManager()

        @JvmStatic
        fun getInstance(): GeeManager = instance
    }
}
