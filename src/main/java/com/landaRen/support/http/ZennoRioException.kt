/*
 * Runtime exception carrying a numeric code alongside its message; describe holds the same text
 * that is passed to the superclass.
 */
package com.landaRen.support.http

import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal class ZennoRioException(code: Int, describe: String) : RuntimeException(describe) {
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    val code: Int = code
        get() = if (m__m?.isRedirect(0) == true) m__m?.invocationDispatch(0, this, arrayOf<Any>()) as Int
                else field

    val describe: String = describe
        get() = if (m__m?.isRedirect(1) == true) m__m?.invocationDispatch(1, this, arrayOf<Any>()) as String
                else field

    /**
     * True only for codes 115 and 150. It reads code through its getter, so a redirect on index 0
     * also changes this result.
     */
    fun isTokenInvalidWhenPay(): Boolean = if (m__m?.isRedirect(2) == true) m__m?.invocationDispatch(2, this, arrayOf<Any>()) as Boolean
                                            else code == 115 || code == 150

}
