/*
 * Holds the outcome handed to a pay-result callback: a code compared against SUCCESS, CANCEL or
 * FAILURE, plus a message. Every getter and setter first asks the single companion m__m, shared by
 * all instances, whether to redirect. If it does, the patch director supplies the value or takes
 * the write, and the backing field is left untouched.
 */
package com.landaren.zennorio.interfaces.pay

import androidx.annotation.Keep
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * 支付结果
 */
@Keep
class PayResult {
    /**
     * 结果码，见 SUCCESS / CANCEL / FAILURE
     */
    var code: Int = 0
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-11a21f46", 0)) {
                runtimeDirector.invocationDispatch("-11a21f46", 0, this, *EmptyArgs.INSTANCE) as Int
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-11a21f46", 1)) {
                runtimeDirector.invocationDispatch("-11a21f46", 1,
                    this, *arrayOf(value))
            } else {
                field = value
            }
        }
    var msg: String = ""
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-11a21f46", 2)) {
                runtimeDirector.invocationDispatch("-11a21f46", 2,
                    this, *EmptyArgs.INSTANCE) as String
            } else {
                field
            }
        }
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-11a21f46", 3)) {
                runtimeDirector.invocationDispatch("-11a21f46", 3,
                    this, *arrayOf(value))
            } else {
                field = value
            }
        }

    companion object{
        /**
         * Code 0 is also the initial value of code, so a result whose code was never set compares
         * equal to SUCCESS.
         */
        const val SUCCESS = 0
        const val CANCEL = 1
        const val FAILURE = 2

        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
