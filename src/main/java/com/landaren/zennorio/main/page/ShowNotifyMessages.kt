/*
 * Continues a notify-message flow: if messages remain, it hands them and the callback to
 * MainGameHomePage.showNotifyMessages; otherwise it calls the callback directly so the next steps
 * still run.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.interfaces.NotifyMessage
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import util.EmptyArgs

class ShowNotifyMessages(
	private val messages: MutableList<NotifyMessage>,
	private val callback: () -> Unit, private val page: MainGameHomePage
) : Lambda<Unit>(0), () -> Unit
{
	override fun invoke()
	{
		var runtimeDirector = ShowNotifyMessages.runtimeDirector;
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("759f19e3", 0)))
		{
			runtimeDirector.invocationDispatch("759f19e3", 0, this, *EmptyArgs.EMPTY);
			return;
		}
		// With zero messages the flow goes straight to callback, which keeps it from stalling.
		if(messages.isEmpty())
		{
			// 没有其他消息，继续接下来的流程
			callback()
			return
		}
		MainGameHomePage.showNotifyMessages(page, messages, callback)
	}

	companion object
	{
		@JvmField
		var runtimeDirector: RuntimeDirector? = null
	}
}
