/*
 * Keeps a process-wide stack of Combo UI events, pushed and removed as screens open and close, and
 * calls one registered close callback when the component should shut down. Closing happens only
 * while ActivityManager reports no activity. Removing an event from the "Common.Alert",
 * "Common.PopupDialog" or "Combo.Protocol" set never closes, but interruptUI closes when the stack
 * is empty or holds only one such event.
 */
package com.landaren.combo.plugin.ui

import android.annotation.SuppressLint
import android.content.Intent
import com.landaRen.support.utils.ActivityManager
import com.landaRen.support.utils.LogUtils
import java.util.LinkedList

/**
 * Combo组件每一个UI界面都应维护自己的事件
 * IComboUIEvent用以描述事件
 * 例如:
 *  PopupDialog每次弹窗都应产生一个IComboUIEvent
 *  Alert每次弹窗都应产生一个IComboUIEvent
 *
 * UIStack是一个通用的UI事件堆栈,粒度极细
 */
@SuppressLint("StaticFieldLeak")
internal object UIStack {
    /**
     * The top of the stack is the last element; peek, pop and push all act on that end.
     */
    val uiStacks = LinkedList<IComboUIEvent>()
    private val alertUIEvents = setOf(
        "Common.Alert",
        "Common.PopupDialog",
        "Combo.Protocol"
    )
    /**
     * A do-nothing event; this object never pushes it itself.
     */
    val EMPTY_EVENT = object : IComboUIEvent{
        /**
         * 正常交互事件
         */
        override fun notifyMessage(msgType: Int, msgParams: String) {
        }

        /**
         * UI事件
         */
        override fun updateUI(elements: List<ComboElement>) {
        }

        override fun elements(): List<ComboElement> {
            return emptyList()
        }

        override fun closeUI() {

        }

        override fun eventId(): String {
            return ""
        }

        override fun onBackPressed() {
        }

        override fun onDestroyed() {
        }

        override fun showUI() {
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        }

    }
    private var closeListener: () -> Unit = {}

    fun interruptUI(){
            // For example, with only "Common.Alert" on the stack, or an empty stack, the listener
            // runs.
            if (
                (uiStacks.size == 1 && alertUIEvents.contains(lastEventId())) ||
                uiStacks.size == 0
            ) {
                // 业务没有拉起activity时关闭组件
                if (!ActivityManager.getInstance().hasActivity()) {
                    closeListener()
                    LogUtils.w("login_cancel_in: interrupt")
                }
            }
    }

    fun lastEventId() = peek()?.eventId() ?: ""

    fun peek(): IComboUIEvent? = uiStacks.peekLast()

    /**
     * Throws NoSuchElementException on an empty stack, unlike peek.
     */
    fun pop() = uiStacks.removeLast()

    fun push(event: IComboUIEvent) {
        uiStacks.offerLast(event)
    }

    fun remove(event: IComboUIEvent) {
        // The id is read before removal so the alert check uses the removed event.
        val eventId = event.eventId()
        uiStacks.remove(event)
        // 组件被全部关闭
        if (!alertUIEvents.contains(eventId) && uiStacks.size == 0) {
            // 业务存在Activity时不关闭
            if (ActivityManager.getInstance().hasActivity()) {
                return
            }
            closeListener()
            LogUtils.w("login_cancel_in: ${event.eventId()}")
        }
    }

    fun size() = uiStacks.size

    fun contains(eventId: String): Boolean{
        if (uiStacks.isEmpty()) {
            return false
        }
        for (item in uiStacks){
            if (item.eventId() == eventId){
                return true
            }
        }
        return false
    }

    /**
     * Replaces any earlier listener; calling it with no argument resets it to a no-op.
     */
    fun registerCloseListener(closeListener: () -> Unit = {}){
        this.closeListener = closeListener
    }
}
