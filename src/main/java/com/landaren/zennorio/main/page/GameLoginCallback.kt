/*
 * A one-argument function object that receives a login result wrapped in BaseBean and passes it to
 * onGameLoginResult, which acts on it only when the shared runtime director redirects that call.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.bean.GameLoginBean
import com.landaren.zennorio.commonlib.bean.BaseBean
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda

object GameLoginCallback : Lambda<Unit>(1), (BaseBean<GameLoginBean>) -> Unit
{
	@JvmField
	var runtimeDirector: RuntimeDirector? = null
	
	fun onGameLoginResult(bean: BaseBean<GameLoginBean>)
	{
		var runtimeDirector = GameLoginCallback.runtimeDirector;
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("658aee06", 0)))
		{
			runtimeDirector.invocationDispatch("658aee06", 0, this, bean);
			return;
		}
	}

	public override fun invoke(bean: BaseBean<GameLoginBean>)
	{
		onGameLoginResult(bean)
	}
}
