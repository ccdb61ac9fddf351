package com.landaren.telsalia.playcenter

import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.interfaces.player.IPlayerService
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService
import playcenter.SdkHolder

/**
 * The player service: the cloud-game SDK in use, its version, and whether it came as an installed
 * plugin (patch) rather than with the app.
 */
@Route(path = IPlayerService.PATH, name = "PlayerServiceImpl")
class PlayerServiceImpl : IPlayerService {

    override fun getCloudSdkVersion(): String = SdkHolder.getService()?.getSdkVer() ?: ""

    /** The SDK ships with the app; no plugin has been installed over it. */
    override fun isPluginInstalled(): Boolean = false

    override fun obtainCurrentSdkHolder(): SdkHolderService? = SdkHolder.getService()
}
