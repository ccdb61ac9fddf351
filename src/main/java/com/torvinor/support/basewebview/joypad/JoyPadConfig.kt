/*
 * Holds the joypad settings and tells listeners when they change. Assigning a new value to
 * joyPadEnable, joyPadType or joyPadExchange calls notifyConfigChange, which logs every setting
 * and posts a main-thread task that calls the most recently registered webview callback and every
 * UI callback. Callbacks are held only through weak references tied to one shared ReferenceQueue,
 * so each subscriber must keep its own strong reference to the lambda for as long as it wants
 * updates.
 */
package com.torvinor.support.basewebview.joypad

import android.os.Handler
import android.os.Looper
import com.torvinor.framework.utils.ComboLog
import com.torvinor.openapi.ComboApplication
import com.landaRen.support.utils.LogUtils
import com.landaren.combo.framework.InvokeNotify
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal object JoyPadConfig {
    @JvmField
    var m__m: RuntimeDirector? = null

    private const val SET_JOYPAD = "set_joypad"
    fun notifySetJoyPad() {
        m__m?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(0, this, arrayOf())
                return
            }
        }
        InvokeNotify.notify(SET_JOYPAD, "")
    }

    /**
     * Evaluated once, on the first read of joyPadComboEnable, then cached. Only the exact text
     * "true" yields true; if the resource is absent, getIdentifier returns 0, getString throws,
     * and the result stays false.
     */
    private var joyPadComboEnableLazy = lazy {
        var result = false
        try {
            val id = ComboApplication.getContext().resources.getIdentifier(
                "combo_notice_joy_pad_enable", "string",
                ComboApplication.getContext().packageName
            )

            val resultString = ComboApplication.getContext().resources.getString(id)
            result = resultString == "true"
        } catch (e: java.lang.Exception) {
            ComboLog.e("get resource error", e)
        }
        result
    }


    @Volatile
    var joyPadEnable: Int = 0
        set(value) {
            // Notifies only on an actual change, so assigning the current value again posts
            // nothing.
            if (value != field) {
                field = value
                notifyConfigChange()
            }
        }

    @Volatile
    var joyPadType: Int = 0
        set(value) {
            if (value != field) {
                field = value
                notifyConfigChange()
            }
        }

    @Volatile
    var joyPadExchange: Int = 0
        set(value) {
            if (value != field) {
                field = value
                notifyConfigChange()
            }
        }

    /**
     * These two have plain setters: changing them posts no notification, and their values only
     * appear in the log of the next change.
     */
    var joyPadCloseButtonType: Int = 1
    var joyPadCloseEnable: Boolean = false
    val joyPadComboEnable: Boolean get() = joyPadComboEnableLazy.value

    private val mMainHandler = Handler(Looper.getMainLooper())

    private val referenceQueue = ReferenceQueue<() -> Unit>()

    private val webviewSubscribers = mutableListOf<WeakReference<() -> Unit>>()

    /**
     * Its forEach walks a snapshot, so a callback that unsubscribes during notification does not
     * disturb the loop.
     */
    private val uiSubscribers = CopyOnWriteArrayList<WeakReference<() -> Unit>>()




    private fun notifyConfigChange() {
        m__m?.let {
            if (it.isRedirect(16)) {
                it.invocationDispatch(16, this, arrayOf())
                return
            }
        }
        LogUtils.i(
            "enable_joypad_control " +
                    "on joypad config change: " +
                    "joyPadEnable: $joyPadEnable, " +
                    "joyPadType: $joyPadType, " +
                    "joyPadExchange: $joyPadExchange, " +
                    "joyPadCloseButtonType: $joyPadCloseButtonType, " +
                    "joyPadCloseEnable: $joyPadCloseEnable"
        )
        // Callbacks run on the main looper after the setter returns; each change posts its own
        // task, and callbacks see whatever values are current when the task runs.
        mMainHandler.post {
            m__m?.let {
                if (it.isRedirect(17)) {
                    it.invocationDispatch(17, null, arrayOf())
                    return@post
                }
            }
            try {
                // Drops every collected callback from both lists; WeakReference compares by
                // identity, so remove finds exactly the queued object, and removing it from a list
                // that lacks it does nothing.
                var ref = referenceQueue.poll()
                while (ref != null) {
                    webviewSubscribers.remove(ref)
                    uiSubscribers.remove(ref)
                    ref = referenceQueue.poll()
                }
                // webview监听需要回调，且只回调最后一次注册
                if (webviewSubscribers.isNotEmpty()) {
                    // Earlier webview subscribers stay in the list but are not called; if the last
                    // one is collected but not yet drained, no webview callback runs.
                    webviewSubscribers.last().get()?.invoke()
                }
                // ui部分监听
                uiSubscribers.forEach { uiRef ->
                    uiRef.get()?.invoke()
                }
            } catch (e: Throwable) {
                // A throwing callback skips the remaining UI callbacks for this change, and the
                // error does not escape the posted task.
                LogUtils.w("notifyConfigChange error: ", e)
            }
        }
    }

    fun subscribeWebviewOnConfigChange(callback: () -> Unit) {
        m__m?.let {
            if (it.isRedirect(1)) {
                it.invocationDispatch(1, this, arrayOf(callback))
                return
            }
        }
        // An inline lambda with no other reference can be collected at any time and then silently
        // stops being called.
        val weakRef = WeakReference(callback, referenceQueue)
        webviewSubscribers.add(weakRef)
    }

    fun unsubscribeWebviewOnConfigChange(callback: () -> Unit) {
        m__m?.let {
            if (it.isRedirect(3)) {
                it.invocationDispatch(3, this, arrayOf(callback))
                return
            }
        }
        // Matches by the lambda's equals, normally identity, so the same instance that was
        // subscribed must be passed; only the first match is removed.
        val webviewRef = webviewSubscribers.firstOrNull {
            it.get() == callback
        }
        if (webviewRef != null) {
            webviewSubscribers.remove(webviewRef)
        }
    }

    fun subscribeUIOnConfigChange(callback: () -> Unit) {
        m__m?.let {
            if (it.isRedirect(2)) {
                it.invocationDispatch(2, this, arrayOf(callback))
                return
            }
        }
        val weakRef = WeakReference(callback, referenceQueue)
        uiSubscribers.add(weakRef)
    }

    fun unsubscribeUIOnConfigChange(callback: () -> Unit) {
        m__m?.let {
            if (it.isRedirect(4)) {
                it.invocationDispatch(4, this, arrayOf(callback))
                return
            }
        }
        val uiRef = uiSubscribers.firstOrNull {
            it.get() == callback
        }
        if (uiRef != null) {
            uiSubscribers.remove(uiRef)
        }
    }
}
