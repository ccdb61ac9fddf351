/*
 * Process-wide registry of no-argument callbacks that all run when a close event is announced.
 * Callers unsubscribe with the same lambda reference they subscribed with.
 */
package com.torvinor.framework.module.launch

import java.util.concurrent.CopyOnWriteArrayList

object LaunchCloseEventManager {

    private val closeEventListeners = CopyOnWriteArrayList<() -> Unit>()

    /**
     * 订阅关闭事件
     */
    fun subscribeCloseEvent(listener: () -> Unit) {
        // Duplicates are found by equals, so re-adding the same lambda instance has no effect.
        closeEventListeners.addIfAbsent(listener)
    }

    /**
     * 取消订阅关闭事件
     */
    fun unsubscribeCloseEvent(listener: () -> Unit) {
        closeEventListeners.remove(listener)
    }

    /**
     * 通知所有订阅者关闭事件
     */
    fun notifyCloseEvent() {
        // Iterates a snapshot, so listeners may unsubscribe mid-notification without error.
        closeEventListeners.forEach { listener ->
            try {
                listener()
            } catch (e: Exception) {
                // 防止单个监听器异常影响其他监听器
                e.printStackTrace()
            }
        }
    }
}
