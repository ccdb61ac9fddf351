package app.enqueue

import androidx.lifecycle.Observer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.FunctionAdapter
import util.EmptyArgs

/**
 * Adapts a lambda to an Observer. Implementing FunctionAdapter lets two wrappers around the same
 * lambda compare equal.
 */
class FunctionObserver (private val function: Function1<Any?, Unit>): Observer<Any?>, FunctionAdapter{
    override fun onChanged(t: Any?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("1eee4c0", 0)) {
            runtimeDirector.invocationDispatch("1eee4c0", 0, this, t)
        } else {
            function.invoke(t)
        }
    }

    override fun equals(other: Any?): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("1eee4c0", 2)) {
            return runtimeDirector.invocationDispatch("1eee4c0", 2, this, other) as Boolean
        }
        // Equality rests on the wrapped function alone, not on the wrapper instance.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        // Goes through the functionDelegate getter, so redirecting index 1 also changes equals and
        // hashCode.
        return functionDelegate == other.functionDelegate
    }

    override val functionDelegate: Function<*>
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("1eee4c0", 1)) {
                runtimeDirector.invocationDispatch(
                    "1eee4c0",
                    1,
                    this,
                    *EmptyArgs.EMPTY
                ) as Function<*>
            } else {
                function
            }
        }

    override fun hashCode(): Int {
        val runtimeDirector = m__m
        return if (runtimeDirector != null && runtimeDirector.isRedirect("1eee4c0", 3)) {
            runtimeDirector.invocationDispatch("1eee4c0", 3, this, *EmptyArgs.EMPTY) as Int
        } else {
            // Hashes the delegate so that hashCode stays consistent with equals.
            functionDelegate.hashCode()
        }
    }

    companion object {
        // Set by the hotfix runtime to redirect calls to a patch.
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
