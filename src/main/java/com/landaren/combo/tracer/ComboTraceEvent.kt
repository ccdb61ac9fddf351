/*
 * Holds the four values a trace event carries, each set once by the constructor and read through a
 * getter. Each getter first asks the shared m__m director whether its own index is redirected,
 * using 0 to 3 in declaration order. If it is, the getter returns invocationDispatch's result cast
 * to the property's type. Otherwise it returns the stored field.
 */
package com.landaren.combo.tracer

import com.landaren.combo.base.IComboTraceEvent
import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * 数据采集
 */
abstract class ComboTraceEvent(
    actionId: Int,
    actionName: String,
    type: Int,
    stage: Int
) : IComboTraceEvent {

    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }

    val actionId: Int = actionId
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null &&
                runtimeDirector.isRedirect(0)
            ) {
                // A dispatch result of another type makes this cast throw. A null result also
                // throws, because Int is non-nullable.
                return runtimeDirector.invocationDispatch(0, this, emptyArray<Any>()) as Int
            }
            return field
        }

    val actionName: String = actionName
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null &&
                runtimeDirector.isRedirect(1)
            ) {
                return runtimeDirector.invocationDispatch(1, this, emptyArray<Any>()) as String
            }
            return field
        }

    val type: Int = type
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null &&
                runtimeDirector.isRedirect(2)
            ) {
                return runtimeDirector.invocationDispatch(2, this, emptyArray<Any>()) as Int
            }
            return field
        }

    val stage: Int = stage
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null &&
                runtimeDirector.isRedirect(3)
            ) {
                return runtimeDirector.invocationDispatch(3, this, emptyArray<Any>()) as Int
            }
            return field
        }


}
