/*
 * Adapts a one-argument lambda into an androidx Observer and makes each wrapper's identity that of
 * the function it wraps. onChanged, equals, hashCode and functionDelegate first consult the shared
 * m__m director. When it claims the call by key and index, they return its dispatched result
 * instead of running their own body.
 */
package app.enqueue

import androidx.lifecycle.Observer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.FunctionAdapter
import util.EmptyArgs

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    @Suppress("KDocMissingDocumentation")
    override fun onChanged(value: Any?) {
        m__m?.let {
            if (it.isRedirect("-6e12d14", 0)) {
                it.invocationDispatch("-6e12d14", 0, this, value)
                return
            }
        }
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        m__m?.let {
            if (it.isRedirect("-6e12d14", 2)) {
                return it.invocationDispatch("-6e12d14", 2, this, other) as Boolean
            }
        }
        // Two wrappers around the same function instance compare equal, so a new wrapper of an
        // already registered lambda matches the existing one. hashCode below hashes the same
        // delegate to keep equals and hashCode consistent.
        return if (other is Observer<*> && other is FunctionAdapter) this.functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        m__m?.let {
            if (it.isRedirect("-6e12d14", 3)) {
                return it.invocationDispatch("-6e12d14", 3, this, EmptyArgs.args) as Int
            }
        }
        return functionDelegate.hashCode()
    }

    override val functionDelegate: Function<*>
        get() {
            m__m?.let {
                if (it.isRedirect("-6e12d14", 1)) {
                    return it.invocationDispatch("-6e12d14", 1, this, util.EmptyArgs.args) as Function<*>
                }
            }
            return function
        }

    internal companion object {
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
