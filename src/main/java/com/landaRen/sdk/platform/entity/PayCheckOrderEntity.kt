/*
 * Holds a payment order's query result (product count and name, amount and a numeric status) and
 * turns the status into five flags. Each flag getter compares the status, read through its own
 * getter, against fixed codes; with the default status of 0, all five flags are false. Every
 * accessor checks the static m__m first. When isRedirect returns true for that accessor's slot,
 * the accessor returns or forwards the result of invocationDispatch instead of touching the field.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * payment query result
 */
class PayCheckOrderEntity {

    /**
     * Uses slots 6 and 7 even though it is declared first, while status holds slots 0 and 1. Slot
     * numbers therefore follow no declaration order and must stay unique within the class.
     */
    @Expose
    @SerializedName("goods_num")
    var productNumber: Int = 0
        get() {
            val director = m__m
            if (director != null && director.isRedirect(6)) {
                return director.invocationDispatch(6, this, arrayOf()) as Int
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(7)) {
                director.invocationDispatch(7, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Raw code behind the is* flags. The flags only recognise 1, 3, 900, 901, 902 and 903, so any
     * other value, such as 2, leaves all five false.
     */
    var status = 0
        get() {
            val director = m__m
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, arrayOf()) as Int
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(1)) {
                director.invocationDispatch(1, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    var amount: String = ""
        get() {
            val director = m__m
            if (director != null && director.isRedirect(2)) {
                return director.invocationDispatch(2, this, arrayOf()) as String
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(3)) {
                director.invocationDispatch(3, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    @Expose
    @SerializedName("goods_title")
    var productName: String = ""
        get() {
            val director = m__m
            if (director != null && director.isRedirect(4)) {
                return director.invocationDispatch(4, this, arrayOf()) as String
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(5)) {
                director.invocationDispatch(5, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Two codes count as success, 900 and 3. The status is read once into a local, so both
     * comparisons see the same value from the getter.
     */
    val isSuccessful: Boolean
        get() {
            val director = m__m
            if (director != null && director.isRedirect(8)) {
                return director.invocationDispatch(8, this, arrayOf()) as Boolean
            }
            val currentStatus = status
            return currentStatus == 900 || currentStatus == 3
        }

    val isTimeOut: Boolean
        get() {
            val director = m__m
            if (director != null && director.isRedirect(9)) {
                return director.invocationDispatch(9, this, arrayOf()) as Boolean
            }
            return status == 901
        }

    val isCancel: Boolean
        get() {
            val director = m__m
            if (director != null && director.isRedirect(10)) {
                return director.invocationDispatch(10, this, arrayOf()) as Boolean
            }
            return status == 902
        }

    val isFailed: Boolean
        get() {
            val director = m__m
            if (director != null && director.isRedirect(11)) {
                return director.invocationDispatch(11, this, arrayOf()) as Boolean
            }
            return status == 903
        }

    /**
     * Each flag tests a distinct code, so at most one of them is true at a time. Waiting (1) is
     * kept apart from the success codes (3 and 900).
     */
    val isWaitingResult: Boolean
        get() {
            val director = m__m
            if (director != null && director.isRedirect(12)) {
                return director.invocationDispatch(12, this, arrayOf()) as Boolean
            }
            return status == 1
        }

    companion object {

        /**
         * While this is null, every accessor uses its backing field.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
