/*
 * Builds message strings by joining a result and an explanation with " | ", optionally appending a
 * throwable's message as a third segment.
 */
package com.landaRen.support.utils

import com.landaren.hotfix.runtime.patch.RuntimeDirector

internal object MessageUtils{

    private var m__m: RuntimeDirector? = null

    fun makeMessage(result: String, explain: String): String{
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, arrayOf(result, explain)) as String
        } else {
            return "$result | $explain"
        }
    }


    fun makeMessage(result: String, explain: String, throwable: Throwable): String{
        val m__m = m__m
        return if (null != m__m && m__m.isRedirect(1)) {
            m__m.invocationDispatch(1, this, arrayOf(result, explain, throwable)) as String
        } else {
            // A null or empty message is left out, so no trailing separator appears; otherwise
            // "fail", "io" and message "timeout" give "fail | io | timeout".
            return if (throwable.message.isNullOrEmpty()){
                this.makeMessage(result, explain)
            }else{
                this.makeMessage(result, "$explain | ${throwable.message}")
            }
        }
    }


}
