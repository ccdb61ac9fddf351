/*
 * Keeps one current popup at a time and orders the others by priority, then by arrival. Callers
 * post show, dismiss and enable-switch requests, which handleMessage runs on the main looper.
 * showInternal either opens a popup by making it current and calling release(), or queues it.
 * dismissInternal closes the current popup with execute() and promotes the next one. currentPopup,
 * pendingQueue, tagSet and disableCount are the state these steps share.
 */
package patch

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import app.log.SoraLog
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs
import java.util.PriorityQueue
import kotlin.math.sign

object PopupManager {
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * Queue entry. enqueueTime comes from elapsedRealtimeNanos, so popups of equal priority leave
     * the queue in arrival order.
     */
    data class EnqueuePopData(
        val popup: Patchable,
        val enqueueTime: Long,
    )

    /**
     * While disabled, popups below this priority are held in the queue. Popups at or above it go
     * on to the normal current-popup check.
     */
    private const val HIGH_PRIORITY_THRESHOLD = 40000

    private const val MEDIUM_PRIORITY_THRESHOLD = 30000

    const val DEFAULT_PRIORITY = 20000

    const val LOW_PRIORITY = 10000

    /**
     * Counts outstanding disable requests: each postEnableSwitch(false) adds one and each true
     * removes one. Popups flow freely only at zero. Example: false, false, true leaves 1, so
     * low-priority popups keep waiting.
     */
    private var disableCount: Int = 0

    /**
     * Created on first use and bound to the main looper, so posted requests are handled on the
     * main thread.
     */
    private val handlerLazy =
        lazy {
            Handler(
                Looper.getMainLooper(),
            ) { message -> handleMessage(message) }
        }

    private const val MSG_SHOW: Int = 0

    private const val MSG_DISMISS: Int = 1

    private const val MSG_SWITCH_ENABLE: Int = 2

    /**
     * release() and execute() compare against this value, so it must be set before release() and
     * cleared only after execute().
     */
    var currentPopup: Patchable? = null
        get() {
            val director = m__m
            if (director != null && director.isRedirect("-77d7ddfa", 10)) {
                return director.invocationDispatch("-77d7ddfa", 10, this, *EmptyArgs.EMPTY) as Patchable?
            }
            return field
        }
        private set

    private val pendingQueue: PriorityQueue<EnqueuePopData> =
        PriorityQueue(1) { first: EnqueuePopData, second: EnqueuePopData ->
            comparePriority(first, second)
        }

    /**
     * Tags of popups accepted for display, whether current or still queued. A later show carrying
     * one of these tags is dropped, not queued.
     */
    private val tagSet: MutableSet<String> =
        mutableSetOf<String>()

    /**
     * Returns a positive value when second has the higher priority, so the queue's smallest-first
     * head is the highest priority. Example: priorities 20000 and 40000 give 20000, which puts the
     * 40000 entry first. Equal priorities with times 100 and 200 give -1, which keeps the earlier
     * entry first.
     */
    private fun comparePriority(
        first: EnqueuePopData,
        second: EnqueuePopData,
    ): Int {
        // compare by priority first
        if (second.popup.priority() != first.popup.priority()) {
            return (second.popup.priority() - first.popup.priority())
        }
        // then compare by time
        return (first.enqueueTime - second.enqueueTime).sign
    }

    private fun getHandler(): Handler {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 0)) {
            return (director.invocationDispatch("-77d7ddfa", 0, this, *EmptyArgs.EMPTY) as Handler)
        }
        return handlerLazy.value
    }

    // Runs on the main looper for every posted show, dismiss and enable switch request
    private fun handleMessage(message: Message): Boolean {
        when (message.what) {
            MSG_SHOW -> {
                val popup = message.obj as Patchable
                // A popup that is not ready is dropped here: it is neither shown nor queued, and
                // its tag is not recorded.
                val shouldShow = popup.isReady()
                if (shouldShow) {
                    val tag = popup.getTag()
                    if (!tag.isNullOrBlank()) {
                        if (!tagSet.contains(tag)) {
                            tagSet.add(tag)
                            showInternal(popup)
                        }
                    } else {
                        showInternal(popup)
                    }
                    return false
                }
            }
            MSG_DISMISS -> {
                val obj = message.obj
                dismissInternal(obj as Patchable)
            }
            MSG_SWITCH_ENABLE -> {
                val enable = message.obj as? Boolean ?: true
                if (enable) {
                    disableCount--
                } else {
                    disableCount++
                }
                // Reaching zero shows only the head of the queue; the rest follow one per dismiss.
                if (disableCount == 0) {
                    showNextPending()
                }
                SoraLog.instance.debugWithTag(
                    "popup", "PopupManager switch enable : $enable, mEnableCount: $disableCount",
                )
            }
        }
        return false
    }

    fun onPopupDetached(popup: Patchable) {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 6)) {
            director.invocationDispatch("-77d7ddfa", 6, this, popup)
            return
        }
        // Only the current popup is cleaned up. The queue is not advanced here, so queued popups
        // wait until a later dismiss or enable switch promotes one.
        if (currentPopup == popup) {
            SoraLog.instance.debug("cleanInfo when window detach $popup")
            tagSet.remove(popup.getTag())
            currentPopup = null
        }
    }

    fun clearAll() {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 8)) {
            director.invocationDispatch("-77d7ddfa", 8, this, *EmptyArgs.EMPTY)
            return
        }
        currentPopup?.execute()
        currentPopup = null
        pendingQueue.clear()
        tagSet.clear()
    }

    @JvmStatic
    fun postDismiss(obj: Patchable) {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 2)) {
            director.invocationDispatch("-77d7ddfa", 2, null, obj)
            return
        }
        getHandler().obtainMessage(MSG_DISMISS).run {
            this.obj = obj
            getHandler().sendMessage(this)
        }
    }

    @JvmStatic
    fun postShow(obj: Patchable) {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 1)) {
            director.invocationDispatch("-77d7ddfa", 1, null, obj)
            return
        }
        getHandler().obtainMessage(MSG_SHOW).run {
            this.obj = obj
            getHandler().sendMessage(this)
        }
    }

    @JvmStatic
    fun postEnableSwitch(enable: Boolean) {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 3)) {
            director.invocationDispatch("-77d7ddfa", 3, null, enable)
            return
        }
        getHandler().obtainMessage(MSG_SWITCH_ENABLE).run {
            this.obj = enable
            getHandler().sendMessage(this)
        }
    }

    fun isCurrentPopup(popup: Patchable): Boolean {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 9)) {
            return (director.invocationDispatch("-77d7ddfa", 9, this, popup) as Boolean)
        }
        return currentPopup == popup
    }

    private fun showNextPending() {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 7)) {
            director.invocationDispatch("-77d7ddfa", 7, this, *EmptyArgs.EMPTY)
            return
        }
        if (currentPopup != null) {
            SoraLog.instance.debug("There are exist showing popup")
            return
        }
        SoraLog.instance.debug("show pending popup ")
        if (pendingQueue.isEmpty()) {
            SoraLog.instance.debug("pending list is empty")
            return
        }
        // While disabled, only a head of priority 40000 or more may show. The head has the highest
        // priority, so when the head is held, nothing else in the queue can pass.
        if (disableCount != 0 && (pendingQueue.peek()?.popup?.priority() ?: 0) < HIGH_PRIORITY_THRESHOLD) {
            SoraLog.instance.debug("PopupManager is disable! keep pending list")
            return
        }
        val pending: EnqueuePopData? = pendingQueue.poll()
        pending?.let {
            SoraLog.instance
                .debug(
                    "Show the max priority ONE in the pending list, " +
                        "priority : ${it.popup.priority()} " +
                        "${it.enqueueTime}, $it",
                )
            // Set before release() so the popup's isCurrentPopup check is true and it opens its
            // window instead of posting show again.
            currentPopup = it.popup
            it.popup.release()
        }
    }

    private fun showInternal(popup: Patchable) {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 4)) {
            director.invocationDispatch("-77d7ddfa", 4, this, popup)
            return
        }
        SoraLog.instance.debug("showPopupInternal priority : ${popup.priority()}")
        // A high-priority popup skips this branch, but it still waits in the queue when another
        // popup is current.
        if (disableCount != 0 && popup.priority() < HIGH_PRIORITY_THRESHOLD) {
            SoraLog.instance.debug("PopupManager is disable! add popup to pending list")
            pendingQueue.add(EnqueuePopData(popup, SystemClock.elapsedRealtimeNanos()))
        } else if (currentPopup == null) {
            SoraLog.instance.debug("There is no popup displaying, show the popup $popup")
            currentPopup = popup
            popup.release()
        } else {
            pendingQueue.add(EnqueuePopData(popup, SystemClock.elapsedRealtimeNanos()))
        }
    }

    private fun dismissInternal(popup: Patchable) {
        val director = m__m
        if (director != null && director.isRedirect("-77d7ddfa", 5)) {
            director.invocationDispatch("-77d7ddfa", 5, this, popup)
            return
        }
        SoraLog.instance.debug("dismiss popup $popup")
        // The tag is freed first, so a popup with the same tag can be shown again, whether this
        // one was current or queued.
        tagSet.remove(popup.getTag())
        // A popup that is not current has no window open: it only leaves the queue (its execute
        // would post this dismiss again).
        if (currentPopup != popup) {
            pendingQueue.removeAll { it.popup == popup }
            return
        }
        // execute() must run while isCurrentPopup is still true; otherwise it would post this
        // dismiss again instead of closing the window.
        popup.execute()
        currentPopup = null
        showNextPending()
    }
}
