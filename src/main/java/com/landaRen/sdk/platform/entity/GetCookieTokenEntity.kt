/*
 * Carries a uid and cookie token pair, both nullable, whose JSON keys are fixed by Gson
 * SerializedName annotations. It hand-writes the members a Kotlin data class would generate:
 * getters, component functions, copy, toString, hashCode and equals. Each of these is guarded by
 * the shared runtimeDirector, which takes over the call when it is set and reports that member's
 * index, from 0 to 7, as redirected.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class GetCookieTokenEntity (
    uid: String?,
    cookieToken: String?
){
    @SerializedName("uid")
    val uid: String? = uid
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, EmptyArgs.args) as String?
            }
            return field
        }

    /**
     * The JSON key is cookie_token while the Kotlin name is cookieToken, so renaming the property
     * does not change the serialized key.
     */
    @SerializedName("cookie_token")
    val cookieToken: String? = cookieToken
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(1, this, EmptyArgs.args) as String?
            }
            return field
        }

    /**
     * component1 and component2 allow destructuring such as val (uid, token) = entity, in
     * declaration order.
     */
    operator fun component1(): String? {
        val director = runtimeDirector
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this, EmptyArgs.args) as String?
        }
        return uid
    }

    operator fun component2(): String? {
        val director = runtimeDirector
        if (director != null && director.isRedirect(3)) {
            return director.invocationDispatch(3, this, EmptyArgs.args) as String?
        }
        return cookieToken
    }

    /**
     * Arguments that are left out default to this instance's current values, read through the
     * getters. For example, copy(cookieToken = null) keeps the uid and clears only the token.
     */
    fun copy(uid: String? = this.uid, cookieToken: String? = this.cookieToken): GetCookieTokenEntity {
        val director = runtimeDirector
        if (director != null && director.isRedirect(4)) {
            return director.invocationDispatch(4, this, arrayOf(uid, cookieToken)) as GetCookieTokenEntity
        }
        return GetCookieTokenEntity(uid, cookieToken)
    }

    override fun toString(): String {
        val director = runtimeDirector
        if (director != null && director.isRedirect(5)) {
            return director.invocationDispatch(5, this, EmptyArgs.args) as String
        }
        return "GetCookieTokenEntity(uid=$uid, cookieToken=$cookieToken)"
    }

    override fun hashCode(): Int {
        val director = runtimeDirector
        if (director != null && director.isRedirect(6)) {
            return director.invocationDispatch(6, this, EmptyArgs.args) as Int
        }
        // A null property contributes 0, so an entity with both values null hashes to 0. Otherwise
        // the result is uid's hash times 31 plus the token's hash.
        return (uid?.hashCode() ?: 0) * 31 + (cookieToken?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        val director = runtimeDirector
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, this, arrayOf(other)) as Boolean
        }
        // A same-reference check returns true before any property comparison.
        if (this === other) {
            return true
        }
        if (other !is GetCookieTokenEntity) {
            return false
        }
        // Properties are compared with ==, so two nulls count as equal, which matches how hashCode
        // treats null.
        if (uid != other.uid) {
            return false
        }
        if (cookieToken != other.cookieToken) {
            return false
        }
        return true
    }

    companion object{
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
