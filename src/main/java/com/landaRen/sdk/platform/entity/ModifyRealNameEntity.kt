/*
 * Carries an operation, a real name and an identity code, serialized under realname_operation,
 * realname and identity_card, with the component, copy, toString, equals and hashCode members a
 * data class would have. The values are fixed at construction. Every member first checks the
 * static m__m, and when isRedirect returns true for its slot (0 to 9) it returns the result of
 * invocationDispatch instead.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Modify real-name information
 */
class ModifyRealNameEntity(
    operation: String,
    realName: String,
    identityCode: String,
) {

    /**
     * Slots 0 to 2 cover the three getters. Inside the class, every member reads these properties
     * through the getters, so redirecting a getter changes what the components, copy defaults,
     * toString, hashCode and equals see.
     */
    @SerializedName("realname_operation")
    val operation: String = operation
        get() {
            val director = m__m
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, arrayOf()) as String
            }
            return field
        }

    @SerializedName("realname")
    val realName: String = realName
        get() {
            val director = m__m
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(1, this, arrayOf()) as String
            }
            return field
        }

    @SerializedName("identity_card")
    val identityCode: String = identityCode
        get() {
            val director = m__m
            if (director != null && director.isRedirect(2)) {
                return director.invocationDispatch(2, this, arrayOf()) as String
            }
            return field
        }

    /**
     * Supports destructuring as val (operation, realName, identityCode) = entity, in that order.
     */
    operator fun component1(): String {
        val director = m__m
        if (director != null && director.isRedirect(3)) {
            return director.invocationDispatch(3, this, arrayOf()) as String
        }
        return operation
    }

    operator fun component2(): String {
        val director = m__m
        if (director != null && director.isRedirect(4)) {
            return director.invocationDispatch(4, this, arrayOf()) as String
        }
        return realName
    }

    operator fun component3(): String {
        val director = m__m
        if (director != null && director.isRedirect(5)) {
            return director.invocationDispatch(5, this, arrayOf()) as String
        }
        return identityCode
    }

    /**
     * Default arguments are read through the getters, so an omitted argument takes the possibly
     * redirected value. The dispatcher receives the three resolved values in declaration order.
     */
    fun copy(
        operation: String = this.operation,
        realName: String = this.realName,
        identityCode: String = this.identityCode,
    ): ModifyRealNameEntity {
        val director = m__m
        if (director != null && director.isRedirect(6)) {
            return director.invocationDispatch(
                6,
                this,
                arrayOf<Any?>(operation, realName, identityCode)
            ) as ModifyRealNameEntity
        }
        return ModifyRealNameEntity(operation, realName, identityCode)
    }

    override fun toString(): String {
        val director = m__m
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, this, arrayOf()) as String
        }
        return "ModifyRealNameEntity(operation=$operation, realName=$realName, identityCode=$identityCode)"
    }

    override fun hashCode(): Int {
        val director = m__m
        if (director != null && director.isRedirect(8)) {
            return director.invocationDispatch(8, this, arrayOf()) as Int
        }
        // Folds the three hash codes with multiplier 31, as (h(operation) * 31 + h(realName)) * 31
        // + h(identityCode), and Int overflow wraps silently. It uses the same three fields as
        // equals, so equal entities always hash alike.
        return (operation.hashCode() * 31 + realName.hashCode()) * 31 + identityCode.hashCode()
    }

    /**
     * Compares by value: first an identity shortcut, then the type check, then each field in
     * declaration order, stopping at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(9)) {
            return director.invocationDispatch(9, this, arrayOf<Any?>(other)) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is ModifyRealNameEntity) {
            return false
        }
        if (operation != other.operation) {
            return false
        }
        if (realName != other.realName) {
            return false
        }
        if (identityCode != other.identityCode) {
            return false
        }
        return true
    }

    companion object {

        /**
         * Null by default, in which case every member above works from its own fields.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
