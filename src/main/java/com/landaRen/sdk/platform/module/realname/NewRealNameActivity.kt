/*
 * Sets a RealNameLayout as the SdkActivity's content as soon as this object is constructed. It
 * also registers an update listener on the "Login.RealName" interface event, so each later update
 * is applied to that same layout.
 */
package com.landaRen.sdk.platform.module.realname

import android.content.Intent
import com.landaRen.sdk.platform.SdkActivity
import com.landaRen.sdk.platform.module.login.view.BaseInterfaceActivity
import com.landaRen.sdk.platform.module.realname.view.RealNameLayout
import com.landaren.combo.plugin.ui.ReplaceableUIManager

/** The real-name screen of "Login.RealName". */
class NewRealNameActivity(sdkActivity: SdkActivity, intent: Intent) :
    BaseInterfaceActivity(RealNameManager.INTERFACE_ID, sdkActivity, intent) {

    val layout = RealNameLayout(sdkActivity)

    init {
        sdkActivity.setContentView(layout)
        ReplaceableUIManager.getInterfaceEvent(RealNameManager.INTERFACE_ID).registerUpdateListener { layout.update(it) }
    }
}
