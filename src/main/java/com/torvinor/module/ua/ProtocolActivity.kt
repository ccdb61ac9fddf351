/*
 * Full-screen activity whose content is a ProtocolLayout. For the client type checked in onCreate,
 * the theme is set before super and the transition animation is disabled. Every other client type
 * gets the same theme in onCreateSafe, before its super call.
 */
package com.torvinor.module.ua

import android.annotation.SuppressLint
import android.os.Bundle
import com.torvinor.module.ua.view.ProtocolLayout
import com.torvinor.support.base.BaseUIEventActivity
import com.landaren.combo.info.SDKInfo

class ProtocolActivity : BaseUIEventActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (SDKInfo.getClientType() == SDKInfo.CLIENT_MIHOYO_CLOUD) {
            setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
            // Zero for both animations means no enter or exit transition.
            overridePendingTransition(0, 0)
        }
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateSafe(savedInstanceState: Bundle?) {
        if (SDKInfo.getClientType() != SDKInfo.CLIENT_MIHOYO_CLOUD) {
            setTheme(android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        }
        super.onCreateSafe(savedInstanceState)
        val view = ProtocolLayout(this)
        setContentView(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        isOnSaveInstance = true
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isOnSaveInstance = false
    }

    companion object {
        /**
         * This is shared by all instances. It is set true after state is saved and cleared once
         * that state is restored.
         */
        var isOnSaveInstance = false
    }
}
