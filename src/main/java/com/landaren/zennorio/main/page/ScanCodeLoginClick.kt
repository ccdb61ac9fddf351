/*
 * Handles the scan-code login click: it first sends a front-page button-click tracking event with
 * button 4, then starts the "scan_code" login through TorviNorManager.
 */
package com.landaren.zennorio.main.page

import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackPlayerFrontPageButtonClick
import com.landaren.telsalia.torvinor.TorviNorManager
import track.sendLog

object ScanCodeLoginClick : () -> Unit {
    override fun invoke() {
        ActionType.PLAYER_FRONT_PAGE_BUTTON_CLICK.sendLog(
            TrackPlayerFrontPageButtonClick(button = 4)
        )
        TorviNorManager.getInstance().loginInvoke("scan_code", "", -1)
    }
}
