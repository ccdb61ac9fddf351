/*
 * Parameters for a pre-check call: an API name and an action type, which are always present, plus
 * an email, mobile and username, each of which may be null. It provides data-class-style
 * components, copy, toString, equals and hashCode, all reading through the getters. Every member
 * consults the static m__m first, and when isRedirect returns true for its slot (0 to 13) it
 * returns the result of invocationDispatch instead of computing its own.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * The parameter object of checking.
 */
class PreCheckEntity(
    apiName: String,
    actionType: String,
    email: String?,
    mobile: String?,
    username: String?
) {

    @SerializedName("api_name")
    val apiName: String = apiName
        get() {
            val director = m__m
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, arrayOf()) as String
            }
            return field
        }

    @SerializedName("action_type")
    val actionType: String = actionType
        get() {
            val director = m__m
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(1, this, arrayOf()) as String
            }
            return field
        }

    /**
     * The nullable getters cast the dispatched value with as String?, so a redirected null comes
     * back as null rather than failing the cast.
     */
    val email: String? = email
        get() {
            val director = m__m
            if (director != null && director.isRedirect(2)) {
                return director.invocationDispatch(2, this, arrayOf()) as String?
            }
            return field
        }

    val mobile: String? = mobile
        get() {
            val director = m__m
            if (director != null && director.isRedirect(3)) {
                return director.invocationDispatch(3, this, arrayOf()) as String?
            }
            return field
        }

    val username: String? = username
        get() {
            val director = m__m
            if (director != null && director.isRedirect(4)) {
                return director.invocationDispatch(4, this, arrayOf()) as String?
            }
            return field
        }

    operator fun component1(): String {
        val director = m__m
        if (director != null && director.isRedirect(5)) {
            return director.invocationDispatch(5, this, arrayOf()) as String
        }
        return apiName
    }

    operator fun component2(): String {
        val director = m__m
        if (director != null && director.isRedirect(6)) {
            return director.invocationDispatch(6, this, arrayOf()) as String
        }
        return actionType
    }

    /**
     * Returns null when no email was given. The destructuring order is apiName, actionType, email,
     * mobile, username.
     */
    operator fun component3(): String? {
        val director = m__m
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, this, arrayOf()) as String?
        }
        return email
    }

    operator fun component4(): String? {
        val director = m__m
        if (director != null && director.isRedirect(8)) {
            return director.invocationDispatch(8, this, arrayOf()) as String?
        }
        return mobile
    }

    operator fun component5(): String? {
        val director = m__m
        if (director != null && director.isRedirect(9)) {
            return director.invocationDispatch(9, this, arrayOf()) as String?
        }
        return username
    }

    /**
     * Defaults come from the getters, so copy() with no arguments builds a new instance holding
     * the current, possibly redirected, values. The dispatcher gets all five values in declaration
     * order.
     */
    fun copy(
        apiName: String = this.apiName,
        actionType: String = this.actionType,
        email: String? = this.email,
        mobile: String? = this.mobile,
        username: String? = this.username
    ): PreCheckEntity {
        val director = m__m
        if (director != null && director.isRedirect(10)) {
            return director.invocationDispatch(
                10,
                this,
                arrayOf<Any?>(apiName, actionType, email, mobile, username)
            ) as PreCheckEntity
        }
        return PreCheckEntity(apiName, actionType, email, mobile, username)
    }

    override fun toString(): String {
        val director = m__m
        if (director != null && director.isRedirect(11)) {
            return director.invocationDispatch(11, this, arrayOf()) as String
        }
        // Null fields appear in the text as null.
        return "PreCheckEntity(apiName=$apiName, actionType=$actionType, email=$email, mobile=$mobile, username=$username)"
    }

    override fun hashCode(): Int {
        val director = m__m
        if (director != null && director.isRedirect(12)) {
            return director.invocationDispatch(12, this, arrayOf()) as Int
        }
        // Folds five parts with multiplier 31, and each null field contributes 0. For example,
        // with email, mobile and username all null the result is (h(apiName) * 31 + h(actionType))
        // * 31 * 31 * 31, because each null adds 0 before the next multiply. Int overflow wraps
        // silently.
        var result = (apiName.hashCode() * 31 + actionType.hashCode()) * 31
        result = (result + (email?.hashCode() ?: 0)) * 31
        result = (result + (mobile?.hashCode() ?: 0)) * 31
        return result + (username?.hashCode() ?: 0)
    }

    /**
     * Value equality over all five fields in order. The nullable fields compare with ==, so null
     * equals only null. It checks the same fields that hashCode uses, so equal objects always get
     * equal hashes.
     */
    override fun equals(other: Any?): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(13)) {
            return director.invocationDispatch(13, this, arrayOf<Any?>(other)) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is PreCheckEntity) {
            return false
        }
        if (apiName != other.apiName) {
            return false
        }
        if (actionType != other.actionType) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (mobile != other.mobile) {
            return false
        }
        if (username != other.username) {
            return false
        }
        return true
    }

    companion object {

        /**
         * Static hook shared by all instances; while it is null, no member is redirected.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
