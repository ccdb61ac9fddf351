/*
 * Wraps a no-argument callback so that it runs through invoke; if the shared runtimeDirector is
 * set and redirects index 0, the call goes there instead and the wrapped callback is skipped.
 */
package com.landaren.zennorio.main.page

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import util.EmptyArgs

class InvokeCallback(
	private val callback: () -> Unit
) : Lambda<Unit>(0), () -> Unit
{
	override fun invoke()
	{
		var runtimeDirector = InvokeCallback.runtimeDirector;
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("-43ff98a1", 0)))
		{
			runtimeDirector.invocationDispatch("-43ff98a1", 0, this, *EmptyArgs.EMPTY);
			return;
		}
		callback()
	}

	companion object
	{
		@JvmField
		var runtimeDirector: RuntimeDirector? = null
	}
}
