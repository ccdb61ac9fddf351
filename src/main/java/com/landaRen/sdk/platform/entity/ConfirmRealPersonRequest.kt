/*
 * Holds a ticket and an action type for a request body, with the members a Kotlin data class would
 * generate written out by hand: destructuring components, copy, equals, hashCode and toString.
 * Every member first consults the shared companion redirector under its own index before running
 * the local logic.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Both values are nullable and fixed at construction. Only actionType has a JSON name override, so
 * ticket serializes under its field name.
 */
class ConfirmRealPersonRequest(
    ticket: String?,
    actionType: String?,
) {
    val ticket: String? = ticket
        get() {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(0) == true) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY) as String?
            } else field
        }

    @SerializedName("action_type")
    val actionType: String? = actionType
        get() {
            val runtimeDirector = redirector
            return if (runtimeDirector?.isRedirect(1) == true) {
                runtimeDirector.invocationDispatch(1, this, EmptyArgs.EMPTY) as String?
            } else field
        }

    /**
     * Lets callers write val (t, a) = request. The value comes through the ticket getter, so a
     * redirected index 0 also changes this result when index 2 is not redirected.
     */
    operator fun component1(): String? {
        val runtimeDirector = redirector
        return if (runtimeDirector?.isRedirect(2) == true) {
            runtimeDirector.invocationDispatch(2, this, EmptyArgs.EMPTY) as String?
        } else {
            ticket
        }
    }

    operator fun component2(): String? {
        val runtimeDirector = redirector
        return if (runtimeDirector?.isRedirect(3) == true) {
            runtimeDirector.invocationDispatch(3, this, EmptyArgs.EMPTY) as String?
        } else {
            actionType
        }
    }

    /**
     * The defaults are read through the getters, so copy() with no arguments yields a new, equal
     * object rather than the same instance.
     */
    fun copy(ticket: String? = this.ticket, actionType: String? = this.actionType): ConfirmRealPersonRequest {
        val runtimeDirector = redirector
        return if (runtimeDirector?.isRedirect(4) == true) {
            runtimeDirector.invocationDispatch(4, this, arrayOf(ticket, actionType)) as ConfirmRealPersonRequest
        } else {
            ConfirmRealPersonRequest(ticket, actionType)
        }
    }

    /**
     * Compares both fields with ==, which treats two nulls as equal. Index 7 is checked before the
     * identity shortcut, so a redirect overrides even self-comparison.
     */
    override fun equals(other: Any?): Boolean {
        val runtimeDirector = redirector
        if (runtimeDirector?.isRedirect(7) == true) {
            return runtimeDirector.invocationDispatch(7, this, arrayOf(other)) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is ConfirmRealPersonRequest) {
            return false
        }
        if (ticket != other.ticket) {
            return false
        }
        if (actionType != other.actionType) {
            return false
        }
        return true
    }

    /**
     * Example: a null ticket and actionType a give 0 * 31 + 97 = 97. Without redirects, objects
     * that equals treats as equal get equal hashes, since both methods read the same two getters.
     */
    override fun hashCode(): Int {
        val runtimeDirector = redirector
        if (runtimeDirector?.isRedirect(6) == true) {
            return runtimeDirector.invocationDispatch(6, this, EmptyArgs.EMPTY) as Int
        }
        val ticket = this.ticket
        val actionType = this.actionType
        return (ticket?.hashCode() ?: 0) * 31 + (actionType?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val runtimeDirector = redirector
        if (runtimeDirector?.isRedirect(5) == true) {
            return runtimeDirector.invocationDispatch(5, this, EmptyArgs.EMPTY) as String
        }
        return "ConfirmRealPersonRequest(ticket=$ticket, actionType=$actionType)"
    }

    companion object {
        // Hotfix hook: when set, calls are handed to the patch instead of running here.
        @JvmField
        var redirector: RuntimeDirector? = null
    }
}
