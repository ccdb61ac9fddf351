/*
 * Holds a queue-verification response with the current queue info, the prior queue info and the
 * current maintenance info, each nullable and defaulting to null. Each of equals, hashCode and
 * toString first asks the static RuntimeDirector hook whether its own index (10, 9, 8) is
 * redirected. If so, the hook's result is returned; otherwise the usual field-by-field comparison,
 * hash or text is built.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import com.landaren.zennorio.commonlib.bean.MaintenanceInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

@Keep
data class PreDispatchVerifyResp(
    val queue_info: PreDispatchVerifyQueueInfo? = null, // 当前排队信息
    val prior_queue_info: PreDispatchVerifyQueueInfo? = null, // 前置排队信息
    val maintenance_info: MaintenanceInfo? = null, // 当前云游戏维护信息
) {

    companion object {
        // Hotfix redirect hook, assigned at runtime by the patch loader
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    override fun equals(other: Any?): Boolean {
        // The hook is read into a local once, so the null check, the redirect test and the
        // dispatch all use the same director even if the static field is reassigned meanwhile.
        val m__m = PreDispatchVerifyResp.m__m
        if (m__m != null && m__m.isRedirect("-1d5be666", 10)) {
            return m__m.invocationDispatch(
                "-1d5be666",
                10,
                this,
                other
            ) as Boolean
        }
        if (this === other) return true
        if (other !is PreDispatchVerifyResp) return false

        if (queue_info != other.queue_info) return false
        if (prior_queue_info != other.prior_queue_info) return false
        if (maintenance_info != other.maintenance_info) return false

        return true
    }

    override fun hashCode(): Int {
        val m__m = PreDispatchVerifyResp.m__m
        if (m__m != null && m__m.isRedirect("-1d5be666", 9)) {
            return m__m.invocationDispatch(
                "-1d5be666",
                9,
                this,
                *EmptyArgs.EMPTY
            ) as Int
        }
        // Null fields add 0 and each step multiplies by 31, so with only queue_info set to hash h
        // the result is 961*h.
        var result = queue_info?.hashCode() ?: 0
        result = 31 * result + (prior_queue_info?.hashCode() ?: 0)
        result = 31 * result + (maintenance_info?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val m__m = PreDispatchVerifyResp.m__m
        if (m__m != null && m__m.isRedirect("-1d5be666", 8)) {
            return m__m.invocationDispatch(
                "-1d5be666",
                8,
                this,
                *EmptyArgs.EMPTY
            ) as String
        }
        return "PreDispatchVerifyResp(queue_info=$queue_info, prior_queue_info=$prior_queue_info, maintenance_info=$maintenance_info)"
    }
}
