/*
 * Holds the result of a captcha check: a key, three geetest values and an aliData string, with
 * isEmpty deciding whether enough of them are present to count as a result. Every accessor first
 * checks the shared static m__m. When m__m is set and isRedirect returns true for that accessor's
 * slot number, the call goes to invocationDispatch with the receiver and any argument, and that
 * result is used instead of the backing field.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.landaRen.support.utils.StringUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * Captcha verification result.
 */
class MMTEntity {

    /**
     * The getter uses slot 0 and the setter slot 1, and each property below takes the next pair.
     * These numbers are what invocationDispatch receives, so renumbering changes which call is
     * intercepted.
     */
    var key: String = ""
        get() {
            val director = m__m
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, arrayOf()) as String
            }
            return field
        }
        set(value) {
            val director = m__m
            // A redirected set returns before writing field, so the stored value is left unchanged
            // and a later non-redirected get still returns the old value.
            if (director != null && director.isRedirect(1)) {
                director.invocationDispatch(1, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }
    @SerializedName("geetest_challenge")
    @Expose
    var geetestChallenge: String = ""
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
    @SerializedName("geetest_validate")
    @Expose
    var geetestValidate: String = ""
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
    @SerializedName("geetest_seccode")
    @Expose
    var geetestSeccode: String = ""
        get() {
            val director = m__m
            if (director != null && director.isRedirect(6)) {
                return director.invocationDispatch(6, this, arrayOf()) as String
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
    @SerializedName("ali_data")
    @Expose
    var aliData: String = ""
        get() {
            val director = m__m
            if (director != null && director.isRedirect(8)) {
                return director.invocationDispatch(8, this, arrayOf()) as String
            }
            return field
        }
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(9)) {
                director.invocationDispatch(9, this, arrayOf<Any?>(value))
                return
            }
            field = value
        }

    /**
     * Reads through the redirect-aware getters, so their redirection also feeds this check. When
     * m__m is null or slot 10 is not redirected, the lambda yields null and the elvis falls back
     * to the local test. That test is true if key is empty, or if StringUtils.isEmpty reports the
     * geetest fields empty and aliData is empty as well. For example, a non-empty key with a
     * non-empty aliData always gives false, whatever the geetest fields hold.
     */
    fun isEmpty(): Boolean {
        return m__m?.let { director ->
            if (director.isRedirect(10)) {
                // return@isEmpty leaves isEmpty itself from inside the inline let, so the elvis
                // fallback is skipped.
                return@isEmpty director.invocationDispatch(10, this, arrayOf()) as Boolean
            }
            return@let null
        } ?: (StringUtils.isEmpty(key) || (StringUtils.isEmpty(
            geetestChallenge,
            geetestValidate,
            geetestSeccode
        ) && StringUtils.isEmpty(
            aliData
        )))
    }

    companion object {

        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
