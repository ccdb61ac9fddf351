/*
 * Holds a payment result map and classifies it. The init block copies only the resultStatus,
 * result and memo entries into the properties. The is* checks compare resultStatus with fixed
 * status strings. Every property accessor and method first asks m__m: when it is set and
 * isRedirect is true for that member's index, invocationDispatch handles the call and its result
 * is cast and returned.
 */
package com.landaRen.sdk.platform.module.pay

import android.text.TextUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class AliPayResult(rawResult: Map<String, String>) {
    companion object {
        /**
         * Lives in the companion, so it is shared by all instances. While it is null, every
         * accessor reads and writes its own backing field.
         */
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    /**
     * Starts as an empty string and keeps that value when the map has no resultStatus key. result
     * and memo behave the same way.
     */
    var resultStatus: String? = ""
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(1)) {
                director.invocationDispatch(1, this, arrayOf(value))
                return
            }
            // When the setter is redirected, the backing field is left unchanged.
            field = value
        }
        get() {
            val director = m__m
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, EmptyArgs.instance) as String?
            }
            return field
        }
    var result: String? = ""
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(3)) {
                director.invocationDispatch(3, this, arrayOf(value))
                return
            }
            field = value
        }
        get() {
            val director = m__m
            if (director != null && director.isRedirect(2)) {
                return director.invocationDispatch(2, this, EmptyArgs.instance) as String?
            }
            return field
        }
    var memo: String? = ""
        set(value) {
            val director = m__m
            if (director != null && director.isRedirect(5)) {
                director.invocationDispatch(5, this, arrayOf(value))
                return
            }
            field = value
        }
        get() {
            val director = m__m
            if (director != null && director.isRedirect(4)) {
                return director.invocationDispatch(4, this, EmptyArgs.instance) as String?
            }
            return field
        }

    private fun gatValue(content: String, key: String): String {
        val director = m__m
        if (director != null && director.isRedirect(10)) {
            return director.invocationDispatch(10, this, arrayOf(content, key)) as String
        }
        val prefix = "$key={"
        return content.substring(
            content.indexOf(prefix) + prefix.length,
            content.lastIndexOf("}")
        )
    }

    /**
     * 判断resultStatus 为9000则代表支付成功
     */
    fun isSuccess(): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(6)) {
            return director.invocationDispatch(6, this, EmptyArgs.instance) as Boolean
        }
        // TextUtils.equals accepts null, so a null resultStatus gives false here and in the other
        // checks.
        return TextUtils.equals(resultStatus, "9000")
    }

    /**
     * 判断resultStatus 为6001 代表取消
     */
    fun isCancel(): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, this, EmptyArgs.instance) as Boolean
        }
        return TextUtils.equals(resultStatus, "6001")
    }

    fun isRepay(): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(8)) {
            return director.invocationDispatch(8, this, EmptyArgs.instance) as Boolean
        }
        // Either of two status strings counts as this case.
        return TextUtils.equals(resultStatus, "6002") ||
                TextUtils.equals(resultStatus, "5000")
    }

    /**
     * 判断resultStatus 为8000则代表支付处理中
     */
    fun isPaying(): Boolean {
        val director = m__m
        if (director != null && director.isRedirect(9)) {
            return director.invocationDispatch(9, this, EmptyArgs.instance) as Boolean
        }
        return TextUtils.equals(resultStatus, "8000")
    }


    /**
     * Runs after the property initializers above, so keys found in the map overwrite the
     * empty-string defaults and missing keys leave them. The assignments go through the setters,
     * so redirection also applies during construction.
     */
    init {
        try {
            // Unknown keys are ignored. For example, {resultStatus=9000, extra=x} sets only
            // resultStatus, which makes isSuccess true.
            for (key in rawResult.keys) {
                if (TextUtils.equals(key, "resultStatus")) {
                    resultStatus = rawResult[key]
                } else if (TextUtils.equals(key, "result")) {
                    result = rawResult[key]
                } else if (TextUtils.equals(key, "memo")) {
                    memo = rawResult[key]
                }
            }
        } catch (e: Exception) {
            // An Exception here is printed and swallowed, so construction still completes. Fields
            // not yet reached keep their defaults.
            e.printStackTrace()
        }
    }

    override fun toString(): String {
        val director = m__m
        if (director != null && director.isRedirect(11)) {
            return director.invocationDispatch(11, this, EmptyArgs.instance) as String
        }
        return "AliPayResult(resultStatus=$resultStatus, result=$result, memo=$memo)"
    }

}
