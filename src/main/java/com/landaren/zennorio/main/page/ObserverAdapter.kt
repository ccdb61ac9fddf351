/*
 * Adapts a plain Kotlin function to a LiveData Observer and exposes the wrapped function through
 * FunctionAdapter, so identity comes from the function rather than from the wrapper. Each member
 * checks the shared runtimeDirector under its own index before running its own code.
 */
package com.landaren.zennorio.main.page

import androidx.lifecycle.Observer
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.FunctionAdapter
import util.EmptyArgs

class ObserverAdapter(
	private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter
{
	// Index 1 lets the director supply a different delegate, and equals and hashCode both read
	// this property, so that delegate changes their results too.
	override val functionDelegate: Function<*>
		get()
		{
			var runtimeDirector = ObserverAdapter.runtimeDirector;
			return if ((runtimeDirector != null) && (runtimeDirector.isRedirect("4e5b0496", 1))) runtimeDirector.invocationDispatch("4e5b0496", 1, this, *EmptyArgs.EMPTY) as Function<*> else function
		}

	public override fun onChanged(t: Any?)
	{
		var runtimeDirector = ObserverAdapter.runtimeDirector;
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("4e5b0496", 0)))
		{
			runtimeDirector.invocationDispatch("4e5b0496", 0, this, t);
			return;
		}
		function.invoke(t)
	}

	// Two adapters are equal when the other object is both an Observer and a FunctionAdapter with
	// an equal delegate, so wrapping the same function twice gives equal observers.
	override fun equals(other: Any?): Boolean
	{
		var runtimeDirector = ObserverAdapter.runtimeDirector;
		return if ((runtimeDirector != null) && (runtimeDirector.isRedirect("4e5b0496", 2))) runtimeDirector.invocationDispatch("4e5b0496", 2, this, other) as Boolean else if ((other is Observer<*>) && (other is FunctionAdapter)) functionDelegate == other.functionDelegate else false
	}

	// The hash is taken from the delegate so that it stays consistent with equals above.
	override fun hashCode(): Int
	{
		var runtimeDirector = ObserverAdapter.runtimeDirector;
		return if ((runtimeDirector != null) && (runtimeDirector.isRedirect("4e5b0496", 3))) runtimeDirector.invocationDispatch("4e5b0496", 3, this, *EmptyArgs.EMPTY) as Int else functionDelegate.hashCode()
	}

	companion object
	{
		@JvmField
		var runtimeDirector: RuntimeDirector? = null
	}
}
