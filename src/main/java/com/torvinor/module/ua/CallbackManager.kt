/*
 * Keeps two global lists of user agreement listeners, general callbacks and activity-finish
 * callbacks, and lets callers broadcast an action to every entry of either list. Registering,
 * clearing and broadcasting each work on one list only, so the two lists must be cleared
 * separately. Each method checks m__m for a redirect at its own index before touching the lists.
 */
package com.torvinor.module.ua

import com.landaren.combo.interf.IUAModule
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 暂无替代，不过不建议新增
 */
@Deprecated("暂无替代，不过不建议新增")
object CallbackManager {
    @JvmField
    var m__m: RuntimeDirector? = null
    /**
     * Entries stay until clearCallback runs, and the list is shared process-wide through this
     * object.
     */
    @JvmField
    val callbackList = ArrayList<IUAModule.IUACallback>()
    @JvmField
    val activityFinishCallbackList = ArrayList<IUAModule.IUAActivityCallback>()

    fun registerCallback(callback: IUAModule.IUACallback) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(
                0,
                CallbackManager,
                arrayOf(
                    callback
                )
            )
            return
        }
        // There is no duplicate check: a callback registered twice is invoked twice per broadcast.
        this.callbackList.add(callback)
    }

    fun registerActivityFinishCallback(callback: IUAModule.IUAActivityCallback) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(
                1,
                CallbackManager,
                arrayOf(
                    callback
                )
            )
            return
        }
        this.activityFinishCallbackList.add(callback)
    }

    fun clearCallback() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(
                2,
                CallbackManager,
                EmptyArgs.EMPTY
            )
            return
        }
        // Clears only the general list; activity-finish callbacks remain.
        this.callbackList.clear()
    }

    fun clearActivityFinishCallback() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(
                3,
                CallbackManager,
                EmptyArgs.EMPTY
            )
            return
        }
        // Clears only the activity-finish list.
        this.activityFinishCallbackList.clear()
    }

    fun callbackInvoke(action: IUAModule.IUACallback.() -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(
                4,
                CallbackManager,
                arrayOf(
                    action
                )
            )
            return
        }
        // Runs the action with each callback as its receiver, in registration order; with
        // callbacks A then B registered, it runs on A, then on B, and an empty list does nothing.
        this.callbackList.forEach(action)
    }

    fun activityFinishCallbackInvoke(action: IUAModule.IUAActivityCallback.() -> Unit) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(
                5,
                CallbackManager,
                arrayOf(
                    action
                )
            )
            return
        }
        // Same broadcast over the activity-finish list, also in registration order.
        this.activityFinishCallbackList.forEach(action)
    }
}
