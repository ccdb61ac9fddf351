/*
 * Carries the switch flag and queue type for the queue-branch change. Its equals, hashCode and
 * toString can each be taken over by the RuntimeDirector hook under its own index (8, 7, 6) before
 * the field-by-field logic runs.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
data class PreQueueSwitchResp(
    val switch: Boolean?,
    val queue_type: String? //云游戏排队分支切换
) {

    companion object {
        // Hotfix redirect hook, assigned at runtime by the patch loader
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        val m__m = PreQueueSwitchResp.m__m
        // A redirected call returns the hook's value cast to Boolean, so the hook must return a
        // Boolean for this index or the cast throws.
        if (m__m != null && m__m.isRedirect("5013cade", 8)) {
            return m__m.invocationDispatch(
                "5013cade",
                8,
                this,
                other
            ) as Boolean
        }
        if (this === other) return true
        if (other !is PreQueueSwitchResp) return false

        if (switch != other.switch) return false
        if (queue_type != other.queue_type) return false

        return true
    }

    override fun hashCode(): Int {
        val m__m = PreQueueSwitchResp.m__m
        if (m__m != null && m__m.isRedirect("5013cade", 7)) {
            return m__m.invocationDispatch(
                "5013cade",
                7,
                this,
                *EmptyArgs.EMPTY
            ) as Int
        }
        // The nullable hashCode gives 0 for null, so switch=true with queue_type=null yields
        // 31*1231 + 0 = 38161.
        var result = switch.hashCode()
        result = 31 * result + queue_type.hashCode()
        return result
    }

    override fun toString(): String {
        val m__m = PreQueueSwitchResp.m__m
        if (m__m != null && m__m.isRedirect("5013cade", 6)) {
            return m__m.invocationDispatch(
                "5013cade",
                6,
                this,
                *EmptyArgs.EMPTY
            ) as String
        }
        return "PreQueueSwitchResp(switch=$switch, queue_type=$queue_type)"
    }
}
