/*
 * Runs when a notify message's acknowledge button is pressed: it first runs the given callback,
 * and then, only for the external-link action, opens the button's link outside the app.
 */
package com.landaren.zennorio.main.page

import app.log.SoraLog
import com.landaren.zennorio.interfaces.NotifyMessage
import com.landaren.zennorio.interfaces.NotifyMessageButton
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import util.EmptyArgs

class OpenNotifyLinkAction(
	private val callback: () -> Unit,
	private val message: NotifyMessage, 
	private val dialog: app.dialog.MessageRemarkDialog
) : Lambda<Unit>(0), () -> Unit
{
	override fun invoke()
	{
		var runtimeDirector = OpenNotifyLinkAction.runtimeDirector;
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("-43ff98a2", 0)))
		{
			runtimeDirector.invocationDispatch("-43ff98a2", 0, this, *EmptyArgs.EMPTY);
			return;
		}
		callback()
		// The action is stored as a string, so it is compared with the enum constant's name.
		if(message.ack_button.action == NotifyMessageButton.Action.EXTERNAL_LINK.name)
		{
			// 外链
			val intent = android.content.Intent()
			intent.action = android.content.Intent.ACTION_VIEW
			// The link is URL-decoded before parsing, so a percent-encoded link becomes a plain
			// url; the one-argument decode uses the platform default charset.
			val uri = android.net.Uri.parse(java.net.URLDecoder.decode(message.ack_button.link))
			intent.data = uri
			try
			{
				dialog.getContext().startActivity(intent)
			}
			catch(e: Exception)
			{
				SoraLog.instance.debug("can't open this url " + message.ack_button.link);
			}
		}
	}

	companion object
	{
		@JvmField
		var runtimeDirector: RuntimeDirector? = null
	}
}
