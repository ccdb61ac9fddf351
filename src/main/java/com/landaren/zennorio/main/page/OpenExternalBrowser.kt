/*
 * Handles a download-button click on the main game home page: it records a track event and then
 * opens url in an outside app through an ACTION_VIEW intent started from the page's activity.
 */
package com.landaren.zennorio.main.page

import app.log.SoraLog
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerFrontPageButtonClick
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import track.trackEvent
import util.EmptyArgs

class OpenExternalBrowser(
	private val enable: Ref.BooleanRef, 
	private val url: String, 
	private val page: MainGameHomePage
) : Lambda<Unit>(0), () -> Unit
{
	override fun invoke()
	{
		var runtimeDirector = OpenExternalBrowser.runtimeDirector;
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("-11dd4da0", 0)))
		{
			runtimeDirector.invocationDispatch("-11dd4da0", 0, this, *EmptyArgs.EMPTY);
			return;
		}
		// The event is sent before the try block, so it is recorded even when the browser cannot
		// be started.
		trackEvent(ActionType.PLAYER_FRONT_PAGE_BUTTON_CLICK, TrackPlayerFrontPageButtonClick(null, null, 8, 0))
		try
		{
			SoraLog.instance.debug("btnDownload click: jump to EXTERNAL_BROWSER, enable = " + enable.element + ", url = " + url);
			val intent = android.content.Intent();
			intent.action = android.content.Intent.ACTION_VIEW;
			intent.data = android.net.Uri.parse(url);
			// Any Exception thrown while building or starting the intent, for example when no app
			// handles the url, is only logged at debug level, so the click then does nothing
			// visible.
			com.landaren.zennorio.main.page.MainGameHomePage.getActivity(page).startActivity(intent);
		}
		catch(e: java.lang.Exception)
		{
			SoraLog.instance.debug("btnDownload click: can\'t jump to EXTERNAL_BROWSER, e=" + e.message);
		}
	}

	companion object
	{
		@JvmField
		var runtimeDirector: RuntimeDirector? = null
	}
}
