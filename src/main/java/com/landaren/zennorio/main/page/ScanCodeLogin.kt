/*
 * Runs the scan-code button's action: unless the runtime director takes over the call, it logs the
 * button click and then starts a scan-code login through TorviNorManager.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerFrontPageButtonClick
import com.landaren.telsalia.torvinor.TorviNorManager
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import kotlin.jvm.internal.Lambda
import track.sendLog
import util.EmptyArgs

object ScanCodeLogin : Lambda<Unit>(0), () -> Unit
{
	// While this stays null, every call runs the local body.
	@JvmField
	var runtimeDirector: RuntimeDirector? = null
	
	// Shared singleton handler for the scan-code button.
	override fun invoke()
	{
		var runtimeDirector = ScanCodeLogin.runtimeDirector;
		// When index 0 is redirected, the dispatched code replaces the whole body, so neither the
		// log nor the login below runs.
		if ((runtimeDirector != null) && (runtimeDirector.isRedirect("30549247", 0)))
		{
			runtimeDirector.invocationDispatch("30549247", 0, this, *EmptyArgs.EMPTY);
			return;
		}
		// 埋点
		sendLog(ActionType.PLAYER_FRONT_PAGE_BUTTON_CLICK, TrackPlayerFrontPageButtonClick(button = 4 /* 扫码 */, is_redspot = 0))
        TorviNorManager.instance.loginInvoke("scan_code", "", -1)
	}
}
