/*
 * A three-argument handler that takes an Int, a message and a Throwable; its only action is to
 * pass all three to the runtime director when that director redirects index 0.
 */
package com.landaren.zennorio.main.page

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

object LogErrorHandler : Lambda<Unit>(3), (Int, String, Throwable) -> Unit
{
	@JvmField
	var runtimeDirector: RuntimeDirector? = null
	
	public override fun invoke(number: Int, message: String, throwable: Throwable)
	{
		var runtimeDirector = LogErrorHandler.runtimeDirector;
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("658aee07", 0)))
		{
			runtimeDirector.invocationDispatch("658aee07", 0, this, number, message, throwable);
			return;
		}
	}
}
